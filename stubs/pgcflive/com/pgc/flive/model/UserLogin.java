// Plain stand-in for service PGC FlyLive SDK (com.pgc.flive, flylive.stream) for this app: the answer of a login.
package com.pgc.flive.model;

public class UserLogin {
    private String user_id;
    private String token;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
