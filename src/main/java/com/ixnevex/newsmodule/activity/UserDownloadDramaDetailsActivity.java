/*
 * Lists the completed downloads of one group and lets the user delete them or play one; the group
 * is named by the "name" intent extra. Rows come from DownloadDB into mCompleteDownLoad, and the
 * adapter reads that list directly. A delete, whether by swipe or by multi-selection, removes the
 * file and the database row and then reloads the whole list from the database instead of removing
 * items in place. The more button toggles edit mode, which shows the bottom bar and the selection
 * icons. totalSelect recounts the isChoce flags after each change to refresh the delete label.
 */
package com.ixnevex.newsmodule.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixnevex.assembly.common.MD5Encoder;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.model.DownLoad;
import com.ixnevex.newsmodule.utils.DownloadDB;
import com.ixnevex.newsmodule.utils.MathTool;

import java.util.ArrayList;

/**
 * The class is its own OnClickListener, so the bottom-bar buttons and every row's play button
 * share the one onClick dispatcher at the end of the class.
 */
public class UserDownloadDramaDetailsActivity extends BaseBackActivity implements View.OnClickListener {


    SwipeMenuListView mDownLoadList;
    DownLoadListAdapter mDownLoadListAdapter;
    /**
     * Holds the rows shown by the adapter. ListView positions and play-button tags index straight
     * into it, so after each change to its contents notifyDataSetChanged must be called before the
     * next click is handled.
     */
    ArrayList<DownLoad> mCompleteDownLoad = new ArrayList<DownLoad>();
    DownloadDB mDownLoadDb;
    /**
     * isEdit gates both row-tap selection and the selection icon in getView. isSelectAll is
     * flipped by each press of the select-all button.
     */
    boolean isEdit = false, isSelectAll = false;
    TextView tx_delet, tx_select_all;
    RelativeLayout bottoms;
    /**
     * Used as the key for every group reload. When it is null, nothing is loaded in onCreate and
     * the list stays empty.
     */
    String xjName;

    /**
     * Counts the rows whose isChoce is set and mirrors that count on the delete button. For
     * example, 3 selected rows give the fixed highlight color and the delete string followed by
     * "(3)", while 0 gives gray and the plain string. Call it after any change to the selection or
     * to the list.
     */
    private int totalSelect() {
        int totalselect = 0;
        for (int i = 0; i < mCompleteDownLoad.size(); i++) {
            if (mCompleteDownLoad.get(i).isChoce) {
                totalselect++;
            }
        }
        if (totalselect > 0) {
            tx_delet.setTextColor(0xFFF88B38);
            tx_delet.setText(getResources().getString(R.string.delete) + "(" + totalselect + ")");
        } else {
            tx_delet.setTextColor(getResources().getColor(R.color.libs_gray_999));
            tx_delet.setText(R.string.delete);
        }
        return totalselect;
    }

    @Override
    protected void moreClicked() {
        super.moreClicked();
        // Leaving edit mode clears every selection and resets the select-all text, so the next
        // entry into edit mode starts with nothing chosen.
        if (isEdit) {
            mMoreText.setText(R.string.edit);
            isEdit = false;
            tx_select_all.setText(R.string.select_all);
            selectAll(false);
        } else {
            isEdit = true;
            mMoreText.setText(R.string.cancel);
        }
        // The bottom bar with the delete and select-all buttons is shown only in edit mode.
        // Redrawing makes getView show or hide each row's selection icon to match.
        bottoms.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        mDownLoadListAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutResID() {
                return R.layout.aappfactory_activity_downedit;
                        }

    private void deletSelect() {
        // This local isEdit hides the field of the same name and only records whether any row was
        // deleted. The field is left unchanged, so edit mode stays on after a delete.
        boolean isEdit = false;
        for (int i = 0; i < mCompleteDownLoad.size(); i++) {
            if (mCompleteDownLoad.get(i).isChoce) {
                // For each selected row, the stored file goes first and then the database row. The
                // list is not modified inside the loop, so the indices stay valid.
                mDownLoadDb.delectSdData(mCompleteDownLoad.get(i));
                mDownLoadDb.deleteData(mCompleteDownLoad.get(i), "downloadcomplete");
                isEdit = true;
            }
        }
        // Reloads the group from the database only when something was deleted. The fresh objects
        // replace the old ones.
        if (isEdit) {
            mCompleteDownLoad.clear();
            mCompleteDownLoad.addAll(mDownLoadDb.getDownLoadGroupData("downloadcomplete", xjName));
            mDownLoadListAdapter.notifyDataSetChanged();
        }
        // Runs even when nothing was deleted, so the label always reflects the current flags.
        totalSelect();
    }

    /**
     * Sets the same flag on every row, then refreshes the label and redraws. With an empty list it
     * only resets the label.
     */
    private void selectAll(boolean ischoce) {
        for (int i = 0; i < mCompleteDownLoad.size(); i++) {
            mCompleteDownLoad.get(i).isChoce = ischoce;
        }
        totalSelect();
        mDownLoadListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.choose_episode_cache);
        setMoreText(R.string.edit);
        // The group name must arrive in the "name" extra. UserDownloadEditActivity sends it when a
        // group row's play button is pressed.
        xjName = getIntent().getStringExtra("name");
        mDownLoadDb = new DownloadDB(this);
        if (xjName != null)
            mCompleteDownLoad.addAll(mDownLoadDb.getDownLoadGroupData("downloadcomplete", xjName));
        initView();
    }

