package com.ixnevex.assembly.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells an image file's format from its first bytes (its signature), not from its name.
 */
public class FileFormatUtils {

    public enum FileType {
        JPEG, PNG, GIF, BMP
    }

    private static final int HEADER_LENGTH = 8;

    /**
     * The format of the file at path; null when it is none of the known ones or can't be read.
     */
    public static FileType getType(String path) {
        try {
            // close is true, so the stream opened here is always closed. A missing file throws
            // FileNotFoundException, an IOException, and so gives null.
            return getType(new FileInputStream(path), true);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The format of the bytes the stream starts with; null when none of the known ones. A stream
     * that supports mark is reset afterwards, so its reader still gets every byte; others lose the
     * header. close closes the stream when done.
     */
    public static FileType getType(InputStream inputStream, boolean close) {
        if (inputStream == null) {
            return null;
        }
        byte[] header = new byte[HEADER_LENGTH];
        int length = 0;
        try {
            boolean mark = inputStream.markSupported();
            if (mark) {
                // The read limit covers the 8 header bytes, so reset can go back to the first
                // byte.
                inputStream.mark(HEADER_LENGTH);
            }
            int read;
            // read may return fewer bytes than asked, so loop until 8 bytes or end of stream;
            // length then says how many bytes are real.
            while (length < HEADER_LENGTH && (read = inputStream.read(header, length, HEADER_LENGTH - length)) != -1) {
                length += read;
            }
            if (mark) {
                inputStream.reset();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (close) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return typeOf(header, length);
    }

    static FileType typeOf(byte[] h, int length) {
        // Java bytes are signed, so & 0xFF compares them as 0..255. Each check tests length first,
        // so a short file can't match on the zero-filled rest of the buffer.
        if (length >= 3 && (h[0] & 0xFF) == 0xFF && (h[1] & 0xFF) == 0xD8 && (h[2] & 0xFF) == 0xFF) {
            return FileType.JPEG;
        }
        if (length >= 8 && (h[0] & 0xFF) == 0x89 && h[1] == 'P' && h[2] == 'N' && h[3] == 'G'
                && h[4] == 0x0D && h[5] == 0x0A && h[6] == 0x1A && h[7] == 0x0A) {
            return FileType.PNG;
        }
        if (length >= 6 && h[0] == 'G' && h[1] == 'I' && h[2] == 'F' && h[3] == '8'
                && (h[4] == '7' || h[4] == '9') && h[5] == 'a') {
            return FileType.GIF;
        }
        if (length >= 2 && h[0] == 'B' && h[1] == 'M') {
            return FileType.BMP;
        }
        return null;
    }
}
