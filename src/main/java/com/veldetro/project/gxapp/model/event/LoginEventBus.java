package com.veldetro.project.gxapp.model.event;

//登录状态变化
public class LoginEventBus {
    /**
     * Read directly: true after signing in, false after signing out.
     */
    public boolean isLogin;

    public LoginEventBus(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
