/*
 * Uploads one image file as a multipart form request and reports the parsed result to an
 * UploadLiveImageCallBack. The response is converted to the caller-supplied result class, and its
 * isSuccess() decides between success and failure. Transport errors go to the same failure
 * callback.
 */
package com.pelrelia.live.sdk.controller;

import com.pelrelia.live.sdk.interfaces.IHqyLiveSDKResult;
import com.pelrelia.live.sdk.interfaces.IImageUploadData;
import com.pelrelia.live.sdk.net.HqyLiveApi;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.pelrelia.live.sdk.utils.RxUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HqyImgUploadController extends BaseController {

    public <T extends IHqyLiveSDKResult<IImageUploadData>> void uploadmage(File file, @HqyLiveApi.PIC_UPLOAD_TYPE String picUploadType, Class<T> resultClass, final UploadLiveImageCallBack callBack) {
        // The whole file becomes the request body with a fixed image/jpeg media type, whatever the
        // file's actual format.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg; charset=utf-8"), file);
        // The form field task_pic carries the body, with the file's own name as the upload
        // filename; the upload type travels as a separate argument of uploadLiveFile.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("task_pic", file.getName(), fileBody);
        HqyLiveSDK.getInstance().getHqyLiveApi()
                .uploadLiveFile(filePart, picUploadType)
                .compose(RxUtils.classTransform(resultClass))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onNext(T result) {
                        if (callBack != null) {
                            if (result.isSuccess()) {
                                callBack.uploadLiveImgSuccess(result.getData());
                            } else {
                                callBack.uploadLiveImgFailed(result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null) {
                            callBack.uploadLiveImgFailed(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Receiver for the upload outcome; uploadLiveImgFailed gets either the server message or the
     * exception message.
     */
    public interface UploadLiveImageCallBack {
        void uploadLiveImgSuccess(IImageUploadData imageUrl);

        void uploadLiveImgFailed(String error);
    }
}
