package com.lanvezo.relinker1;

import android.content.Context;

import java.io.File;

/**
 * Loads a native library of the player: first the usual way, then from the app's native library
 * folder by path (for installs where the loader path is not set up yet). A library found in neither
 * place ends in MissingLibraryException.
 */
public class ReLinker {
    public static void loadLibrary(Context context, String library) {
        try {
            System.loadLibrary(library);
            return;
        } catch (UnsatisfiedLinkError first) {
            if (context == null) throw new MissingLibraryException(library, first);
            String dir = context.getApplicationInfo().nativeLibraryDir;
            File file = dir == null ? null : new File(dir, System.mapLibraryName(library));
            if (file == null || !file.exists()) throw new MissingLibraryException(library, first);
            System.load(file.getAbsolutePath());
        }
    }
}
