package com.lanvezo.app.store;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Files of the SDK's local store: one folder per namespace under the root that StoreUtil set.
 */
public class FileStore {
    /**
     * Null until StoreUtil.initStore runs; every write fails until then.
     */
    static File root;

    /** Writes data as the named file of the namespace; false when the store is not set up or the write fails. */
    public static boolean write(String namespace, String data, String name) {
        if (root == null || namespace == null || name == null || data == null) return false;
        File dir = new File(root, namespace);
        // The exists check comes first because mkdirs returns false for a folder that already
        // exists.
        if (!dir.exists() && !dir.mkdirs()) return false;
        try {
            // An existing file of that name is overwritten.
            FileOutputStream out = new FileOutputStream(new File(dir, name));
            try {
                // The file holds CompressCodec.packString's output as ASCII bytes.
                out.write(CompressCodec.packString(data).getBytes("US-ASCII"));
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            DeviceInfo2.log("FileStore", "write " + namespace + "/" + name + " failed: " + e);
            return false;
        }
    }
}
