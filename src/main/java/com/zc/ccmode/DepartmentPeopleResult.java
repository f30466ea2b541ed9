package com.zc.ccmode;

import java.util.List;

/** A page of the people of a department (or of a name search): {state, data:{meta:[ContactItem], paging}}. */
public class DepartmentPeopleResult {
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
        private List<ContactItem> meta;
        /**
         * Position within the results; only the first page is requested by the contacts screen.
         */
        private Paging paging;

        public List<ContactItem> getMeta() {
            return meta;
        }

        public void setMeta(List<ContactItem> meta) {
            this.meta = meta;
        }

        public Paging getPaging() {
            return paging;
        }

        public void setPaging(Paging paging) {
            this.paging = paging;
        }
    }

    /**
     * Page numbers and the overall count, as reported with the page.
     */
    public static class Paging {
        private int currentPage;
        private int lastPage;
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

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
