package com.lanvezo.app.data;

import java.util.Map;

/** The player's ad slot ids by slot key, as the server's id list gave them (null until loaded). */
public class AdIdCache {
    /**
     * Shared by the whole process; readers must handle null.
     */
    public static Map<String, String> adIds;
}
