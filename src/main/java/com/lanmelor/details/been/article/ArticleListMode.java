package com.lanmelor.details.been.article;

import com.lanmelor.details.been.BaseData;
import com.lanmelor.details.been.BaseMode;

import java.util.List;

/** One page of a self-media account's articles: {state, data:{meta:[...], paging}}. */
public class ArticleListMode extends BaseMode<BaseData<List<ArticleMeta>>> {
}
