/*
 * Keeps a Java-side list of hotspots and mirrors it into the native layer through JniRenbeLorLib,
 * loading each hotspot's bitmaps into an image cache. Hotspots enter through addHotspot or
 * addHotspots; the bulk path also loads the normal and selected images keyed by hotspot ID.
 * Removal, updates and clearing change both the list and the cache, and syncNativeHotspots
 * rebuilds the native side when only one side holds hotspots. Hotspots of type 2 are handled
 * apart: they are kept by removeHotspot and by a partial clearHotspots.
 */
package com.renbelor;

import android.content.Context;
import android.graphics.Bitmap;

import com.renbelor.jniutovr.JniRenbeLorLib;
import com.renbelor.model.UVHotSpotImage;
import com.renbelor.player.UVHotspot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the Java-side hotspot list and their bitmaps and mirrors them into the native layer
 * through JniRenbeLorLib.
 */
public class HotspotManager {
    /**
     * Created lazily by addHotspot or addHotspots and left null until then, so every reader checks
     * for null first.
     */
    private List hotspots = null;
    private ImageCache cache = null;
    private Context context;

    /**
     * Pushes each hotspot to native and loads its normal image (its file path, else its normal
     * drawable ID) as state 0 and its selected image as state 1, the latter only for drawable IDs
     * above 0.
     */
    private void addHotspotsToNative(List list) {
        // A null or empty list does nothing.
        if (list != null && list.size() > 0) {
            for (UVHotspot hot : ((List<UVHotspot>) list)) {
                JniRenbeLorLib.addHotspot(hot);
                //加载热点默认样式
                if (hot.getNormaldrawID() > 0 || hot.getPath() != null)
                    loadDrawable(hot.getID(), hot.getPath(), hot.getNormaldrawID(), hot.getType(), 0);

                //加载热点选中样式
                if (hot.getSelectedDrawID() > 0)
                    loadDrawable(hot.getID(), null, hot.getSelectedDrawID(), hot.getType(), 1);
            }
        }
    }

    public List getHotspots() {
        return hotspots;
    }

    /**
     * Meant as the last call, since any later loadDrawable passes a null context to BitmapLoader.
     */
    public void destroy() {
        cache.clear(true);
        context = null;
    }

    public HotspotManager(Context context) {
        cache = new BitmapCache();
        this.context = context;
    }

    /**
     * 添加一个热点
     *
     * @param h 热点对象
     */
    public void addHotspot(UVHotspot h) {
        // The list is created even when h is null, so hasHotspots still reports false afterwards.
        if (hotspots == null)
            hotspots = new ArrayList<UVHotspot>();

        if (h != null) {
            hotspots.add(h);
            // Type 2 hotspots reach native even when supportHotspot is false; unlike addHotspots,
            // no drawables are loaded here.
            if (JniRenbeLorLib.supportHotspot() || h.getType() == 2) {
                JniRenbeLorLib.addHotspot(h);
            }
        }
    }

    public void removeHotspot(String hotspotID) {
        if (hotspots != null && hotspotID != null) {
            for (Iterator<UVHotspot> it = ((List<UVHotspot>) hotspots).iterator(); it.hasNext(); ) {
                UVHotspot hot = it.next();
                if (hotspotID.equals(hot.getID())) {
                    // Type 2 entries are skipped, so they stay both here and in native.
                    if (hot.getType() == 2)
                        continue;
                    // Cache keys take the form ID_type_state for states 0 to 2, for example
                    // "a_1_0", "a_1_1" and "a_1_2" for ID "a" of type 1.
                    cache.remove(hotspotID + "_" + hot.getType() + "_" + 0);
                    cache.remove(hotspotID + "_" + hot.getType() + "_" + 1);
                    cache.remove(hotspotID + "_" + hot.getType() + "_" + 2);

                    JniRenbeLorLib.removeHotspot(hotspotID);
                    // The iterator's own remove keeps the loop valid while the list shrinks.
                    it.remove();
                }
            }
        }
    }

    public void cacheImage(String tag, Bitmap image, int type, int state) {
        cache.add(new UVHotSpotImage(tag, image, type, state));
    }

