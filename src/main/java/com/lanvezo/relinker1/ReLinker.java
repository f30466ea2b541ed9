package com.lanvezo.relinker1;

import android.content.Context;

import java.io.File;
import java.util.Collections;
import java.util.Set;

/**
 * Loads a native library of the player: first the usual way, then from the app's native library
 * folder by path (for installs where the loader path is not set up yet). A library that this build
 * replaces with a Java stand-in (blcodec: stubs/blcodec) has nothing to load; any other library
 * found in neither place ends in MissingLibraryException.
 */
public class ReLinker {
    /**
     * Libraries with nothing native to load; a failed normal load of these is ignored.
     */
    private static final Set<String> JAVA_STAND_INS = Collections.singleton("blcodec");

    public static void loadLibrary(Context context, String library) {
        try {
            System.loadLibrary(library);
            return;
        } catch (UnsatisfiedLinkError first) {
            // Checked only after System.loadLibrary fails, so a native blcodec on the path is
            // still loaded.
            if (JAVA_STAND_INS.contains(library)) return;
            if (context == null) throw new MissingLibraryException(library, first);
            String dir = context.getApplicationInfo().nativeLibraryDir;
            // mapLibraryName turns "foo" into "libfoo.so" on Android.
            File file = dir == null ? null : new File(dir, System.mapLibraryName(library));
            if (file == null || !file.exists()) throw new MissingLibraryException(library, first);
            // An UnsatisfiedLinkError here is not wrapped and reaches the caller.
            System.load(file.getAbsolutePath());
        }
    }
}
