/*
 * Lists every completed download and lets the user select rows to delete, swipe one row to delete
 * it, or open one. A row is either a single video (getIsXj equal to "0") or a group identified by
 * getXjName. Rows come from DownloadDB.getDownLoadData, and each delete reloads the whole list.
 * Selection is always active: a row tap toggles isChoce, and totalSelect refreshes the delete
 * label. For a group row, the adapter queries the group's episodes and sums their file sizes on
 * each bind, and the play button opens UserDownloadDramaDetailsActivity for that group.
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
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixnevex.assembly.common.MD5Encoder;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.activity.BaseBackActivity4NoDetail;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.model.DownLoad;
import com.ixnevex.newsmodule.utils.DownloadDB;
import com.ixnevex.newsmodule.utils.MathTool;

import java.util.ArrayList;

/**
 * 文件名：UserDownloadEditActivity
 */

public class UserDownloadEditActivity extends BaseBackActivity4NoDetail implements View.OnClickListener {


    SwipeMenuListView mDownLoadList;
    DownLoadListAdapter mDownLoadListAdapter;
    /**
     * Row data for the adapter, loaded from the "downloadcomplete" table. ListView positions and
     * play-button tags index straight into it.
     */
    ArrayList<DownLoad> mCompleteDownLoad = new ArrayList<DownLoad>();
    DownloadDB mDownLoadDb;
    /**
     * Flipped by each press of the select-all button, which then applies the new value to every
     * row.
     */
    boolean isSelectAll = false;
    TextView tx_delet, tx_select_all;


    /**
     * The more button is labeled cancel here and simply closes the screen without deleting
     * anything.
     */
    @Override
    protected void moreClicked() {
        super.moreClicked();
        finish();
    }

    @Override
    public int getLayoutResID() {
                return R.layout.aappfactory_activity_downedit;
                        }

    /**
     * Counts the selected rows; the count sets both the delete button's color and the "(n)" suffix
     * on its text. For example, 2 selected rows give the highlight color and "(2)", while none
     * gives gray and the plain string.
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

    /**
     * An isXj value of "0" marks a single video, which is deleted by its row. Any other value
     * deletes the whole group. The video files are removed with the rows.
     */
    private void deletSelect() {
        // Only records whether anything was deleted, so that the list is reloaded just in that
        // case.
        boolean isEdit = false;
        for (int i = 0; i < mCompleteDownLoad.size(); i++) {
            if (mCompleteDownLoad.get(i).isChoce) {
                // getIsXj must be non-null for every selected row, since equals is called on it.
                if(mCompleteDownLoad.get(i).getIsXj().equals("0")) {
                    mDownLoadDb.delectSdData(mCompleteDownLoad.get(i));
                    mDownLoadDb.deleteData(mCompleteDownLoad.get(i), "downloadcomplete");
                }else {
                    mDownLoadDb.deleteGroup(mCompleteDownLoad.get(i),"downloadcomplete");
                }
                isEdit = true;
            }
        }
        if (isEdit) {
            mCompleteDownLoad.clear();
            // The reload fetches the full table, not one group, because this screen shows every
            // download.
            mCompleteDownLoad.addAll(mDownLoadDb.getDownLoadData("downloadcomplete"));
            mDownLoadListAdapter.notifyDataSetChanged();
        }
        totalSelect();
    }

    /**
     * Applies one flag to every row, then refreshes the label and redraws.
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
        setTitle(R.string.dowload_catch);
        setMoreText(R.string.cancel);
        mDownLoadDb = new DownloadDB(this);
        // Needs no intent extra: every completed entry is loaded.
        mCompleteDownLoad.addAll(mDownLoadDb.getDownLoadData("downloadcomplete"));
        initView();
    }

    /**
     * The bottoms view is never looked up here, so the delete and select-all controls keep
     * whatever visibility the layout gives them.
     */
    private void initView() {
        mDownLoadList = (SwipeMenuListView) findViewById(R.id.download_list);
        tx_delet = (TextView) findViewById(R.id.tx_delet);
        tx_select_all = (TextView) findViewById(R.id.tx_select_all);
        tx_select_all.setOnClickListener(this);
        tx_delet.setOnClickListener(this);


        initListBuild();

        mMoreText.setOnClickListener(moreClickListener);
    }

