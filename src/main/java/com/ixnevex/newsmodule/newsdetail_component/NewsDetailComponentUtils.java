/*
 * Builds the lower part of a news detail screen from a list of components, turning each
 * ComponentItem's widget code into a matching view or fragment. addComponentList walks the list in
 * order. For each known code it creates a view, feeds it the article or article id, the component
 * and the type, and appends it to the container. Unknown codes are skipped. Code 1006 instead
 * swaps the activity's scroll content for a live-list fragment, and code 1009 forwards share
 * clicks to args[0] through reflection. After the loop, one tenant setting hides a separator in
 * the first child.
 */
package com.ixnevex.newsmodule.newsdetail_component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvarex.bstplayer.player.LogUtil;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.recommend.ComponentLiveListFragment;
import com.ixnevex.newsmodule.fragment.recommend.ComponentLiveLookBackView;
import com.ixnevex.newsmodule.fragment.recommend.ComponentRecommendNewsView;
import com.ixnevex.newsmodule.fragment.recommend.ComponentRelatedNewsView;
import com.ixnevex.newsmodule.newsdetail_component.comment.CommentComponent;
import com.ixnevex.newsmodule.utils.SBShareUtils;
import com.ixnevex.newsmodule.view.PartVideoIntroduction;
import com.ixnevex.newsmodule.view.RelatedVideoGrid;
import com.ixnevex.newsmodule.view.RelatedVideoH;
import com.ixnevex.newsmodule.view.ShareComponent;
import com.ixnevex.umeng_social_sdk_res_lib.model.ShareGridItem;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class NewsDetailComponentUtils {

    static final String TAG = NewsDetailComponentUtils.class.getSimpleName();

    /**
     * type is passed unchanged to every created component. args is optional, and only codes 1006
     * and 1009 read args[0]. 1006 casts it to ComponentLiveListFragment.GetProgramData, while 1009
     * accepts any object that has an annotated click method.
     */
    public static void addComponentList(final ViewGroup container ,ArrayList<ComponentItem> list,ArticleItem articleItem,Context context, FragmentManager mFragmentManager,int type,Object... args){
        // Any exception below ends the loop, so components after the failing one are not added;
        // the error is only printed and logged.
        try {
            // A null list or null context adds nothing, and null entries are skipped.
            for (int i = 0; list!=null && i < list.size() && context!=null;i++){
                if(null!=list.get(i)){
                    LogUtil.i("addComponentList >> " + list.get(i).getWidget());
                    switch (list.get(i).getWidget()){
                        // Codes 1001, 1002, 1003 and 1010 follow one pattern: build the view, bind
                        // the article id as a string plus the component and type, then append it.
                        case 1001:{
                            ComponentRelatedNewsView componentRelatedNewsView = new ComponentRelatedNewsView(context);
                            componentRelatedNewsView.showSwitch = articleItem.getmShowSwitch();
                            componentRelatedNewsView.setData(""+articleItem.getId(),list.get(i),type);
                            container.addView(componentRelatedNewsView);
                            break;
                        }

                        case 1002:{
                            RelatedVideoGrid videoGrid = new RelatedVideoGrid(context);
                            videoGrid.setData("" + articleItem.getId(), list.get(i), type);
                            container.addView(videoGrid);
                            break;
                        }

                        case 1003:{
                            RelatedVideoH videoH = new RelatedVideoH(context);
                            videoH.setData("" + articleItem.getId(), list.get(i), type);
                            container.addView(videoH);
                            break;
                        }

                        case 1004:{
                            // Codes 1004 and 1005 build the same comment component. It stays
                            // hidden until its own request returns comments and removes itself
                            // from the container otherwise, so this child may later disappear.
                            CommentComponent comment = new CommentComponent(context, mFragmentManager, type);
                            comment.setDetailComponent(articleItem,list.get(i));
                            container.addView(comment);
                            break;
                        }

                        case 1005:{
                            CommentComponent comment = new CommentComponent(context, mFragmentManager, type);
                            comment.setDetailComponent(articleItem,list.get(i));
                            container.addView(comment);
                            break;
                        }

                        case 1006:{
                            // The container itself is hidden, because this code shows
                            // liveListContent and hides scrollContent instead of adding a child.
                            container.setVisibility(View.GONE);
                            ComponentLiveListFragment liveListFragment = new ComponentLiveListFragment();
                            // args[0] must be a GetProgramData here; a missing or different
                            // argument throws, and the outer catch ends the loop.
                            liveListFragment.programGetHandle = (ComponentLiveListFragment.GetProgramData) args[0];
                            Bundle bundle = new Bundle();
                            bundle.putString("componentId",""+list.get(i).getId());
                            bundle.putString("article_id",""+articleItem.getId());
                            // needPay is true whenever the article carries a non-empty goods id.
                            bundle.putBoolean("needPay",!TextUtils.isEmpty(articleItem.getGoodsID()));
                            bundle.putString("vid", articleItem.getVid());
                            liveListFragment.setArguments(bundle);
                            FragmentTransaction transaction = mFragmentManager.beginTransaction();
                            // A context that is not an Activity, or a view id missing from the
                            // window, throws inside this inner try, so only this component is
                            // skipped and the loop goes on.
                            try {
                                ((Activity)context).getWindow().getDecorView().findViewById(R.id.liveListContent).setVisibility(View.VISIBLE);
                                ((Activity)context).getWindow().getDecorView().findViewById(R.id.scrollContent).setVisibility(View.GONE);
                                transaction.replace(R.id.liveListContent,liveListFragment);
                                transaction.show(liveListFragment);
                                // commitNowAllowingStateLoss runs the transaction at once, even if
                                // the host's state has already been saved.
                                transaction.commitNowAllowingStateLoss();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        }

                        case 1007:
                        case 1013:
                        {
                            // The widget code passed to the constructor is the only difference
                            // between how 1007 and 1013 are built here.
                            ComponentLiveLookBackView componentLiveLookBackView = new ComponentLiveLookBackView(context,list.get(i).getWidget());
                            componentLiveLookBackView.setData("" + articleItem.getId(), list.get(i), articleItem.getVid(), type);
                            container.addView(componentLiveLookBackView);
                            break;
                        }

                        case 1008:
                        case 1014:
                        {//播控 简介
                            PartVideoIntroduction partVideoIntroduction = new PartVideoIntroduction(context);
                            partVideoIntroduction.setData(articleItem, list.get(i));
                            container.addView(partVideoIntroduction);
                            break;
                        }

                        case 1009: {
                            // The share grid holds the platforms allowed for this context. With
                            // none, the whole method returns, skipping every later component and
                            // the tenant check below.
                            ShareGridDataUtil shareGridDataUtil = new SBShareUtils();
                            shareGridDataUtil.initAllowedGridData(context);
                            List<ShareGridItem> temp = shareGridDataUtil.getAllowedShareGridData();
                            if (temp == null || temp.isEmpty()) {
                                return;
                            }
                            ComponentItem component = list.get(i);
                            // text_align 1 gives top location 1; any other value, for example 0 or
                            // 3, gives 2.
                            int topLocation = 1;
                            switch (component.text_align) {
                                case 1:
                                    topLocation = 1;
                                    break;
                                case 2:
                                    topLocation = 2;
                                    break;
                                default:
                                    topLocation = 2;
                                    break;
                            }
                            // Every branch yields title_type itself, so for example title_type 5
                            // gives topType 5.
                            int topType = 1;
                            switch (component.title_type) {
                                case 1:
                                    topType = 1;
                                    break;
                                case 2:
                                    topType = 2;
                                    break;
                                case 3:
                                    topType = 3;
                                    break;
                                default:
                                    topType = component.title_type;
                                    break;
                            }
                            String topTextString = component.getTitle();
                            container.addView(new ShareComponent(context)
                                    .setTopType(topType)
                                    .setTopLocation(topLocation)
                                    .setTargetText(topTextString)
                                    .setTargetImageUrl(topTextString)
                                    .setShareGridAdaptorData(temp) //需要在调用build() 之前做此设置
                                    .setOnItemClickInfoListener(new ShareComponent.ItemClickInfoListener() {
                                        @Override
                                        public void onItemClicked(AdapterView<?> parent, View view, int position, long id, ShareGridItem shareGridItem) {
                                            // Clicks are forwarded only when a target was passed
                                            // as args[0]. The listener captures the args array
                                            // given to addComponentList.
                                            if(args.length == 0){
                                                return;
                                            }
                                            Object object = args[0];
                                            if(object!=null){
                                                // getMethods lists public methods, inherited ones
                                                // included. Each method carrying
                                                // AdapterViewItemClicked is tried with the five
                                                // click values.
                                                Method methodsArray[] = object.getClass().getMethods();
                                                for (Method method : methodsArray) {
                                                    method.setAccessible(true);
                                                    ShareComponent.AdapterViewItemClicked itemClickedQualifier = method.getAnnotation(ShareComponent.AdapterViewItemClicked.class);
                                                    if (itemClickedQualifier != null) {
                                                        Log.i(TAG, "annotation has " + itemClickedQualifier);
                                                        try {
                                                            // The search stops after the first call that
                                                            // succeeds. If invoking throws, for example on a
                                                            // mismatched parameter list, the error is printed
                                                            // and the next annotated method is tried.
                                                            method.invoke(object, parent, view, position, id, shareGridItem);
                                                            break;
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    })
                                    .build());
                            break;
                        }
                        case 1010: {
                            ComponentRecommendNewsView componentRecommendCommentView = new ComponentRecommendNewsView(context);
                            componentRecommendCommentView.showSwitch = articleItem.getmShowSwitch();
                            componentRecommendCommentView.setData("" + articleItem.getId(), list.get(i), type);
                            container.addView(componentRecommendCommentView);
                        }
                        break;

                        case 1011: {
                            CommentComponent comment = new CommentComponent(context, mFragmentManager, type);
                            ComponentItem data = list.get(i);
                            // Setting type to 1 makes CommentComponent.initLayout write the
                            // comment count into extra_1 and 1 into extra_2 before styling the
                            // title. This changes the item inside the caller's list as well.
                            data.type = 1;
                            comment.setDetailComponent(articleItem, data);
                            container.addView(comment);
                            break;
                        }

                        case 1012: {
                            ComponentItem itemComponent = list.get(i);
                            // Built the same way as 1011, under a different widget code.
                            itemComponent.type = 1;
                            CommentComponent commentComponent = new CommentComponent(context, mFragmentManager, type);
                            commentComponent.setDetailComponent(articleItem, itemComponent);
                            container.addView(commentComponent);
                            break;
                        }

                    }
                }
            }
            // Only when the tenantid resource equals the tenant_qingdao_lanjing resource, the
            // qingdao_separate view in the first child is hidden. An empty container or a child
            // without that view throws, and the outer catch logs it.
            if(context.getResources().getString(R.string.tenantid).equals(context.getResources().getString(R.string.tenant_qingdao_lanjing))){
                container.getChildAt(0).findViewById(R.id.qingdao_separate).setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
            Log.w(TAG, e.toString());
        }
    }
}
