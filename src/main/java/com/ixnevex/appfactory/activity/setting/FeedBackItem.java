package com.ixnevex.appfactory.activity.setting;

/**
 * A feedback type offered by the server: its id is sent with the feedback, its name is what the
 * picker shows (toString).
 */
public class FeedBackItem {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * This is the picker's label. The id never shows, so two types with the same name look alike.
     */
    @Override
    public String toString() {
        return name;
    }
}
