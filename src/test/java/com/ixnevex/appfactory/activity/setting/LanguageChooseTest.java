package com.ixnevex.appfactory.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.cache.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Language: the app's languages are listed; choosing another one asks to confirm it by name, and
 * cancelling keeps the language as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageChooseTest {

    @Test
    public void anotherLanguageIsConfirmedByNameAndCancelKeepsTheOld() {
        Application app = RuntimeEnvironment.getApplication();
        LanguageChooseActivity activity = Robolectric.buildActivity(LanguageChooseActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.languageList);
        assertEquals(3, list.getAdapter().getCount());
        int kazakh = 1; // zh_cn, kk_kz, ug_cn
        // performItemClick needs a row view, so getView builds the one at that position.
        list.performItemClick(list.getAdapter().getView(kazakh, null, list), kazakh, kazakh);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The confirm text is language_choose_current with its "*" replaced by the chosen
        // language's name.
        String name = app.getString(R.string.app_language_hayu);
        assertEquals(app.getString(R.string.language_choose_current).replace("*", name),
                ((TextView) confirm.findViewById(R.id.language_choose_current)).getText().toString());
        confirm.findViewById(R.id.cancel).performClick();
        assertFalse(confirm.isShowing());
        // Cancel saves no language, so the stored app language stays null and the page stays open.
        assertNull(new AppConfig(app).getAppLanguage());
        assertFalse(activity.isFinishing());
    }
}
