package com.example.circleandburst.bean;


/**
 * One tip-off shown on the burst main page; type picks the row style (0 or 1).
 */
public class JHBurstMainBean {
    private String img;
    private String message;
    /**
     * The spelling stays as it is. fastjson maps by the getter name, so renaming nomber changes
     * the JSON key it reads.
     */
    private String nomber;
    private String time;
    /**
     * Row style selector. Only 0 and 1 are expected, and it is 0 when the reply omits it.
     */
    private int type;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNomber() {
        return nomber;
    }

    public void setNomber(String nomber) {
        this.nomber = nomber;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
