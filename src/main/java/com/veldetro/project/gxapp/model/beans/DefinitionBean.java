package com.veldetro.project.gxapp.model.beans;


/**
 * A stream definition choice (name and bit rate).
 */
public class DefinitionBean {
    private String definition;
    private int count;
    /**
     * Marks the chosen definition; nothing here keeps the choice to one item in a list.
     */
    private boolean check;

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