    private void initView() {
        bottoms = (RelativeLayout) findViewById(R.id.bottoms);
        mDownLoadList = (SwipeMenuListView) findViewById(R.id.download_list);
        tx_delet = (TextView) findViewById(R.id.tx_delet);
        tx_select_all = (TextView) findViewById(R.id.tx_select_all);
        tx_select_all.setOnClickListener(this);
        tx_delet.setOnClickListener(this);

        initListBuild();
        // Hidden until moreClicked switches into edit mode.
        bottoms.setVisibility(View.GONE);

        mMoreText.setOnClickListener(moreClickListener);
    }

    private void initListBuild() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Builds exactly one delete item per row menu, so the menu click handler below
                // only ever receives index 0.
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x00, 0x00)));
                // set item width
                deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dimen90));
                // set item title
                deleteItem.setTitle(R.string.delete);
                // set item title fontsize
                deleteItem.setTitleSize(Utility.px2DP(UserDownloadDramaDetailsActivity.this, getResources().getDimensionPixelSize(R.dimen.dimen18)));
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);

            }
        };
        if (Utility.isBirdLanguageConfig(this)) {
            mDownLoadList.setSwipeDirection(SwipeMenuListView.DIRECTION_RIGHT);
        } else {
            mDownLoadList.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        }
        mDownLoadList.setMenuCreator(creator);
        mDownLoadList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu,
                                           int index) {
                switch (index) {
                    case 0: {
                        // A swipe delete works whether or not edit mode is on and ignores isChoce.
                        // It removes this row's file and database row, reloads the group, and
                        // recounts so the label matches the reloaded list.
                        mDownLoadDb.delectSdData(mCompleteDownLoad.get(position));
                        mDownLoadDb.deleteData(mCompleteDownLoad.get(position),
                                "downloadcomplete");
                        mCompleteDownLoad.clear();
                        mCompleteDownLoad.addAll(mDownLoadDb.getDownLoadGroupData("downloadcomplete", xjName));
                        mDownLoadListAdapter.notifyDataSetChanged();
                        Toast.makeText(UserDownloadDramaDetailsActivity.this, R.string.delete_success, Toast.LENGTH_SHORT).show();
                        totalSelect();
                    }
                    break;
                }
                // Returning false lets SwipeMenuListView close the open menu after the click.
                return false;
            }
        });

        mDownLoadListAdapter = new DownLoadListAdapter();
        mDownLoadList.setAdapter(mDownLoadListAdapter);
        mDownLoadList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside edit mode a row tap does nothing; playback goes only through the row's
                // play button.
                if (isEdit) {
                    mCompleteDownLoad.get(position).isChoce = !mCompleteDownLoad.get(position).isChoce;
                    totalSelect();
                    mDownLoadListAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. For example, 10 dp at density 2.0
     * gives (int)(20 + 0.5) = 20, and 1.3 dp at density 1.5 gives (int)(1.95 + 0.5) = 2.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Reads mCompleteDownLoad on every call instead of keeping its own copy, so any change to that
     * list needs notifyDataSetChanged.
     */
    class DownLoadListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
                        return mCompleteDownLoad.size();
                        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                        ViewHolder mViewHolder;
                                    DownLoad mDownLoad  = mCompleteDownLoad.get(position);
            // Child views are looked up once, when a row is inflated, and kept in the holder on
            // the view's tag. Recycled rows reuse that holder, so each bind must reset every view
            // state it may have changed on an earlier row.
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_download_edit, null);
                mViewHolder.img_isSelect = (ImageView) convertView.findViewById(R.id.img_isSelect);
                mViewHolder.tx_names = (TextView) convertView.findViewById(R.id.tx_names);
                mViewHolder.tx_video_num = (TextView) convertView.findViewById(R.id.tx_video_num);
                mViewHolder.tx_video_size = (TextView) convertView.findViewById(R.id.tx_video_size);
                mViewHolder.tx_toPlay = (TextView) convertView.findViewById(R.id.tx_toPlay);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            // The play text is always visible. Until the success branch attaches the listener, it
            // does nothing.
            mViewHolder.tx_toPlay.setVisibility(View.VISIBLE);
            mViewHolder.tx_toPlay.setOnClickListener(null);

            if (mDownLoad.isChoce) {
                mViewHolder.img_isSelect.setImageResource(R.drawable.download_select);
            } else
                mViewHolder.img_isSelect.setImageResource(R.drawable.download_no_select);

            // Only the icon's image follows isChoce; whether it shows at all depends on edit mode.
            mViewHolder.img_isSelect.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            // A tagId of "-1" or "-2" marks an entry with no playable file. Such a row shows an
            // error string in place of the count and hides the size.
            if (mDownLoad.getTagId().equals("-1")) {
                mViewHolder.tx_video_num.setText(R.string.video_cache_faield);
                mViewHolder.tx_video_size.setVisibility(View.GONE);
            } else if (mDownLoad.getTagId().equals("-2")) {
                mViewHolder.tx_video_num.setText(R.string.video_download_error);
                mViewHolder.tx_video_size.setVisibility(View.GONE);
            } else {
                mViewHolder.tx_video_size.setVisibility(View.VISIBLE);
                // Each row on this screen is a single episode, so the count text is the literal 1
                // followed by the count label.
                mViewHolder.tx_video_num.setText(1 + getResources().getString(R.string.download_numvideo));
                // The position is stored on the play button so onClick can find the row. The
                // listener is cleared on every bind, so a recycled button from a valid row cannot
                // play with its old tag on a failed row.
                mViewHolder.tx_toPlay.setTag(position);
                mViewHolder.tx_toPlay.setOnClickListener(UserDownloadDramaDetailsActivity.this);
                // The size lookup gets the same url + name + id string that onClick hashes to
                // build the file path.
                MathTool.checkFileSize(mViewHolder.tx_video_size, mDownLoad.getUrl() + mDownLoad.getNames() + mDownLoad.getId());
            }
            // Set after the branches, so failed and playable rows alike show their name.
            mViewHolder.tx_names.setText(mDownLoad.getNames());
            return convertView;
        }



        class ViewHolder {
            TextView tx_names, tx_video_num, tx_video_size, tx_toPlay;
            ImageView img_isSelect;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tx_delet) {
            deletSelect();
        } else if (id == R.id.tx_select_all) {
            isSelectAll = !isSelectAll;
            tx_select_all.setText(isSelectAll ? R.string.cancel_select_all : R.string.select_all);
            selectAll(isSelectAll);
        } else if (id == R.id.tx_toPlay) {
            // The tag holds the row position set in getView, and it is used directly as an index
            // into mCompleteDownLoad.
            int position = (Integer) v.getTag();
            Intent intents = new Intent(UserDownloadDramaDetailsActivity.this, DownloadPlayActivity.class);
            // The path is the external storage root, then /appfactory/videocach/, then
            // MD5Encoder.encode(url + name + id), then .mp4. UserDownloadEditActivity builds the
            // same path for playing and for deleting single videos.
            intents.putExtra("path", Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/appfactory/videocach/" + MD5Encoder.encode(mCompleteDownLoad.get(position).getUrl() + mCompleteDownLoad.get(position).getNames()+mCompleteDownLoad.get(position).getId()) + ".mp4");
            startActivity(intents);
        }

    }

}
