package com.ixnevex.appfactory.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.pelrelia.app.user.model.UserInfo;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Share the app: the share panel opens from the title bar and its copy-link item copies the app's
 * address; a signed-in user's invitation code is shown when the invite task is on.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAppTest {

    /**
     * The tasks and the served config are static, so both are reset here; otherwise the share
     * switches and the invite task would carry into later tests.
     */
    @After
    public void tearDown() throws Exception {
        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.tasks = null;
        AppFactoryGlobalConfig.initServerConfig(new JSONObject(), false, RuntimeEnvironment.getApplication());
    }

    @Test
    public void sharePanelCopiesTheAppLinkAndTheInvitationCodeIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The signed-in user's invitation code is the one the page must show.
        UserInfo.saveUserInfo(new JSONObject().put("userid", "1").put("token", "t1").put("invitationCode", "W1A2B3"), app);
        // the served config's share switches (qq, wechat, weibo) and the invite task (6)
        AppFactoryGlobalConfig.initServerConfig(new JSONObject(
                "{\"other_function\":{\"share\":{\"qq\":1,\"wechat\":1,\"weibo\":1}}}"), false, app);
        // With task 6 switched on, the page shows the invitation code row.
        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.tasks = Arrays.asList(6);
        Intent intent = new Intent(app, ShareAppActivity.class)
                .putExtra("title", "Share")
                .putExtra("share_qrcode", "http://127.0.0.1/files/qrcode.png")
                .putExtra("share_url", "http://127.0.0.1/page/download.html");
        ShareAppActivity activity = Robolectric.buildActivity(ShareAppActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.inviteCodeLayout).getVisibility());
        assertEquals("W1A2B3", ((TextView) activity.findViewById(R.id.inviteCode)).getText().toString());

        // the title bar's share button answers the touch itself
        activity.findViewById(R.id.mTitlebar_MoreContainer).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Idling runs what the touch posted, so the share popup is showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.sharePopGridWindow.isShowing());
        // The copy-link item is found by its label, because its position depends on which shares
        // are switched on. copyLink stays -1 if no item matches.
        int copyLink = -1;
        for (int i = 0; i < activity.shareGridDataUtil.BaseShareGridData.size(); i++) {
            if (ShareGridDataUtil.CopyLink.equals(activity.shareGridDataUtil.BaseShareGridData.get(i).label)) copyLink = i;
        }
        // Calls the item click directly with the position; the views aren't needed, so they are
        // passed as null.
        activity.onItemClick(null, null, copyLink, copyLink);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is share_url with "?share=true" appended.
        assertEquals("http://127.0.0.1/page/download.html?share=true", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copylink_success), ShadowToast.getTextOfLatestToast());
    }
}
