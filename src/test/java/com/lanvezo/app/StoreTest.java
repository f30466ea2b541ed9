package com.lanvezo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.lanvezo.app.store.CompressCodec;
import com.lanvezo.app.store.JsonBatch;
import com.lanvezo.app.store.JsonRecord;
import com.lanvezo.app.store.StoreUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The player SDK's local store: records grouped, packed (gzip + encryption) and read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreTest {

    @Test
    public void batchIsGroupedPackedAndReadBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The store must be set up before saving. The batch name becomes a folder under
        // lanvezo_store.
        StoreUtil.initStore(context);
        JsonBatch batch = new JsonBatch(Arrays.asList(
                new JsonRecord("play", "{\"id\":1}"),
                new JsonRecord("play", "{\"id\":2}"),
                new JsonRecord("ad", "not json"),
                new JsonRecord("ad", "{\"id\":3}")), "stats");
        assertTrue(batch.save());
        File f = new File(context.getFilesDir(), "lanvezo_store/stats/all_data");
        String stored = new String(Files.readAllBytes(f.toPath()), "US-ASCII");
        // The packed text holds no group name in the clear.
        assertFalse(stored.contains("play"));
        JSONObject back = new JSONObject(CompressCodec.unpackString(stored));
        assertEquals(2, back.getJSONArray("play").length());
        assertEquals(1, back.getJSONArray("ad").length());
        assertEquals(3, back.getJSONArray("ad").getJSONObject(0).getInt("id"));
    }

    @Test
    public void compressRoundTripsNonAsciiAndRefusesEmpty() throws Exception {
        String text = "节目 — 播放记录 ✓";
        assertEquals(text, CompressCodec.decompress(CompressCodec.compress(text)));
        assertEquals(text, CompressCodec.unpackString(CompressCodec.packString(text)));
        // Empty input gives null in both directions, not an empty result.
        assertNull(CompressCodec.compress(""));
        assertNull(CompressCodec.decompress(""));
    }
}
