package com.veldetro.project.gxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.api.HttpCent;
import com.veldetro.project.gxapp.model.beans.AllMatrixBean;
import com.veldetro.project.gxapp.model.utils.MyDBHelper;
import com.veldetro.project.gxapp.view.adapter.CircleImageSectionAdapter;
import com.veldetro.project.gxapp.view.sidebar.EasySection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageAndRulesTest {
    @Rule
    public GxServerRule rule = new GxServerRule();

    @Test
    public void footprintsAreStoredAndListed_upgradeAddsTheWeatherColumn() {
        // Version 1 creates the table, and rows go in before the reopen so that version 2 upgrades
        // a file that already holds data.
        MyDBHelper v1 = new MyDBHelper(rule.app, "search.db", null, 1);
        SQLiteDatabase db = v1.getWritableDatabase();
        for (String word : new String[]{"park", "marathon"}) {
            ContentValues row = new ContentValues();
            row.put("search_content", word);
            row.put("search_time", "2026-12-12");
            db.insert("search", null, row);
        }
        v1.close();

        // Reopening the same file with a higher version makes SQLiteOpenHelper run the upgrade;
        // the rows must survive it and gain a weather column.
        MyDBHelper v2 = new MyDBHelper(rule.app, "search.db", null, 2);
        List<String> listed = new ArrayList<>();
        // "_id DESC" lists newest first, so the expected order is the reverse of insertion.
        try (Cursor c = v2.getReadableDatabase().query("search", null, null, null, null, null, "_id DESC")) {
            assertTrue(c.getColumnIndex("weather") >= 0);
            while (c.moveToNext()) {
                listed.add(c.getString(c.getColumnIndexOrThrow("search_content")));
            }
        }
        v2.close();
        assertEquals(Arrays.asList("marathon", "park"), listed);

        // Each call must return the same object and leave footprint.db on disk.
        assertSame(DbManger.getInstance(rule.app), DbManger.getInstance(rule.app));
        assertTrue(rule.app.getDatabasePath("footprint.db").exists());
    }

    @Test
    public void aSecondUpgradeStillOpensTheSearchHistory() {
        MyDBHelper v1 = new MyDBHelper(rule.app, "search.db", null, 1);
        ContentValues row = new ContentValues();
        row.put("search_content", "park");
        // Only search_content is set here; the row must still be accepted.
        v1.getWritableDatabase().insert("search", null, row);
        v1.close();
        MyDBHelper v2 = new MyDBHelper(rule.app, "search.db", null, 2);
        v2.getWritableDatabase();
        v2.close();

        // A second upgrade, 2 to 3, must keep the row written at version 1 readable.
        MyDBHelper v3 = new MyDBHelper(rule.app, "search.db", null, 3);
        try (Cursor c = v3.getReadableDatabase().query("search", null, null, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("park", c.getString(c.getColumnIndexOrThrow("search_content")));
        }
        v3.close();
    }

    private static AllMatrixBean account(String name, String header) {
        AllMatrixBean bean = new AllMatrixBean();
        bean.setUserNickName(name);
        bean.setHeader(header);
        return bean;
    }

    @Test
    public void sectionHeaderShowsOnTheFirstRowAndWhereTheLetterChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CircleImageSectionAdapter adapter = new CircleImageSectionAdapter(activity);
        adapter.setList(Arrays.asList(account("Anning", "A"), account("Aishan", "A"), account("Beihai", "B")));
        FrameLayout parent = new FrameLayout(activity);
        String[] shown = new String[3];
        for (int i = 0; i < 3; i++) {
            // A fresh holder for each position keeps one bind's header visibility from carrying
            // over to the next check.
            EasyRecyclerViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            TextView header = holder.itemView.findViewById(R.id.section_header_tv);
            // A hidden header is recorded as null, so the expected list shows a header only on row
            // 0 and where A changes to B.
            shown[i] = header.getVisibility() == View.VISIBLE ? header.getText().toString() : null;
        }
        assertEquals(Arrays.asList("A", null, "B"), Arrays.asList(shown));

        List<EasySection> sections = adapter.getSections();
        assertEquals("A", sections.get(0).letter);
        assertEquals("B", sections.get(1).letter);
        assertEquals(2, sections.size());
        // Section 1 ("B") starts at position 2, and position 2 maps back to section 1.
        assertEquals(2, adapter.getPositionForSection(1));
        assertEquals(1, adapter.getSectionForPosition(2));
    }

    @Test
    public void refusedAnswersReachErrorBack_cmsAndSpiderAlike() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HttpCent cent = HttpCent.getInstance(host);
        RecordingCallBack cb = new RecordingCallBack();
        // Ids 9999 and "999" are expected to be refused; the last argument tells the two answers
        // apart in the callback.
        cent.contentShow(9999, cb, 1);
        cent.heHome("999", cb, 2);
        // The answers arrive asynchronously, so assertions wait until both have come back.
        GxServerRule.await(() -> cb.answered(1) && cb.answered(2));
        assertTrue(cb.errors.containsKey(1));
        assertTrue(cb.errors.containsKey(2));
        assertTrue(cb.data.isEmpty());
        // Both refused requests must still count as finished.
        assertEquals(2, cb.finished);
    }
}
