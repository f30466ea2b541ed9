package com.example.circleandburst;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.circleandburst.activity.JHCommunityEvaluateListActivity;
import com.example.circleandburst.activity.JHHotDiscussTitleActivity;
import com.example.circleandburst.bean.JHCommunityPostEvaluateBean;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The community's topic picker and comment list pages against the local stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommunityPagesTest {
    @Rule
    public final CircleServerRule rule = new CircleServerRule();

    /**
     * Polls for up to 15 s. On timeout it returns without failing, and the caller's assertions
     * report the wrong count.
     */
    private static void awaitRows(ListView list, int rows) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (list.getAdapter().getCount() != rows && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(getMainLooper()).idle();
        }
    }

    private static int likes(ListView list) {
        // Reads the count from the adapter's item, not a view, so it reflects the data after the
        // server's answer.
        return ((JHCommunityPostEvaluateBean.DataBean.PageRecordsBean) list.getAdapter().getItem(0)).getLikeCount();
    }

    @Test
    public void picksATopicForANewPost() throws Exception {
        JHHotDiscussTitleActivity page = Robolectric.buildActivity(JHHotDiscussTitleActivity.class).setup().get();
        ListView list = page.findViewById(R.id.lv_list);
        awaitRows(list, 2);
        // The second topic, id "2", is the one picked.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Best noodles in town", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        list.performItemClick(row, 1, 1);
        ShadowActivity shadow = shadowOf(page);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("2", shadow.getResultIntent().getStringExtra(JHHotDiscussTitleActivity.HOT_ID));
        assertEquals("Best noodles in town", shadow.getResultIntent().getStringExtra(JHHotDiscussTitleActivity.HOT_NAME));
        // Picking a topic hands back its id and name as the result and closes the picker.
        assertTrue(page.isFinishing());
    }

    @Test
    public void listsAHotPostsCommentsAndLikesOne() throws Exception {
        // Signing in as user 2 first keeps the like tap below from taking the sign-in path.
        rule.signIn("2", "Chen");
        JSONObject comment = new JSONObject().put("hotPostId", "1").put("userId", "2").put("name", "Chen")
                .put("headImg", "").put("comment", "Saturday mornings only?").put("groupId", "");
        // Posting the comment through the app's own request gives the list exactly one row with 0
        // likes.
        CircleServerRule.call(cb -> com.example.circleandburst.net.JHHttpRequest.getInstance(rule.context).hotEvaluate(cb, comment, 3));

        Intent intent = new Intent(rule.context, JHCommunityEvaluateListActivity.class)
                .putExtra(JHCommunityEvaluateListActivity.POST_ID, "1");
        JHCommunityEvaluateListActivity page = Robolectric.buildActivity(JHCommunityEvaluateListActivity.class, intent).setup().get();
        ListView list = page.findViewById(R.id.lv_list);
        awaitRows(list, 1);
        View row = list.getAdapter().getView(0, null, new FrameLayout(page));
        assertEquals("Saturday mornings only?", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("0", ((CheckBox) row.findViewById(R.id.ck_zan)).getText().toString());

        // Moves the clock past the tap guard window before tapping like.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.findViewById(R.id.lin_zan).performClick();
        // The like goes to the server, and the row's count changes only once the answer is back,
        // so the test polls the item.
        long end = System.currentTimeMillis() + 15000;
        while (likes(list) != 1 && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(1, likes(list));
        // A fresh view from the adapter shows the updated count on the checkbox.
        assertEquals("1", ((CheckBox) list.getAdapter().getView(0, null, new FrameLayout(page)).findViewById(R.id.ck_zan)).getText().toString());
    }
}
