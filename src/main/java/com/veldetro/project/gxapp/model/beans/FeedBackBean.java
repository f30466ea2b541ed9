package com.veldetro.project.gxapp.model.beans;


/**
 * A feedback category.
 */
public class FeedBackBean {
    /**
     * Both fields come as the server sends them; neither is checked.
     */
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
}
