/*
 * Sends user behavior analytics events. Each event method returns at once when the server config
 * flag needUserBehavior is off. Otherwise it builds an AnalysisModel with a factory and turns it
 * into a header map via createHeader and a body map via serializeModel. It then passes both maps
 * to HqyAgent.customEvent with the Object and Array parameter types. Article-based factories
 * return null for a null article, and then nothing is sent.
 */
package com.ixnevex.reslib.analysis;

import android.content.Context;

import com.pelrelia.android.analytics.HqyAgent;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class AnalysisUtils {

    /**
     * Fallback read count, used as the content default and whenever readsAnalysis gets zero or a
     * negative increment.
     */
    public static final long DefaultVirtualIncrement = 1;

    /**
     * The header carries the tenant and the enum constant name as logtype, so MessageType.read
     * gives "read"; a null message type throws NullPointerException here.
     */
    public static AnanlysisHeader createHeader(AnalysisModel analysisModel) {
        AnanlysisHeader analysisHeader = new AnanlysisHeader();
        analysisHeader.tenant = analysisModel.getTenant();
        analysisHeader.logtype = analysisModel.getMessage_type().toString();
        return analysisHeader;
    }

    //注册分析
    public static void registAnalysis(Context context) {
        // The flag is read on each call, so a config change takes effect from the next event.
        if (!AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needUserBehavior) {
            return;
        }
        // CreateBaseModel does not return null, so with the flag on this model is passed to
        // HqyAgent.
        AnalysisModel analysisModel = AnalysisModel.CreateBaseModel(context, IAnalysisModel.MessageType.register);
        if (analysisModel != null) {
            HqyAgent.customEvent(context, createHeader(analysisModel).serializeModel(), analysisModel.serializeModel(), "", HqyAgent.PostUseParamType.Object, HqyAgent.PostUseParamType.Array);
        }
    }

    public static void shareStatistics(Context context, ArticleItem item) {
        UserInfo.isLogin(context);
    }
    //分享分析
    public static void shareAnalysis(Context context, String sharePlatform, ArticleItem item) {

        if (!AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needUserBehavior) {
           return;
        }
        // The share model carries the platform string and message type share; a null article skips
        // the send.
        AnalysisModel analysisModel = ShareAnalysisContent.createShareAnalysisModel(context, sharePlatform, item);
        if (analysisModel != null) {
            HqyAgent.customEvent(context, createHeader(analysisModel).serializeModel(), analysisModel.serializeModel(), "", HqyAgent.PostUseParamType.Object, HqyAgent.PostUseParamType.Array);
        }
    }

    //阅读分析
    public static void readsAnalysis(Context context, ArticleItem item, long virtualIncrement) {
        if (!AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needUserBehavior) {
            return;
        }
        // The factory already sets the read type, so only the increment is adjusted below.
        AnalysisModel analysisModel = BaseNewsAnalysisContent.createBaseNewsAnalysisModel(context, item, IAnalysisModel.MessageType.read);
        if (analysisModel != null) {
            // Non-positive counts become 1: 0 or -3 sends 1, while 5 sends 5.
            if (virtualIncrement <= 0) {
                virtualIncrement = DefaultVirtualIncrement;
            }

            // getContent is non-null here because the factory sets content whenever it returns a
            // model.
            analysisModel.getContent().setVirtualIncrement(virtualIncrement);
            HqyAgent.customEvent(context, createHeader(analysisModel).serializeModel(), analysisModel.serializeModel(), "", HqyAgent.PostUseParamType.Object, HqyAgent.PostUseParamType.Array);
        }
    }


    //评论分析
    public static void commentAnalysis(Context context, ArticleItem item) {
        if (!AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needUserBehavior) {
            return;
        }
        // Same article content as a read, tagged comment, and it keeps the default increment of 1.
        AnalysisModel analysisModel = BaseNewsAnalysisContent.createBaseNewsAnalysisModel(context, item, IAnalysisModel.MessageType.comment);
        if (analysisModel != null) {
            HqyAgent.customEvent(context, createHeader(analysisModel).serializeModel(), analysisModel.serializeModel(), "", HqyAgent.PostUseParamType.Object, HqyAgent.PostUseParamType.Array);
        }
    }

    //点赞分析
    public static void likeAnalysis(Context context, ArticleItem item) {
        if (!AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needUserBehavior) {
           return;
        }
        // Likes are reported with message type support.
        AnalysisModel analysisModel = BaseNewsAnalysisContent.createBaseNewsAnalysisModel(context, item, IAnalysisModel.MessageType.support);
        if (analysisModel != null) {
            HqyAgent.customEvent(context, createHeader(analysisModel).serializeModel(), analysisModel.serializeModel(), "", HqyAgent.PostUseParamType.Object, HqyAgent.PostUseParamType.Array);
        }
    }

    //第一次运行APP
    public static void firstOpenAppAnalysis(Context context){
        if (!AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needUserBehavior) {
            return;
        }
        // Base model only, with no content and tagged firstStart, so serializeModel drops the
        // content key.
        AnalysisModel analysisModel = AnalysisModel.CreateBaseModel(context, IAnalysisModel.MessageType.firstStart);
        if (analysisModel != null) {
            HqyAgent.customEvent(context, createHeader(analysisModel).serializeModel(), analysisModel.serializeModel(), "", HqyAgent.PostUseParamType.Object, HqyAgent.PostUseParamType.Array);
        }

    }

    //运行APP分析
    public static void startAppAnalysis(Context context) {
        if (!AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needUserBehavior) {
            return;
        }

        // Tagged startup; like the other app-level events it carries user and device fields but no
        // content.
        AnalysisModel analysisModel = AnalysisModel.CreateBaseModel(context, IAnalysisModel.MessageType.startup);
        if (analysisModel != null) {
            HqyAgent.customEvent(context, createHeader(analysisModel).serializeModel(), analysisModel.serializeModel(), "", HqyAgent.PostUseParamType.Object, HqyAgent.PostUseParamType.Array);
        }
    }

    //关闭APP分析
    public static void killAppAnalysis(Context context) {
        if (!AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needUserBehavior) {
            return;
        }
        // Tagged closeDown; the body matches startup apart from the type and the timestamp.
        AnalysisModel analysisModel = AnalysisModel.CreateBaseModel(context, IAnalysisModel.MessageType.closeDown);
        if (analysisModel != null) {
            HqyAgent.customEvent(context, createHeader(analysisModel).serializeModel(), analysisModel.serializeModel(), "", HqyAgent.PostUseParamType.Object, HqyAgent.PostUseParamType.Array);
        }
    }
}
