package com.ixnevex.newsmodule.pay;

/**
 * The user's membership as api/pay/assets answers it in data.meta (is_vip 1 = member).
 */
public class MemberInfo {
    private String user_id;
    private int is_vip;
    private long vip_time;
    private String vip_time_format;

    public String getUser_id() {
        return user_id;
    }

    /**
     * Only an is_vip of 1 counts; 0, a missing value or any other number reads as not a member.
     */
    public boolean getIs_vip() {
        return is_vip == 1;
    }

    public long getVip_time() {
        return vip_time;
    }

    public String getVip_time_format() {
        return vip_time_format;
    }
}
