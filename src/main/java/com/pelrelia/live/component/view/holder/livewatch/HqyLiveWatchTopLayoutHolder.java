/*
 * The default watch-screen top bar, built on the base holder. setTopUserItemList fills the viewer
 * list with avatars: the signed-in user's avatar first, when there is a login, then bundled head
 * images picked by random numbers. It then attaches a spacing divider and the adapter.
 */
package com.pelrelia.live.component.view.holder.livewatch;

import android.view.View;

import androidx.annotation.NonNull;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.adapter.livewatch.HqyLiveWatchTopUserListAdapter;
import com.pelrelia.live.component.utils.MathUtils;
import com.pelrelia.live.component.utils.ViewUtils;

import java.util.Set;

/**
 * @Description 默认的视频观看相关控件的组成部分，
 * <p>
 */
public class HqyLiveWatchTopLayoutHolder extends HqyLiveBaseWatchTopLayoutHolder {
    HqyLiveWatchTopUserListAdapter hqyLiveWatchTopUserListAdapter;

    public HqyLiveWatchTopLayoutHolder(@NonNull View itemView) {
        super(itemView);
    }


    /**
     * Each call builds a new adapter and adds another item decoration to the same RecyclerView.
     */
    public void setTopUserItemList() {
        //展示的头像list
        hqyLiveWatchTopUserListAdapter = new HqyLiveWatchTopUserListAdapter(itemView.getContext());
        hqyLiveWatchTopUserList.setLayoutManager(ViewUtils.generateRecyclerLinearLayoutManager(itemView.getContext(), false));
        Set<Integer> integers = MathUtils.randomInt(6, 1, 20);
        UserInfo userInfo = UserInfo.getUserInfo(itemView.getContext());
        if (userInfo.isLogin()) {
            HqyLiveWatchTopUserListAdapter.WatchUserInfo watchUserInfo = new HqyLiveWatchTopUserListAdapter.WatchUserInfo();
            watchUserInfo.avatar = userInfo.getAvatar();
            hqyLiveWatchTopUserListAdapter.getData().add(watchUserInfo);
        }
        // Each number is turned into a mipmap name: 7 gives hqylive_head_7, for example. Numbers
        // for which getResId returns 0 or less are skipped, so the list may hold fewer images than
        // numbers requested.
        for (Integer integer : integers) {
            int resId1 = ViewUtils.getResId(itemView.getContext(), "hqylive_head_" + integer, "mipmap");
            if (resId1 > 0) {
                HqyLiveWatchTopUserListAdapter.WatchUserInfo watchUserInfo = new HqyLiveWatchTopUserListAdapter.WatchUserInfo();
                watchUserInfo.resId = resId1;
                hqyLiveWatchTopUserListAdapter.getData().add(watchUserInfo);
            }
        }
        // The list is made visible here, after its data is built.
        hqyLiveWatchTopUserList.setVisibility(View.VISIBLE);
        hqyLiveWatchTopUserList.addItemDecoration(new HqyLiveWatchTopUserItemDivider(itemView.getResources().getDimensionPixelSize(R.dimen.dimen10)));
        hqyLiveWatchTopUserList.setAdapter(hqyLiveWatchTopUserListAdapter);
    }
}
