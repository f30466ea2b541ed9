package com.example.circleandburst.bean.burst;

/**
 * One uploaded resource of a tip-off: its name, address and type ("1" picture, "2" video).
 */
public class JHBurstSubmitBean {
    private String name;
    private String path;
    /**
     * Kept as a String ("1" or "2"). Compare it with equals, not as a number.
     */
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
