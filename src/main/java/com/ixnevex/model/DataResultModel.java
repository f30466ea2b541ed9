package com.ixnevex.model;

/**
 * A reply of the CMS read by fastjson: {state, message, data:{meta, paging:{currentPage, lastPage,
 * perPage, total}}}; a subclass names the type of meta (e.g. a list of items).
 */
public class DataResultModel<T> {
    /**
     * Public fields, so fastjson can fill them directly; the type of meta comes from the
     * subclass's type argument.
     */
    public boolean state;
    public String message;
    public Data<T> data;

    public Data<T> getData() {
        return data;
    }

    public void setData(Data<T> data) {
        this.data = data;
    }

    /** Whether a page follows this one. */
    public boolean haveMore() {
        // False when paging is absent; e.g. currentPage 2 with lastPage 3 gives true, and 3 of 3
        // gives false.
        return data != null && data.paging != null && data.paging.currentPage < data.paging.lastPage;
    }

    public static class Data<T> {
        public T meta;
        public Paging paging;

        public T getMeta() {
            return meta;
        }

        public void setMeta(T meta) {
            this.meta = meta;
        }

        public Paging getPaging() {
            return paging;
        }

        public void setPaging(Paging paging) {
            this.paging = paging;
        }
    }

    public static class Paging {
        public int currentPage;
        public int lastPage;
        public int perPage;
        public int total;
    }
}
