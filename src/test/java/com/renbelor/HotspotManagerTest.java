package com.renbelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.renbelor.jniutovr.JniRenbeLorLib;
import com.renbelor.player.UVHotspot;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** VR hotspots: type 2 hotspots outlive a scene change; the renderer is resynced when it lost them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HotspotManagerTest {
    HotspotManager manager;

    @Before
    public void setUp() {
        JniRenbeLorLib.releaseHotspot();
        manager = new HotspotManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void sceneChangeKeepsOnlyLastingHotspots() {
        manager.addHotspots(Arrays.asList(new UVHotspot("door", 1), new UVHotspot("guide", 2), new UVHotspot("sign", 1)));
        assertTrue(JniRenbeLorLib.isHotspotShown("door"));
        manager.clearHotspots(false);
        assertEquals(1, manager.getHotspots().size());
        assertEquals("guide", ((UVHotspot) manager.getHotspots().get(0)).getID());
        assertFalse(JniRenbeLorLib.hasHotspot());

        // the renderer lost its hotspots: they are pushed again
        manager.syncNativeHotspots();
        assertTrue(JniRenbeLorLib.isHotspotShown("guide"));

        manager.removeHotspot("guide");
        assertTrue("a lasting hotspot is not removed", JniRenbeLorLib.isHotspotShown("guide"));
        manager.setHotspotVisible("guide", false);
        assertFalse(JniRenbeLorLib.isHotspotShown("guide"));
    }

    /** A hotspot whose image was set from a file keeps that image when the renderer is resynced. */
    @Test
    public void resyncKeepsAnImageSetFromAFile() throws Exception {
        File png = File.createTempFile("spot", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        manager.addHotspot(new UVHotspot("door", 1));
        manager.updateHotspotDrawable("door", png.getPath(), 0, 1, 0);
        assertFalse(manager.isCacheEmpty());

        // the renderer lost its hotspots: they are pushed again, with their images
        JniRenbeLorLib.releaseHotspot();
        manager.syncNativeHotspots();
        assertTrue(JniRenbeLorLib.isHotspotShown("door"));
        assertFalse(manager.isCacheEmpty());
    }
}
