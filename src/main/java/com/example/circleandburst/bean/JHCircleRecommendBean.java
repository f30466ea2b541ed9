package com.example.circleandburst.bean;

import java.util.List;

/**
 * Circles to recommend to a user (circle/circle/recommend), each as circle/circle/get gives it.
 */
public class JHCircleRecommendBean extends JHRequestResultBean {
    /**
     * A plain list, not a paged object, so there is no hasNextPage or totalRecords.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends JHCircleDetailBean.DataBean {
    }
}
