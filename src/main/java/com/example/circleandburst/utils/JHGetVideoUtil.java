package com.example.circleandburst.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.example.circleandburst.bean.JHPickVideoInfo;

import java.util.ArrayList;
import java.util.List;

public class JHGetVideoUtil {
    /** The phone's videos from the media store, newest first. */
    public static List<JHPickVideoInfo> getAllVideo(Context context) {
        List<JHPickVideoInfo> list = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            // query can return null, for instance with no media provider; the list is then empty.
            while (cursor != null && cursor.moveToNext()) {
                JHPickVideoInfo info = new JHPickVideoInfo();
                // Column indexes follow the projection order (0 path, 1 name, 2 duration, 3 size);
                // change both together.
                info.setPath(cursor.getString(0));
                info.setName(cursor.getString(1));
                info.setDuration(cursor.getLong(2));
                info.setSize(cursor.getLong(3));
                list.add(info);
            }
        } finally {
            // Closed in finally, so an exception while reading still releases the cursor.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
