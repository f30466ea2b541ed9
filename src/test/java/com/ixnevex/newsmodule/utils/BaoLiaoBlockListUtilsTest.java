package com.ixnevex.newsmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Blocking a tip-off: the blocked id stays blocked after the app forgets its cache (it is kept in
 * the preferences), and blocking it twice keeps one entry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaoLiaoBlockListUtilsTest {

    @Test
    public void blockedTipOffStaysBlockedOnce() {
        Context context = RuntimeEnvironment.getApplication();
        BaoLiaoBlockListUtils.blockedList.clear();
        BaoLiaoBlockListUtils.addUserBlockItem(context, "301");
        // Blocking "301" a second time must not add a second entry.
        BaoLiaoBlockListUtils.addUserBlockItem(context, "301");
        BaoLiaoBlockListUtils.addUserBlockItem(context, "302");

        // With the in-memory list emptied, the reads below rest on what was kept in the
        // preferences.
        BaoLiaoBlockListUtils.blockedList.clear();
        assertTrue(BaoLiaoBlockListUtils.getUserBlockedList(context).contains("301"));
        // 2 counts "301" once and "302" once.
        assertEquals(2, BaoLiaoBlockListUtils.getUserBlockedList(context).size());
    }
}
