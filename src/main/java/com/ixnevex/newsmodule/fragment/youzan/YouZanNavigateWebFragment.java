/*
 * Shows a YouZan storefront page for one news catalog entry, where the page address and display
 * options come from an article request rather than from the fragment arguments. initArgs reads the
 * CatalogItem and builds a NewsUrlFragmentDataInvoker whose results go to the inner
 * UrlDataCallback. The article request is sent at most once per fragment life: from initArgs if
 * the tab is already chosen, otherwise from choosed(), with hadInvokeUrl guarding both.
 * UrlDataCallback reads the response's "data" object to set the share button, the float window and
 * the browser URL. A failed or unsuccessful response makes it request again until the invoker is
 * disposed in onDestroy.
 */
package com.ixnevex.newsmodule.fragment.youzan;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelrelia.app.user.broad.LoginBroadcast;
import com.pelrelia.app.user.model.IUserInfo;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.view.floatwin.FloatButtonGroup;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.LBSChooseListener;
import com.ixnevex.newsmodule.utils.NewsUrlFragmentDataInvoker;
import com.ixnevex.newsmodule.view.LocationChooseHeader;

import org.json.JSONObject;

public class YouZanNavigateWebFragment extends YouZanWebFragment implements LoginBroadcast.UserInfoChanged {

    NewsUrlFragmentDataInvoker fragmentDataInvoker;
    /**
     * Set by whichever of initArgs or choosed() sends the article request first, so the request
     * goes out only once; onDestroy resets it.
     */
    boolean hadInvokeUrl = false;
    CatalogItem catalogItem;
    private LoginBroadcast loginBroadcast;

    @Override
    protected void initArgs() {
        super.initArgs();
        // The same "catalog" key that onSaveInstanceState writes, so the entry can be restored
        // after recreation.
        catalogItem = getFragmentArguments().getParcelable("catalog");
        urlDataCallback = new UrlDataCallback();
        fragmentDataInvoker = new NewsUrlFragmentDataInvoker(urlDataCallback);
        // hadChoosed comes from the superclass; when the tab is already selected at creation,
        // choosed() may not run again, so the request is sent here.
        if (!hadInvokeUrl && hadChoosed) {
            hadInvokeUrl = true;
            fragmentDataInvoker.getArticleById(catalogItem.getCatid(), 1, 1);
        }

        // Listens only for the "SignOut" action; both UserInfoChanged callbacks are empty, so a
        // received broadcast has no effect yet.
        loginBroadcast = new LoginBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SignOut");
        loginBroadcast.userInfoChanged = this;
        getActivity().registerReceiver(loginBroadcast, intentFilter);
    }

    @Override
    public void initView() {
        super.initView();
        addLBSChosoeHeader();
        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
    }

    UrlDataCallback urlDataCallback;

    /**
     * Hides the location header when the entry has no LBS item; otherwise it hands the header the
     * catalog entry and a tag and sets its height from the dime_fifty dimension converted to
     * pixels.
     */
    protected final void addLBSChosoeHeader() {
        LocationChooseHeader mLBSHeader = (LocationChooseHeader) Utility.findViewById(mRootView, R.id.locationChooseHeader);
        if (catalogItem == null || catalogItem.getLbsItem() == null) {
            mLBSHeader.setVisibility(View.GONE);
            return;
        } else {
            int height = getActivity().getResources().getDimensionPixelSize(R.dimen.dime_fifty);
            mLBSHeader.setVisibility(View.VISIBLE);
            mLBSHeader.catalogItem = catalogItem;
            mLBSHeader.tag = FGTag.TagID;
            mLBSHeader.setVisiableHeight(height);
        }
    }

    @Override
    public void choosed() {
        super.choosed();

        // Needs isAdded() and an invoker, which initArgs creates; a choose event before initArgs
        // sends nothing, and initArgs then sends the request itself if hadChoosed is set.
        if (isAdded() && !hadInvokeUrl) {
            if (fragmentDataInvoker != null) {
                hadInvokeUrl = true;
                fragmentDataInvoker.getArticleById(catalogItem.getCatid(), 1, 1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that a later life of this instance can request the article again.
        hadInvokeUrl = false;
        if (getActivity() != null && loginBroadcast != null) {
            getActivity().unregisterReceiver(loginBroadcast);
        }
        loginBroadcast = null;
        super.onDestroy();

        // Disposing the invoker stops the retry loop in UrlDataCallback, which checks isDisposed()
        // before asking again.
        fragmentDataInvoker.destory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("catalog", catalogItem);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // 10086: city selection request
            if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
                // Hands the chosen city result, with this fragment, to the shared
                // LBSChooseListener singleton.
                LBSChooseListener.getInstance().onActivityResult(data, this);
            }
        }
    }

    @Override
    public void userSignIn(IUserInfo userInfo) {

    }


    @Override
    public void userSignOut(Intent intent) {

    }

    /**
     * Handles the article response. Its success and fault paths both reissue getArticleById for
     * the same catalog id until the invoker is disposed.
     */
    class UrlDataCallback implements DataInvokeCallBack<BaseMessageReciver> {

        @Override
        public void success(BaseMessageReciver msg) {
            Log.d(TAG, msg+"");
            if(msg.state) {
                // The expected shape is {"data": {"shop_switch": {"show_share": 1}, "shop_icon":
                // {"share": url}, "url": ...}}, and each part is optional.
                JSONObject optJSONObject = msg.orginData.optJSONObject("data");
                JSONObject optJSONObjectshop_switch = optJSONObject == null ? null : optJSONObject.optJSONObject("shop_switch");
                if (optJSONObjectshop_switch != null) {
                    // Only show_share equal to 1 shows the button. A missing value defaults to 0,
                    // so the button is hidden; the shop_icon image, when present, replaces the
                    // bundled share icon.
                    if (optJSONObjectshop_switch.optInt("show_share", 0) == 1) {
                        if(optJSONObject.has("shop_icon")) {
                            String shareUrl = optJSONObject.optJSONObject("shop_icon").optString("share", "");
                            GlideUtils.loadUrl(
                                    shareUrl,
                                    share_button, null,
                                    ContextCompat.getDrawable(YouZanNavigateWebFragment.this.getActivity(), R.drawable.youzan_share_icon), false);
                        }
                        share_button.setVisibility(View.VISIBLE);
                    } else {
                        share_button.setVisibility(View.GONE);
                    }
                } else {
                    share_button.setVisibility(View.GONE);
                }
                // Builds the float window only when FloatButtonGroup finds its fields in "data";
                // otherwise any earlier one is hidden.
                if (optJSONObject != null && FloatButtonGroup.haveFloatField(optJSONObject)) {
                    initFloatWin(optJSONObject);
                } else {
                    hideFloatWin();
                }
                if(optJSONObject!=null&&!TextUtils.isEmpty(optJSONObject.optString("url"))){
                    url=optJSONObject.optString("url");
                    url = url.replace("youzan_sdk://","");
                    youZanBrowser.loadUrl(url);
                }
                // Reapplies the hidden state after the views above have changed, in case the
                // response arrives while the fragment is not shown.
                if (isHidden()) {
                    onHiddenChanged(true);
                }
            }else{
                // A response with state false is treated like a fault and asked for again.
                if(!fragmentDataInvoker.isDisposed())
                    fragmentDataInvoker.getArticleById(catalogItem.getCatid(), 1, 1);
            }
        }

        @Override
        public void fault(Object msg) {
            if(fragmentDataInvoker.isDisposed())
                return;
            fragmentDataInvoker.getArticleById(catalogItem.getCatid(), 1, 1);
        }
    }
}
