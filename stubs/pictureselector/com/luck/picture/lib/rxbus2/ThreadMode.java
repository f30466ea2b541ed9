// Small replacement of library PictureSelector v2 (LuckSiege) for this app: only the members the app calls.
package com.luck.picture.lib.rxbus2;

/** Thread a subscriber method of the picture selector's event bus runs on. */
public enum ThreadMode {
    CURRENT_THREAD, MAIN, NEW_THREAD
}
