package com.dralania.model;

import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ShowSwitch;

import java.util.List;

/**
 * A paged list answer of the API: {state, message, data:{meta:[T], paging, components, show_switch}}.
 */
public class ApiListResult<T> {
    /**
     * false means the request was refused. Read it before data, which may then be null.
     */
    private boolean state;
    private String message;
    /**
     * Null when the answer has no data object, so callers reach meta through a null check.
     */
    private Data<T> data;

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

    public Data<T> getData() {
        return data;
    }

    public void setData(Data<T> data) {
        this.data = data;
    }

    public static class Data<T> {
        /**
         * Null or empty when the page has no entries. Callers treat both as nothing to show.
         */
        private List<T> meta;
        private Paging paging;
        private List<ComponentItem> components;
        /**
         * The underscore name matches the JSON key, and the accessors keep it. Renaming them would
         * leave this field unfilled.
         */
        private ShowSwitch show_switch;

        public List<T> getMeta() {
            return meta;
        }

        public void setMeta(List<T> meta) {
            this.meta = meta;
        }

        public Paging getPaging() {
            return paging;
        }

        public void setPaging(Paging paging) {
            this.paging = paging;
        }

        public List<ComponentItem> getComponents() {
            return components;
        }

        public void setComponents(List<ComponentItem> components) {
            this.components = components;
        }

        public ShowSwitch getShow_switch() {
            return show_switch;
        }

        public void setShow_switch(ShowSwitch show_switch) {
            this.show_switch = show_switch;
        }
    }

    /**
     * Null when the answer has no paging. A present object with missing keys reads 0 in those
     * fields.
     */
    public static class Paging {
        private int currentPage;
        private int lastPage;
        private int perPage;
        private int total;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getLastPage() {
            return lastPage;
        }

        public void setLastPage(int lastPage) {
            this.lastPage = lastPage;
        }

        public int getPerPage() {
            return perPage;
        }

        public void setPerPage(int perPage) {
            this.perPage = perPage;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
