/*
 * Binds DataResultModel's payload type to a list of PayRecordItem records.
 */
package com.ixnevex.appfactory.activity.pay;

import com.ixnevex.model.DataResultModel;

import java.util.List;

public class PayRecordResult extends DataResultModel<List<PayRecordItem>> {
}
