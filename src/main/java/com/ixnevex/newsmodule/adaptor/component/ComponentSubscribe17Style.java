/*
 * Binds a list component showing a horizontal strip of followed authors that can scroll on its
 * own. On each bind the trigger setting may hide the row; otherwise the title is set and page one
 * of the followed list is requested, after CMS authorisation through SpiderAttentionInvoker when a
 * logged-in user has no cached token, or with a null token for a guest. onSuccess replaces the
 * adapter data, may append a trailing empty record, and then updateScroll starts or stops
 * automatic scrolling from the component's is_roll flag and how many cells fit across the screen.
 * The holder subscribes to LoginEvent from construction and re-binds or tears itself down when one
 * arrives.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.ixnevex.newsmodule.utils.SpiderAttentionInvoker;
import com.ixnevex.newsmodule.utils.SpiderFactoryReceiver;
import com.ixnevex.newsmodule.view.AutoPollRecyclerView;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.lanmelor.activity.SubscribeMoreActivity;
import com.lanmelor.details.MediaAuthorDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;

/**
 * 关注的作者列表，可自动滚动
 */
public class ComponentSubscribe17Style extends RecyclerView.ViewHolder implements View.OnClickListener, DataInvokeCallBack<SpiderFactoryReceiver>, org.xutils.common.Callback.CommonCallback<GuanZhuModel> {
    ConfiguRation sharedPreferences;
    /**
     * Title text set straight from the component title on each bind.
     */
    TextView titleNameText;
    public RecyclerView attentionList;
    SpiderAttentionInvoker spiderAttentionInvoker;
    public CSubscribeStyleAdapter subscribeStyleAdapter;
    public CatalogItem catalogItem;
    ComponentItem componentItem;
    View progressBar;
    /**
     * Handle of the latest list request, overwritten by each new request and cancelled when the
     * holder tears down on a login event while detached.
     */
    Callback.Cancelable cancelable;

