/*
 * Binds a list component that shows a horizontal strip of the user's followed authors.
 * setViewHolderData first reads the component's trigger setting and may collapse the row.
 * Otherwise it styles the title and requests page one of the followed list. A logged-in user with
 * no cached CMS access token is first authorised through SpiderAttentionInvoker, and its success
 * or fault callback then issues the list request; a guest goes straight to the request with a null
 * token. The response arrives in onSuccess and replaces the adapter data, while LoginEvent,
 * received through EventBus only while the view is attached, re-binds the row or tears the holder
 * down.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.eventbus.event.LoginEvent;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.guanzhu.GuanZhuModel;
import com.ixnevex.newsmodule.guanzhu.PageRecords;
import com.ixnevex.newsmodule.newsdetail_component.comment.DetailCommentTitleHolder;
import com.ixnevex.newsmodule.utils.SpiderAttentionInvoker;
import com.ixnevex.newsmodule.utils.SpiderFactoryReceiver;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.lanmelor.activity.SubscribeMoreActivity;
import com.lanmelor.details.MediaAuthorDetailActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;

/**
 * 关注的作者列表
 */
public class ComponentSubscribe16Style extends RecyclerView.ViewHolder implements View.OnClickListener, DataInvokeCallBack<SpiderFactoryReceiver>, org.xutils.common.Callback.CommonCallback<GuanZhuModel> {
    /**
     * Preference store into which a freshly issued CMS access token is written by success.
     */
    ConfiguRation sharedPreferences;
    public RecyclerView attentionList;
    SpiderAttentionInvoker spiderAttentionInvoker;
    public CSubscribeStyleAdapter subscribeStyleAdapter;
    public CatalogItem catalogItem;
    ComponentItem componentItem;
    Map<Integer, GuanZhuModel> dataBuffer = new HashMap<>();
    DetailCommentTitleHolder titleHolder;
    View progressBar;
    /**
     * Handle of the latest list request, kept so loginState can cancel it once the row is
     * detached; each new request overwrites it.
     */
    Callback.Cancelable cancelable;

