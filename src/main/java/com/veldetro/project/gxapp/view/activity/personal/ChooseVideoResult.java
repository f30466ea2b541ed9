/*
 * Lets the user name a chosen local video and upload it while a progress popup is shown. The video
 * arrives as a VideoInfo parcelable under Intent.ACTION_ATTACH_DATA; initData shows its thumbnail
 * and keeps it in videoInfo. Tapping the confirm view checks that the title is not empty, then
 * posts the file with token headers. The xUtils callback drives the UploadVideo popup: it shows
 * the popup on start, feeds it progress computed by div, closes the screen when the state is 200
 * and dismisses the popup on failure.
 */
package com.veldetro.project.gxapp.view.activity.personal;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.GXConfig;
import com.veldetro.project.gxapp.model.api.params.MyRequestParams;
import com.veldetro.project.gxapp.model.beans.VideoInfo;
import com.veldetro.project.gxapp.model.beans.VideoResponse;
import com.veldetro.project.gxapp.model.utils.ImageTools;
import com.veldetro.project.gxapp.model.utils.MyUtils;
import com.veldetro.project.gxapp.model.utils.TokenGetter;
import com.veldetro.project.gxapp.view.defindview.Utils;
import com.veldetro.project.gxapp.view.popup.UploadVideo;

import java.io.File;
import java.math.BigDecimal;

import org.xutils.common.Callback;
import org.xutils.x;

public class ChooseVideoResult extends BaseBackActivity implements View.OnClickListener {
    View sure;
    //预览图片
    ImageView chooseVideoAlbum;
    EditText albumNameTxt;
    /**
     * Set only by loadVideoAlbum when the extra is present; upload reads its path.
     */
    VideoInfo videoInfo;
    private UploadVideo uploadVideo;
    @Override
    public int getLayoutResID() {

        return R.layout.activity_choosevideo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * Null or empty messages are dropped instead of shown.
     */
    public void mToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        MyUtils.mToast(this, msg);
    }


    public void initView() {
        chooseVideoAlbum = (ImageView) findViewById(R.id.chooseVideoAlbum);
        sure = findViewById(R.id.sure);
        albumNameTxt = findViewById(R.id.albumNameTxt);
        sure.setOnClickListener(this);
        // Tints the confirm view with the server-configured main color; its background has to be a
        // GradientDrawable or the cast throws.
        int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(ChooseVideoResult.this).getMainColor();
        GradientDrawable bgShape = (GradientDrawable) sure.getBackground();
        bgShape.setColor(mainColor);
        sure.setBackground(bgShape);
        chooseVideoAlbum.setOnClickListener(this);
        uploadVideo = new UploadVideo(this);
    }

    public void initData() {
        Intent intent = getIntent();
        loadVideoAlbum((VideoInfo) intent.getParcelableExtra(Intent.ACTION_ATTACH_DATA));
    }

    void loadVideoAlbum(VideoInfo videoInfo) {
        // When the extra is missing, neither the thumbnail nor videoInfo is set.
        if (null != videoInfo) {
            ImageTools.thumbImages(this, videoInfo.getPath(), chooseVideoAlbum);
            this.videoInfo = videoInfo;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == sure) {
            // Only an empty title is rejected; a title of spaces passes this check and is sent
            // trimmed.
            if (!TextUtils.isEmpty(albumNameTxt.getText().toString())) {
                upload();
            } else {
                Utils.showToast(this, R.string.uploadvideo_nameempty);
            }
        } else if (v == chooseVideoAlbum) {
        }
    }

    private void upload() {
        // The popup gets the same file path that is sent in the request body.
        uploadVideo.setImage(videoInfo.getPath());
        String uploadUrl = videoInfo.getPath();
        MyRequestParams params = new MyRequestParams(GXConfig.getSpiderUrl("utils/videoStorage/upload/video"));
        params.addHeader("connection", "keep-alive");
        // The access token and grant type are added as headers on each upload.
        params.addHeader("access_token", TokenGetter.getAccessToken(this));
        params.addHeader("grant_type", TokenGetter.getGrant_type());
        params.addBodyParameter("title", albumNameTxt.getText().toString().trim());
        // The file goes as a multipart part named "file", next to the trimmed title.
        params.addBodyParameter("file", new File(uploadUrl));
        params.addParameter("thranscode", true);
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onStarted() {
                uploadVideo.showPopupWindow();
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Each handler returns early once the activity is finishing, so no popup or toast
                // is touched on a closing screen.
                if (isFinishing()) {
                    return;
                }
                Log.e("bigdecmal", div(current, total, 4) + "");
                // Progress is current divided by total, rounded to 4 places: 1,234,567 of
                // 5,000,000 bytes gives 0.2469, passed to the popup as a Float through its string
                // form.
                uploadVideo.setProcess(Float.valueOf(div(current, total, 4) + ""));
            }

            @Override
            public void onSuccess(String result) {
                if (isFinishing()) {
                    return;
                }
                VideoResponse response = JSONObject.parseObject(result, VideoResponse.class);
                // A missing response or a non-200 state closes the popup with a message, and the
                // screen stays open.
                if (response != null && response.getState() == 200) {
                    mToast("上传成功！");
                    finish();
                } else {
                    uploadVideo.dismiss();
                    mToast("上传失败！");
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (isFinishing()) {
                    return;
                }
                // Shows the error's message and closes the popup, leaving the screen open so the
                // user can try again.
                Utils.showToast(ChooseVideoResult.this, ex.getMessage());
                uploadVideo.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Builds each BigDecimal from the double's decimal string, so 0.1 stays 0.1 and not its binary
     * expansion, then rounds half-up to scale places: div(1, 3, 4) gives 0.3333 and div(2, 3, 4)
     * gives 0.6667. A negative scale throws IllegalArgumentException, and a zero divisor makes
     * divide throw ArithmeticException.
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
