package com.zc.ccmode;

import java.util.List;

/** One person found by phone number with the departments they belong to: {state, data:{meta}}. */
public class ContactDetailResult {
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

    /**
     * The meta holds a single person, not a list as in the other results.
     */
    public static class Data {
        private Meta meta;

        public Meta getMeta() {
            return meta;
        }

        public void setMeta(Meta meta) {
            this.meta = meta;
        }
    }

    /**
     * The person's fields plus every department they belong to.
     */
    public static class Meta extends ContactItem {
        private List<Department> department;

        public List<Department> getDepartment() {
            return department;
        }

        public void setDepartment(List<Department> department) {
            this.department = department;
        }
    }
}
