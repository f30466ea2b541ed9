package com.veldetro.project.gxapp.view.activity;

import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.GridView;

import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.VideoInfo;
import com.veldetro.project.gxapp.view.adapter.VideoAdapter;
import com.veldetro.project.gxapp.view.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's videos, newest first; picking one goes on to the upload screen.
 */
public class PickVideoActivity extends BaseActivity {
    GridView gridView;
    private final List<VideoInfo> list = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_gx_pick_video;
    }

    @Override
    public void initView() {
        setTitle("选择视频");
        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setAdapter(new VideoAdapter(list, this));
    }

    @Override
    public void initData() {
        // The column order here fixes the indexes 0, 1 and 2 read below.
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DURATION};
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the grid empty, and the empty toast is not shown either.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file no longer exists on storage are skipped.
                if (path != null && new File(path).isFile()) {
                    list.add(new VideoInfo(path, cursor.getString(1), cursor.getLong(2)));
                }
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        if (list.isEmpty()) {
            mToast("暂无视频");
        }
    }
}
