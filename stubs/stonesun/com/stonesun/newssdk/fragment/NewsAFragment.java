// Plain stand-in for service Stonesun news SDK (com.stonesun.newssdk, com.stonesun.android) for this app: the recommended-news list. With no news
// server the list is empty, so the fragment shows only an empty notice.
package com.stonesun.newssdk.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class NewsAFragment extends Fragment {
    public static final String ARG_NAME = "name";
    public static final String ARG_TAG = "tag";
    public static final String ARG_CONTENT_PAGE = "contentPage";
    static final String EMPTY_TEXT = "暂无内容";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView empty = new TextView(inflater.getContext());
        empty.setGravity(Gravity.CENTER);
        empty.setText(EMPTY_TEXT);
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return empty;
    }
}
