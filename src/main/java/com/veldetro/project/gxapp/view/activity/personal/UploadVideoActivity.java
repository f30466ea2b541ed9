/*
 * Lets the user choose between uploading a local video and entering a live room, and gates both
 * choices on status codes from a UserInfo snapshot read in initView. A chosen video arrives as a
 * VideoEventBus event. The activity receives it because initView registers it on the default
 * EventBus, and onDestroy unregisters it. onEvent puts the video's path into the UploadVideo popup
 * and calls upload. upload posts the file with xUtils, shows the popup when the request starts,
 * feeds it a progress fraction rounded by div, and reports the parsed server state with a toast.
 */
package com.veldetro.project.gxapp.view.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.pelrelia.app.user.model.UserInfo;
import com.pgc.flive.base.BaseCallBack;
import com.pgc.flive.base.BaseMain;
import com.pgc.flive.manager.FLApiManager;
import com.pgc.flive.model.UserLogin;
import com.ixnevex.model.activity.BaseBackActivity;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.GXConfig;
import com.veldetro.project.gxapp.model.api.HttpCent;
import com.veldetro.project.gxapp.model.api.myinterface.DataCallBack;
import com.veldetro.project.gxapp.model.api.params.MyRequestParams;
import com.veldetro.project.gxapp.model.beans.VideoInfo;
import com.veldetro.project.gxapp.model.beans.VideoResponse;
import com.veldetro.project.gxapp.model.event.VideoEventBus;
import com.veldetro.project.gxapp.model.utils.MyUtils;
import com.veldetro.project.gxapp.view.activity.PickVideoActivity;
import com.veldetro.project.gxapp.view.popup.UploadVideo;

import java.io.File;
import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.x;

public class UploadVideoActivity extends BaseBackActivity implements View.OnClickListener, DataCallBack {

    RelativeLayout rl_local;

    RelativeLayout rl_live;
    /**
     * Shared HttpCent instance from getInstance, set in initView before checkName is called on it.
     */
    public HttpCent httpCent;

    /**
     * Read once in initView; onClick makes its status decisions from this copy, not from a fresh
     * read.
     */
    UserInfo userInfo;
    /**
     * Popup that shows the chosen video's image and the upload progress; it is built in initView
     * and used by onEvent and by the upload callbacks.
     */
    private UploadVideo uploadVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView; without it the default EventBus would keep
        // this destroyed activity and still deliver VideoEventBus events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_upload_video;
    }

    /**
     * Null or empty text is dropped, so no blank toast is shown.
     */
    public void mToast(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        MyUtils.mToast(this, content);
    }


    /**
     * Wires both rows to this activity's onClick, subscribes to EventBus, builds the popup, and
     * starts the real-name check with this activity as the DataCallBack and flag 1.
     */
    public void initView() {
        userInfo = UserInfo.getUserInfo(this);
        rl_local = (RelativeLayout) findViewById(R.id.rl_local);
        rl_live = (RelativeLayout) findViewById(R.id.rl_live);
        rl_local.setOnClickListener(this);
        rl_live.setOnClickListener(this);
        EventBus.getDefault().register(this);
        uploadVideo = new UploadVideo(this);
        httpCent = HttpCent.getInstance(this);
        //进行验证是否实名认证
        httpCent.checkName(this, 1);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_local) {
            // Only status 4 opens the video picker; 1 and 3 share one message, 2 shows another,
            // and any other value does nothing.
            if (userInfo.getStatus() == 4) {
                startActivity(new Intent(this, PickVideoActivity.class));
            } else if (userInfo.getStatus() == 1 || userInfo.getStatus() == 3) {
                mToast(getString(R.string.real_name_state_no));
            } else if (userInfo.getStatus() == 2) { //我的认证信息为审核中状态
                mToast(getString(R.string.real_name_state_wait));
            }
        } else if (id == R.id.rl_live) {
            // Live status 1, 2 and 3 each show their own message; only 4 logs in to the live
            // service, and any other value does nothing.
            if (userInfo.getLiveStatus() == 1) {
                mToast(getString(R.string.live_state_not));
            } else if (userInfo.getLiveStatus() == 2) {
                mToast(getString(R.string.live_state_wait));
            } else if (userInfo.getLiveStatus() == 3) {
                mToast(getString(R.string.live_state_refusal));
            } else if (userInfo.getLiveStatus() == 4) {
                // The login uses the mobile number from MyUtils.getUserInfo rather than the
                // userInfo field. LiveRoomActivity opens only from onSuccess, tips messages go
                // through mToast, and onError and onCompleted take no action.
                FLApiManager.getInstance(this).loginOtherItem("2", "测试", "gx_news", MyUtils.getUserInfo(this).getMobile(), new BaseCallBack<BaseMain<UserLogin>>() {
                    @Override
                    public void onSuccess(BaseMain<UserLogin> userLoginBaseMain) {
                        startActivity(new Intent(UploadVideoActivity.this, LiveRoomActivity.class));
                    }

                    @Override
                    public void onError(String error) {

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
    }

    /**
     * DataCallBack hooks: initView passes this activity as the callback to checkName, and none of
     * these bodies acts on what it receives.
     */
    @Override
    public void solve(String msg) {

    }

    @Override
    public void dataBack(Object msg, int flag) {

    }

    @Override
    public void errorBack(String errorMsg, int flag) {

    }

    @Override
    public void finishBack() {

    }

    /**
     * MAIN thread mode runs the popup calls on the UI thread, whichever thread posted the event;
     * the same path both sets the preview and starts the upload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoEventBus videoEventBus) {
        VideoInfo store = videoEventBus.getVideoInfo();
        uploadVideo.setImage(store.getPath());
        upload(store.getPath());
    }

    private void upload(String path) {
        // Request: endpoint from GXConfig.getSpiderUrl, two token headers from MyUtils.getToken
        // (read once per header), the file as a body part, and the thranscode flag set to true.
        MyRequestParams params = new MyRequestParams(GXConfig.getSpiderUrl("utils/videoStorage/upload/video"));
        params.addHeader("access_token", MyUtils.getToken(this).getAccess_token());
        params.addHeader("grant_type", MyUtils.getToken(this).getGrant_type());
        params.addBodyParameter("file", new File(path));
        params.addParameter("thranscode", true);
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                // The popup appears only once the request has started, so the progress values from
                // onLoading land in a shown popup.
                uploadVideo.showPopupWindow();

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Fraction is current over total, rounded to 4 places: 1234 of 5000 bytes gives
                // 0.2468. div runs twice, once for the log and once for the value that is turned
                // into a string and parsed as a Float for setProcess.
                double a = current;
                double b = total;
                Log.e("bigdecmal", "" + div(a, b, 4));
                uploadVideo.setProcess(Float.valueOf("" + div(a, b, 4)));
            }

            @Override
            public void onSuccess(String result) {
                // fastjson maps the body onto VideoResponse; success needs state 200, and that
                // branch shows a toast without dismissing the popup here.
                VideoResponse videoResponse = JSONObject.parseObject(result, VideoResponse.class);
                // A missing response or a non-200 state closes the popup with a message.
                if (videoResponse != null && videoResponse.getState() == 200) {
                    mToast("上传成功！");
                } else {
                    uploadVideo.dismiss();
                    mToast("上传失败！");
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Divides through decimal strings, so each operand keeps its printed value rather than its
     * binary expansion, then rounds half-up to scale places: div(2, 3, 4) gives 0.6667 and div(1,
     * 3, 4) gives 0.3333. A negative scale throws IllegalArgumentException before any division.
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
