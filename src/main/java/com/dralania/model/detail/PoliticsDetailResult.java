package com.dralania.model.detail;

import com.dralania.model.list.PoliticsListItem;

/** One question with its replies and progress: {state, message, data:{meta}}. */
public class PoliticsDetailResult {
    /**
     * false leads the detail page to show "no content", not the network error.
     */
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
        /**
         * Same type the lists use. Null when the question is missing, which the detail page also
         * shows as "no content".
         */
        private PoliticsListItem meta;

        public PoliticsListItem getMeta() {
            return meta;
        }

        public void setMeta(PoliticsListItem meta) {
            this.meta = meta;
        }
    }
}
