/*
 * Shows a user-selection grid in a popup window centered on the screen's root view. The
 * constructor inflates the panel layout and attaches an adapter that starts empty. It makes the
 * popup focusable, outside-touchable and sized to its content, with a transparent background.
 * showPopupWindow toggles it: a call shows it when hidden and dismisses it when showing. Tapping a
 * cell adds or removes its user in the checked list and redraws, coloring checked users red.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnevex.assembly.views.CircularImageViewX;
import com.ixnevex.newsmodule.R;

import java.util.ArrayList;
import java.util.List;

public class SubPanelPopWin extends PopupWindow {

    private View           contentView;
    private GridView       mGridView;
    private UserSubAdapter adapter;
    private TextView       mChange, mOkey;

    /**
     * Uses PopupWindow's no-argument constructor; the context is used only for inflating and for
     * the adapter. Because the popup has a background and is outside-touchable, a tap outside it
     * closes it.
     */
    public SubPanelPopWin(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.sub_panel_layout, null);

        mGridView = (GridView) contentView.findViewById(R.id.userGridView);
        adapter = new UserSubAdapter(context);
        mGridView.setAdapter(adapter);

        mChange = (TextView) contentView.findViewById(R.id.subPanelChange);
        mOkey = (TextView) contentView.findViewById(R.id.subPanelOkay);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Anchors to the root view of parent with center gravity and no offset, so the popup is
     * centered in that window whichever view is passed.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAtLocation(parent.getRootView(), Gravity.CENTER, 0, 0);
        } else {
            this.dismiss();
        }
    }

    class ViewHolder {
        CircularImageViewX mUserIco;
        TextView mUserName;
    }
    /**
     * Name and avatar pair with no equals override, so checked-list lookups compare by identity.
     */
    class TestUser {
        public TestUser(String n, String i) {
            this.name = n;
            this.avatar = i;
        }

        private String name;// 用户名

        private String avatar;// 头像地址

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

    }

    /**
     * Grid adapter that is empty until setData replaces the list; checked users are kept across
     * replacements.
     */
    class UserSubAdapter extends BaseAdapter {

        private Context mContext;

        private List<TestUser> mUsers;

        private List<TestUser> mChecked;

        public UserSubAdapter(Context context) {
            mContext = context;
            mUsers = new ArrayList<TestUser>();
            mChecked = new ArrayList<TestUser>();
        }

        protected void setData(List<TestUser> users) {
            mUsers = users;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mUsers.size();
        }

        @Override
        public Object getItem(int position) {
            return mUsers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder holder = null;
            if (v == null) {
                holder = new ViewHolder();
                v = View.inflate(mContext, R.layout.user_sub_item, null);
                holder.mUserIco = (CircularImageViewX) v.findViewById(R.id.sub_ico);
                holder.mUserName = (TextView) v.findViewById(R.id.sub_name);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            // The avatar's default background color is not set here, so it stays at the view's own
            // default.
            final TestUser mUser = mUsers.get(position);

            holder.mUserIco.load(mUser.getAvatar());
            holder.mUserName.setText(mUser.getName());

            // Colors are set on every draw, so recycled cells never keep another user's highlight.
            if (mChecked.contains(mUser)) {
                holder.mUserName.setTextColor(Color.RED);
                holder.mUserIco.setBorderColor(Color.RED);
            } else {
                holder.mUserName.setTextColor(Color.DKGRAY);
                holder.mUserIco.setBorderColor(Color.TRANSPARENT);
            }
            // Rebound on every draw to capture this row's user; the click toggles membership and
            // redraws the grid.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mChecked.contains(mUser)) {
                        mChecked.remove(mUser);
                    } else {
                        mChecked.add(mUser);
                    }
                    UserSubAdapter.this.notifyDataSetChanged();
                }
            });

            return v;
        }
    }
}
