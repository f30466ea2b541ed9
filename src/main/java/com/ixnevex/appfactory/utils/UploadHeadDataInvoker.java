/*
 * Uploads a user's avatar. The Bitmap is compressed to JPEG at quality 100 and written to a
 * temporary file in FileUtil.CACHE. The file is sent with user id, token, username and device info
 * through DataInvokeUtil.uploadUserHead. The server reply is parsed into a BaseMessageReciver and
 * passed to the UploadHeadReciver created in the constructor. Both the success path and the
 * failure path delete the temporary file.
 */
package com.ixnevex.appfactory.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.pelrelia.app.user.utils.DeviceInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class UploadHeadDataInvoker extends BaseDataInvoker {

    public UploadHeadDataInvoker(DataInvokeCallBack<BaseMessageReciver> callback) {
        // Every upload result reaches the caller through this receiver, which wraps the given
        // callback.
        dataReciver = new UploadHeadReciver(callback);
    }


    public void uploadUserHead(Bitmap bitmap, String userID, String token,
                               String username, final Context context) {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();// 初始化一个流对象
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 把bitmap100%高质量压缩 到 output对象里

        final String cache_dir = FileUtil.CACHE;
        final String imageName = context.getPackageName() + "header" + ".jpg";
        // canSaveFlag is forced to true only for this write and then put back, so the write runs
        // with the flag on and other callers see the previous value afterwards.
        boolean flag = FileUtil.canSaveFlag;
        FileUtil.canSaveFlag = true;
        FileUtil.saveData(baos.toByteArray(), cache_dir, imageName);
        FileUtil.canSaveFlag = flag;
        // Path of the temporary JPEG, named from the package name plus "header.jpg"; it is deleted
        // once the server has answered.
        final String avatar = cache_dir + imageName;
        DeviceInfo deviceInfo = DeviceInfo.getDeviceInfo(context);
        String deviceInfoContent = deviceInfo.getDeviceInfo4Server().toString();
        DataInvokeUtil.uploadUserHead(userID, token, avatar, username, deviceInfoContent, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                UploadHeadReciver dataReciver = (UploadHeadReciver) UploadHeadDataInvoker.this.dataReciver;
                try {
                    BaseMessageReciver messageReciver = new BaseMessageReciver();
                    messageReciver.readFromJson(new JSONObject(str));
                    dataReciver.Suceess(messageReciver);
                } catch (Exception e) {
                    // A reply that is not valid JSON goes to onFailure with the raw text, which
                    // reports the failure and also deletes the file.
                    onFailure(new HttpException(e), str);
                }
                FileUtil.delFile(avatar);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (dataReciver != null)
                    dataReciver.Failure(s);
                FileUtil.delFile(avatar);
            }
        });
    }

    class UploadHeadReciver extends BaseDataReciverHandler<BaseMessageReciver> {

        public UploadHeadReciver(DataInvokeCallBack<BaseMessageReciver> callback) {
            super(callback);
        }

    }
}
