package com.example.circleandburst.bean.burst;

import java.util.List;

/**
 * Tip-off catalogues a report can be filed under (api/revelation/catalogList).
 */
public class JHBurstColumnBean {
    /**
     * This state is a boolean, while JHRequestResultBean and JHPostResultBean use an int state.
     * This answer cannot be read as either of those.
     */
    private boolean state;
    private DataBean data;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The catalogues sit two levels down, at data.catalog. Either level is null when its key is
     * absent.
     */
    public static class DataBean {
        private List<CatalogBean> catalog;

        public List<CatalogBean> getCatalog() {
            return catalog;
        }

        public void setCatalog(List<CatalogBean> catalog) {
            this.catalog = catalog;
        }

        public static class CatalogBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
