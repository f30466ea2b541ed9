/*
 * Fixes the list adapter's element type to ModuleItem and takes the list before the Context,
 * assigning both fields directly.
 */
package com.ixnevex.model.adaptor;

import android.content.Context;

import com.ixnevex.model.ModuleItem;

import java.util.List;

public abstract class BaseModuleItemAdaptor extends BaseAdaptor<ModuleItem> {
	public BaseModuleItemAdaptor(List<ModuleItem> contentList, Context context) {
		mContentListData = contentList;
		mContext = context;
	}

}
