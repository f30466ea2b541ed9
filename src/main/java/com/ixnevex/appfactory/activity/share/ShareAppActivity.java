/*
 * Shows a QR code image for sharing the app and a share grid popup opened from the title bar's
 * more button. onCreate loads the QR image from the "share_qrcode" extra. It then builds one
 * ArticleItem from the server app config with that image and the "share_url" extra, which every
 * share action uses. For a logged-in user it can show an invitation code that copies to the
 * clipboard on long press. initShare builds the grid data, and popup item clicks return to
 * onItemClick, which hands the position and the ArticleItem to ShareGridClickUtil.
 */
package com.ixnevex.appfactory.activity.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.NetImageViewE;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.utils.SBShareUtils;
import com.ixnevex.newsmodule.utils.ShareGridClickUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;

import java.util.List;

/**
 * 分享app
 *
 */
public class ShareAppActivity extends BaseBackActivity implements AdapterView.OnItemClickListener {

    String share_qrcode;
    String share_url;
    NetImageViewE ass_image;
    ArticleItem articleItem;
    View  inviteCodeLayout;
    TextView inviteCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        share_qrcode = intent.getStringExtra("share_qrcode");
        share_url = intent.getStringExtra("share_url");
        ass_image = (NetImageViewE) findViewById(R.id.ass_image);

        // The placeholder colour and drawable are set before load so they show while the QR image
        // downloads.
        ass_image.defaultBackGroundColor = AppFactoryGlobalConfig.getDefaultImagLoadBackground();
        ass_image.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        ass_image.setDefaultRes();

        ass_image.load(share_qrcode);
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);


        articleItem = new ArticleItem();
        String title = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getApp_title();
        String summary = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getApp_summary();
        // Empty server values fall back to the app name for the title and to a space plus tab for
        // the summary, so neither field is blank.
        if (TextUtils.isEmpty(title))
            title = getString(R.string.app_name);
        if (TextUtils.isEmpty(summary))
            summary = " \t";

        articleItem.setTitle(title);
        articleItem.setSummary(summary);
        articleItem.setLogo(share_qrcode);
        articleItem.setUrl(share_url);
        
        inviteCodeLayout = Utility.findViewById(mRootView, R.id.inviteCodeLayout);
    	inviteCode = (TextView) Utility.findViewById(mRootView, R.id.inviteCode);
    	List tasks = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.tasks;
    	UserInfo userInfo = UserInfo.getUserInfo(this);
    	// The code is shown only when the user is logged in and the tasks list contains 6. The
    	// code must also be non-empty and must not be the text "null" in any case, so a stored
    	// "NULL" keeps the layout hidden.
    	if(userInfo.isLogin() && tasks != null && tasks.contains(6)
    			&& !TextUtils.isEmpty(userInfo.getInvitationCode())
    			&& !"null".equals((userInfo.getInvitationCode()+"").toLowerCase())
    			){
    		inviteCodeLayout.setVisibility(View.VISIBLE);
    		inviteCode.setText(userInfo.getInvitationCode()+""); 
    		inviteCode.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
					// 将文本内容放到系统剪贴板里。 
					clipboard.setPrimaryClip(ClipData.newPlainText(null, inviteCode.getText().toString())); 
					if (clipboard.hasPrimaryClip()) { 
					    clipboard.getPrimaryClip().getItemAt(0).getText(); 
					} 
					Utility.showToast(ShareAppActivity.this, getString(R.string.inviteCodeCopy));
					// Returning false leaves the long click unconsumed, so other click handling on
					// the view can still run.
					return false;
				}
			});
    	}
        // Must run before moreClicked can be used, since that method shows sharePopGridWindow.
        initShare();
    }

    protected SharePopGridWindow sharePopGridWindow; //九宫格分享弹出框

    protected ShareGridDataUtil shareGridDataUtil;

    protected void initShare() {
        shareGridDataUtil = new SBShareUtils();
        sharePopGridWindow = new SharePopGridWindow(this);
        // Registers this activity as the popup's item listener, so grid taps arrive in
        // onItemClick.
        sharePopGridWindow.setShareGirdListener(this);
        shareGridDataUtil.initBaseShareGridData(this);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment); // 去除评论
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection); // 去除收藏
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes); // 去除喜欢
        // The popup gets the grid data only after comment, collection and likes are removed, so
        // click positions refer to the shortened list.
        sharePopGridWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);

    }

    // 点击标题栏右边按钮处理事件,用于分享按钮的点击事件
    @Override
    protected void moreClicked() {
        super.moreClicked();
        sharePopGridWindow.show(mRootView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        CatalogItem catalogItem = new CatalogItem();
        // Passes a fresh empty CatalogItem and a null final argument. The action is chosen from
        // position against shareGridDataUtil, sharing the prebuilt articleItem.
        ShareGridClickUtil.ShareGridClickHandle(
                shareGridDataUtil,
                position,
                articleItem,
                catalogItem,
                this,
                null
        );
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_shareapp;
    }
}
