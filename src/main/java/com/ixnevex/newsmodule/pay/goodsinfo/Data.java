/*
 * Holds one goods record as plain mutable fields: identifiers, names, content details, version and
 * time stamps, and a list of Goods_list entries, each with its own attributes and prices. Every
 * value is stored exactly as set, with no checks, parsing or defaults, so every getter returns
 * null until its setter runs.
 */
package com.ixnevex.newsmodule.pay.goodsinfo;

import java.util.List;

public class Data {
    /**
     * Like every other identifier here, cps_id is a String, so ids that look numeric compare as
     * text.
     */
    private String cps_id;

    private String spu_id;

    private String spu_name;

    private String spu_class;

    private String relation_id;

    private String service_key;

    private String group_id;

    private String profiteer_id;

    private String content_id;

    private String content_name;

    private String content_type;

    private String data_version;

    /**
     * The add and update times are kept as text; nothing here parses or orders them, so callers
     * must compare or format them themselves.
     */
    private String add_time;

    private String update_time;

    private String data_type;

    /**
     * Each entry repeats several of this record's keys (spu_id, spu_name, spu_class, group_id,
     * content_id, content_type, times, service_key), and no code keeps the two copies in
     * agreement, so each side holds whatever was set on it.
     */
    private List<Goods_list> goods_list;

    public void setCps_id(String cps_id) {
        this.cps_id = cps_id;
    }

    public String getCps_id() {
        return cps_id;
    }

    public void setSpu_id(String spu_id) {
        this.spu_id = spu_id;
    }

    public String getSpu_id() {
        return spu_id;
    }

    public void setSpu_name(String spu_name) {
        this.spu_name = spu_name;
    }

    public String getSpu_name() {
        return spu_name;
    }

    public void setSpu_class(String spu_class) {
        this.spu_class = spu_class;
    }

    public String getSpu_class() {
        return spu_class;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setService_key(String service_key) {
        this.service_key = service_key;
    }

    public String getService_key() {
        return service_key;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setProfiteer_id(String profiteer_id) {
        this.profiteer_id = profiteer_id;
    }

    public String getProfiteer_id() {
        return profiteer_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_name(String content_name) {
        this.content_name = content_name;
    }

    public String getContent_name() {
        return content_name;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setData_version(String data_version) {
        this.data_version = data_version;
    }

    public String getData_version() {
        return data_version;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public String getData_type() {
        return data_type;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getGoods_list and the other way round; a null list stays null.
     */
    public void setGoods_list(List<Goods_list> goods_list) {
        this.goods_list = goods_list;
    }

    public List<Goods_list> getGoods_list() {
        return goods_list;
    }
}
