/*
 * Wraps a subclass's layout in a root RelativeLayout, optionally under a top action bar, and
 * reacts when its navigation tab is selected or deselected. onCreateView registers the fragment
 * with the default EventBus and onDestroy unregisters it; in between, the sticky showAdDialog
 * subscriber receives ad results. choosed marks a key built from the catalog id and ad position id
 * as current in NavigateAdUtils and requests ad data, then after 500 ms lets an IInteractTrigger
 * activity fire its ambush action. showAdDialog shows an ad only for a result whose type matches
 * that current key.
 */
package com.ixnevex.model.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelrelia.admode.IAdResults;
import com.pelrelia.app.user.broad.LoginBroadcast;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.interactsdk.utils.InteractTAG;
import com.ixnevex.model.R;
import com.ixnevex.model.eventbus.event.AfpCatalogEventResult;
import com.ixnevex.model.eventbus.utils.NavigateAdUtils;
import com.ixnevex.model.interfaces.IInteractTrigger;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.view.floatwin.FloatButtonGroup;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.view.TopActionBar;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 栏位切换时
 * 可以在fragment接口里面做些自己想做的事情
 */
public abstract class BaseNavigateFragment extends BaseFragment implements INaviateState, Handler.Callback {
    /**
     * Tab position read by onCreateView. With frame 3, 5, 7 or 8, index 0 gets the top bar title
     * or an empty title, and other indexes get the plain title. It must be set before onCreateView
     * runs.
     */
    public int navigateIndex = 0;

    /**
     * Takes effect only if called before onCreateView, and only when the bundle used there holds
     * no NeedTitleBar key.
     */
    public void setNeedTitleBar(boolean status) {
        needTitleBar = status;
    }

    private String title;
    private boolean needTitleBar = false; // 是否需要标题
    private RelativeLayout mTitileBarContainer;
    private TopActionBar mTopActionBar;
    protected FloatButtonGroup floatButtonGroup;

