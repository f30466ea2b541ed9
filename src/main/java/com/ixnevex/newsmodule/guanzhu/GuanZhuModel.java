package com.ixnevex.newsmodule.guanzhu;

import com.ixnevex.reslib.util.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * 关注列表 (self-media accounts to follow) as the list request answers it: success, and a page of
 * records with whether a next page exists.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GuanZhuModel {

    /**
     * There are no setters; JsonResponseParser fills these fields, as the HttpResponse annotation
     * names it.
     */
    private boolean success;
    private Data data;

    public boolean getSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<PageRecords> pageRecords;
        /**
         * A missing flag reads as false, so an absent hasNextPage ends paging.
         */
        private boolean hasNextPage;

        public List<PageRecords> getPageRecords() {
            return pageRecords;
        }

        public boolean getHasNextPage() {
            return hasNextPage;
        }
    }
}
