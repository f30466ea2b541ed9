package com.ixnevex.assembly.views;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.model.news.CatalogItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Column editing: in edit mode a tapped column of mine goes to the others, a tapped other column
 * comes back to mine; on closing, the change is told once and kept for that parent column only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EditColumnViewTest {

    /**
     * Catids run "1", "2", ... in the order of the names.
     */
    static List<CatalogItem> columns(String... names) {
        List<CatalogItem> items = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            CatalogItem item = new CatalogItem();
            item.setCatid(String.valueOf(i + 1));
            item.setCatname(names[i]);
            items.add(item);
        }
        return items;
    }

    /** The view showing text (a column cell, or the edit button). */
    static View cell(View view, String text) {
        // Depth-first; the first view showing exactly the text wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = cell(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    static List<String> names(List<CatalogItem> items) {
        List<String> names = new ArrayList<>();
        for (CatalogItem item : items)
            names.add(item.getCatname());
        return names;
    }

    @Test
    public void anEditedChoiceIsToldOnceOnClosingAndKeptForTheParentColumn() {
        final List<List<CatalogItem>> told = new ArrayList<>();
        EditColumnView editor = new EditColumnView(RuntimeEnvironment.getApplication());
        editor.setCataLogId("9");
        editor.setData(columns("News", "Sport", "Film"));
        editor.setOnChangeListener(told::add);
        // The shown columns become the baseline that closing compares against.
        editor.setCurrShowData(editor.getShowData());
        editor.show();

        // "编辑" is the edit button; taps move columns only in edit mode.
        cell(editor, "编辑").performClick();
        // Sport leaves mine, Film leaves and comes back at the end: News, Film.
        cell(editor, "Sport").performClick();
        cell(editor, "Film").performClick();
        cell(editor, "Film").performClick();
        assertEquals(Arrays.asList("News", "Film"), names(editor.getShowData()));
        editor.closeProcess();
        assertEquals(1, told.size());
        assertEquals(Arrays.asList("News", "Film"), names(told.get(0)));
        // A second close with no change tells nothing.
        editor.closeProcess();
        assertEquals(1, told.size());

        // A new view for parent "9" starts from the kept choice.
        EditColumnView again = new EditColumnView(RuntimeEnvironment.getApplication());
        again.setCataLogId("9");
        again.setData(columns("News", "Sport", "Film"));
        assertEquals(Arrays.asList("News", "Film"), names(again.getShowData()));

        // Parent "10" has no kept choice and shows all three.
        EditColumnView other = new EditColumnView(RuntimeEnvironment.getApplication());
        other.setCataLogId("10");
        other.setData(columns("News", "Sport", "Film"));
        assertEquals(Arrays.asList("News", "Sport", "Film"), names(other.getShowData()));
    }
}
