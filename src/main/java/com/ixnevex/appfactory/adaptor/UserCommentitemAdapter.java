/*
 * Binds UserCommentitem objects to list rows. Each row is inflated from the comment-item layout
 * once and gets a UserCommenttItemHolder kept in the view's tag, which fills the row from the
 * item.
 */
package com.ixnevex.appfactory.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.utils.UserCommenttItemHolder;
import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.interfaces.InterfaceLayout;
import com.ixnevex.newsmodule.model.UserCommentitem;

import java.util.List;

public class UserCommentitemAdapter extends BaseAdaptor<UserCommentitem>
		implements InterfaceLayout {

	
	

	public UserCommentitemAdapter() {
	}

	public UserCommentitemAdapter(Context ct, List<UserCommentitem> datas) {
		super(ct, datas);
	}

	public UserCommentitemAdapter(Context ct) {
		super(ct);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a fresh view is inflated and given a holder; a recycled convertView already carries
		// its holder in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					getLayoutResID(), null);
			UserCommenttItemHolder holder = new UserCommenttItemHolder(convertView);
			convertView.setTag(holder);
		}
		UserCommenttItemHolder holder = (UserCommenttItemHolder) convertView.getTag();
		UserCommentitem dat = getItem(position);
		
		// A null item leaves the view as it is, without binding.
		if (dat==null) {
			return convertView;
		}
			holder.setItemHolderData(dat, mContext);

		return convertView;
	}

	@Override
	public int getLayoutResID() {
		return R.layout.appfatory_usercomment_itemcontent;
	}

}
