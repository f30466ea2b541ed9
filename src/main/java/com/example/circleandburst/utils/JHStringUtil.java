package com.example.circleandburst.utils;

import java.util.List;

public class JHStringUtil {
    /** Joins the items with commas, in list order ("" for none). */
    public static String listToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (String s : list) {
                // Commas go only between items: [a, b] gives "a,b", and a null item is written as
                // null.
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(s);
            }
        }
        return sb.toString();
    }
}
