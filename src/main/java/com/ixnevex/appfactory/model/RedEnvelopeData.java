/*
 * Plain bean for one record: a private field with a getter and setter for each value. It holds
 * string codes, a scene name, a price kept as text, an int receiver and status, and pairs of raw
 * and formatted strings for the send, receive, create and end times. The class does no conversion
 * or validation, so each value comes back exactly as it was set.
 */
package com.ixnevex.appfactory.model;

public class RedEnvelopeData {

    private String red_code;
    private String scene_code;
    /**
     * An int, so it reads 0 until it is set.
     */
    private int receive_user;
    /**
     * Held as a String, so a caller must parse it before doing any arithmetic.
     */
    private String receive_price;
    /**
     * Defaults to 0. No meaning for particular values is defined in this class.
     */
    private int status;
    private String send_time;
    /**
     * Each *_format field is stored apart from its raw counterpart, and setting one never updates
     * the other.
     */
    private String send_time_format;
    private String receive_time;
    private String receive_time_format;
    private String create_time;
    private String create_time_format;

    /**
     * These three fields follow the same pattern as the ones above: plain strings with no
     * defaults, null until set.
     */
    private String scene_name;
    private String end_time;
    private String end_time_format;


    public String getRed_code() {
        return red_code;
    }

    public void setRed_code(String red_code) {
        this.red_code = red_code;
    }

    public String getScene_code() {
        return scene_code;
    }

    public void setScene_code(String scene_code) {
        this.scene_code = scene_code;
    }

    public int getReceive_user() {
        return receive_user;
    }

    public void setReceive_user(int receive_user) {
        this.receive_user = receive_user;
    }

    public String getReceive_price() {
        return receive_price;
    }

    public void setReceive_price(String receive_price) {
        this.receive_price = receive_price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getSend_time_format() {
        return send_time_format;
    }

    public void setSend_time_format(String send_time_format) {
        this.send_time_format = send_time_format;
    }

    public String getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(String receive_time) {
        this.receive_time = receive_time;
    }

    public String getReceive_time_format() {
        return receive_time_format;
    }

    public void setReceive_time_format(String receive_time_format) {
        this.receive_time_format = receive_time_format;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time_format() {
        return create_time_format;
    }

    public void setCreate_time_format(String create_time_format) {
        this.create_time_format = create_time_format;
    }

    public String getScene_name() {
        return scene_name;
    }

    public void setScene_name(String scene_name) {
        this.scene_name = scene_name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getEnd_time_format() {
        return end_time_format;
    }

    public void setEnd_time_format(String end_time_format) {
        this.end_time_format = end_time_format;
    }
}