    private void initListBuild() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Exactly one item is built, so the click handler below only receives index 0.
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x00, 0x00)));
                // set item width
                deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dimen90));
                // set item title
                deleteItem.setTitle(R.string.delete);
                // set item title fontsize
                deleteItem.setTitleSize(Utility.px2DP(UserDownloadEditActivity.this, getResources().getDimensionPixelSize(R.dimen.dimen18)));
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
                        // Failed entries ("-1", "-2") have no file to remove.
                        if(!mCompleteDownLoad.get(position).getTagId().equals("-1") && !mCompleteDownLoad.get(position).getTagId().equals("-2")){
                            FileUtil.delFile(Environment.getExternalStorageDirectory().getAbsolutePath()
                                    + "/appfactory/videocach/" + MD5Encoder.encode(mCompleteDownLoad.get(position).getUrl() + mCompleteDownLoad.get(position).getNames()+mCompleteDownLoad.get(position).getId()) + ".mp4");

                        }
                        // Single videos drop their own row, and groups go through deleteGroup. The
                        // file removed above is only the one built from this row's own url, name
                        // and id.
                        if(mCompleteDownLoad.get(position).getIsXj().equals("0")) {
                        mDownLoadDb.deleteData(mCompleteDownLoad.get(position),
                                "downloadcomplete");
                        }else {
                            mDownLoadDb.deleteGroup(mCompleteDownLoad.get(position),
                                    "downloadcomplete");
                        }
                        // Reloads the full table and recounts, so the label matches the list that
                        // is left.
                        mCompleteDownLoad.clear();
                        mCompleteDownLoad.addAll(mDownLoadDb.getDownLoadData("downloadcomplete"));
                        mDownLoadListAdapter.notifyDataSetChanged();
                        Toast.makeText(UserDownloadEditActivity.this, R.string.delete_success, Toast.LENGTH_SHORT).show();
                        totalSelect();
                    }
                    break;
                }
                // Returning false lets SwipeMenuListView close the menu.
                return false;
            }
        });

        mDownLoadListAdapter = new DownLoadListAdapter();
        mDownLoadList.setAdapter(mDownLoadListAdapter);
        mDownLoadList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // There is no edit-mode check on this screen, so every tap toggles the row's
                // selection.
                mCompleteDownLoad.get(position).isChoce = !mCompleteDownLoad.get(position).isChoce;
                totalSelect();
                mDownLoadListAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Rounds dp to the nearest pixel. For example, 10 dp at density 2.0 gives (int)(20 + 0.5) =
     * 20.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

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
                                DownLoad mDownLoad = mCompleteDownLoad.get(position);
            // Child views are looked up once, when a row is inflated, and kept in the holder on
            // the view's tag. A recycled row's holder is reused, and its texts are overwritten on
            // each bind.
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

            // The icon's visibility is never changed here, so it keeps the layout's setting on
            // every row.
            if (mDownLoad.isChoce) {
                mViewHolder.img_isSelect.setImageResource(R.drawable.download_select);
            } else
                mViewHolder.img_isSelect.setImageResource(R.drawable.download_no_select);


            mViewHolder.tx_names.setText(mDownLoad.getNames());
            // The tag and listener are set for every row, single or group. onClick then uses
            // getIsXj to decide between playing the file and opening the group.
            mViewHolder.tx_toPlay.setTag(position);
            mViewHolder.tx_toPlay.setOnClickListener(UserDownloadEditActivity.this);
            if(mDownLoad.getIsXj().equals("0")) {

                // A single video always counts as 1, and its size lookup gets the url + name + id
                // string used to hash its file path.
                mViewHolder.tx_video_num.setText(1 + getResources().getString(R.string.download_numvideo));
                MathTool.checkFileSize(mViewHolder.tx_video_size, mDownLoad.getUrl() + mDownLoad.getNames() + mDownLoad.getId());
            }else {
                // Replaces the name set just above with the group name for group rows.
                mViewHolder.tx_names.setText(mDownLoad.getXjName());
                long mSize = 0;
                // Two separate queries run on each bind, one for the episode rows and one for the
                // count shown. The size is then the sum over the rows: sizes of 100 and 250 give
                // 350, which setTextSizes formats.
                ArrayList<DownLoad> mDownLoads = mDownLoadDb.getDownLoadGroupData("downloadcomplete",mDownLoad.getXjName());
                mViewHolder.tx_video_num.setText(mDownLoadDb.getDownLoadGroupCount("downloadcomplete",mDownLoad.getXjName())+ getResources().getString(R.string.download_numvideo));
                for(int i = 0; i <mDownLoads.size(); i++){
                    DownLoad mInDownLoad = mDownLoads.get(i);
                    // Each episode's size lookup gets the same url + name + id string that its
                    // file path is hashed from.
                    long sizes =   MathTool.getFileSize(mInDownLoad.getUrl() + mInDownLoad.getNames() + mInDownLoad.getId());
                    mSize+=sizes;

                }
                MathTool.setTextSizes(mViewHolder.tx_video_size,mSize);

            }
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
            // A single video plays its file (the path UserDownloadDramaDetailsActivity builds); a
            // group opens its episodes.
            DownLoad mDownLoad = mCompleteDownLoad.get((Integer) v.getTag());
            if (mDownLoad.getIsXj().equals("0")) {
                startActivity(new Intent(this, DownloadPlayActivity.class).putExtra("path", Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/appfactory/videocach/" + MD5Encoder.encode(mDownLoad.getUrl() + mDownLoad.getNames() + mDownLoad.getId()) + ".mp4"));
            } else {
                // The group name goes in the "name" extra, which UserDownloadDramaDetailsActivity
                // reads in onCreate to query the group's episodes.
                startActivity(new Intent(this, UserDownloadDramaDetailsActivity.class).putExtra("name", mDownLoad.getXjName()));
            }
        }

    }

}
