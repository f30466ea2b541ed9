package com.ixnevex.assembly.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

/**
 * App file storage: the folders the app writes to (cache, content, log, apk, photos), each ending
 * with "/", set by initPackage from the context, and small helpers to read and write text files.
 */
public class FileUtil {
    private static final String TAG = "FileUtil";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Cached server replies and config (configuration.json, otherconfig.txt ...). */
    public static String CACHE = "";
    /** Saved user content (search history ...). */
    public static String CONTENT = "";
    public static String LOG = "";
    public static String FILEAPK = "";
    public static String PHOTO_APP = "";
    /** When false, saveData and the *Daemon writers do nothing. */
    public static boolean canSaveFlag = true;

    /**
     * Sets the folders under the app's own files directory and creates them.
     */
    public static void initPackage(Context context) {
        // Until this runs every folder is "", so paths built from them are relative to the working
        // directory.
        File root = context.getApplicationContext() != null
                ? context.getApplicationContext().getFilesDir() : context.getFilesDir();
        String base = root.getAbsolutePath() + "/appfactory/";
        CACHE = base + "cache/";
        CONTENT = base + "content/";
        LOG = base + "log/";
        FILEAPK = base + "apk/";
        PHOTO_APP = base + "photo/";
        createDirectory(CACHE);
        createDirectory(CONTENT);
        createDirectory(LOG);
        createDirectory(FILEAPK);
        createDirectory(PHOTO_APP);
    }

    public static File createDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // The result of mkdirs is ignored; the File is returned whether or not the folder
            // could be made.
            dir.mkdirs();
        }
        return dir;
    }

    public static File createFile(String path) {
        File file = new File(path);
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                // Failures are only logged and the File is still returned, so the caller's later
                // open is where it fails.
                file.createNewFile();
            }
        } catch (Exception e) {
            Log.w(TAG, "createFile " + path, e);
        }
        return file;
    }

    public static boolean saveData(String data, String dir, String fileName) {
        if (data == null) {
            return false;
        }
        // Text is stored as UTF-8, the same charset readTextFile decodes with.
        return saveData(data.getBytes(UTF8), dir, fileName);
    }

    /** Writes (replacing) dir/fileName; false when saving is off or the write fails. */
    public static boolean saveData(byte[] data, String dir, String fileName) {
        if (!canSaveFlag || data == null) {
            return false;
        }
        // createDirectory makes dir if needed; a FileOutputStream without append replaces any old
        // content.
        File file = new File(createDirectory(dir), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "saveData " + file, e);
            return false;
        }
    }

    /** Appends text to dir/fileName. */
    public static void appendSaveDataDaemon(String data, String dir, String fileName) {
        if (!canSaveFlag || data == null) {
            return;
        }
        File file = new File(createDirectory(dir), fileName);
        // true opens in append mode, so each call adds to the end of the file.
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(data.getBytes(UTF8));
        } catch (Exception e) {
            Log.w(TAG, "appendSaveDataDaemon " + file, e);
        }
    }

    /** Appends the stack trace of a caught error to LOG/crash.txt. */
    public static void saveCrashInfo2FileDaemon(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        // Each entry is a blank line, the time in epoch milliseconds, then the trace.
        appendSaveDataDaemon("\n" + System.currentTimeMillis() + "\n" + writer, LOG, "crash.txt");
    }

    /** Writes (replacing) the file at path. */
    public static void saveTextFile(String path, String text) {
        // Unlike saveData, this and writeFileByNio write even when canSaveFlag is false; null text
        // leaves an empty file.
        File file = createFile(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write((text == null ? "" : text).getBytes(UTF8));
        } catch (Exception e) {
            Log.w(TAG, "saveTextFile " + path, e);
        }
    }

    public static void writeFileByNio(String path, String text) {
        File file = createFile(path);
        try (FileOutputStream out = new FileOutputStream(file); FileChannel channel = out.getChannel()) {
            channel.write(ByteBuffer.wrap((text == null ? "" : text).getBytes(UTF8)));
        } catch (Exception e) {
            Log.w(TAG, "writeFileByNio " + path, e);
        }
    }

    /** The file's text, or null when it is missing or unreadable. */
    public static String readTextFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), UTF8))) {
            char[] buf = new char[4096];
            int n;
            // read gives -1 at end of stream and never 0 for a non-empty buffer, so > 0 stops only
            // at the end.
            while ((n = reader.read(buf)) > 0) {
                sb.append(buf, 0, n);
            }
        } catch (Exception e) {
            Log.w(TAG, "readTextFile " + path, e);
            return null;
        }
        return sb.toString();
    }

    public static boolean saveBitmap(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File file = createFile(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A path ending in .png, in any case, is saved as PNG; everything else as JPEG at
            // quality 100.
            return bitmap.compress(path.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            Log.w(TAG, "saveBitmap " + path, e);
            return false;
        }
    }

    /** True when path names an existing, non-empty file. */
    public static boolean isFileEnable(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    /** Deletes a file or a folder with everything in it. */
    public static Boolean delFile(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return false;
        }
        // A folder can only be deleted once empty, so its children go first. The result is that of
        // this file alone, not of its children.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean renameFile(String from, String to) {
        return new File(from).renameTo(new File(to));
    }

    /** The last path segment of a path or URL, without query. */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String getFileNameNoSuffix(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps names that start with the dot: ".nomedia" stays as it is, while "a.tar.gz"
        // gives "a.tar".
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
