package com.lanmelor.details.been.menu;

import java.util.List;

/** The menus of a self-media account's page: {state, data:{meta:{top_menu, bottom_menu}}}. */
public class AuthorMenuResult {
    private boolean state;
    private Data data;

    /**
     * Named getState, not isState. It is false when the answer has no state.
     */
    public boolean getState() {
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
        private Meta meta;

        public Meta getMeta() {
            return meta;
        }

        public void setMeta(Meta meta) {
            this.meta = meta;
        }
    }

    /** top_menu: the tabs of the page; bottom_menu: the bar under it. */
    public static class Meta {
        /**
         * The underscore names follow the answer's keys. Either menu may be null when absent.
         */
        private List<AuthorMenuItem> top_menu;
        private List<AuthorMenuItem> bottom_menu;

        public List<AuthorMenuItem> getTop_menu() {
            return top_menu;
        }

        public void setTop_menu(List<AuthorMenuItem> top_menu) {
            this.top_menu = top_menu;
        }

        public List<AuthorMenuItem> getBottom_menu() {
            return bottom_menu;
        }

        public void setBottom_menu(List<AuthorMenuItem> bottom_menu) {
            this.bottom_menu = bottom_menu;
        }
    }
}
