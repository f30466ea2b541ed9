/*
 * Base for the app's fragments. It inflates the layout from getLayoutResID onto a white root,
 * stores arguments or saved state in createBundle, then runs initArgs, initView and initOther in
 * that order from onViewCreated. It also records login state at attach time and a disposed flag at
 * destroy, and routes startActivityForResult through the outermost parent fragment. It drives an
 * optional loading, no-content or network-error overlay found under R.id.loadingLayout. The
 * overlay views are looked up lazily and cleared in onDestroyView, so image-load callbacks that
 * arrive later check them for null.
 */
package com.ixnevex.model.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.factory2.view.layoutInflate.InflateFactory2;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.R;
import com.ixnevex.model.utils.PlaceHolderImageUtilsKt;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.model.FragmentTag;

import java.util.Calendar;

public abstract class BaseFragment extends Fragment {
    /**
     * Full class name of the runtime subclass, used as the log tag.
     */
    public final String TAG = getClass().getName();

    private OnKeyClikListener mKeyListener;

    /**
     * True from construction until onAttach overwrites it with whether no user was logged in at
     * attach time; setIsUnLoginBeforeJump can change it later.
     */
    boolean isUnLoginBeforeJump;

    /**
     * State keys passed to showStateView. Any other string is shown like TYPE_NO_CONTENT but still
     * uses its own value for the placeholder lookup.
     */
    protected static final String TYPE_NET_NOT_GIVE_FORCE = "network";
    protected static final String TYPE_NO_CONTENT = "noContent";
    protected static final String TYPE_LOADING = "loading";
    /**
     * Last state passed to showStateView; the image-load failure callback reads it to decide
     * whether the progress bar comes back.
     */
    protected String currentState = TYPE_LOADING;
    protected ImageView loadingImage;
    protected ProgressBar loadingProgress;
    protected View loadingView;
    /**
     * False from onCreate until onDestroy has run, so asynchronous work can check whether the
     * fragment is gone.
     */
    boolean isDispose = false;
    /**
     * Written into the saved state under the key "FGTag" by onSaveInstanceState.
     */
    public final FragmentTag FGTag = new FragmentTag();

    public boolean isDispose() {
        return isDispose;
    }

    public ViewGroup mRootView = null;


    public BaseFragment() {
        isUnLoginBeforeJump = true;
        Log.d(TAG, this + "newInstance");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isDispose = false;
        super.onCreate(savedInstanceState);
    }


    /**
     * Set in onViewCreated, or earlier by subclasses, from saved state or arguments; null before
     * that.
     */
    protected Bundle createBundle;

    /**
     * Prefers createBundle, so after a restore this returns the saved-state bundle rather than the
     * original arguments. Before createBundle is set it falls back to getArguments(), which may be
     * null.
     */
    public Bundle getFragmentArguments() {
        Bundle bundle = getArguments();
        return createBundle != null ? createBundle : bundle;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isUnLoginBeforeJump = !UserInfo.isLogin(context);
    }

    public final boolean isUnLoginBeforeJump() {
        return isUnLoginBeforeJump;
    }

    public final void setIsUnLoginBeforeJump(boolean isUnLoginBeforeJump) {
        this.isUnLoginBeforeJump = isUnLoginBeforeJump;
    }