    /**
     * Bundle key under which onSaveInstanceState stores needTitleBar, so onCreateView reads the
     * flag back from the saved bundle after recreation.
     */
    final String NeedTitleBar = "NeedTitleBar";
    /**
     * Key for saveInstanceArguments inside the saved state.
     */
    protected final String SaveArgs = "SaveArgs";
    /**
     * Restored in onCreate and written back in onSaveInstanceState; stays null when nothing was
     * saved under SaveArgs.
     */
    protected Bundle saveInstanceArguments = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh create there is no saved state, so saveInstanceArguments keeps its null
        // default.
        if (savedInstanceState != null) {
            saveInstanceArguments = savedInstanceState.getBundle(SaveArgs);
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle createBundle) {
        // The check stops a recreated view from registering the same subscriber twice, which
        // EventBus rejects; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Saved state takes priority over the fragment arguments; if both are null, createBundle
        // keeps whatever value it already held.
        if (createBundle != null) {
            this.createBundle = createBundle;
        } else {
            if (getArguments() != null) {
                this.createBundle = getArguments();
            }
        }
        // A saved or argument value overrides setNeedTitleBar, which therefore only counts when
        // no bundle holds the flag.
        if (this.createBundle != null) {
            needTitleBar = this.createBundle.getBoolean(NeedTitleBar, needTitleBar);
        }
        mRootView = new RelativeLayout(getActivity());
        // Inflated without a parent, so the root's XML layout params are dropped and match-parent
        // params are set here instead.
        View view = inflater.inflate(getLayoutResID(), null);
        RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lparams);
        // With a title bar, the content goes into a full-size container and is placed below the
        // bar; without one, it fills mRootView directly.
        if (needTitleBar) {
            mTitileBarContainer = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams ps3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mRootView.addView(mTitileBarContainer);
            mTitileBarContainer.setLayoutParams(ps3);

            int titlebar_h = getActivity().getResources().getDimensionPixelSize(R.dimen.top_action_bar_height);
            RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titlebar_h);
            mTopActionBar = new TopActionBar(getActivity());
            mTopActionBar.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getMainColor());

            mTitileBarContainer.addView(mTopActionBar);
            mTopActionBar.setLayoutParams(ps);
            mTitileBarContainer.addView(view);
            // Broadcasts the current user's login status, but only on the title-bar path.
            LoginBroadcast.sendLoginStatusBorad(UserInfo.getUserInfo(getActivity()), getActivity(), true);
            // The bar needs this id before the BELOW rule can anchor the content to it; setting
            // lparams again makes the view pick up the changed rule.
            mTopActionBar.setId(R.id.topactionbar);
            lparams.addRule(RelativeLayout.BELOW, R.id.topactionbar);
            view.setLayoutParams(lparams);
            // Uses the arguments' "title", or the app name if the key is missing. Without
            // arguments, it uses the intent's "title" extra, with the app name replacing an empty
            // one. If both are null, title keeps its previous value.
            if (getFragmentArguments() != null) {
                title = getFragmentArguments().getString("title", getActivity().getString(R.string.app_name));
            } else if (getActivity().getIntent() != null) {
                title = getActivity().getIntent().getStringExtra("title");
                if (TextUtils.isEmpty(title))
                    title = getActivity().getString(R.string.app_name);
            }

            // Frames 3, 5, 7 and 8 take the navigateIndex branch. Any other frame, including null,
            // tries setTopBarTitile first and falls back to the plain title when that returns
            // false.
            String frame = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getFrame();
            if ("3".equals(frame) || "5".equals(frame) ||
                    "8".equals(frame) || "7".equals(frame)) {
                if (navigateIndex == 0) {
                    if (!mTopActionBar.setTopBarTitile(title)) {
                        mTopActionBar.setTitle("");
                    }
                } else {
                    mTopActionBar.setTitle(title);
                }

            } else {
                if (!mTopActionBar.setTopBarTitile(title)) {
                    mTopActionBar.setTitle(title);
                }
            }
        } else {
            mRootView.addView(view);
        }
        // Appending the current time makes the description differ on each view creation, for
        // example the simple class name followed by the Date text.
        mRootView.setContentDescription(this.getClass().getSimpleName() + Calendar.getInstance().getTime());
        return mRootView;
    }

    /**
     * Creates the float button group once and attaches it to the current root only if it is not
     * already there, so repeat calls just refresh the data. Needs onCreateView to have set mRootView.
     */
    protected final void initFloatWin(JSONObject data) {
        if (floatButtonGroup == null) {
            floatButtonGroup = new FloatButtonGroup(getActivity());
        }
        if (floatButtonGroup.getParent() != mRootView) {
            if (floatButtonGroup.getParent() != null) {
                ((ViewGroup) floatButtonGroup.getParent()).removeView(floatButtonGroup);
            }
            // The group is a dimen40 square in the bottom end corner, with dime_twenty end margin
            // and a bottom margin of dimen50 plus dime_twenty.
            int margin = getActivity().getResources().getDimensionPixelSize(R.dimen.dime_twenty);
            int size = getActivity().getResources().getDimensionPixelSize(R.dimen.dimen40);
            int bottom = getActivity().getResources().getDimensionPixelSize(R.dimen.dimen50);
            RelativeLayout.LayoutParams floatParams = new RelativeLayout.LayoutParams(size, size);
            floatParams.alignWithParent = true;
            floatParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            floatParams.setMarginEnd(margin);
            floatParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            floatParams.bottomMargin = bottom + margin;
            mRootView.addView(floatButtonGroup);
            floatButtonGroup.setLayoutParams(floatParams);
        }
        // Runs on every call, including when the group was already attached to this root.
        floatButtonGroup.setData(data);
    }

    /**
     * Detaches and clears the group and drops the reference, so the next initFloatWin builds a new
     * one; does nothing if the group is absent or unattached.
     */
    public void hideFloatWin() {
        if (floatButtonGroup != null && floatButtonGroup.getParent() != null) {
            ((ViewGroup) floatButtonGroup.getParent()).removeView(floatButtonGroup);
            floatButtonGroup.clear();
            floatButtonGroup = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mTopActionBar exists only when onCreateView built a title bar, hence the null check.
        if (mTopActionBar != null) {
            mTopActionBar.removeAllViews();
            mTopActionBar.destory();
        }
        mTopActionBar = null;
        // Pairs with the registration in onCreateView, ending delivery of ad results to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // mRootView is rebuilt on each onCreateView, so the old root is detached from its
        // container before the view is destroyed.
        if (mRootView != null && mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // needTitleBar stored here comes back through createBundle in the next onCreateView.
        if (outState != null) {
            outState.putBoolean(NeedTitleBar, needTitleBar);
        }
        if (saveInstanceArguments != null) {
            outState.putBundle(SaveArgs, saveInstanceArguments);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Main-looper handler that also runs the delayed tasks of choosed and showAdDialog; subclasses
     * post to it and receive messages in handleMessage.
     */
    protected Handler getHandler() {
        return handler;
    }

    private Handler handler = new Handler(Looper.getMainLooper(), this);

    /**
     * Returning false lets Handler fall through to its own handleMessage; subclasses override this
     * to process their messages.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * True between choosed and unChosoed, telling whether this tab is currently selected.
     */
    public boolean hadChoosed;

    @Override
    public void choosed() {
        hadChoosed = true;
        CatalogItem catalogItem = getFragmentArguments().getParcelable("catalog");
        // Ad data is requested only when the catalog carries an ad catalog with a positive
        // position id; showAdDialog builds the same key expression for its match.
        if (catalogItem != null && catalogItem.getAfpAdCatalog() != null && catalogItem.getAfpAdCatalog().getPosition_id() > 0) {
            String key = catalogItem.getCatid() + catalogItem.getAfpAdCatalog().getPosition_id();
            // Marks this key as current; showAdDialog compares it with NavigateAdUtils.getCurrent
            // before showing an ad.
            NavigateAdUtils.getInstance().setCurrentNav(key);
            NavigateAdUtils.getInstance().getAfpData(catalogItem, key);
            Log.w(TAG, "choosed:" + catalogItem);
        }

        boolean haveAmbush = false;//是否有trigger
        Log.w(InteractTAG.TAG, "triggerAmbushAction");

        // An ambush list with at least one entry means the activity must be given the fragment
        // arguments after the delay.
        if (catalogItem != null && catalogItem.getAmbushArrayList() != null && catalogItem.getAmbushArrayList().size() > 0) {//栏目有埋伏,需要给,fragment传参数
            haveAmbush = true;
        }

        // clearLastAction runs now and again inside the delayed task; the ambush action fires only
        // after the second clear.
        if (getActivity() != null && getActivity() instanceof IInteractTrigger) {
            ((IInteractTrigger) getActivity()).clearLastAction();
        }

        final boolean finalHaveAmbush = haveAmbush;
        // Runs on the main looper after 500 ms and re-checks the activity, because the fragment
        // may have lost it by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && getActivity() instanceof IInteractTrigger) {
                    IInteractTrigger minteractTrigger = (IInteractTrigger) getActivity();
                    minteractTrigger.clearLastAction();
                    if (!finalHaveAmbush)
                        return;
                    //根据fragment区分点位
                    minteractTrigger.triggerAmbushAction(getFragmentArguments());
                }
            }
        }, 500);
    }

    /**
     * Clears only the selection flag; it leaves any pending delayed task and the current ad key
     * untouched.
     */
    @Override
    public void unChosoed() {
        Log.w(TAG, "unChosoed");
        hadChoosed = false;

    }

    /**
     * Sticky delivery hands over the last posted result as soon as onCreateView registers, so a
     * result loaded earlier still arrives; MAIN runs this on the UI thread.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN)
    public void showAdDialog(final AfpCatalogEventResult result) {
        // Any exception, such as from a missing catalog or ad catalog, is caught and only printed,
        // so no ad is shown.
        try {
            CatalogItem catalogItem = getFragmentArguments().getParcelable("catalog");
            String currentnav = catalogItem.getCatid() + catalogItem.getAfpAdCatalog().getPosition_id();
            final String key = NavigateAdUtils.getInstance().getCurrent();

            int hasData = (result.getData().getAdResults() == null || result.getData().getAdResults().size() <= 0) ? 0 : 1;
            // Shows an ad only when this fragment's key, the current key and the event type all
            // match, the result has ad entries, and hasShowed is false for the key. addShowedNav
            // then records the key.
            if (currentnav.equals(key) && key.equals(result.getType())) {
                if (!NavigateAdUtils.getInstance().hasShowed(key) && hasData > 0) {
                    Runnable showAdRunable = new Runnable() {
                        @Override
                        public void run() {
                            NavigateAdUtils.getInstance().showAdDialog(getActivity(), result);
                            NavigateAdUtils.getInstance().addShowedNav(key);
                        }
                    };
                    // Without an attached activity, the show is posted once to the main handler
                    // 500 ms later instead of running now.
                    if (getActivity() != null) {
                        showAdRunable.run();
                    } else {
                        handler.postDelayed(showAdRunable, 500);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
