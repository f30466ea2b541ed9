package com.example.circleandburst;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.circleandburst.activity.JHCircleDetailActivity;
import com.example.circleandburst.activity.JHCirclePostDetailActivity;
import com.example.circleandburst.activity.JHCirclePublishPostActivity;
import com.example.circleandburst.activity.JHPlayVideoActivity;
import com.example.circleandburst.adapter.JHCommunityMainMyAdapter;
import com.example.circleandburst.fragment.JHABaseFragment;
import com.example.circleandburst.fragment.JHCircleAlreadyAddFragment;
import com.example.circleandburst.fragment.JHCommunityMainFragment;
import com.example.circleandburst.fragment.JHCircleMainFragment;
import com.example.circleandburst.receiver.BroadCastManager;
import com.example.circleandburst.utils.JHFragmentUtils;
import com.ixnevex.appfactory.activity.home.LaunchedHomeTest;
import com.zhihu.matisse.Matisse;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import appserver.Request;

/** The circle pages themselves (activities hosting the module's fragments) against the local stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CirclePagesTest {
    /**
     * JUnit makes a new test object for each test, so each test gets its own server rule with its
     * own context, store, root URL and sign-in.
     */
    @Rule
    public final CircleServerRule rule = new CircleServerRule();

    /**
     * Polls for up to 15 s and fails if the condition is still false at the end. The condition is
     * checked once more after the loop, so one that turns true at the last moment still passes.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // The sleep gives network threads time to post their replies, and the idle then runs
            // them on the main looper.
            Thread.sleep(5);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns null if the base frame is empty, and throws if it holds a fragment that is not a
     * JHABaseFragment.
     */
    private static JHABaseFragment page(AppCompatActivity activity) {
        return (JHABaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_lay_base);
    }

    /** Shows a tab page as the home's column does, in an activity of its own. */
    private static AppCompatActivity host(Fragment page) {
        // setup() takes the host through create, start and resume, so the page added next attaches
        // to a running activity.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // android.R.id.content is the window's content root, so the page fills the screen as it
        // would in the home's column.
        JHFragmentUtils.add(host.getSupportFragmentManager(), page, android.R.id.content);
        // Runs whatever the add posted to the main looper before the caller looks for the page's
        // views.
        shadowOf(getMainLooper()).idle();
        return host;
    }

    /** Asserts the control has a size and a word (text or hint) or a picture to show. */
    private static void assertShown(Activity screen, int id) {
        View control = screen.findViewById(id);
        String name = screen.getResources().getResourceEntryName(id);
        // isShown needs the control and all its parents to be visible. Width and height stay 0
        // until a layout pass has run at a real screen size.
        assertTrue(name + " has no size", control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
        // A TextView passes on its text or only its hint, which covers an empty input field. An
        // ImageView needs a drawable. Any other view passes on its size alone.
        boolean content = control instanceof TextView
                ? ((TextView) control).getText().length() > 0 || ((TextView) control).getHint() != null
                : !(control instanceof ImageView) || ((ImageView) control).getDrawable() != null;
        assertTrue(name + " has no word or picture", content);
    }

    /** Taps a list's row as the list hands a tap on, and opens the screen it starts. */
    private static <T extends Activity> T openRow(Activity screen, int list, int position, Class<T> page) {
        AdapterView<?> rows = screen.findViewById(list);
        // getChildAt takes a child index, which matches the adapter position only while the list
        // is scrolled to its top. Callers use row 0.
        rows.performItemClick(rows.getChildAt(position), position, rows.getItemIdAtPosition(position));
        // Builds the screen from the intent the tap started, so it gets that intent's extras. If
        // no screen was started, the intent is null.
        T next = Robolectric.buildActivity(page, shadowOf(screen).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return next;
    }

    /**
     * The fixed 360x640 dp screen gives controls a size, and native graphics let the screenshot
     * draw real pixels.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCirclesPostAndPublishFormShowTheirControls() throws Exception {
        rule.signIn("2", "Chen");
        AppCompatActivity tab = host(new JHCircleMainFragment());
        ListView circles = tab.findViewById(R.id.lv_circle_all);
        // The tab fills its list only after the server answers.
        await(() -> circles.getChildCount() > 0);
        JHCircleDetailActivity circle = openRow(tab, R.id.lv_circle_all, 0, JHCircleDetailActivity.class);
        ListView feed = circle.findViewById(R.id.lv_circle_friend);
        await(() -> feed.getChildCount() > 0);

        JHCirclePostDetailActivity post = openRow(circle, R.id.lv_circle_friend, 0, JHCirclePostDetailActivity.class);
        // The like text is filled from the post's reply, so waiting for it means the post has
        // loaded before the screenshot and checks.
        await(() -> ((TextView) post.findViewById(R.id.ck_zan)).getText().length() > 0);
        LaunchedHomeTest.screenshot(post, "circle_post_detail");
        for (int id : new int[]{R.id.tv_share_wx, R.id.tv_share_friend, R.id.tv_share_blog, R.id.tv_share_copy,
                R.id.lin_zan, R.id.ck_zan, R.id.iv_share, R.id.edt_comment}) {
            assertShown(post, id);
        }

        assertShown(circle, R.id.im_right);
        circle.findViewById(R.id.im_right).performClick();
        JHCirclePublishPostActivity form = Robolectric.buildActivity(JHCirclePublishPostActivity.class,
                shadowOf(circle).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idle();
        LaunchedHomeTest.screenshot(form, "circle_publish_form");
        for (int id : new int[]{R.id.btn_back, R.id.tv_post, R.id.tv_add_img, R.id.tv_select_module,
                R.id.edt_post_title, R.id.edt_post_content}) {
            assertShown(form, id);
        }
    }

    /** Circle 1's feed, opened with its first page (6 posts) listed. */
    private ActivityController<JHCircleDetailActivity> openCircleFeed() throws InterruptedException {
        Intent intent = new Intent(rule.context, JHCircleDetailActivity.class).putExtra("detail_circle", "1");
        ActivityController<JHCircleDetailActivity> controller = Robolectric.buildActivity(JHCircleDetailActivity.class, intent).setup();
        ListView feed = controller.get().findViewById(R.id.lv_circle_friend);
        // Six is the first page of circle 1. The adapter is checked for null first because it is
        // set only after the first answer.
        await(() -> feed.getAdapter() != null && feed.getAdapter().getCount() == 6);
        return controller;
    }

    @Test
    public void aCirclesFeedLoadsAndPages() throws Exception {
        ActivityController<JHCircleDetailActivity> controller = openCircleFeed();
        JHCircleDetailActivity activity = controller.get();
        ListView feed = activity.findViewById(R.id.lv_circle_friend);
        await(() -> "City Runners".equals(((TextView) activity.findViewById(R.id.tv_circle_name)).getText().toString()));

        page(activity).onBaseLoadMore();
        // 6 posts from page one plus 2 from page two: the circle holds 8 in all.
        await(() -> feed.getAdapter().getCount() == 8);
        page(activity).onBaseLoadMore();
        // This is asserted without waiting, so the toast must be raised within the load-more call
        // itself.
        assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
        controller.destroy();
    }

    @Test
    public void signingInAfterPagingReloadsTheFeedFromItsFirstPage() throws Exception {
        ActivityController<JHCircleDetailActivity> controller = openCircleFeed();
        JHCircleDetailActivity activity = controller.get();
        ListView feed = activity.findViewById(R.id.lv_circle_friend);
        page(activity).onBaseLoadMore();
        await(() -> feed.getAdapter().getCount() == 8);

        // The feed listens for this action and starts over from its first page.
        BroadCastManager.getInstance().sendBroadCast(activity, new Intent("logout_receiver"));
        await(() -> feed.getAdapter().getCount() != 8);
        // The wait ends at the first count other than 8. A reload that emptied the list before
        // refilling it would stop at 0 and fail here.
        assertEquals(6, feed.getAdapter().getCount());
        controller.destroy();
    }

    @Test
    public void aPostOpensAndTakesAComment() throws Exception {
        rule.signIn("2", "Chen");
        Intent intent = new Intent(rule.context, JHCirclePostDetailActivity.class).putExtra("circle_post_id", "8");
        JHCirclePostDetailActivity activity = Robolectric.buildActivity(JHCirclePostDetailActivity.class, intent).setup().get();
        await(() -> "Run report 8: 11 km along the river".equals(((TextView) activity.findViewById(R.id.content)).getText().toString()));
        ListView comments = activity.findViewById(R.id.lv_comment);
        // The post starts with one comment.
        await(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);

        EditText input = activity.findViewById(R.id.edt_comment);
        input.setText("Join us on Sunday");
        // Acts as the keyboard's Send key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> comments.getAdapter().getCount() == 2);
        // Position 0 is the comment just sent, so new comments are listed first.
        TextView newest = comments.getAdapter().getView(0, null, comments).findViewById(R.id.tv_content);
        assertEquals("Join us on Sunday", newest.getText().toString());
        assertEquals("", input.getText().toString());
    }

    @Test
    public void aPostWithAPictureIsPublishedAndAnEmptyOneRefused() throws Exception {
        rule.signIn("1", "Reader Wang");
        JHCirclePublishPostActivity activity = Robolectric.buildActivity(JHCirclePublishPostActivity.class).setup().get();
        Fragment form = page(activity);
        // Request code 2 carries the circle chooser's result. Feeding it directly picks circle 3
        // without opening the chooser.
        form.onActivityResult(2, Activity.RESULT_OK, new Intent()
                .putExtra(JHCircleAlreadyAddFragment.CIRCLE_ID, "3").putExtra(JHCircleAlreadyAddFragment.CIRCLE_NAME, "Old Town Photos"));
        // A real file, so the picked path exists when the form reads or uploads it.
        File picture = File.createTempFile("gate", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        // Request code 40 carries the picker's result as a list of file paths.
        form.onActivityResult(40, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, picked));
        ((EditText) activity.findViewById(R.id.edt_post_title)).setText("The old gate");

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.tv_post).performClick();
        // The title and picture are set but the content is empty, so the form refuses the post
        // with a toast.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edt_post_content)).setText("The old gate at dusk");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.tv_post).performClick();
        // The activity finishes only once the post is accepted.
        await(activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        java.util.List<com.alibaba.fastjson.JSONObject> posts = rule.server.store().where("circle_posts", p -> "3".equals(p.getString("circleId")));
        // Exactly one post is stored for circle 3, so the refused attempt stored nothing.
        assertEquals(1, posts.size());
        assertEquals("The old gate at dusk", posts.get(0).getString("content"));
        String url = posts.get(0).getJSONArray("imgList").getString(0);
        // The picture was uploaded first. The post keeps the server's file URL, not the local
        // path.
        assertTrue(url.startsWith(rule.root + "/files/"));
    }

    @Test
    public void myPostsAreListedOnTheCommunityPage() throws Exception {
        rule.signIn("1", "Reader Wang");
        AppCompatActivity host = host(new JHCommunityMainFragment());
        RecyclerView list = host.findViewById(R.id.rv_my_dynamic);
        await(() -> list.getAdapter() instanceof JHCommunityMainMyAdapter && ((JHCommunityMainMyAdapter) list.getAdapter()).getData().size() == 1);
        assertEquals("The flower market moved to the square", ((JHCommunityMainMyAdapter) list.getAdapter()).getData().get(0).getContent());
    }

    @Test
    public void theVideoPageSetsUpItsPlayerAndGoesBack() throws Exception {
        JHPlayVideoActivity activity = Robolectric.buildActivity(JHPlayVideoActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        JZVideoPlayerStandard player = activity.findViewById(R.id.videoplayer);
        // With no extras the player still gets an .mp4 URL. String.valueOf turns a null URL into
        // "null", which fails the assert instead of throwing.
        assertTrue(String.valueOf(player.getCurrentUrl()).endsWith(".mp4"));
        // The player is set up but not started.
        assertEquals(JZVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.btn_video_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
