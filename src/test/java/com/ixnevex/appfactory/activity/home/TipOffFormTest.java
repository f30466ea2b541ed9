/*
 * Drives the tip-off flow on Robolectric. Each test forwards setup to LaunchedHomeTest, launches
 * the home screen and opens the form through ComponentClickUtils.OpenItemComponent, then steps the
 * resulting BaoLiaoActivity by hand. The sending test saves a signed-in user and calls CMSApi.init
 * before the click. It then checks the result two ways: the toast and the finishing form, and the
 * same getMyTipOff query the my-tip-offs page uses. Other tests cover a catalogue without a
 * location block, the permission step before the picture picker, recreation, a list row's comment
 * count and the Tip-offs tab's list.
 */
package com.ixnevex.appfactory.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixnevex.model.baoliao.list.list.BaoNiaoListItem;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoActivity;
import com.ixnevex.newsmodule.fragment.baoliao.api.CMSApi;
import com.ixnevex.newsmodule.fragment.baoliao.holder.BaoLiaoNavListPureTxtHolder;
import com.ixnevex.newsmodule.fragment.baoliao.model.mine.BaoLiaoListModel;
import com.ixnevex.newsmodule.utils.ComponentClickUtils;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.luck.picture.lib.PictureSelectorActivity;
import com.pelrelia.app.user.model.UserInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import appserver.AppServer;

/**
 * The tip-off form: a tip-off navigate opens it, the user fills it in and sends it, sees the
 * stand-in's answer and the form closes. The Tip-offs tab lists the published tip-offs.
 */
@RunWith(RobolectricTestRunner.class)
public class TipOffFormTest {
    /**
     * Composed, not extended: its setUp and tearDown, forwarded below, prepare and release
     * home.start, whose launch, home and server members the tests use.
     */
    final LaunchedHomeTest home = new LaunchedHomeTest();

    @Before
    public void setUp() throws Exception {
        home.setUp();
    }

