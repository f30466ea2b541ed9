package com.ixnevex.model.news;

/**
 * The disclaimer shown under an article: its heading and text.
 */
public class Disclaimer implements java.io.Serializable {
    /**
     * Serializable without a fixed serialVersionUID, so the id is derived from the class's shape.
     */
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
