/*
 * Runs on an EventBus background thread and turns an INVOKE_DETAIL ad request, whose data is an ad
 * position id, into a blocking ad API call. It parses the response into an SSPAdModel and posts it
 * as a RESULT_DETAIL event. Any failure is only printed.
 */
package com.ixnevex.model.eventbus.control;

import com.pelrelia.admode.ssp.bean.SSPAdModel;
import com.ixnevex.model.eventbus.event.AdEvent;
import com.ixnevex.reslib.util.AdApiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NormalNewsAdControl extends BaseControl {

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void handleNormalDetailAdEvent(AdEvent<String> event) {
        // The RESULT_DETAIL event posted below is also an AdEvent, and generics are erased at
        // runtime, so it reaches this handler too. This check keeps it from being handled again as
        // a request.
        if (event.getType() == AdEvent.AdEventType.INVOKE_DETAIL) {
            String positionId = event.getData();
            try {
                SSPAdModel adModel = AdApiUtils.parseResponse(AdApiUtils.getAdApi()
                        .getImgAdData(AdApiUtils.parseSSPParam(positionId, AdApiUtils.SSP_ID)).execute(), SSPAdModel.class);
                AdEvent<SSPAdModel> eventPost = new AdEvent<>(AdEvent.AdEventType.RESULT_DETAIL, adModel);
                // Copying the caller's tag lets the subscriber match this ad result to its
                // request.
                eventPost.otherData = event.otherData;
                EventBus.getDefault().post(eventPost);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
