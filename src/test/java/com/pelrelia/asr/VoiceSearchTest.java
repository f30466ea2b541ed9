package com.pelrelia.asr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

/**
 * Voice search: with nothing recognised (the speech stand-in hears nothing) the page asks to try
 * again; a keyword typed instead is searched and its articles listed.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchTest {
    AppServer backEnd;

    @Before
    public void setUp() throws Exception {
        // A fresh back end per test, with the news data calls pointed at it.
        backEnd = AppServer.start(0);
        DataInvokeUtil.ServerURL = backEnd.baseUrl();
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    /**
     * Polls up to 200 times 25 ms, about 5 s, idling the main looper each round. The final assert
     * fails with "timed out".
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void nothingHeardAsksAgainAndATypedKeywordIsSearched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so the record button's click runs with the
        // permission in place.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceRecognSearch activity = Robolectric.buildActivity(VoiceRecognSearch.class).setup().get();
        // Nothing is heard, so the page ends in its retry state: click_retry prompt,
        // recogn_noresult log, button still visible.
        activity.findViewById(R.id.recognBtn).performClick();
        TextView clickSay = activity.findViewById(R.id.clickSay);
        await(() -> app.getString(R.string.click_retry).equals(clickSay.getText().toString()));
        assertEquals(app.getString(R.string.recogn_noresult), ((TextView) activity.findViewById(R.id.txtLog)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recognBtn).getVisibility());

        EditText keyword = activity.findViewById(R.id.editKeyword);
        keyword.setText("park");
        // The search action, not a text change, starts the search. The typed keyword then shows in
        // sayText.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = activity.findViewById(R.id.searchResultList);
        // At least two articles for "park" must come back from the back end.
        await(() -> results.getAdapter() != null && results.getAdapter().getItemCount() >= 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabContainer).getVisibility());
        assertEquals("park", ((TextView) activity.findViewById(R.id.sayText)).getText().toString());
    }
}
