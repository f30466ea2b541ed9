/*
 * Builds and shows a share grid popup anchored to a view, sending taps to ShareGridClickUtil with
 * no like presenter. The listener is set before the grid data is filled, but it reads the list
 * only at tap time, so positions match the list after the removals below. The context is cast to
 * Activity on each tap, so it must be an Activity.
 */
package com.ixnevex.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;

public class ShareGridPopUtils {

    public static void show(Context context, final ArticleItem articleItem, final CatalogItem catalogItem, boolean isShowComment, boolean isShowFavor, View anchor) {

        final SBShareUtils shareGridDataUtil = new SBShareUtils();
        SharePopGridWindow shareWindow = new SharePopGridWindow(context);
        shareWindow.setShareGirdListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes BaseShareGridData after Comment, Collection and Likes have been
                // removed.
                ShareGridClickUtil.ShareGridClickHandle(shareGridDataUtil, position, articleItem, catalogItem, (Activity) context, null);
            }
        });

        shareGridDataUtil.initBaseShareGridData(context);
        if (!isShowComment) {
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        }

        // Comment and Collection are dropped by their flags, and Likes is always dropped, before
        // the list is handed to the window.
        if (!isShowFavor) {
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
        }

        //去除点赞功能
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);
        shareWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        shareWindow.show(anchor);
    }


    public static void showPosterShare(Context context, final ArticleItem articleItem, final CatalogItem catalogItem, boolean isShowComment, boolean isShowFavor,
                                       final SBShareUtils shareGridDataUtil, View anchor) {

        SharePopGridWindow shareWindow = new SharePopGridWindow(context);
        shareWindow.setShareGirdListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Taps on the SharePoster item are ignored by this listener; all other labels go
                // to ShareGridClickUtil.
                if (!SBShareUtils.SharePoster.equals(shareGridDataUtil.BaseShareGridData.get(position).label)) {
                    ShareGridClickUtil.ShareGridClickHandle(shareGridDataUtil, position, articleItem, catalogItem, (Activity) context, null);
                }
            }
        });

        // The removals change the caller's SBShareUtils itself, so a reused instance keeps them.
        if (!isShowComment) {
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        }

        if (!isShowFavor) {
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
        }

        //去除点赞功能
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);
        shareWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        shareWindow.show(anchor);
    }


    public static void showPosterShare(Context context, final ArticleItem articleItem, final CatalogItem catalogItem, boolean isShowComment, boolean isShowFavor,
                                       View anchor) {

        SBShareUtils shareGridDataUtil = new SBShareUtils();
        // Fills the grid with the poster layout, then uses the overload above.
        shareGridDataUtil.initPostShareGrid(context);
        showPosterShare(context, articleItem, catalogItem, isShowComment, isShowFavor, shareGridDataUtil, anchor);
    }


}
