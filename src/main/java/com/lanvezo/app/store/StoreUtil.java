package com.lanvezo.app.store;

import android.content.Context;

import java.io.File;

/** Sets up the SDK's local store in the app's files folder. */
public class StoreUtil {
    public static void initStore(Context context) {
        if (context == null) return;
        // The application context's files folder gives the same root whichever context is passed.
        // A null context leaves the store unset.
        FileStore.root = new File(context.getApplicationContext().getFilesDir(), "lanvezo_store");
    }
}
