/*
 * Shape of a gold-coin data response: a state flag and a data wrapper whose meta holds the user's
 * account figures. Data and GoldData are inner, non-static classes, so each of their instances is
 * tied to an enclosing GoldDataResult. Money amounts arrive as strings, while integral, vip_time
 * and is_vip are numbers.
 */
package com.ixnevex.reslib.model;

/**
 * 获取金币数据
 */
public class GoldDataResult {
    public boolean state;
    public Data data;

    public class Data{
        public GoldData meta;
    }

    public class GoldData{
        private String user_id;//用户ID
        private String group_id;//用户组ID
        private int integral;//用户积分
        /**
         * Kept as a long, so timestamps beyond the int range still fit; the display form lives in
         * vip_time_format.
         */
        private long vip_time;//vip到期时间戳
        /**
         * Bonus, money and frozen_bonus are strings, so any arithmetic on them needs parsing
         * first.
         */
        private String bonus;//用户赏金
        private String money;//未体现金额
        private int is_vip;//是否vip，1 是， 0 否
        private String frozen_bonus;//锁定金额
        private String vip_time_format;//vip过期格式化日期字符串

        public void setUser_id(String user_id){
            this.user_id = user_id;
        }

        public String getUser_id(){
            return this.user_id;
        }
        public void setGroup_id(String group_id){
            this.group_id = group_id;
        }

        public String getGroup_id(){
            return this.group_id;
        }
        public void setIntegral(int integral){
            this.integral = integral;
        }

        public int getIntegral(){
            return this.integral;
        }
        public void setVip_time(long vip_time){
            this.vip_time = vip_time;
        }

        public long getVip_time(){
            return this.vip_time;
        }
        public void setBonus(String bonus){
            this.bonus = bonus;
        }

        public String getBonus(){
            return this.bonus;
        }
        public void setMoney(String money){
            this.money = money;
        }

        public String getMoney(){
            return this.money;
        }
        public void setIs_vip(int is_vip){
            this.is_vip = is_vip;
        }

        public int getIs_vip(){
            return this.is_vip;
        }

        public void setFrozen_bonus(String frozen_bonus){
            this.frozen_bonus = frozen_bonus;
        }

        public String getFrozen_bonus(){
            return this.frozen_bonus;
        }
        public void setVip_time_format(String vip_time_format){
            this.vip_time_format = vip_time_format;
        }

        public String getVip_time_format(){
            return this.vip_time_format;
        }

    }

    /**
     * String fields for used_rmb, withdraw_coin and withdraw_rmb. Being package-private, the class
     * is visible only inside this package.
     */
    class Withdraw_reward {
        public String used_rmb;
        public String withdraw_coin;
        public String withdraw_rmb;
    }
}
