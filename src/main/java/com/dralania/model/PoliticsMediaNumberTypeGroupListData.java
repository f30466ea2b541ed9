package com.dralania.model;

import com.dralania.model.filter.PoliticsMediaNumberTypeGroupItem;

/** The tags grouping the offices. */
public class PoliticsMediaNumberTypeGroupListData extends ApiListResult<PoliticsMediaNumberTypeGroupItem> {
}
