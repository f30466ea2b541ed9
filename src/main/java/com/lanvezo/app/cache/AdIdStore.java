package com.lanvezo.app.cache;

import java.util.Map;

/** The vertical player's ad slot ids by slot key, as the server's id list gave them (null until loaded). */
public class AdIdStore {
    /**
     * Shared by the whole process; readers must handle null.
     */
    public static Map<String, String> adIdMap;
}
