/*
 * Groups the ArticleItem list recorded under one date string.
 */
package com.ixnevex.newsmodule.model;

import com.ixnevex.model.news.ArticleItem;

import java.util.List;

public class DiffrentDateWatchData {
	public String date;
	public List<ArticleItem> wacthData;
}
