package com.ixnevex.newsmodule.fragment.baoliao.api;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Request body of one uploaded file that reports its progress in percent, on the main thread, to
 * an optional listener.
 */
public class ProgressRequestBody extends RequestBody {
    /**
     * One progress post per chunk read. A 1 MB file (1,048,576 bytes) posts 512 updates.
     */
    private static final int BUFFER_SIZE = 2048;

    private final File file;
    private final MediaType mediaType;
    private final String name;
    private final UploadCallbacks listener;

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(File file, MediaType mediaType, String name, UploadCallbacks listener) {
        this.file = file;
        this.mediaType = mediaType;
        this.name = name;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public long contentLength() {
        // Declared length. writeTo sends the file's bytes up to end of stream, so the file should
        // not change during the upload.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each call reads the file from its first byte, so a repeated write restarts progress at
        // its first chunk.
        long fileLength = file.length();
        byte[] buffer = new byte[BUFFER_SIZE];
        long uploaded = 0;
        Handler handler = new Handler(Looper.getMainLooper());
        try (FileInputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                uploaded += read;
                sink.write(buffer, 0, read);
                if (listener != null) {
                    // Computed in long before the cast, so large files do not overflow int.
                    // Example: 6144 of 10000 bytes gives 61. A zero length gives 100 instead of
                    // dividing by zero.
                    final int percentage = fileLength == 0 ? 100 : (int) (100 * uploaded / fileLength);
                    handler.post(() -> listener.onProgressUpdate(percentage));
                }
            }
        } catch (IOException e) {
            // onError is posted before the exception is rethrown, so OkHttp still fails the call.
            // onFinish is then not posted.
            if (listener != null) {
                handler.post(listener::onError);
            }
            throw e;
        }
        // Reached only after every byte went into the sink and the file was closed. This says
        // nothing about the server's reply.
        if (listener != null) {
            handler.post(listener::onFinish);
        }
    }
}
