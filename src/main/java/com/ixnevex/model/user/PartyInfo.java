package com.ixnevex.model.user;

/**
 * A member's party registration, as read from the party-info reply.
 */
public class PartyInfo {
    /**
     * Every field stays text, just as the reply gave it. Counts, years and the join time are never
     * parsed or checked here.
     */
    private String memberid;
    private String realname;
    private String idnumber;
    private String mobilephone;
    private String groupinfo;
    /**
     * Its format is whatever the reply used; nothing here fixes one.
     */
    private String joinpartytime;
    private String partymembernum;
    private String partymemberyear;
    private String status;

    /**
     * A field no setter has touched stays null, so callers must allow for null on every getter.
     */
    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getGroupinfo() {
        return groupinfo;
    }

    public void setGroupinfo(String groupinfo) {
        this.groupinfo = groupinfo;
    }

    public String getJoinpartytime() {
        return joinpartytime;
    }

    public void setJoinpartytime(String joinpartytime) {
        this.joinpartytime = joinpartytime;
    }

    public String getPartymembernum() {
        return partymembernum;
    }

    public void setPartymembernum(String partymembernum) {
        this.partymembernum = partymembernum;
    }

    public String getPartymemberyear() {
        return partymemberyear;
    }

    public void setPartymemberyear(String partymemberyear) {
        this.partymemberyear = partymemberyear;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
