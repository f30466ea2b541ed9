/*
 * Checks the Q&A rows: the progress adapter's holders, the list-item holder bound to a hand-built
 * row, a list item's round trip through a Parcel, and a full path from the home screen to a reply
 * page. The models are parsed from JSON with fastjson, so the keys in the strings must match the
 * models' properties. The last test borrows LaunchedHomeTest's set-up, text search and screenshot
 * helpers, and it must run that class's tearDown, which its finally block does.
 */
package com.dralania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dralania.activity.PoliticsItemDetailActivity;
import com.dralania.activity.PoliticsReplyActivity;
import com.dralania.adapter.PoliticsProgressAdapter;
import com.dralania.holder.detail.PoliticsProgressItemHolder;
import com.dralania.holder.list.PoliticsListItemHolderBase;
import com.dralania.model.IPoliticsProgress;
import com.dralania.model.detail.InteractionprocessList;
import com.dralania.model.list.PoliticsListItem;
import com.ixnevex.appfactory.activity.home.LaunchedHomeTest;
import com.ixnevex.appfactory.dexapplication.MultipleDexApplication;
import com.ixnevex.newsmodule.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The rows of the Q&A pages: the progress time line, a question in the lists and a reply on a question's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PoliticsRowsTest {
    /**
     * The application context has no window, so the holders built from it are bound but never laid
     * out on screen.
     */
    final Context context = RuntimeEnvironment.getApplication();

    /** The time line has no line above its first step and none below its last. */
    @Test
    public void progressLineEndsAtFirstAndLastStep() {
        PoliticsProgressAdapter adapter = new PoliticsProgressAdapter(context);
        List<IPoliticsProgress> steps = new ArrayList<>();
        for (String m : new String[]{"Received", "Passed on", "Answered"}) {
            steps.add(JSON.parseObject("{\"message\":\"" + m + "\",\"createTime_format\":\"2026-12-01\"}", InteractionprocessList.class));
        }
        adapter.setData(steps);
        FrameLayout parent = new FrameLayout(context);
        // Each pair is the top and bottom line visibility for steps 0, 1 and 2 of three:
        // GONE/VISIBLE, VISIBLE/VISIBLE and VISIBLE/GONE.
        int[][] expected = {{View.GONE, View.VISIBLE}, {View.VISIBLE, View.VISIBLE}, {View.VISIBLE, View.GONE}};
        for (int i = 0; i < 3; i++) {
            // A fresh holder is made for each position, so no visibility set by an earlier bind
            // carries over.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            PoliticsProgressItemHolder step = (PoliticsProgressItemHolder) holder;
            assertEquals(steps.get(i).getMessage(), step.getStatusTitle().getText().toString());
            assertEquals("top line of step " + i, expected[i][0], step.getTopLine().getVisibility());
            assertEquals("bottom line of step " + i, expected[i][1], step.getBottomLine().getVisibility());
        }
    }

    /**
     * Builds a bare row holding every id the holder reads: TextViews for the text ids, plain Views
     * for the two list areas, and an ImageView for the status icon.
     */
    static View row(Context context) {
        LinearLayout row = new LinearLayout(context);
        int[] texts = {R.id.title, R.id.content, R.id.status, R.id.view_count, R.id.comment_count, R.id.publish_date,
                R.id.mypolitics_publish_date, R.id.politics_object};
        for (int id : texts) {
            TextView t = new TextView(context);
            t.setId(id);
            row.addView(t);
        }
        for (int id : new int[]{R.id.normal_politicslist, R.id.user_politicslist}) {
            View v = new View(context);
            v.setId(id);
            row.addView(v);
        }
        ImageView icon = new ImageView(context);
        icon.setId(R.id.status_icon);
        row.addView(icon);
        return row;
    }

    /** A question row shows its status label, the office asked, and the asker's dates in "my questions". */
    @Test
    public void questionRowShowsStatusAndOffice() {
        // Passing true selects the "my questions" form, with user_politicslist visible and
        // normal_politicslist gone; passing false reverses the two.
        PoliticsListItemHolderBase mine = new PoliticsListItemHolderBase(row(context), true);
        PoliticsListItem answered = JSON.parseObject("{\"id\":1,\"title\":\"When will line 6 open?\",\"topFlag\":\"0\","
                + "\"operationStatus\":2,\"createTime_format\":\"2026-12-01\","
                + "\"politicstaskDtoList\":[{\"authorId\":\"11\",\"nickName\":\"Transport Office\"}]}", PoliticsListItem.class);
        mine.updateData(answered);
        assertEquals("When will line 6 open?", mine.getTitle().getText().toString());
        // operationStatus 2 yields the replied label, and 0 further down yields the
        // awaiting-review label.
        assertEquals("已回复", mine.getStatus().getText().toString());
        // The office comes from the first politicstaskDtoList entry's nickName after a fixed
        // prefix. Without that list the office view is GONE.
        assertEquals("问政对象：Transport Office", mine.getPolitics_object().getText().toString());
        assertEquals(View.VISIBLE, mine.getPolitics_object().getVisibility());
        assertEquals(View.VISIBLE, mine.getUser_politicslist().getVisibility());
        assertEquals(View.GONE, mine.getNormal_politicslist().getVisibility());

        PoliticsListItemHolderBase inList = new PoliticsListItemHolderBase(row(context), false);
        PoliticsListItem waiting = JSON.parseObject("{\"id\":3,\"title\":\"Bus stop\",\"topFlag\":\"0\",\"operationStatus\":0}",
                PoliticsListItem.class);
        inList.updateData(waiting);
        assertEquals("待审核", inList.getStatus().getText().toString());
        assertEquals(View.GONE, inList.getPolitics_object().getVisibility());
        assertEquals(View.VISIBLE, inList.getNormal_politicslist().getVisibility());
    }

    /** A question with a video, sent to another screen through a Parcel, still shows its video. */
    @Test
    public void aQuestionsVideoSurvivesAParcel() {
        PoliticsListItem sent = JSON.parseObject("{\"id\":4,\"title\":\"Flooded underpass\",\"videoCount\":1,"
                + "\"url\":\"http://127.0.0.1/q/4\",\"interactioninfoVideoList\":[{\"id\":\"7\",\"logo\":\"http://127.0.0.1/v.jpg\","
                + "\"contentInfoBean\":[{\"formats\":[{\"url\":\"http://127.0.0.1/v.m3u8\"}]}]}]}", PoliticsListItem.class);
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed because createFromParcel reads from the current
        // position, which is at the end after writing.
        parcel.setDataPosition(0);
        PoliticsListItem got = PoliticsListItem.CREATOR.createFromParcel(parcel);
        // The parcel is recycled only after the item has been read out of it.
        parcel.recycle();
        // videoCount 1 with one video entry gives content type 2 and one album URL of media type
        // 1. The url comes back through getShareUrl.
        assertEquals(2, got.getContentType());
        assertEquals(got.getMediaCount(), got.getAlbumUrls().size());
        assertEquals(Integer.valueOf(1), got.getAlbumUrls().get(0).getMediaType());
        assertEquals("http://127.0.0.1/v.jpg", got.getAlbumUrls().get(0).getLogo());
        assertEquals(1, got.getAlbumUrls().get(0).getRichData().getContentInfoBean().get(0).getFormats().size());
        assertEquals("http://127.0.0.1/q/4", got.getShareUrl());
    }

    /** Taps the list row that shows the text; returns the screen it starts. */
    static Intent tapRow(Activity screen, String text) throws InterruptedException {
        // showing waits until some view of the screen shows the text, and the next line fails with
        // the text as its message if none does.
        ArrayList<View> found = LaunchedHomeTest.showing(screen, text);
        assertTrue(text, !found.isEmpty());
        View row = found.get(0);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call would
        // not see it again.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("no screen started from " + text, next);
        return next;
    }

    /** On a question's page, reached from the Ask tab, tapping its reply opens the reply's page. */
    @Test
    @Config(application = MultipleDexApplication.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void replyRowOpensTheReplysPage() throws Exception {
        LaunchedHomeTest launched = new LaunchedHomeTest();
        // LaunchedHomeTest is used as a plain object here, so its setUp and tearDown are called by
        // hand.
        launched.setUp();
        try {
            Activity home = launched.start.home();
            ((RadioButton) ((RadioGroup) home.findViewById(R.id.homeTableGuideGroup)).getChildAt(4)).setChecked(true);
            // Idling runs the tab switch before the question row is searched for.
            ShadowLooper.idleMainLooper();
            Intent question = tapRow(home, "When will line 6 open?");
            assertEquals(PoliticsItemDetailActivity.class.getName(), question.getComponent().getClassName());
            // The detail screen is built from the tap's intent, so it receives the question's
            // extras.
            Activity detail = Robolectric.buildActivity(PoliticsItemDetailActivity.class, question).setup().get();
            Intent reply = tapRow(detail, "Line 6 is planned");
            assertEquals(PoliticsReplyActivity.class.getName(), reply.getComponent().getClassName());
            Activity page = Robolectric.buildActivity(PoliticsReplyActivity.class, reply).setup().get();
            assertTrue(LaunchedHomeTest.shows(page, "Line 6 is planned"));
            // Writes the reply page to target/screenshots/politics_reply.png.
            LaunchedHomeTest.screenshot(page, "politics_reply");
        } finally {
            launched.tearDown();
        }
    }
}