    @After
    public void tearDown() throws Exception {
        home.tearDown();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void filledTipOffReachesTheStandIn() throws Exception {
        // LaunchedHomeTest.open turns the launcher's intent into a running Activity that the later
        // calls can act on.
        Activity screen = LaunchedHomeTest.open(home.start.launch());
        // The saved userid 1 is the same id the getMyTipOff query below asks for, so the sent
        // tip-off and the one read back belong to one sender.
        UserInfo.saveUserInfo("{\"userid\":\"1\",\"token\":\"t1\"}", screen);
        CMSApi.init();
        // a component whose navigate is the tip-off form (category 31)
        ComponentClickUtils.OpenItemComponent(screen, new ComponentItem(),
                new JSONObject("{\"title\":\"Tip-off\",\"navigate\":{\"id\":\"41\",\"category\":\"31\"}}"));
        // OpenItemComponent only asks to start an activity; the shadow records that intent instead
        // of running it, so the test checks its target and then opens it itself.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BaoLiaoActivity.class.getName(), next.getComponent().getClassName());
        Activity form = LaunchedHomeTest.open(next);
        // The NATIVE graphics mode on this test lets the screenshot draw real pixels rather than a
        // blank canvas.
        LaunchedHomeTest.screenshot(form, "tipoff_form");

        ((EditText) form.findViewById(R.id.content)).setText("Pothole on Bridge Street");
        ((EditText) form.findViewById(R.id.b_name)).setText("Wang");
        ((EditText) form.findViewById(R.id.b_phone)).setText("13800000001");
        // Sending happens off the click, so the checks that follow poll with
        // DetailTestSupport.await instead of asserting at once.
        form.findViewById(R.id.fuckSubmit).performClick();
        // the stand-in's answer is shown and the form closes
        assertTrue(DetailTestSupport.await(form::isFinishing));
        // The toast is read only after the form has finished, so it is the answer to this
        // submission and not an earlier message.
        assertEquals("Thank you, your tip-off was sent", ShadowToast.getTextOfLatestToast());

        // the sender's waiting tip-offs (as the my-tip-offs page reads them) hold the one sent
        assertTrue(DetailTestSupport.await(() -> {
            // Page 1 of 20 rows, with the status list as the page passes it. fastJSonTransform
            // maps the reply to BaoLiaoListModel and blockingFirst waits for it, and running
            // inside await means a tip-off not yet stored is simply asked for again.
            BaoLiaoListModel mine = DataInvokeUtil.getLanmeLorApi().getMyTipOff("1", "1,3,4,5", 1, 20)
                    .compose(TransUtils.fastJSonTransform(BaoLiaoListModel.class)).blockingFirst();
            // Traffic was never typed in; the stored tip-off must carry it as its catalog name, so
            // the form sent its category along with the text.
            return !mine.getData().getMeta().isEmpty()
                    && "Pothole on Bridge Street".equals(mine.getData().getMeta().get(0).getContent())
                    && "Traffic".equals(mine.getData().getMeta().get(0).getCatalogName());
        }));
    }

    @Test
    public void aFormWithoutALocationBlockStillSends() throws Exception {
        // Before launch, removes the location key from catalogue 41's tipoff_form object in the
        // server's store, so the form is built without that block.
        home.start.server.store().update("catalogues", "id", "41", c -> c.getJSONObject("tipoff_form").remove("location"));
        Activity screen = LaunchedHomeTest.open(home.start.launch());
        UserInfo.saveUserInfo("{\"userid\":\"1\",\"token\":\"t1\"}", screen);
        CMSApi.init();
        ComponentClickUtils.OpenItemComponent(screen, new ComponentItem(),
                new JSONObject("{\"title\":\"Tip-off\",\"navigate\":{\"id\":\"41\",\"category\":\"31\"}}"));
        // No phone is entered here, and only the finishing of the form is asserted, not the toast.
        Activity form = LaunchedHomeTest.open(shadowOf(screen).getNextStartedActivity());
        ((EditText) form.findViewById(R.id.content)).setText("Pothole on Bridge Street");
        ((EditText) form.findViewById(R.id.b_name)).setText("Wang");
        form.findViewById(R.id.fuckSubmit).performClick();
        assertTrue(DetailTestSupport.await(form::isFinishing));
    }

    @Test
    public void addingAPictureOpensTheGalleryOnceTheCameraIsAllowed() throws Exception {
        Activity screen = LaunchedHomeTest.open(home.start.launch());
        // No user is saved in this test; only the permission step and the picker launch are
        // checked.
        ComponentClickUtils.OpenItemComponent(screen, new ComponentItem(),
                new JSONObject("{\"title\":\"Tip-off\",\"navigate\":{\"id\":\"41\",\"category\":\"31\"}}"));
        Activity form = LaunchedHomeTest.open(shadowOf(screen).getNextStartedActivity());
        // Clicking addImage asks for permissions; the shadow records the request instead of
        // showing a dialog.
        form.findViewById(R.id.addImage).performClick();
        // the user allows the camera and the microphone
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        // Two grants are passed, matching the two permissions this form requests, and the
        // activity's own callback then decides whether to start the picker.
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent gallery = shadowOf(form).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), gallery.getComponent().getClassName());
    }

    @Test
    public void aTurnedFormStillHoldsOneForm() throws Exception {
        Activity screen = LaunchedHomeTest.open(home.start.launch());
        ComponentClickUtils.OpenItemComponent(screen, new ComponentItem(),
                new JSONObject("{\"title\":\"Tip-off\",\"navigate\":{\"id\":\"41\",\"category\":\"31\"}}"));
        // Built through an ActivityController rather than LaunchedHomeTest.open, because recreate
        // needs the controller.
        ActivityController<BaoLiaoActivity> form = Robolectric.buildActivity(BaoLiaoActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup();
        // the screen is turned: the form comes back from its saved state
        form.recreate();
        // Runs the posted fragment work before counting; a restored fragment plus a freshly added
        // one would give 2.
        ShadowLooper.idleMainLooper();
        assertEquals(1, form.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void tipOffRowShowsItsCommentCount() throws Exception {
        Activity screen = LaunchedHomeTest.open(home.start.launch());
        // Inflated with no parent, so the holder is tested alone without a list or adapter.
        View row = LayoutInflater.from(screen).inflate(R.layout.baoniao_navlist_purtextitem, null);
        BaoNiaoListItem tipOff = new BaoNiaoListItem();
        // Hits 120 and comments 3 differ, so the assertion shows the comment view gets the comment
        // count and not the hit count.
        tipOff.setHitCount(120);
        tipOff.setCommentCount(3);
        new BaoLiaoNavListPureTxtHolder(row).updateData(tipOff);
        assertEquals("3", ((TextView) row.findViewById(R.id.baoniaodianpinglunshu)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void tipOffsTabListsThePublishedTipOff() throws Exception {
        // home() gives the HomeActivityBase itself, so its homeTableGuideGroup can be reached.
        HomeActivityBase screen = home.start.home();
        ((RadioButton) screen.homeTableGuideGroup.getChildAt(3)).setChecked(true);
        // the list refreshes 200 ms after it is shown
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // Both the title and the body text of the published tip-off must be on screen after the
        // refresh.
        assertTrue(LaunchedHomeTest.shows(screen, "Broken traffic light at East Gate"));
        assertTrue(LaunchedHomeTest.shows(screen, "The light has been flashing yellow since Monday."));
        // A further second of idle lets pending work finish before the tipoff_list screenshot.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        LaunchedHomeTest.screenshot(screen, "tipoff_list");
    }
}
