package com.ixnevex.newsmodule.microlive;

/**
 * Paging of the micro-live entries: the current page and the last one.
 */
public class Paging {
    private int currentPage;
    /**
     * Named last_page, unlike currentPage, to follow the reply's key; it is 0 when absent.
     */
    private int last_page;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }
}
