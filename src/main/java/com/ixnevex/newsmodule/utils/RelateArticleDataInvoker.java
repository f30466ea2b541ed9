/*
 * Fetches related articles for an id and parses the JSON reply into a page descriptor plus a list
 * of ArticleItem. RelateArticleDataReciver is both the parse target passed to DataInvokeUtil and
 * the type the caller's callback receives.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.assembly.interfaces.IJsonParsable;
import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelateArticleDataInvoker extends BaseDataInvoker {

    public RelateArticleDataInvoker(DataInvokeCallBack<RelateArticleDataReciver> dataReciver) {
        this.dataReciver = new BaseDataReciverHandler<RelateArticleDataReciver>(dataReciver);
    }

    public void getArticleListById(String id, int page, int perPage) {
        DataInvokeUtil.getRelateArticleListById(id, page, perPage, dataReciver, new RelateArticleDataReciver());
    }

    public static class RelateArticleDataReciver implements IJsonParsable {

        public boolean state;

        public Page page;

        public List<ArticleItem> listArticles;

        @Override
        public void readFromJson(JSONObject jobj) throws JSONException {
            // A false or missing state stops parsing, leaving page and listArticles null.
            state = jobj.optBoolean("state");
            if (!state) {
                return;
            }
            // getJSONObject and getJSONArray throw JSONException when the key is absent, so a
            // successful reply without data, paging or meta fails the parse rather than returning
            // early.
            JSONObject jobjdata = jobj.getJSONObject("data");
            if (jobjdata == null) {
                return;
            }
            JSONObject jobjpaging = jobjdata.getJSONObject("paging");
            // currentPage and perPage stay strings, while lastPage and total are ints defaulting
            // to 0; for example {currentPage:"2",lastPage:5} gives page "2" of 5 with total 0.
            page = new Page(jobjpaging.optString("currentPage"), jobjpaging.optInt("lastPage")
                    , jobjpaging.optString("perPage"), jobjpaging.optInt("total"));

            JSONArray jarticlelist = jobjdata.getJSONArray("meta");
            // An empty meta array leaves listArticles null rather than an empty list.
            if (jarticlelist == null || jarticlelist.length() == 0) {
                return;
            }

            // The org.json array is turned back into text so fastjson can bind each element to
            // ArticleItem.
            String sarticlelist = jarticlelist + "";
            listArticles = com.alibaba.fastjson.JSONArray.parseArray(sarticlelist, ArticleItem.class);
        }

        @Override
        public void responseHeader(Header[] headers) {
        }

        /**
         * Plain holder for the paging fields; the no-argument constructor leaves every field at
         * its default.
         */
        public static class Page {
            /**
             * 当前页数
             */
            private String currentPage;
            /**
             * 最后一页
             */
            private int lastPage;
            /**
             * 每页显示条数
             */
            private String perPage;
            /**
             * 总记录
             */
            private int total;

            public Page(String currentPage, int lastPage, String perPage, int total){
                this.currentPage = currentPage;
                this.lastPage = lastPage;
                this.perPage = perPage;
                this.total = total;
            }

            public Page(){

            }

            public String getCurrentPage() {
                return currentPage;
            }

            public void setCurrentPage(String currentPage) {
                this.currentPage = currentPage;
            }

            public int getLastPage() {
                return lastPage;
            }

            public void setLastPage(int lastPage) {
                this.lastPage = lastPage;
            }

            public String getPerPage() {
                return perPage;
            }

            public void setPerPage(String perPage) {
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

}
