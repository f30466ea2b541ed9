package com.lanmelor.model.attentionlist;

import com.lanmelor.model.listitem.LanmeLorListItem;

import java.util.List;

/** One page of the posts of the followed self-media accounts: {state, message, data:{meta:[...]}}. */
public class LanmeLorAttentionListResult {
    private boolean state;
    private String message;
    private Data data;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<LanmeLorListItem> meta;

        public List<LanmeLorListItem> getMeta() {
            return meta;
        }

        public void setMeta(List<LanmeLorListItem> meta) {
            this.meta = meta;
        }
    }
}
