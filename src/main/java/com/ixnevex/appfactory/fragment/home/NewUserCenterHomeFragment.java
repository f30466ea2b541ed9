package com.ixnevex.appfactory.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.adaptor.NewUserCenterRecyclerAdaptor;
import com.ixnevex.appfactory.fragment.BaseMenuFragment;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.H5LinkItem;
import com.ixnevex.model.H5LinkReciver;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.sb.live.sdk.HqyLiveModule;

import java.util.HashMap;
import java.util.Map;

/**
 * 新的个人中心: the signed-in user (avatar, nickname) over the user centre's entries that the server
 * lists (api/app/h5-link). As a home tab it fills the page; as a side menu (setMenu(true)) an entry
 * closes the menu before it opens. Signed out, the head and every entry lead to sign-in.
 */
public class NewUserCenterHomeFragment extends BaseMenuFragment implements NewUserCenterRecyclerAdaptor.OnItemClickListener {

    /** The pages the entry types open. */
    static final Map<String, String> ENTRY_PAGES = new HashMap<>();

    static {
        // The keys are entry types as the server sends them. The values are class names that are
        // resolved only when the entry is tapped, so this file does not need those modules at
        // compile time.
        ENTRY_PAGES.put("myIntegral", "com.ixnevex.appfactory.activity.integral.MyIntegralActivty");
        ENTRY_PAGES.put("mySetting", "com.ixnevex.appfactory.activity.setting.SettingHomeActivity");
        ENTRY_PAGES.put("myMessage", "com.ixnevex.appfactory.activity.msg.MsgCenterActivity");
        ENTRY_PAGES.put("shareApp", "com.ixnevex.appfactory.activity.share.ShareAppActivity");
        ENTRY_PAGES.put("myCollection", "com.ixnevex.appfactory.activity.collection.CollectionListActivity");
        ENTRY_PAGES.put("myHistory", "com.ixnevex.newsmodule.activity.UserWatchHistoryActivity");
        ENTRY_PAGES.put("myComment", "com.ixnevex.appfactory.activity.sign.UserHomepageActivity");
        ENTRY_PAGES.put("myDownload", "com.ixnevex.newsmodule.activity.UserDownloadIngActivity");
        ENTRY_PAGES.put("mySubscribe", "com.lanmelor.activity.MySubscribeActivity");
        ENTRY_PAGES.put("myRedEnvelope", "com.ixnevex.appfactory.activity.redenvelope.MyRedEnvelopeActivity");
        // The live SDK supplies this class name itself.
        ENTRY_PAGES.put("myLive", HqyLiveModule.HqyLiveProfileActivity);
        ENTRY_PAGES.put("myChat", "com.pelrelia.chat.ChatListActivity");
        ENTRY_PAGES.put("myMember", "com.ixnevex.newsmodule.activity.MemberActivity");
    }

    protected boolean isMenu;
    protected ImageView userHead;
    protected TextView userName;
    protected RecyclerView entryList;
    protected NewUserCenterRecyclerAdaptor<H5LinkItem> adaptor;

    public boolean isMenu() {
        return isMenu;
    }

    public void setMenu(boolean menu) {
        isMenu = menu;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_new_user_center;
    }

    @Override
    public void initView() {
        userHead = findViewById(R.id.userCenterHead);
        userName = findViewById(R.id.userCenterName);
        entryList = findViewById(R.id.userCenterEntries);
        entryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adaptor = new NewUserCenterRecyclerAdaptor<>(getActivity());
        adaptor.setOnItemClickListenser(this);
        entryList.setAdapter(adaptor);
        findViewById(R.id.userCenterHeader).setOnClickListener(v -> {
            closeMenu();
            LoginUtils.intoProfile(getActivity());
        });
        // The head is filled from the stored user at once, without waiting for the entries.
        refreshLoginInfo(UserInfo.getUserInfo(getActivity()));
        // Failure and otherData do nothing, so a failed load leaves the list empty until the next
        // initView.
        loadEntries();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on return, so a sign-in or profile change made on another page shows here.
        // Before initView, userName is still null.
        if (getActivity() != null && userName != null) {
            refreshLoginInfo(UserInfo.getUserInfo(getActivity()));
        }
    }

    /** Shows the user (or the sign-in prompt when signed out) in the head. */
    public void refreshLoginInfo(UserInfo userInfo) {
        // Before initView the views do not exist yet.
        if (userName == null) {
            return;
        }
        if (userInfo != null && userInfo.isLogin()) {
            userName.setText(userInfo.getNickname());
            GlideUtils.loadUrl(userInfo.getAvatar(), userHead, null,
                    ContextCompat.getDrawable(userHead.getContext(), R.drawable.new_user_logo_login), false, true);
        } else {
            userName.setText(R.string.user_center_sign_in);
            userHead.setImageResource(R.drawable.new_user_logo_login);
        }
    }

    void loadEntries() {
        DataInvokeUtil.getH5LinkList(new LoadNetworkBack<H5LinkReciver>() {
            @Override
            public void Suceess(H5LinkReciver data) {
                if (adaptor != null) {
                    adaptor.setmContentListData(data.getData());
                    adaptor.notifyDataSetChanged();
                }
            }

            @Override
            public void Failure(Object data) {
            }

            @Override
            public void otherData(String data) {
            }
        }, new H5LinkReciver());
    }

    @Override
    public void onItemClick(View v, int position, H5LinkItem data) {
        // The menu closes first, on the sign-in route too.
        closeMenu();
        if (!UserInfo.isLogin(getActivity())) {
            LoginUtils.invokeLogin(getActivity());
            return;
        }
        // An entry type that is not in ENTRY_PAGES opens nothing.
        String page = ENTRY_PAGES.get(data.getType());
        if (page != null) {
            Intent intent = new Intent();
            intent.setClassName(getActivity(), page);
            // Every page gets the same three extras, and a page reads only those it uses.
            intent.putExtra("title", data.getTitle());
            intent.putExtra("share_url", data.share_url);
            intent.putExtra("share_qrcode", data.share_qrcode);
            startActivity(intent);
        }
    }

    /**
     * As a home tab (isMenu false) there is no menu to close. isLeftMenu chooses which side
     * closes.
     */
    void closeMenu() {
        if (isMenu) {
            if (isLeftMenu) {
                closeLeftMenu();
            } else {
                closeRightMenu();
            }
        }
    }
}
