package com.lanmelor.model.attentionlist;

import java.util.List;

/** The tags of self-media accounts to browse: {state, data:{meta:[SubscribeItem]}}. */
public class PublicNumberType {
    private boolean state;
    private Data data;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<SubscribeItem> meta;

        public List<SubscribeItem> getMeta() {
            return meta;
        }

        public void setMeta(List<SubscribeItem> meta) {
            this.meta = meta;
        }

        public static class SubscribeItem {
            private String authorTagId;
            private String authorTagName;

            public String getAuthorTagId() {
                return authorTagId;
            }

            public void setAuthorTagId(String authorTagId) {
                this.authorTagId = authorTagId;
            }

            public String getAuthorTagName() {
                return authorTagName;
            }

            public void setAuthorTagName(String authorTagName) {
                this.authorTagName = authorTagName;
            }
        }
    }
}
