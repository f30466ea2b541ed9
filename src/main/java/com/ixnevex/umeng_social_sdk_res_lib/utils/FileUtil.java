package com.ixnevex.umeng_social_sdk_res_lib.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

/**
 * Small text logs that the share and social sign-in controls leave in the app's cache folder.
 */
public class FileUtil {
    /**
     * The cache folder, ending in "/"; set by initPackage.
     */
    public static String CACHE = "";

    /**
     * Call this before saveData. It uses the external cache folder and falls back to the internal
     * one when getExternalCacheDir gives null, for example when shared storage is not mounted.
     */
    public static void initPackage(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        CACHE = dir.getAbsolutePath() + File.separator;
    }

    /**
     * Appends one line to the named file in the cache folder.
     */
    public static void saveData(String content, String fileName) {
        write(CACHE + fileName, content + "\n", true);
    }

    /**
     * Replaces the file at path with the content, through an NIO channel.
     */
    public static void writeFileByNio(String path, String content) {
        write(path, content, false);
    }

    /**
     * Missing parent folders are made first. An IOException is only printed, so callers get no
     * sign that a write failed.
     */
    private static void write(String path, String content, boolean append) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file, append); FileChannel channel = out.getChannel()) {
            // String.valueOf turns null content into the text "null".
            channel.write(ByteBuffer.wrap(String.valueOf(content).getBytes(StandardCharsets.UTF_8)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