    public void updateHotspotDrawable(String ID, String path, int resID, int type, int state) {
        if (hotspots != null && ID != null) {
            for (UVHotspot hot : ((List<UVHotspot>) hotspots)) {
                // A hotspot matches only when both ID and type agree.
                if (ID.equals(hot.getID()) && type == hot.getType()) {
                    boolean reDraw = false;
                    // A non-empty path counts as a change only when it differs from the stored
                    // path or none is stored.
                    if (path != null && !path.equals("")
                            && (hot.getPath() == null || (hot.getPath() != null && !path.equals(hot.getPath())))) {
                        hot.setPath(path);
                        reDraw = true;
                    }

                    // resID is applied only for state 0 (normal) or 1 (selected); for example
                    // state 0, resID 5 and a stored normal ID of 3 sets 5 and triggers a reload.
                    if (resID > 0) {
                        if (state == 0) {
                            if (hot.getNormaldrawID() != resID) {
                                hot.setNormaldrawID(resID);
                                reDraw = true;
                            }
                        } else if (state == 1) {
                            if (hot.getSelectedDrawID() != resID) {
                                hot.setSelectedDrawID(resID);
                                reDraw = true;
                            }
                        }
                    }
                    if (reDraw) {
                        loadDrawable(ID, path, resID, type, state);
                    }
                }
            }
        }
    }

    public void setHotspotVisible(String hotspotID, boolean show) {
        JniRenbeLorLib.setHotSpotVisible(hotspotID, show);
    }

    public void addHotspots(List list) {
        if (hotspots == null)
            hotspots = new ArrayList();

        if (list != null) {
            // Every entry joins the Java list even when native support is off, so a later
            // syncNativeHotspots can push them.
            hotspots.addAll(list);
            if (JniRenbeLorLib.supportHotspot()) {
                addHotspotsToNative(list);
            }
        }
    }

    public void clearHotspots(boolean removeAll) {
        if (hotspots != null) {
            // Native hotspots are released in both modes, including the type 2 ones kept on the
            // Java side.
            JniRenbeLorLib.releaseHotspot();
            if (removeAll) {
                hotspots.clear();
            } else {
                for (int i = 0; i < hotspots.size(); i++) {
                    if (((UVHotspot) hotspots.get(i)).getType() == 2) {
                        continue;
                    } else {
                        // Stepping i back makes up for the index shift; for types [1, 2, 1], index
                        // 0 is removed, the type 2 then at 0 is kept, and the last entry is
                        // removed at index 1.
                        hotspots.remove(i);
                        --i;
                    }
                }
            }
            cache.clear(removeAll);
        }
    }

    public boolean hasHotspots() {
        return hotspots != null && hotspots.size() > 0;
    }

    public void clearImages() {
        cache.clear();
    }

    public void loadDrawable(String key, String path, int resDrawableID, int type, int state) {
        Bitmap img = BitmapLoader.loadBitmap(context, path, resDrawableID);
        // Null or recycled bitmaps are not cached.
        if (img != null && !img.isRecycled()) {
            cacheImage(key, img, type, state);
        }
    }

    /**
     * Implemented here by BitmapCache; what the boolean passed to clear changes is up to the
     * implementation.
     */
    interface ImageCache {
        void add(UVHotSpotImage h);

        void clear(boolean cache);

        void clear();

        void remove(String ID);

        boolean isEmpty();
    }

    public boolean isCacheEmpty() {
        return cache.isEmpty();
    }

    /**
     * Java层与C++层的热点状态不一致时，
     * 重置缓存中的热点数据，并重新添加到C++层
     */
    public void syncNativeHotspots() {
        if (JniRenbeLorLib.supportHotspot()) {
            // A rebuild happens only when one side is empty and the other is not; two non-empty
            // sides with different contents are left as they are.
            if ((hasHotspots() && !JniRenbeLorLib.hasHotspot()) || (!hasHotspots() && JniRenbeLorLib.hasHotspot())) {
                // The cache is dropped before re-adding because addHotspotsToNative loads every
                // image again.
                cache.clear(true);
                JniRenbeLorLib.releaseHotspot();
                addHotspotsToNative(hotspots);
            }
        }
    }
}
