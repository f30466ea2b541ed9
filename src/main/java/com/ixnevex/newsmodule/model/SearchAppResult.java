package com.ixnevex.newsmodule.model;

import com.ixnevex.model.DataResultModel;

import java.util.List;

/**
 * 搜索应用结果
 *
 */
public class SearchAppResult extends DataResultModel<List<SearchAppItem>> {
}
