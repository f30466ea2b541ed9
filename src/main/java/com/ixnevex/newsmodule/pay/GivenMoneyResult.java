/*
 * Result model whose data payload is a list of GivenMoneyItem records.
 */
package com.ixnevex.newsmodule.pay;

import com.ixnevex.model.DataResultModel;

import java.util.List;

public class GivenMoneyResult extends DataResultModel<List<GivenMoneyItem>> {
}
