/*
 * BaseResult whose payload is the uploaded image's file URL holder.
 */
package com.pelrelia.live.component.model.callback;

import com.pelrelia.live.sdk.model.callback.BaseResult;

public class LiveImgUploadResult extends BaseResult<LiveImageUploadData> {
}
