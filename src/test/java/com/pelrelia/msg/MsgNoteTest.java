package com.pelrelia.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.app.user.model.UserInfo;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

/**
 * Message centre: the signed-in user's notices (to the user and to everyone) are listed newest
 * first, and a tap opens a notice's full text.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgNoteTest {
    Application app;
    AppServer backEnd;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backEnd = AppServer.start(0);
        DataInvokeUtil.ServerURL = backEnd.baseUrl();
        UserInfo.saveUserInfo(new JSONObject().put("userid", "1").put("token", "t1").put("nickname", "Reader")
                .put("messageUserId", "1"), app);
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void noticesAreListedNewestFirstAndATapOpensTheWholeText() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MyMsgNoteFragment notes = new MyMsgNoteFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, notes).commitNow();
        RecyclerView list = notes.getView().findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Your tip-off was answered", ((TextView) first.findViewById(R.id.msgTitle)).getText().toString());
        assertEquals("Welcome", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.msgTitle)).getText().toString());
        TextView content = first.findViewById(R.id.msgContent);
        assertEquals(2, content.getMaxLines());
        first.performClick();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView opened = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.msgContent);
        assertEquals(Integer.MAX_VALUE, opened.getMaxLines());
    }
}