    /**
     * Filled lazily by showStateView on first use and kept afterwards.
     */
    AppFactoryGlobalConfig.ServerAppConfigInfo serverAppConfigInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the view is not attached to container and the layout
        // root's own layout_ attributes are not applied.
        mRootView = (ViewGroup) inflater.inflate(getLayoutResID(), null);
        //设置背景颜色是白色的，没有谜一样的背景。
        mRootView.setBackgroundColor(Color.WHITE);
        return mRootView;
    }

    @Override
    @CallSuper
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved state takes priority over arguments; if both are null, createBundle keeps any
        // value set earlier.
        if (savedInstanceState != null) {
            createBundle = savedInstanceState;
        } else if (getArguments() != null) {
            createBundle = getArguments();
        }
        // Class simple name plus the current time gives each root view an identifying description.
        mRootView.setContentDescription(this.getClass().getSimpleName() + Calendar.getInstance().getTime());
        // initArgs runs first so values read from createBundle are ready when initView builds the
        // views.
        initArgs();
        initView();
        initOther();

    }

    /**
     * 初始化显示的View
     */
    public abstract void initView();


    /**
     * 获取显示的布局文件
     */
    public abstract int getLayoutResID();


    /**
     * 初始化参数，在initView之前调用
     */
    protected void initArgs() {
    }

    /**
     * 其他初始化，在initView之后调用
     */
    protected void initOther() {
    }


    /**
     * Searches only inside this fragment's root; returns null before onCreateView and after
     * onDestroyView.
     */
    protected <T extends View> T findViewById(int resId) {
        if (mRootView == null) {
            return null;
        } else {
            return Utility.findViewById(mRootView, resId);
        }
    }

    /**
     * Reads the main colour from the server app config; needs an attached activity.
     */
    protected int getThemeColor() {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getMainColor();
    }

    /**
     * Walks up to the outermost parent. E.g. for A containing B containing C, called on C it moves
     * from B to A, finds A has no parent and returns A. A fragment with no parent returns itself.
     */
    public Fragment getRootFragment() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment == null) {
            return this;
        }
        while (parentFragment != null) {
            if (parentFragment.getParentFragment() == null) {
                break;
            }
            parentFragment = parentFragment.getParentFragment();
        }
        return parentFragment;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Delegates to the outermost fragment, so that fragment issues the request and receives
        // the result. If that root is also a BaseFragment, it sees itself as root and calls super.
        if (getRootFragment() != this) {
            getRootFragment().startActivityForResult(intent, requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 清空根视图并将其从父布局中移除
     */
    @Override
    public void onDestroyView() {
        // Empties the root and detaches it from its parent before nulling it. The overlay views
        // are nulled too, so initStateView looks them up again in the next view.
        if (mRootView != null) {
            mRootView.removeAllViews();
            if (mRootView.getParent() != null) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
            mRootView = null;
        }
        loadingView = null;
        loadingImage = null;
        loadingProgress = null;

        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only FGTag is added; the same bundle returns as savedInstanceState and becomes
        // createBundle in onViewCreated.
        outState.putParcelable("FGTag", FGTag);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onDestroy() {
        //通知自定义LayoutInflaterFactory2移除已销毁的视图
        if (getActivity() != null && getActivity().getLayoutInflater() != null && getActivity().getLayoutInflater().getFactory2() instanceof InflateFactory2) {
            ((InflateFactory2) getActivity().getLayoutInflater().getFactory2()).removeDestoryView();
        }
        super.onDestroy();
        // Set after super.onDestroy, so isDispose() reports true only once destruction has run.
        isDispose = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.w("FUCK", TAG + " onResume");
    }

    /**
     * 使用所在Activity的LayoutInflater
     */
    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        // The host activity's inflater carries any factory installed on it, such as the
        // InflateFactory2 that onDestroy notifies. getActivity() must not be null here.
        return getActivity().getLayoutInflater();
    }


    /**
     * The framework sends no key events to a Fragment, so this runs only when other code forwards
     * them. It returns the listener's answer, or false when none is set.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mKeyListener != null) {
            return mKeyListener.onKey(keyCode, event);
        }
        return false;
    }

    public void setOnKeyCodeListener(OnKeyClikListener listener) {
        mKeyListener = listener;
    }

    public interface OnKeyClikListener {
        boolean onKey(int keyCode, KeyEvent event);
    }


    /**
     * Activity中onRequestPermissionsResult方法中也会回调到fragment中
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * @param isVisibleToUser 当前可见
     */
    @Override
    @CallSuper
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Shows the overlay for type and picks its image. With isDefalut, the bundled drawable is used
     * directly. Otherwise the server config URL for the type is tried, then a placeholder path
     * from PlaceHolderImageUtilsKt, and only if both are empty the bundled drawable. E.g. type
     * "loading" with both empty keeps the progress bar visible and sets the hidden image to the
     * bundled drawable.
     */
    protected void showStateView(final String type, boolean isDefalut) {
        //loadingView或context为空时直接返回
        final Context context = getContext();
        // Looked up before the null check because the views are found lazily from mRootView. If
        // the layout has no R.id.loadingLayout, or the fragment is detached, nothing is shown.
        initStateView();
        if (loadingView == null || context == null) {
            Log.w(TAG, "showStateView mLoadingView is null please check");
            return;
        }
        // Recorded before the image loads, so the failure callback compares against the latest
        // requested state.
        this.currentState = type;
        loadingView.setVisibility(View.VISIBLE);
        initStateView();
        if (serverAppConfigInfo == null) {
            serverAppConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context);
        }
        String imageUrl = "";
        Drawable drawable;
        switch (type) {
            case TYPE_NO_CONTENT:
                drawable = ContextCompat.getDrawable(context, R.drawable.no_content);
                imageUrl = serverAppConfigInfo.getNoContent();
                loadingImage.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                break;
            case TYPE_LOADING:
                drawable = ContextCompat.getDrawable(context, R.drawable.lib_custom_progress_dialog);
                loadingImage.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                imageUrl = serverAppConfigInfo.getLoading();
                break;
            // Besides the overlay, the network case shows a short toast on every call.
            case TYPE_NET_NOT_GIVE_FORCE:
                loadingImage.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                drawable = ContextCompat.getDrawable(context, R.drawable.net_not_give_force);
                imageUrl = serverAppConfigInfo.getNetwork();
                Toast.makeText(context, R.string.net_not_give_force, Toast.LENGTH_SHORT).show();
                break;
            default:
                loadingImage.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                drawable = ContextCompat.getDrawable(context, R.drawable.no_content);
                imageUrl = serverAppConfigInfo.getNoContent();
                break;
        }
        if (isDefalut) {
            loadingImage.setImageDrawable(drawable);
            return;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = PlaceHolderImageUtilsKt.getPlaceholderPath(context, type);
        }

        final Drawable finalDrawable = drawable;
        // A URL or path swaps the progress bar for the image, even in the loading state, until a
        // failed load brings the progress bar back.
        if (!TextUtils.isEmpty(imageUrl)) {
            loadingImage.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
            GlideUtils.loadUrl(imageUrl, context, new GlideUtils.GlideLoadListener() {
                @Override
                public void failed() {
                    // A failed loading image restores the progress bar only if the view is still
                    // in the loading state. Any other case falls back to the bundled drawable.
                    // Once onDestroyView has dropped the views there is nothing to update.
                    if (loadingImage == null) return;
                    if (TYPE_LOADING.equals(type) && currentState.equals(TYPE_LOADING)) {
                        loadingProgress.setVisibility(View.VISIBLE);
                        loadingImage.setVisibility(View.GONE);
                    } else {
                        loadingImage.setImageDrawable(finalDrawable);
                    }
                }

                @Override
                public void success() {

                }

                @Override
                public void success(Drawable drawable) {
                    // onDestroyView may have cleared the views before the load finishes.
                    if (loadingImage == null) return;
                    loadingImage.setImageDrawable(drawable);
                }

            });
        } else {
            loadingImage.setImageDrawable(drawable);
        }
    }


    /**
     * Each reference is searched only while it is null, so calls after a successful lookup do
     * nothing; loadingView is searched only within mRootView.
     */
    protected void initStateView() {

        if (mRootView != null && loadingView == null) {
            loadingView = mRootView.findViewById(R.id.loadingLayout);
        }
        if ((loadingImage == null || loadingProgress == null) && loadingView != null) {
            loadingImage = loadingView.findViewById(R.id.image_loading);
            loadingProgress = loadingView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Hides the overlay, or logs and returns when the layout has no loading view.
     */
    protected void closeStateView() {
        initStateView();
        if (loadingView == null) {
            Log.w(TAG, "closeStateView mLoadingView is null please check");
            return;
        }
        initStateView();
        loadingView.setVisibility(View.GONE);
    }
}
