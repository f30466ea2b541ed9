package cn.com.qualezo.sdk.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil2 {

    /** Writes the bytes to the file, replacing what it held; creates missing parent folders. */
    public static void writeToFile(byte[] data, File file) throws IOException {
        File parent = file.getParentFile();
        // If the folders cannot be made, opening the stream below throws FileNotFoundException.
        if (parent != null && !parent.exists()) parent.mkdirs();
        // Opening truncates an existing file before anything is written.
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
            out.flush();
        } finally {
            out.close();
        }
    }
}
