/*
 * Loads micro-live detail data for one id through DataInvokeUtil and parses the JSON into
 * MicroLiveDetailData. It then pushes the live stream, the list entries, the top entries and a
 * has-more flag to the view. On an auto-refresh load, every response, success or failure,
 * schedules the next load on the RefreshTask handler after refreshInterval, and the server's
 * refresh_time can change that interval. The handler repeats the load with the stored id,
 * descending order and the public refreshDate field. isDispose stops callbacks and refreshes once
 * the presenter is disposed, and destory cancels pending messages and drops the handler.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.ixnevex.newsmodule.microlive.Lives;
import com.ixnevex.newsmodule.microlive.MicroLiveDetailData;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.util.List;

public class MicroLiveDetailPresenter extends BasePresenter<IMicroLiveDetailView> {

    class RefreshTask extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Checked first because a message can still be queued after the presenter is disposed.
            if (isDispose) {
                refreshTask.removeMessages(0);
                return;
            }
            Log.w("FUCK","自动刷新数据 refreshDate:" + refreshDate);
            getMicroLiveData(id,true,0, refreshDate);
        }

    }

    Handler refreshTask = new RefreshTask();
    /**
     * Milliseconds; it stays at 50 seconds until a response's refresh_time, given in seconds,
     * replaces it.
     */
    int refreshInterval = 50000;

    /**
     * Uses message code 0, which the response callbacks also use. Calling this while a message is
     * pending queues a second refresh.
     */
    public void startAutoRefresh() {
        if (refreshTask != null) {
            refreshTask.sendEmptyMessageDelayed(0, refreshInterval);
        }
    }

    public void cancelAutoRefresh() {
        if (refreshTask != null) {
            refreshTask.removeMessages(0);
        }
    }

    public int mOrder;

    public MicroLiveDetailPresenter(IMicroLiveDetailView iView) {
        super(iView);
    }

    String id;

    public String refreshDate;

    /**
     * Stores order and id so the auto-refresh handler can repeat the request. Order 0 maps to desc
     * and any other value maps to asc.
     */
    public synchronized void getMicroLiveData(final String id, final boolean autorefresh, final int order, final String refreshDate) {

        mOrder = order;
        this.id = id;

        final String orderCopy = order == 0 ? "desc" : "asc";

        DataInvokeUtil.getMicroLiveData(autorefresh, orderCopy, id, refreshDate , new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.w("FUCK", "refreshDate:" + refreshDate + "+ 是否自动刷新：" + autorefresh + " 排序方式：" + orderCopy + "  " + "取微直播数据返回：" + responseInfo.result);

                if (isDispose)
                    return;
                try {
                    MicroLiveDetailData model = JSONObject.parseObject(responseInfo.result, MicroLiveDetailData.class);
                    // A false state goes through onFailure, so the view gets errorCall and
                    // auto-refresh is still rescheduled.
                    if (model.getState()) {


                        try{
                            if(model.getData().getRefresh_time() > 0){
                                // Example: refresh_time 30 gives 30000 ms. Zero, a negative value
                                // or an exception here keeps the current interval.
                                refreshInterval = model.getData().getRefresh_time() * 1000;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        try {
                            // Any exception while reaching the type-3 stream, such as a null data
                            // or meta, sends null to the view instead.
                            getView().updateVideoLiveStream(model.getData().getMeta().getLivesType3());
                        } catch (Exception e) {

                            getView().updateVideoLiveStream(null);
                        }

                        List<Lives> livesList = null;
                        List<Lives> liveTops = null;
                        if (model.getData() != null && model.getData().getMeta() != null) {
                            livesList = model.getData().getMeta().getLives();
                            liveTops = model.getData().getMeta().getLiveTops();

                        }
                        // hasMore is true while the current page differs from last_page. A null
                        // data or paging throws here and lands in the outer catch.
                        boolean hasMore = model.getData().getPaging().getCurrentPage() != model.getData().getPaging().getLast_page();
                        getView().updateLiveItemData(livesList, liveTops, autorefresh, hasMore);

                        //自动刷新设置时间
                        if (autorefresh) {
                            refreshTask.sendEmptyMessageDelayed(0, refreshInterval);
                        }

                    } else {
                        // Passes null for both the exception and the message.
                        onFailure(null, null);
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                    // Parse and view errors are reported as a failure with the exception's
                    // message, which also reschedules auto-refresh.
                    onFailure(null, exp.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

                if (isDispose)

                    return;
                getView().errorCall();
                if (autorefresh) {
                    refreshTask.sendEmptyMessageDelayed(0, refreshInterval);
                }
            }
        });

    }


    @Override
    public void destory() {
        super.destory();
        cancelAutoRefresh();
        // Once this is null, the checks in startAutoRefresh and cancelAutoRefresh skip the
        // handler.
        refreshTask = null;
    }

}
