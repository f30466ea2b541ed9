/*
 * Loads named images, first from an app resource id registered in a shared static name-to-id
 * table, then from the APK's assets under the same name. loadBitmap decodes to a Bitmap,
 * loadDrawable wraps that result, and openStream returns a raw stream using the same lookup order.
 * Errors are swallowed, so callers get null when neither source yields data.
 */
package cn.com.qualezo.sdk.show.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.com.qualezo.sdk.network.CommonUtils;

import java.io.InputStream;
import java.util.Hashtable;

/**
 * 图片加载类
 */
public class ImageLoader2 {
    /**
     * Callers fill this table through getResourceIds. Hashtable rejects null keys, so a null
     * imageName makes containsKey throw, and the loaders catch that and return null.
     */
    private static Hashtable<String, Integer> resourceIds = new Hashtable<String, Integer>();

    /**
     * 加载图片
     */
    public static Bitmap loadBitmap(Context context, String imageName) {
        Bitmap bitmap = null;
        InputStream in = null;

        try {
            // A registered id is used only if the resource exists; otherwise the asset with the
            // same name is tried.
            if (getResourceIds().containsKey(imageName)) {
                int resourceId = getResourceIds().get(imageName);
                if (CommonUtils.hasResource(context.getResources(), resourceId)) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
                }
            }

            if (bitmap == null) {
                in = openAssetStream(context, imageName);
                bitmap = CommonUtils.decodeBitmap(in);
            }
        } catch (Exception e) {
            // Any exception returns whatever bitmap was obtained so far, usually null; finally
            // still closes the asset stream.
            return bitmap;
        } finally {
            CommonUtils.closeQuietly(in);
        }

        return bitmap;
    }

    public static Hashtable<String, Integer> getResourceIds() {
        return resourceIds;
    }

    public static Drawable loadDrawable(Context context, String imageName) {
        Drawable drawable = null;
        Bitmap bitmap = loadBitmap(context, imageName);
        if (bitmap != null) {
            // Passing the resources lets the drawable take the display density into account.
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        }

        return drawable;
    }

    /**
     * open文件转流
     *
     * @param context   Context
     * @param imageName asset文件名称
     * @return 返回文件输入流
     */
    public static InputStream openStream(Context context, String imageName) {
        InputStream in = null;
        try {
            if (getResourceIds().containsKey(imageName)) {
                int resourceId = getResourceIds().get(imageName);
                if (CommonUtils.hasResource(context.getResources(), resourceId)) {
                    in = context.getResources().openRawResource(resourceId);
                }
            }

            // The returned stream is not closed here; the caller owns it and must close it.
            if (in == null) {
                in = openAssetStream(context, imageName);
            }
        } catch (Exception e) {
            return in;
        }
        return in;
    }

    /**
     * Returns null when the asset cannot be opened, instead of throwing.
     */
    private static InputStream openAssetStream(Context context, String imageName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(imageName);
        } catch (Exception e) {
            return in;
        }
        return in;
    }
}