    public ComponentSubscribe17Style(View view) {
        super(view);

        sharedPreferences = new ConfiguRation(view.getContext());

        titleNameText = (TextView) view.findViewById(R.id.titleNameText);

        progressBar = view.findViewById(R.id.progressBar);

        spiderAttentionInvoker = new SpiderAttentionInvoker(this);

        attentionList = (RecyclerView) view.findViewById(R.id.attentionList);
        attentionList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        attentionList.addItemDecoration(new HAMMERDivider(view.getResources().getDimensionPixelSize(R.dimen.dimen13)));
        // No item animator, so replacing the whole list in onSuccess redraws without change
        // animations.
        attentionList.setItemAnimator(null);
        subscribeStyleAdapter = new CSubscribeStyleAdapter(view.getContext());
        subscribeStyleAdapter.onItemClickListener = this;
        attentionList.setAdapter(subscribeStyleAdapter);

        // Registered at once, before any attach event; the attach listener's isRegistered check
        // keeps a later attach from registering twice, and detach unregisters.
        EventBus.getDefault().register(this);
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(ComponentSubscribe17Style.this)) {
                    EventBus.getDefault().register(ComponentSubscribe17Style.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (EventBus.getDefault().isRegistered(ComponentSubscribe17Style.this)) {
                    EventBus.getDefault().unregister(ComponentSubscribe17Style.this);
                }
            }
        });
    }


    /**
     * Runs on the main thread for each LoginEvent: a detached row destroys the auth invoker,
     * cancels any pending request and unregisters; an attached row re-binds its last component so
     * the list reflects the new login state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent loginEvent) {
        if (itemView != null) {
            if (itemView.getParent() == null) {
                if (spiderAttentionInvoker != null) spiderAttentionInvoker.destory();
                if (cancelable != null && !cancelable.isCancelled()) cancelable.cancel();
                EventBus.getDefault().unregister(this);
            } else {
                setViewHolderData(componentItem);
            }
        } else {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Page size for every list request; the default of 3 is replaced by the component's page value
     * on each bind, and success and fault reuse it.
     */
    int perPageSize = 3;

    public void setViewHolderData(ComponentItem componentItem) {

        this.componentItem = componentItem;
        try {
            int state = 1;// 显示条件
            // Trigger stays 1 when other_field or its trigger key is absent; a null
            // orginDataObject throws, is caught, and the row is shown.
            if (this.componentItem.orginDataObject.optJSONObject("other_field") != null) {
                state = this.componentItem.orginDataObject.optJSONObject("other_field").optInt("trigger", 1);
            }

            // Example: trigger 2 while isTodayFirst is false hides the row, both GONE and 1 pixel
            // high, and returns before any request; on the day's first launch it falls through.
            if (state == 2 && !AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isTodayFirst) {
                itemView.setVisibility(View.GONE);
                if (itemView.getLayoutParams() != null) {
                    itemView.getLayoutParams().height = 1;
                    itemView.requestLayout();
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A recycled holder hidden by an earlier bind gets its wrap_content height and visibility
        // back before the title is set.
        if (itemView.getLayoutParams() != null) {
            itemView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            itemView.requestLayout();
        }
        itemView.setVisibility(View.VISIBLE);
        titleNameText.setText(componentItem.getTitle());
        subscribeStyleAdapter.component = this.componentItem;


        //调用cms的数据
        UserInfo userInfo = UserInfo.getUserInfo(itemView.getContext());
        perPageSize = componentItem.getPage();
        // A cached token requests at once; a logged-in user without one authorises first and
        // requests from success or fault; a guest requests with a null token through fault.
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
        // Cells inside the RecyclerView open that author's detail page; any other view reporting
        // here opens the full subscription list titled with the component title.
        if (v.getParent() instanceof RecyclerView) {
            // The position is reduced modulo the data size, so if the adapter reports positions
            // past the data length they still map onto a record; e.g. with 5 records position 7
            // selects record 2. A negative result, as NO_POSITION gives with more than one record,
            // returns early.
            int childAdapterPosition = attentionList.getChildAdapterPosition(v) % subscribeStyleAdapter.getData().size();
            if (childAdapterPosition < 0) return;

            PageRecords object = subscribeStyleAdapter.getData().get(childAdapterPosition);

            if (object != null) {
                Intent intent = new Intent(attentionList.getContext(), MediaAuthorDetailActivity.class);
                intent.putExtra("author_id", object.getUserId());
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
        // Only a successful response with a non-empty token is accepted; it is saved to
        // preferences, the user profile and the static holder in CptSubscribeSwitchStyle, so later
        // binds skip authorisation, then the list is requested with it.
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
            //整体替换数据，不做增量更新
            int itemCount = subscribeStyleAdapter.getItemCount();
            subscribeStyleAdapter.getData().clear();
            subscribeStyleAdapter.notifyItemRangeRemoved(0, itemCount);
            subscribeStyleAdapter.setData(SpiderArrayList.getData().getPageRecords());
            // For widget code 999917 the item decoration at index 0, the spacing divider added in
            // the constructor unless others were added, is removed, and an empty PageRecords is
            // appended after the loaded records as an extra last cell.
            if (componentItem != null && componentItem.getWidget() == 999917) {
                if (attentionList.getItemDecorationCount() > 0) {
                    attentionList.removeItemDecorationAt(0);
                }
                subscribeStyleAdapter.getData().add(new PageRecords());
            }

            int itemCount1 = subscribeStyleAdapter.getItemCount();
            subscribeStyleAdapter.notifyItemChanged(0,itemCount1);

            // The progress bar is hidden and scrolling re-evaluated only when the replacement
            // succeeds; any exception is only printed.
            progressBar.setVisibility(View.GONE);
            updateScroll();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts or stops the automatic scroll of the strip after each successful load.
     */
    protected void updateScroll() {
        //数据多于一屏能显示的数量时自动滚动
        int is_roll = 0;
        try {
            // A missing other_field throws here and leaves is_roll at 0, so scrolling stays off
            // unless the component sets is_roll to a non-zero value.
            is_roll = this.componentItem.orginDataObject.optJSONObject("other_field").optInt("is_roll",0);
        }catch (Exception e){

        }
        if (is_roll == 0)return ;
        int size = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen128);
        // Cells that fit across the screen, by integer division; e.g. a 1080 px width and a 256 px
        // dimen128 give 4, so 5 or more records start the poll, while 4 or fewer clear canRun and
        // stop it.
        int number = itemView.getContext().getResources().getDisplayMetrics().widthPixels / size;
        // Applies only when the layout's attentionList is an AutoPollRecyclerView; a plain
        // RecyclerView is left as it is.
        if (attentionList instanceof AutoPollRecyclerView){
            if (subscribeStyleAdapter.getData().size() > number){
                ((AutoPollRecyclerView) attentionList).start();
            }else {
                ((AutoPollRecyclerView) attentionList).canRun = false;
                ((AutoPollRecyclerView) attentionList).stop();
            }
        }
    }


}
