package com.ixnevex.newsmodule.model.collection;

import java.util.List;

/**
 * A page of the user's collection list with its paging.
 */
public class CollectionListMode extends BaseMode {

    /**
     * The page's CollectionMeta list comes wrapped in Data.
     */
    private Data<List<CollectionMeta>> data;
    private Paging paging;

    public Data<List<CollectionMeta>> getData() {
        return data;
    }

    public void setData(Data<List<CollectionMeta>> data) {
        this.data = data;
    }

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    /**
     * Separate from the other Paging classes; this one uses page, not currentPage.
     */
    public static class Paging {
        private int page;
        /**
         * Zero when the reply omits it.
         */
        private int lastPage;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getLastPage() {
            return lastPage;
        }

        public void setLastPage(int lastPage) {
            this.lastPage = lastPage;
        }
    }
}