    /**
     * Holds one horizontal strip of followed authors. It is registered with EventBus while its
     * view is attached to a window and unregistered when the view is detached.
     */
    public ComponentSubscribe16Style(View view) {
        super(view);

        sharedPreferences = new ConfiguRation(view.getContext());

        // Anonymous subclass that restyles the shared comment title header every time setStyles
        // runs: separator, title rectangle and divider are removed, the more text keeps its space
        // but is invisible, and the title is drawn non-bold in dark grey RGB 51,51,51 with no
        // click handler.
        titleHolder = new DetailCommentTitleHolder(view) {
            @Override
            public void setStyles(ComponentItem item) {
                super.setStyles(item);
                // 去掉qingdao_separate
                qingdao_separate.setVisibility(View.GONE);
                titleRect.setVisibility(View.GONE);
                moreText.setVisibility(View.INVISIBLE);
                dividerLine.setVisibility(View.GONE);
                titleNameText.getPaint().setFakeBoldText(false);
                titleNameText.setTextColor(Color.rgb(51, 51, 51));
                titleNameText.setOnClickListener(null);
            }
        };
        progressBar = view.findViewById(R.id.progressBar);

        spiderAttentionInvoker = new SpiderAttentionInvoker(this);

        // Horizontal, non-reversed strip; the adapter reports each cell click back to this
        // holder's onClick.
        attentionList = (RecyclerView) view.findViewById(R.id.attentionList);
        attentionList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        attentionList.addItemDecoration(new HAMMERDivider(view.getResources().getDimensionPixelSize(R.dimen.dimen13)));
        subscribeStyleAdapter = new CSubscribeStyleAdapter(view.getContext());
        subscribeStyleAdapter.onItemClickListener = this;
        attentionList.setAdapter(subscribeStyleAdapter);

        // Ties EventBus registration to window attachment; EventBus rejects registering the same
        // subscriber twice, so the isRegistered check guards repeated attach events.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(ComponentSubscribe16Style.this)) {
                    EventBus.getDefault().register(ComponentSubscribe16Style.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (EventBus.getDefault().isRegistered(ComponentSubscribe16Style.this)) {
                    EventBus.getDefault().unregister(ComponentSubscribe16Style.this);
                }
            }
        });

        titleHolder.moreListener = this;
    }


    /**
     * Runs on the main thread for each LoginEvent. A view with no parent is off screen, so the
     * auth invoker is destroyed, any pending list request cancelled and the holder unregistered;
     * an attached view is bound again with the last component so the list matches the new login
     * state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent loginEvent) {
        if (itemView != null) {
            if (itemView.getParent() == null) {
                if (spiderAttentionInvoker != null) spiderAttentionInvoker.destory();
                if (cancelable != null && !cancelable.isCancelled()) cancelable.cancel();
                EventBus.getDefault().unregister(this);
            } else {
                // componentItem is set only by setViewHolderData, so this re-bind relies on an
                // earlier bind having stored it.
                setViewHolderData(componentItem);
            }
        } else {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Page size for every list request; the default of 3 is replaced by the component's page value
     * on each bind before any request, and success and fault reuse it.
     */
    int perPageSize = 3;

    public void setViewHolderData(ComponentItem componentItem) {
        this.componentItem = componentItem;
        try {
            // Trigger stays 1 when other_field or its trigger key is absent; if orginDataObject is
            // null the exception is caught and the row is shown normally.
            int state = 1;// 显示条件
            if (this.componentItem.orginDataObject.optJSONObject("other_field") != null) {
                state = this.componentItem.orginDataObject.optJSONObject("other_field").optInt("trigger", 1);
            }
            // Example: trigger 2 while isTodayFirst is false shrinks the row to 1 pixel and
            // returns before styling or loading; trigger 1, or 2 on the day's first launch, falls
            // through to the load.
            if (state == 2 && !AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isTodayFirst) {
                if (itemView.getLayoutParams() != null) {
                    itemView.getLayoutParams().height = 1;
                    itemView.requestLayout();
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Holders are recycled, so a row collapsed by an earlier bind must get its wrap_content
        // height back here.
        if (itemView.getLayoutParams() != null) {
            itemView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            itemView.requestLayout();
        }


        subscribeStyleAdapter.component = this.componentItem;
        titleHolder.setStyles(this.componentItem);

        //调用cms的数据
        UserInfo userInfo = UserInfo.getUserInfo(itemView.getContext());

        perPageSize = componentItem.getPage();
        // Three routes reach the list request: a cached token requests at once, a logged-in user
        // without one authorises first and requests from success or fault, and a guest requests
        // with a null token through fault.
        if (userInfo.isLogin()) {

            if (TextUtils.isEmpty(CptSubscribeSwitchStyle.getAccess_token())) {
                spiderAttentionInvoker.spiderAuth(userInfo.getToken(), userInfo.getUserid());
            } else {
                // Requests page 1 of perPageSize records; the result comes back in onSuccess.
                cancelable = DataInvokeUtil.guanzhuliebiao(1, perPageSize, CptSubscribeSwitchStyle.getAccess_token(), this);
            }
        } else {
            //未登录情况
            fault(null);
        }
    }

    private void removeSelf() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(255, 0);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float state = (float) animation.getAnimatedValue();
                itemView.setAlpha(state);
                if (state == 0 && itemView.getParent() != null) {
                    ((ViewGroup) itemView.getParent()).removeView(itemView);

                    if (spiderAttentionInvoker != null) spiderAttentionInvoker.destory();

                    if (cancelable != null && !cancelable.isCancelled()) cancelable.cancel();
                }
            }
        });
        valueAnimator.setDuration(1000);
        valueAnimator.start();
    }

    @Override
    public void onClick(View v) {
        // Cells that are children of the RecyclerView open that author's detail page; any other
        // view reporting here, such as the title header's more listener, opens the full
        // subscription list titled with the component title.
        if (v.getParent() instanceof RecyclerView) {
            int childAdapterPosition = attentionList.getChildAdapterPosition(v);
            // A null record for the clicked position opens nothing.
            PageRecords pageRecords = subscribeStyleAdapter.getItem(childAdapterPosition);
            if (pageRecords != null) {
                Intent intent = new Intent(attentionList.getContext(), MediaAuthorDetailActivity.class);
                intent.putExtra("author_id", pageRecords.getUserId());
                attentionList.getContext().startActivity(intent);
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("title", componentItem.getTitle());
            intent.setClass(attentionList.getContext(), SubscribeMoreActivity.class);
            attentionList.getContext().startActivity(intent);
        }
    }

    @Override
    public void success(SpiderFactoryReceiver data) {
        // Only a successful response with a non-empty token is accepted; the token is saved to
        // preferences, the user profile and the static holder in CptSubscribeSwitchStyle, so later
        // binds skip authorisation, and the list is then requested with it.
        if (data.state && !TextUtils.isEmpty(data.access_token)) {
            sharedPreferences.shardString("access_token", data.access_token);
            UserInfo userInfo = UserInfo.getUserInfo(itemView.getContext());
            userInfo.setCmsAccessToken(data.access_token);
            userInfo.saveUserInfo(itemView.getContext());
            CptSubscribeSwitchStyle.setAccess_token(data.access_token);

            cancelable = DataInvokeUtil.guanzhuliebiao(1, perPageSize, CptSubscribeSwitchStyle.getAccess_token(), this);
        } else {
            //授权失败或没有token
            fault(null);
        }
    }

    @Override
    public void fault(Object fault) {
        // Fallback for a guest or a failed authorisation: the list is still requested, with a null
        // token.
        cancelable = DataInvokeUtil.guanzhuliebiao(1, perPageSize, null, this);
    }


    @Override
    public void onCancelled(Callback.CancelledException e) { }

    @Override
    public void onError(Throwable e, boolean b) { }

    @Override
    public void onFinished() { }

    @Override
    public void onSuccess(GuanZhuModel SpiderArrayList) {

        try {

            // The old list is cleared and replaced whole, then fully redrawn; the progress bar is
            // hidden only when this succeeds, and any exception, such as a response without data,
            // is only printed.
            subscribeStyleAdapter.getData().clear();

            subscribeStyleAdapter.setData(SpiderArrayList.getData().getPageRecords());

            subscribeStyleAdapter.notifyDataSetChanged();

            progressBar.setVisibility(View.GONE);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
