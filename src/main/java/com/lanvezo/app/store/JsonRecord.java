package com.lanvezo.app.store;

/** One stored record: the group it belongs to and its JSON text. */
public class JsonRecord {
    /**
     * Immutable once built; either field may be null as given.
     */
    private final String group;
    private final String json;

    public JsonRecord(String group, String json) {
        this.group = group;
        this.json = json;
    }

    public String getGroup() {
        return group;
    }

    public String getJson() {
        return json;
    }
}
