/*
 * Records that an article was read, both in read statistics and in behavior reporting.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ReadDataReciver;
import com.ixnevex.reslib.analysis.AnalysisUtils;

public class ReadsInterfaceUtils {

    /**
     * On success the analysis gets the server's virtualIncrement; on fault it falls back to an
     * increment of 1, so the read is counted locally either way. The application context is used
     * so no activity is held by the callback.
     */
    public static void addReads(final Context context, final ArticleItem articleItem){
        ReadStatusInvoker invoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver result) {
                AnalysisUtils.readsAnalysis(context.getApplicationContext(),articleItem,result.virtualIncrement);
            }

            @Override
            public void fault(Object msg) {
                AnalysisUtils.readsAnalysis(context.getApplicationContext(),articleItem,1L);
            }
        });
        // The id is sent as text with category id 1; behavior reporting starts right after,
        // without waiting for this response.
        invoker.readStatistics(articleItem.getId() + "", 1);
        pushBehavior(context,articleItem);
    }

    //上报行为统计
    public static void pushBehavior(Context context, ArticleItem articleItem){
        BehaviorInvoker behaviorInvoker = new BehaviorInvoker(null);
        behaviorInvoker.readStatistics(context.getApplicationContext(), articleItem.getId());
    }

}
