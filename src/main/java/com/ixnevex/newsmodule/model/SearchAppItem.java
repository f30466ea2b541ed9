package com.ixnevex.newsmodule.model;

/**
 * 搜索应用单项: an app section found by name, with its icon and the link that opens it.
 */
public class SearchAppItem {
    /**
     * Public fields are read and written directly; link is what opens the section.
     */
    public String name;
    public String icon;
    public String link;
}
