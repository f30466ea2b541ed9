package com.veldetro.project.gxapp.model.beans;

/**
 * One attribute of a certification request (sent as JSON in "attributes"): its key, value and label.
 */
public class RealImage {
    private String key;
    private String value;
    private String name;

    /**
     * No setters, so an attribute is fixed once built; a changed value needs a new instance.
     */
    public RealImage(String key, String value, String name) {
        this.key = key;
        this.value = value;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
