/*
 * Profile screen built on BaseFragment with a HqyLiveUserInfoController. initView tints the header
 * background and sets its vertical padding once before the first draw. It also fills a vertical
 * list with six fixed function entries, of which only "my room" and "live notice" open another
 * screen. Each onResume reloads the avatar from the stored UserInfo and asks the controller for
 * the user's live info, with this fragment as the callback. The result fills the name and room id;
 * a failure shows a snackbar on the root view.
 */
package com.pelrelia.live.component.fragment.liveprofile;

import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.activity.livenotice.HqyLiveNoticeActivity;
import com.pelrelia.live.component.activity.livewatch.HqyLiveUserRoomActivity;
import com.pelrelia.live.component.adapter.BaseRecyclerAdapter;
import com.pelrelia.live.component.adapter.liveprofile.HqyLiveProfileListAdapter;
import com.pelrelia.live.component.fragment.BaseFragment;
import com.pelrelia.live.component.model.callback.LiveUserInfoResult;
import com.pelrelia.live.component.utils.GlideUtils;
import com.pelrelia.live.component.utils.HqyLiveModuleConst;
import com.pelrelia.live.component.utils.ViewUtils;
import com.pelrelia.live.sdk.controller.HqyLiveUserInfoController;
import com.pelrelia.live.sdk.interfaces.ILiveUserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class HqyLiveProfileFragment extends BaseFragment<HqyLiveUserInfoController> implements BaseRecyclerAdapter.ItemClickListener, HqyLiveUserInfoController.LiveUserInfoCallBack {

    View hqyLiveProfileTopLayout;

    CircleImageView hqyLiveUserIcon;

    View hqyLiveEditNickNameBtn;

    TextView hqyLiveUserName;

    TextView hqyLiveUserRoomId;

    RecyclerView hqyLiveProfileBottomList;

    HqyLiveProfileListAdapter hqyLiveProfileListAdapter;

    @Override
    public void initController() {
        // Called from BaseFragment.onAttach, so the controller exists before onResume uses it and
        // is disposed in onDetach.
        controller = new HqyLiveUserInfoController();
    }

    @Override
    public void initView() {

        hqyLiveProfileTopLayout = findViewById(R.id.hqyLiveProfileTopLayout);
        // The header drawable is tinted with HqyLiveModuleConst.ThemeBgColor.
        hqyLiveProfileTopLayout.setBackground(ViewUtils.tintDrawable(HqyLiveModuleConst.ThemeBgColor, R.mipmap.hqylive_liveprofilebg, getActivity()));
        hqyLiveProfileTopLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so the padding is set only on the first
                // pre-draw. Returning true lets that frame draw.
                hqyLiveProfileTopLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                // Keeps the start and end padding and sets the top to dimen27 and the bottom to
                // dimen20.
                hqyLiveProfileTopLayout.setPaddingRelative(hqyLiveProfileTopLayout.getPaddingStart(), getActivity().getResources().getDimensionPixelSize(R.dimen.dimen27), hqyLiveProfileTopLayout.getPaddingEnd(), getActivity().getResources().getDimensionPixelSize(R.dimen.dimen20));
                return true;
            }
        });


        hqyLiveUserIcon = findViewById(R.id.hqyLiveUserIcon);
        hqyLiveEditNickNameBtn = findViewById(R.id.hqyLiveEditNickNameBtn);
        hqyLiveUserName = findViewById(R.id.hqyLiveUserName);
        hqyLiveUserRoomId = findViewById(R.id.hqyLiveUserRoomId);

        hqyLiveProfileBottomList = findViewById(R.id.hqyLiveProfileBottomList);

        LinearLayoutManager listLayoutManager = new LinearLayoutManager(getActivity());

        listLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        hqyLiveProfileBottomList.setLayoutManager(listLayoutManager);

        hqyLiveProfileListAdapter = new HqyLiveProfileListAdapter(getActivity());

        // List order follows insertion order. Clicks are matched by string resource id rather than
        // position, so reordering entries does not change where they lead.
        ArrayList<HqyLiveProfileListAdapter.ProfileFunItem> items = new ArrayList<>();
        items.add(new HqyLiveProfileListAdapter.ProfileFunItem(R.mipmap.hqyprofile_mymoney, R.string.hqyprofile_mymoney));
        items.add(new HqyLiveProfileListAdapter.ProfileFunItem(R.mipmap.hqyprofile_myroom, R.string.hqyprofile_myroom));

        items.add(new HqyLiveProfileListAdapter.ProfileFunItem(R.mipmap.hqyprofile_livenote, R.string.hqyprofile_livenote));
        items.add(new HqyLiveProfileListAdapter.ProfileFunItem(R.mipmap.hqyprofile_myvideo, R.string.hqyprofile_myvideo));

        items.add(new HqyLiveProfileListAdapter.ProfileFunItem(R.mipmap.hqyprofile_roomset, R.string.hqyprofile_roomset));
        items.add(new HqyLiveProfileListAdapter.ProfileFunItem(R.mipmap.hqyprofile_help, R.string.hqyprofile_help));

        hqyLiveProfileListAdapter.setData(items);
        hqyLiveProfileBottomList.setAdapter(hqyLiveProfileListAdapter);

        hqyLiveProfileListAdapter.setItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so both the avatar and the live info, keyed by the stored
        // spider_userid, are fetched again when the user returns to this screen.
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        GlideUtils.loadUrl(userInfo.getAvatar(), hqyLiveUserIcon, null, ContextCompat.getDrawable(getActivity(), R.mipmap.hqy_live_defaultusericon));

        //用户直播信息
        controller.getLiveUserInfo(userInfo.getSpider_userid(), LiveUserInfoResult.class, this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hqylive_fragment_liveprofile;
    }

    @Override
    public void OnItemClick(int position, boolean isLongClick, BaseRecyclerAdapter recyclerAdapter) {
        // funName holds the entry's string resource id. Entries other than "my room" and "live
        // notice" build an intent but start nothing.
        int funName = hqyLiveProfileListAdapter.getItem(position).funName;

        Intent intent = new Intent();
        if (funName == R.string.hqyprofile_myroom) {
            intent.setClass(getActivity(), HqyLiveUserRoomActivity.class);
            startActivity(intent);
        } else if (funName == R.string.hqyprofile_livenote) {
            intent.setClass(getActivity(), HqyLiveNoticeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void getLiveUserInfoResult(ILiveUserInfo liveUserInfo) {
        hqyLiveUserName.setText(liveUserInfo.getAnchor_name());
        // Appending "" makes the id a String, so setText receives text rather than a number.
        hqyLiveUserRoomId.setText(liveUserInfo.getId() + "");
    }

    @Override
    public void getLiveUserInfoFault(String message) {
        // The controller's failure message is shown as-is in a snackbar anchored to mRootView.
        ViewUtils.showSnackBar(mRootView, message);
    }
}
