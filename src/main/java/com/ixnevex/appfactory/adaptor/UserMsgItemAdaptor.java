/*
 * Shows UserMessageItem entries in a list, one row per message with its title and timestamp, and
 * inflates the message-item layout only when no view is passed in for reuse.
 */
package com.ixnevex.appfactory.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.model.UserMessageItem;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.interfaces.InterfaceLayout;

import java.util.List;

public class UserMsgItemAdaptor extends BaseAdaptor<UserMessageItem> implements
		InterfaceLayout {

	public UserMsgItemAdaptor() {
	}

	public UserMsgItemAdaptor(Context ct, List<UserMessageItem> datas) {
		super(ct, datas);
	}

	public UserMsgItemAdaptor(Context ct) {
		super(ct);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					getLayoutResID(), null);
		}
		// Both text views are looked up on every call, for new and recycled rows alike, and are
		// then filled from the item at this position.
		TextView title = (TextView) Utility.findViewById(convertView, R.id.msgTitile);
		TextView time = (TextView) Utility.findViewById(convertView, R.id.msgTime);
		title.setText(getItem(position).getTitle());
		time.setText(getItem(position).getTimestamp());

		return convertView;
	}

	@Override
	public int getLayoutResID() {
		return R.layout.adaptor_usermsg_item;
	}

}
