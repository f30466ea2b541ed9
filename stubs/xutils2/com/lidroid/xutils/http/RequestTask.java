/*
 * Small replacement of library xUtils 2 (com.lidroid.xutils) for this app: the work of one
 * asynchronous request of HttpUtils, run on its thread pool. A text request reads the body as a
 * String; a download writes it to the target file (appending to a partial file when the server
 * answers a range request with 206, and renaming to the Content-Disposition file name on request).
 */
package com.lidroid.xutils.http;

import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public final class RequestTask {

    /** Opens the request; a rangeStart above 0 asks for the body from that byte on. */
    public interface Connector {
        HttpURLConnection open(long rangeStart) throws IOException;
    }

    private static final long LOADING_RATE_MS = 1000;

    private RequestTask() {
    }

    public static Runnable text(final HttpHandler<?> handler, final Connector connector, final String charset) {
        return new Runnable() {
            @Override
            public void run() {
                handler.postStart();
                HttpURLConnection c = null;
                try {
                    c = connector.open(0);
                    handler.setConnection(c);
                    int code = c.getResponseCode();
                    if (code >= 300) {
                        handler.postFailure(new HttpException(code, c.getResponseMessage()), c.getResponseMessage());
                        return;
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    InputStream in = c.getInputStream();
                    try {
                        copy(handler, in, body, c.getContentLengthLong(), 0);
                    } finally {
                        in.close();
                    }
                    if (!handler.isStopped()) {
                        handler.postSuccess(body.toString(charsetOf(c, charset)));
                    }
                } catch (IOException e) {
                    if (!handler.isStopped()) {
                        handler.postFailure(new HttpException(e), e.getMessage());
                    }
                } finally {
                    if (c != null) {
                        c.disconnect();
                    }
                }
            }
        };
    }

    public static Runnable download(final HttpHandler<File> handler, final Connector connector, final String target,
                                    final boolean autoResume, final boolean autoRename) {
        return new Runnable() {
            @Override
            public void run() {
                handler.postStart();
                HttpURLConnection c = null;
                try {
                    File file = new File(target);
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    long start = autoResume && file.isFile() ? file.length() : 0;
                    c = connector.open(start);
                    handler.setConnection(c);
                    int code = c.getResponseCode();
                    if (code == 416 && start > 0) {
                        // the partial file already holds the whole body
                        handler.postSuccess(file);
                        return;
                    }
                    if (code >= 300) {
                        handler.postFailure(new HttpException(code, c.getResponseMessage()), c.getResponseMessage());
                        return;
                    }
                    boolean append = start > 0 && code == 206;
                    long total = c.getContentLengthLong();
                    if (append && total >= 0) {
                        total += start;
                    }
                    InputStream in = c.getInputStream();
                    OutputStream out = new FileOutputStream(file, append);
                    try {
                        copy(handler, in, out, total, append ? start : 0);
                    } finally {
                        out.close();
                        in.close();
                    }
                    if (handler.isStopped()) {
                        return;
                    }
                    if (autoRename) {
                        file = renamed(file, c.getHeaderField("Content-Disposition"));
                    }
                    handler.postSuccess(file);
                } catch (IOException e) {
                    if (!handler.isStopped()) {
                        handler.postFailure(new HttpException(e), e.getMessage());
                    }
                } finally {
                    if (c != null) {
                        c.disconnect();
                    }
                }
            }
        };
    }

    private static void copy(HttpHandler<?> handler, InputStream in, OutputStream out, long total, long current)
            throws IOException {
        byte[] buffer = new byte[8192];
        long lastReport = 0;
        int n;
        while (!handler.isStopped() && (n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            current += n;
            long now = SystemClock.uptimeMillis();
            if (now - lastReport >= LOADING_RATE_MS) {
                lastReport = now;
                handler.postLoading(total, current);
            }
        }
        if (!handler.isStopped()) {
            handler.postLoading(total, current);
        }
    }

    private static String charsetOf(HttpURLConnection c, String fallback) {
        String type = c.getContentType();
        if (type != null) {
            for (String part : type.split(";")) {
                part = part.trim();
                if (part.regionMatches(true, 0, "charset=", 0, 8)) {
                    return part.substring(8).replace("\"", "").trim();
                }
            }
        }
        return fallback;
    }

    /** Renames to the file name the server gives; an existing file of that name is kept. */
    private static File renamed(File file, String disposition) {
        if (disposition == null) {
            return file;
        }
        int i = disposition.toLowerCase().indexOf("filename=");
        if (i < 0) {
            return file;
        }
        String name = disposition.substring(i + 9);
        int end = name.indexOf(';');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        name = new File(name.replace("\"", "").trim()).getName();
        if (name.isEmpty()) {
            return file;
        }
        File renamed = new File(file.getParentFile(), name);
        while (renamed.exists()) {
            renamed = new File(file.getParentFile(), System.currentTimeMillis() + name);
        }
        return file.renameTo(renamed) ? renamed : file;
    }
}
