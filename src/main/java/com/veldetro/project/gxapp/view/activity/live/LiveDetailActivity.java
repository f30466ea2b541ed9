/*
 * Shows details of a live room passed in the intent and offers actions on it. initView binds the
 * views and click listeners, reads the Room, and requests the room detail; the success callback
 * fills in name, creator, creation time, a round cover image, the channel list and the stream
 * URLs. Clicks copy the URLs, rename the room through an EditDialog and updateLiveRoom, or
 * configure landscape push and open PrepareLiveActivity. The Room field is shared by the detail
 * request, the rename call and the live launch.
 */
package com.veldetro.project.gxapp.view.activity.live;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.pgc.flive.base.BaseCallBack;
import com.pgc.flive.base.BaseMain;
import com.pgc.flive.manager.FLApiManager;
import com.pgc.flive.manager.FLLivePushManager;
import com.pgc.flive.model.Room;
import com.pgc.flive.model.RoomDetail;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.GXConfig;
import com.veldetro.project.gxapp.model.utils.GlideCircleTransform;
import com.veldetro.project.gxapp.model.utils.MyUtils;
import com.veldetro.project.gxapp.view.adapter.ChannelAdapter;
import com.veldetro.project.gxapp.view.base.BaseActivity;
import com.veldetro.project.gxapp.view.defindview.AllListView;
import com.veldetro.project.gxapp.view.defindview.Utils;
import com.veldetro.project.gxapp.view.popup.EditDialog;

import flylive.stream.model.FlyLiveConfig;

public class LiveDetailActivity extends BaseActivity implements View.OnClickListener {
    TextView back;
    ImageView ivLiveHead;
    TextView tvLiveName;
    TextView tvLiveDel;
    TextView tvCreateName;
    TextView tvLiveStartTime;
    AllListView lv_channel;
    TextView tvLiveUrl;
    TextView tvCopy;
    ImageView tv_start_live;
    /**
     * Read from the intent under an empty-string key; must be non-null before initView calls
     * getRoom_id.
     */
    private Room room;
    @Override
    protected int getLayout() {
        return R.layout.activity_live_detail;
    }

    @Override
    public void initView() {
        hideTitleBar();
        back=(TextView) findViewById(R.id.back);
        ivLiveHead=(ImageView) findViewById(R.id.iv_live_head);
        tvLiveName=(TextView) findViewById(R.id.tv_live_name);
        tvLiveDel=(TextView) findViewById(R.id.tv_live_del);
        tvCreateName=(TextView) findViewById(R.id.tv_create_name);
        tvLiveStartTime=(TextView) findViewById(R.id.tv_live_start_time);
        lv_channel=(AllListView) findViewById(R.id.lv_channel);
        tvLiveUrl=(TextView) findViewById(R.id.tv_live_url);
        tvCopy=(TextView) findViewById(R.id.tv_copy);
        tv_start_live=(ImageView) findViewById(R.id.tv_start_live);
        back.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        tvLiveDel.setOnClickListener(this);
        tv_start_live.setOnClickListener(this);
        room = getIntent().getParcelableExtra("");
        // The detail request starts as soon as views are bound; only onSuccess updates the screen,
        // so errors, tips and completion leave the fields blank.
        FLApiManager.getInstance(this).liveRoomDetail(room.getRoom_id(), new BaseCallBack<BaseMain<RoomDetail>>() {
            @Override
            public void onSuccess(BaseMain<RoomDetail> roomDetailBaseMain) {
                Log.e("onSuccess: ", JSONObject.toJSONString(roomDetailBaseMain));
                RoomDetail params = roomDetailBaseMain.getParams();
                tvLiveName.setText(params.getRoom_info().getRoom_name());
                tvCreateName.setText(params.getRoom_info().getUser_name());
                tvLiveStartTime.setText(params.getRoom_info().getCreate_time());
                // Shows the app icon while loading and on failure, and crops the cover to a
                // circle.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.icon)
                        .error(R.mipmap.icon)
                        .priority(Priority.HIGH)
                        .transform(new GlideCircleTransform());
                Glide.with(LiveDetailActivity.this).load(params.getRoom_info().getRoom_pic()).apply(options).into(ivLiveHead);
                ChannelAdapter channelAdapter = new ChannelAdapter(params.getChannel_info(), LiveDetailActivity.this);
                lv_channel.setAdapter(channelAdapter);
                // Joins the FLV, M3U8 and RTMP output URLs, one per line; the copy button copies
                // this text exactly as shown.
                StringBuilder sb=new StringBuilder();
                sb.append(params.getStream_url().getOutput().getFlv()).append("\n")
                        .append(params.getStream_url().getOutput().getM3u8()).append("\n")
                        .append(params.getStream_url().getOutput().getRtmp());
                tvLiveUrl.setText(sb.toString());

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void tips(int code, String message) {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        final EditDialog dialog;
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.tv_copy) {
            // Copies whatever the URL label holds, even if the detail request has not yet filled
            // it.
            ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText( tvLiveUrl.getText().toString());
            mToast("已复制");
        } else if (id == R.id.tv_live_del) {
            dialog = new EditDialog(this);
            dialog.setEditTextVisibility(true);
            dialog.setTitle("直播间名称");
            dialog.setHint("请输入直播间名称");
            dialog.setClickListener(new EditDialog.OnDialogClick() {
                @Override
                public void OnNegativeButtonOnClick(View v, String text) {
                    updateLiveRoom(text);

                    dialog.dismiss();
                }

                @Override
                public void OnPositiveButtonOnClick(View v, String text) {

                    dialog.dismiss();
                }
            });
            dialog.setOkBtnPress();
            dialog.show();
        } else if (id == R.id.tv_start_live) {
            // Launches only when the camera check passes; otherwise a toast asks for camera
            // permission.
            if(Utils.cameraIsCanUse()){
                FlyLiveConfig liveConfig = FlyLiveConfig.obtain();
                liveConfig.setRoatation(FlyLiveConfig.ORIENTATION.ORIENTATION_LANDSCAPE);
                // The landscape config goes to the shared push manager before PrepareLiveActivity
                // opens, so that screen gets it; the shared shooting list is then cleared.
                FLLivePushManager.getInstance(this).setLiveConfig(liveConfig);
                openActivity(PrepareLiveActivity.class,room);
                GXConfig.shootingBeanList=null;
            }else {
                MyUtils.mToast(this,"请先到设置中开启相机权限");
            }
        }
    }
    /**
     * Renames the current room on the server; the label changes only after the server reports
     * success.
     */
    private void updateLiveRoom(final String name){
        FLApiManager.getInstance(this).updateLiveRoom(FLApiManager.FLEditLiveRoom.LIVE_ROOM_NAME, room.getRoom_id(), name, new BaseCallBack<BaseMain<String>>() {
            @Override
            public void onSuccess(BaseMain<String> baseMain) {
                mToast("修改成功！");
                // Shows the submitted name rather than refetching the room detail.
                tvLiveName.setText(name);

            }

            @Override
            public void onError(String message) {

                // Server errors and tip messages are shown to the user as toasts unchanged.
                mToast(message);
            }

            @Override
            public void tips(int code, String message) {
                mToast(message);

            }

            @Override
            public void onCompleted() {

            }
        });
    }

}
