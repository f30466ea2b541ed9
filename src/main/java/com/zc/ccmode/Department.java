package com.zc.ccmode;

/** One department of the directory; parent_id is empty for a top-level one. */
public class Department {
    private String id;
    private String name;
    /**
     * Named as in the JSON key.
     */
    private String parent_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }
}
