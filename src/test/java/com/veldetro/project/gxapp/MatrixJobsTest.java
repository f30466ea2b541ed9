package com.veldetro.project.gxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.view.activity.SearchContentMatrixActivity;
import com.veldetro.project.gxapp.view.activity.SearchMatrixActivity;
import com.veldetro.project.gxapp.view.activity.matrix.MatrixInfoActivity;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The account matrix: the A–Z list, searching it, and an account's profile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MatrixJobsTest {
    @Rule
    public GxServerRule rule = new GxServerRule();

    @Test
    public void matrixListsTheAccounts_searchFindsThemByName() throws Exception {
        // Only created and started; the list fills from the server's answer as the looper runs.
        SearchMatrixActivity matrix = Robolectric.buildActivity(SearchMatrixActivity.class).create().start().get();
        RecyclerView list = matrix.findViewById(R.id.section_rv);
        GxServerRule.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());

        SearchContentMatrixActivity search = Robolectric.buildActivity(SearchContentMatrixActivity.class).create().start().get();
        ListView results = search.findViewById(R.id.list_search);
        ((EditText) search.findViewById(R.id.ev_content)).setText("daily");
        GxServerRule.await(() -> results.getAdapter().getCount() > 0);
        assertEquals(1, results.getAdapter().getCount());
        ((EditText) search.findViewById(R.id.ev_content)).setText("nobody");
        // Waiting for zero makes sure the answer for "nobody" has replaced the one row found for
        // "daily".
        GxServerRule.await(() -> results.getAdapter().getCount() == 0);
        assertEquals(0, results.getAdapter().getCount());
    }

    @Test
    public void profileShowsTheAccountAndCountsItsArticles() throws Exception {
        // The account id goes as a string under "data".
        Intent intent = new Intent(rule.app, MatrixInfoActivity.class).putExtra("data", "31");
        MatrixInfoActivity profile = Robolectric.buildActivity(MatrixInfoActivity.class, intent).create().start().get();
        TextView name = profile.findViewById(R.id.tv_u);
        TextView count = profile.findViewById(R.id.tv_n);
        // Waits on both fields, so neither assertion below runs against a view that is still
        // empty.
        GxServerRule.await(() -> "City Daily".contentEquals(name.getText()) && count.getText().length() > 0);
        assertEquals("City Daily", name.getText().toString());
        assertEquals("The city's daily paper.", ((TextView) profile.findViewById(R.id.tv_content)).getText().toString());
        // City Daily is the source of articles 101, 103 and 110.
        assertEquals("已发文章3条", count.getText().toString());
        // No user is signed in during this test, and the button offers to follow.
        assertTrue(((TextView) profile.findViewById(R.id.tv_Attention)).getText().toString().contains("订阅"));
    }
}
