package com.zc.ccmode;

import java.util.List;

/** The sub-departments of a department: {state, data:{meta:[Department]}}. */
public class DepartmentResult {
    private boolean state;
    private String message;
    private Data data;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * May be null or empty when the department has no sub-departments.
         */
        private List<Department> meta;

        public List<Department> getMeta() {
            return meta;
        }

        public void setMeta(List<Department> meta) {
            this.meta = meta;
        }
    }
}
