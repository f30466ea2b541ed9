package com.zc.ccmode;

/** One person of the organisation's contacts directory. */
public class ContactItem {
    private String id;
    private String realname;
    private String mobile;
    private String position;
    /**
     * Named as in the JSON, so that the parser maps the key directly.
     */
    private String department_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }
}
