package com.ixnevex.appfactory.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseRefreshContract;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.activity.home.LaunchedHomeTest;
import com.ixnevex.appfactory.activity.integral.DayIntegralActivty;
import com.ixnevex.appfactory.activity.integral.MyIntegralActivty;
import com.ixnevex.appfactory.activity.sign.CropUserHeadActivity;
import com.ixnevex.appfactory.fragment.collection.CollectionListFragment;
import com.ixnevex.appfactory.fragment.home.NewUserCenterHomeFragment;
import com.ixnevex.appfactory.fragment.redenvelope.MyReceivedRedEnvelopePresenter;
import com.ixnevex.appfactory.fragment.redenvelope.WithdrawalsRecordPresenter;
import com.ixnevex.appfactory.model.RedEnvelopeListData;
import com.ixnevex.appfactory.model.WithdrawListData;
import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.newsmodule.activity.ImageTextDetailActivity;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.FollowDataReceiver;
import com.ixnevex.newsmodule.utils.GetInterestInvoker;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.view.plugin.WeatherView;
import com.pelrelia.app.user.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import appserver.AppServer;

/**
 * The signed-in reader's own pages on the back-end stand-in: points, feedback, about, the top
 * bar's weather, a new avatar, favourites, interest tags and red envelopes show what it serves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserPagesServedTest {
    AppServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh back end, which tearDown stops.
        server = DetailTestSupport.startBackEnd();
        app = RuntimeEnvironment.getApplication();
        // Reader Wang signed in earlier (the token the back end gave)
        server.store().update("users", "userid", "1", u -> u.put("token", "t1"));
        // Stores the same user id and token on the device, so the app's requests carry a token the
        // server accepts.
        UserInfo.saveUserInfo(new org.json.JSONObject().put("userid", "1").put("token", "t1")
                .put("nickname", "Reader Wang").put("mobile", "13800000001"), app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * DetailTestSupport.await reports whether the condition came true; assertTrue turns a false
     * into a failure.
     */
    static void await(java.util.function.BooleanSupplier done) throws Exception {
        assertTrue("timed out", DetailTestSupport.await(done));
    }

    /** From the user centre's "My points": the tasks with the total; the profile task (done once, data.json) shows done, and so does its day page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pointsPageShowsTasksAndTotal() throws Exception {
        // Logs yesterday's 5-point sign-in for user 1.
        com.alibaba.fastjson.JSONObject signed = new com.alibaba.fastjson.JSONObject();
        signed.put("userid", "1");
        signed.put("task", "sign");
        signed.put("points", 5);
        signed.put("date", java.time.LocalDate.now().minusDays(1).toString());
        server.store().add("integral_log", "id", signed);
        // a stale sign-in: the page's own daily sign-in on opening is refused, today's tasks stay open
        server.store().update("users", "userid", "1", u -> u.put("token", "t2"));
        // An empty host activity gives the user-centre fragment somewhere to live.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewUserCenterHomeFragment userCentre = new NewUserCenterHomeFragment();
        // commitNow adds the fragment at once, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, userCentre).commitNow();
        RecyclerView entries = userCentre.getView().findViewById(R.id.userCenterEntries);
        await(() -> entries.getAdapter().getItemCount() > 0);
        // The RecyclerView creates no view holders until it has been measured and laid out. A 1080
        // × 1920 exact size gives it room, so the holder at position 0 exists.
        entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        entries.layout(0, 0, 1080, 1920);
        // Position 0 is the "My points" entry, and clicking it starts the points page.
        entries.findViewHolderForAdapterPosition(0).itemView.performClick();
        MyIntegralActivty points = Robolectric.buildActivity(MyIntegralActivty.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView tasks = points.findViewById(R.id.intagral_list);
        // The server lists five tasks.
        await(() -> tasks.getAdapter() != null && tasks.getAdapter().getCount() == 5);
        assertEquals("15", ((TextView) points.findViewById(R.id.integral_text)).getText().toString());
        View first = tasks.getAdapter().getView(0, null, tasks);
        assertEquals("Daily sign-in", ((TextView) first.findViewById(R.id.item_integral_text)).getText().toString());
        assertEquals("+5", ((TextView) first.findViewById(R.id.item_integral_text1)).getText().toString());
        // An open task shows its points in opaque grey (0xff999999).
        assertEquals(0xff999999, ((TextView) first.findViewById(R.id.item_integral_text1)).getCurrentTextColor());
        // the done task in the app's main colour
        View done = tasks.getAdapter().getView(4, null, tasks);
        assertEquals("Complete your profile", ((TextView) done.findViewById(R.id.item_integral_text)).getText().toString());
        assertEquals(AppFactoryGlobalConfig.getAppServerConfigInfo(app).getMainColor(),
                ((TextView) done.findViewById(R.id.item_integral_text1)).getCurrentTextColor());
        // Clicking the done task opens that task's day page.
        tasks.performItemClick(done, 4, 4);
        DayIntegralActivty day = Robolectric.buildActivity(DayIntegralActivty.class, shadowOf(points).getNextStartedActivity()).setup().get();
        assertEquals(AppFactoryGlobalConfig.getAppServerConfigInfo(app).getMainColor(),
                ((TextView) day.findViewById(R.id.dayintagral_so)).getCurrentTextColor());
        // the task's title on the shared title bar, whose back arrow closes the page
        assertEquals("Complete your profile", ((TextView) day.findViewById(R.id.mTitileBar).findViewById(R.id.mTitlebar_name)).getText().toString());
        assertTrue(day.findViewById(R.id.mTop_back).isShown() && ((ImageView) day.findViewById(R.id.mTop_back)).getDrawable() != null);
        LaunchedHomeTest.screenshot(day, "points_day_page");
        day.findViewById(R.id.mTop_backContainer).performClick();
        assertTrue(day.isFinishing());
    }

    /** Signed in today already: the points page reads the sign-in status and lists the tasks without signing in again. */
    @Test
    public void pointsPageOfAReaderSignedInTodayDoesNotSignAgain() throws Exception {
        // Logs a sign-in dated today, so the page sees the reader as already signed in.
        com.alibaba.fastjson.JSONObject signed = new com.alibaba.fastjson.JSONObject();
        signed.put("userid", "1");
        signed.put("task", "sign");
        signed.put("points", 5);
        signed.put("date", java.time.LocalDate.now().toString());
        server.store().add("integral_log", "id", signed);
        MyIntegralActivty points = Robolectric.buildActivity(MyIntegralActivty.class).setup().get();
        ListView tasks = points.findViewById(R.id.intagral_list);
        await(() -> tasks.getAdapter() != null && tasks.getAdapter().getCount() > 0);
        // No alert dialog was shown during this test.
        assertNull(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Opening an article pays the reader the read task's points (Addintegral sends the reader's token and id). */
    @Test
    public void readingAnArticleEarnsTheReadPoints() throws Exception {
        // Opening this article (id 101, type 1) is what earns the read points.
        ArticleItem article = new ArticleItem();
        article.setId(101);
        article.setType(1);
        Robolectric.buildActivity(ImageTextDetailActivity.class, new Intent(app, ImageTextDetailActivity.class).putExtra("data", article)).setup();
        // The read task's points are logged on the server under user id "1".
        await(() -> server.store().find("integral_log", "task", "read") != null);
        assertEquals("1", server.store().find("integral_log", "task", "read").getString("userid"));
    }

    @Test
    public void feedbackOfTheFirstKindIsSent() throws Exception {
        SuggesstionActivity feedback = Robolectric.buildActivity(SuggesstionActivity.class).setup().get();
        TextView kind = feedback.findViewById(R.id.suggestion);
        // The page loads the feedback kinds and preselects the first one, "Suggestion"; wait for
        // it before typing.
        await(() -> "Suggestion".equals(kind.getText().toString()));
        ((EditText) feedback.findViewById(R.id.suggesstion_edt)).setText("The night mode is too dark");
        feedback.findViewById(R.id.submitbtn).performClick();
        // The feedback is sent as an upload to api/feedback. Its type_id is 1, the first kind.
        await(() -> !server.store().where("uploads", u -> "api/feedback".equals(u.getString("path"))).isEmpty());
        com.alibaba.fastjson.JSONObject fields = server.store().where("uploads", u -> "api/feedback".equals(u.getString("path"))).get(0).getJSONObject("fields");
        assertEquals("1", fields.getString("type_id"));
        assertEquals("The night mode is too dark", fields.getString("content"));
    }

    @Test
    public void aboutPageShowsTheSlogan() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView slogan = about.findViewById(R.id.appIntroduce);
        await(() -> "News you can trust.".equals(slogan.getText().toString()));
    }

    @Test
    public void weatherShowsTodayForThePosition() throws Exception {
        // Sets a fixed position for the weather request.
        AppFactoryGlobalConfig.latitude = "22.81";
        AppFactoryGlobalConfig.longitude = "108.36";
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WeatherView weather = new WeatherView(host);
        host.setContentView(weather);
        weather.initWeather(null);
        await(() -> "Sunny".equals(((TextView) weather.findViewById(R.id.weather)).getText().toString()));
        // The temperature reads low~high.
        assertEquals("12~21", ((TextView) weather.findViewById(R.id.temperature)).getText().toString());
    }

    @Test
    public void newAvatarIsKept() throws Exception {
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a 400 × 300 PNG as the picked picture.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picked = new Intent(app, CropUserHeadActivity.class).putExtra("data", Uri.fromFile(picture));
        CropUserHeadActivity crop = Robolectric.buildActivity(CropUserHeadActivity.class, picked).setup().get();
        crop.findViewById(R.id.useHead).performClick();
        // The crop page finishes once the new avatar has been sent.
        await(crop::isFinishing);
        String avatar = UserInfo.getUserInfo(app).getAvatar();
        // The avatar address is served from this server under files/avatar_1_. The same address is
        // kept on the device and stored for the user on the server.
        assertTrue(avatar, avatar.startsWith(server.baseUrl() + "files/avatar_1_"));
        assertEquals(avatar, server.store().find("users", "userid", "1").getString("avatar"));
    }

    @Test
    public void favouritesListTheCollectedArticle() throws Exception {
        // blockingFirst waits until the article has been collected, so the list opened below
        // already holds it.
        DataInvokeUtil.getLanmeLorApi().toCollection("1", server.baseUrl() + "files/bus.png", 1, "102",
                "Night buses run every 20 minutes.", "Winter bus timetable starts Monday", 1, "").blockingFirst();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CollectionListFragment favourites = new CollectionListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, favourites).commitNow();
        ListView list = favourites.getView().findViewById(R.id.mCatalogContentItemListView);
        // The list must show exactly one favourite.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Winter bus timetable starts Monday", ((TextView) row.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void interestTagsComeWithTheirNames() throws Exception {
        // Holds either the received data or a "failed" string. A fault therefore ends the wait
        // too, and the cast below then fails.
        AtomicReference<Object> got = new AtomicReference<>();
        new GetInterestInvoker(new DataInvokeCallBack<FollowDataReceiver>() {
            @Override public void success(FollowDataReceiver data) { got.set(data); }
            @Override public void fault(Object error) { got.set("failed " + error); }
        }).getInterestTagList(1, 8);
        await(() -> got.get() != null);
        FollowDataReceiver tags = (FollowDataReceiver) got.get();
        // The server lists five interest tags, with "Local news" first.
        assertEquals(5, tags.items.size());
        assertEquals("Local news", tags.items.get(0).getTagName());
    }

    @Test
    public void aWaitingRedEnvelopeIsReceivedAndWithdrawalsListed() throws Exception {
        List<Object> waiting = new ArrayList<>();
        // The last argument picks the list: 0 here gives the waiting envelopes, and 1 below gives
        // the received ones.
        new MyReceivedRedEnvelopePresenter(into(waiting), app, 0).refresh();
        await(() -> !waiting.isEmpty());
        RedEnvelopeListData list = (RedEnvelopeListData) waiting.get(0);
        assertEquals(1, list.getMeta().size());
        assertEquals("Sign-in week", list.getMeta().get(0).getScene_name());

        // the row's "receive" sends what MyWaitRedEnvelopeViewHolder sends
        Map<String, String> receive = new HashMap<>();
        receive.put("user_id", "1");
        receive.put("type", "1");
        receive.put("red_code", list.getMeta().get(0).getRed_code());
        // The server answers the receive with state true.
        assertTrue(DataInvokeUtil.getLanmeLorApi().receiveRedEnvelope(receive).blockingFirst().optBoolean("state"));
        List<Object> received = new ArrayList<>();
        new MyReceivedRedEnvelopePresenter(into(received), app, 1).refresh();
        await(() -> !received.isEmpty());
        // After receiving, the received list holds two envelopes.
        assertEquals(2, ((RedEnvelopeListData) received.get(0)).getMeta().size());

        List<Object> withdrawals = new ArrayList<>();
        new WithdrawalsRecordPresenter(into(withdrawals), app).refresh();
        await(() -> !withdrawals.isEmpty());
        WithdrawListData w = (WithdrawListData) withdrawals.get(0);
        // The amount comes back as the string "2.00", not as a number.
        assertEquals("2.00", w.getMeta().get(0).getMoney());
        assertEquals("Applied", w.getMeta().get(0).getStatus_title());
    }

    /**
     * Turns a presenter's refresh results into list entries. A failure adds a "failed" string, so
     * waits end and the later cast fails instead of timing out. Load-more results are ignored.
     */
    static <T> BaseRefreshContract.BaseRefreshView<T> into(List<Object> got) {
        return new BaseRefreshContract.BaseRefreshView<T>() {
            @Override public void setPresenter(BaseRefreshContract.BaseRefreshPresenter presenter) { }
            @Override public void onRefreshSuccess(T data) { got.add(data); }
            @Override public void onRefreshFailed(Object data) { got.add("failed " + data); }
            @Override public void onLoadMoreSuccess(T data) { }
            @Override public void onLoadMoreFailed(Object data) { }
        };
    }
}
