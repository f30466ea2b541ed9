package com.lanmelor.model.attentionlist;

import com.lanmelor.details.been.BaseData;
import com.lanmelor.details.been.BaseMode;

import java.util.List;

/** A page of self-media accounts: {state, data:{meta:[PublicNumber], paging}}. */
public class PublicNumberList extends BaseMode<BaseData<List<PublicNumber>>> {
}
