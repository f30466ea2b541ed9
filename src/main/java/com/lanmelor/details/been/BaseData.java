package com.lanmelor.details.been;

/** The data of an answer: {meta, paging}. */
public class BaseData<T> {
    /**
     * The type varies with the answer: a list for a page of articles, one object for a profile.
     */
    private T meta;
    private Paging paging;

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

    /**
     * getPaging() is null when the answer has no paging, as in profile answers. Every count is 0
     * when its key is absent.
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
