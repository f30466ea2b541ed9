package com.ixnevex.assembly.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads text files from the app's assets and copies raw resources out to files.
 */
public class AssetsManager {

    /** The whole text of an assets file (UTF-8), or "" when it cannot be read. */
    public static String getTextFromAssetsFile(Context context, String fileName) {
        // The stream is closed even when reading fails.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // A missing file and an empty one both give "", so callers cannot tell them apart.
            return "";
        }
    }

    /** Copies the raw resource resId to the file at path, making its folders; true when written. */
    public static boolean copyRawFile2SDCard(Context context, int resId, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // The mkdirs result is not checked. A failure shows up as the FileOutputStream error
        // below.
        if (parent != null && !parent.exists())
            parent.mkdirs();
        try (InputStream in = context.getResources().openRawResource(resId);
             OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // The streams are already closed here, and the partial file is removed so false never
            // leaves a truncated copy.
            file.delete();
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
    }
}
