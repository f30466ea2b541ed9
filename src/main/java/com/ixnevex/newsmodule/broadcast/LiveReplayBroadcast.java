/*
 * Routes live-replay programme-list broadcasts to two owner-set handlers. PlayAction carries a
 * ProgramListItem in the "data" extra and goes to liveReplayHandle, while UpdateState and
 * UpdateChoose carry an "index" extra and go to the two methods of updateListState. Each call is
 * skipped when its handler is null, and for PlayAction also when the item is null.
 */
package com.ixnevex.newsmodule.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnevex.model.news.ProgramListItem;

/*************************************************************************
 * 类名：LiveReplayBroadcast
 * 包名：com.ixnevex.newsmodule.broadcast
 ************************************************************************/
public class LiveReplayBroadcast extends BroadcastReceiver {
    //处理点击事件的接口
    public LiveReplayHandle liveReplayHandle;
    //处理更新播放状态数据的接口
    public UpdateListState updateListState;
    /**
     * Flag the owner can use to track whether this receiver is registered; nothing in this class
     * reads it.
     */
    public boolean registed = false;
    //点击事件
    public static final String PlayAction = "PlayAction";
    //更新播放项目数据
    public static final String UpdateState = "UpdateState";
    ///直播回看中播放另外的视频
    public static final String UpdateChoose = "UpdateChoose";
    @Override
    public void onReceive(Context context, Intent intent) {
        if (PlayAction.equals(intent.getAction())) {//点击事件
            //数据
            ProgramListItem item = (ProgramListItem) intent.getSerializableExtra("data");
            if (item != null && liveReplayHandle != null) {
                liveReplayHandle.handleItem(item);//直播回看-节目单子跳转播放该点击事件
            }
        } else if (UpdateState.equals(intent.getAction())) {//回调接口
            //当前视频播放位置
            int index = intent.getIntExtra("index", -1);
            if (updateListState != null) {
                updateListState.updateListPlayState(index);//更新当前播放的节目项
            }
        }else if (UpdateChoose.equals(intent.getAction())){
            //当前视频播放位置
            int index = intent.getIntExtra("index", -1);
            if (updateListState != null) {
                updateListState.updateChoosePlayIndex(index);//更新当前选择播放的节目项
            }
        }
    }

    //直播回看-节目单子跳转播放该点击事件接口
    public interface LiveReplayHandle {
        public void handleItem(ProgramListItem item);
    }

    //节目项状态更新接口
    public interface UpdateListState {
        public void updateListPlayState(int index);

        public void updateChoosePlayIndex(int index);
    }
}
