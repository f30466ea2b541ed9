/*
 * Plain holder of two public strings, type and value, with no behavior.
 */
package com.ixnevex.model.news;

public class Share_poster {
    public String type;
    public String value;
}
