package com.lanmelor.details.been.menufragmentlist;

import com.lanmelor.details.been.BaseData;
import com.lanmelor.details.been.BaseMode;

/** One page of a menu entry's list: {state, data:{meta:{link, interaction, article:[...]}, paging}}. */
public class AuthorMenuItemResult extends BaseMode<BaseData<Meta>> {
}
