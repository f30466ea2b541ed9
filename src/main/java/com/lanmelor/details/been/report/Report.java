package com.lanmelor.details.been.report;

/** A reason for reporting (id 0 = "other", typed by the user). */
public class Report {
    private int id;
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Report)) return false;
        Report r = (Report) o;
        return id == r.id && (value == null ? r.value == null : value.equals(r.value));
    }

    @Override
    public int hashCode() {
        return 31 * id + (value == null ? 0 : value.hashCode());
    }
}
