package com.ixnevex.newsmodule.fragment.baoliao.model.mine;

/**
 * Paging of a tip-off list: the current page and the last one.
 */
public class Paging {
    /**
     * Plain values from the reply; each is 0 when the reply leaves it out.
     */
    private int currentPage;
    private int lastPage;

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
}
