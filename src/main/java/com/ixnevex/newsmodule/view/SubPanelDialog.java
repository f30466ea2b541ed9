/*
 * Shows a dialog with a grid of users that can be toggled on and off, plus two buttons. Tapping a
 * cell adds or removes that user in the adapter's checked list and redraws. Checked names and
 * avatar borders turn red, and others show dark gray with no border. The change button only shows
 * a toast. The okay button dismisses, and every dismissal first stores a true flag for the current
 * user's id through ConfiguRation before closing.
 */
package com.ixnevex.newsmodule.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.assembly.views.CircularImageViewX;
import com.ixnevex.newsmodule.R;

import java.util.ArrayList;
import java.util.List;

public class SubPanelDialog extends Dialog implements View.OnClickListener {

    private Context                mContext;
    private View                   contentView;
    private GridView               mGridView;
    private UserSubAdapter         adapter;
    private TextView               mChange, mOkey;

    public SubPanelDialog(Context context) {
        this(context, 0);
    }

    /**
     * The dialog always uses the loadingDialogStyle theme, because themeResId is not passed to the
     * superclass. Content is built here, so the views exist as soon as the constructor returns.
     */
    public SubPanelDialog(Context context, int themeResId) {
        super(context, R.style.loadingDialogStyle);
        mContext = context;
        setDialogView(context);
    }

    /**
     * The layout must contain the grid id and both button ids, or the calls that follow each
     * lookup fail.
     */
    protected void setDialogView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater
                .inflate(R.layout.sub_panel_layout, null);
        setContentView(contentView);
        mGridView = (GridView) contentView.findViewById(R.id.userGridView);
        adapter = new UserSubAdapter(context);
        mGridView.setAdapter(adapter);

        mChange = (TextView) contentView.findViewById(R.id.subPanelChange);
        mOkey = (TextView) contentView.findViewById(R.id.subPanelOkay);

        mChange.setOnClickListener(this);
        mOkey.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.subPanelChange) {
            Toast.makeText(mContext, R.string.change_another_group, Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.subPanelOkay) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        UserInfo userInfo = UserInfo.getUserInfo(mContext);
        ConfiguRation configuRation = new ConfiguRation(mContext);
        configuRation.shardBoolean("SUB_" + userInfo.getUserid(), true);
        Toast.makeText(mContext, "dismiss", Toast.LENGTH_SHORT).show();
        super.dismiss();

    }

    class ViewHolder {
        CircularImageViewX mUserIco;
        TextView mUserName;
    }
    /**
     * Holds only a display name and an avatar address; it does not override equals, so the checked
     * list matches entries by identity.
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
     * Grid adapter that starts empty; setData swaps in a new list and redraws, while the checked
     * list survives the swap.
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
            // The avatar's default background is set transparent before loading, on fresh and
            // reused cells alike.
            final TestUser mUser = mUsers.get(position);
            holder.mUserIco.defaultBackGroundColor = Color.TRANSPARENT;
            holder.mUserIco.load(mUser.getAvatar());
            holder.mUserName.setText(mUser.getName());

            // Checked state is decided on every draw, so a reused cell always gets the colors of
            // its current user.
            if (mChecked.contains(mUser)) {
                holder.mUserName.setTextColor(Color.RED);
                holder.mUserIco.setBorderColor(Color.RED);
            } else {
                holder.mUserName.setTextColor(Color.DKGRAY);
                holder.mUserIco.setBorderColor(Color.TRANSPARENT);
            }
            // A new listener is attached on every draw and captures this row's user, replacing the
            // one left from the cell's previous use.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles membership: a first tap adds the user, a second removes them, and
                    // the redraw then updates both colors.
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
