/*
 * Keeps user-agreement data and a per-user agreement time in the "user_agreement"
 * SharedPreferences file, through one process-wide instance bound to the Application. The instance
 * registers with the default EventBus when built. On each LoginEvent it either stamps the current
 * time for the logged-in user or clears the whole file. destroy undoes the registration and drops
 * the instance, so a later getInstance starts fresh. compareDate is a standalone helper for
 * strings in DATE_STYLE.
 */
package com.ixnevex.appfactory.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.model.eventbus.event.LoginEvent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserAgreementUtils {


    private static String DATE_STYLE = "yyyy-MM-dd HH:mm:ss";
    private static UserAgreementUtils userAgreementUtils;
    private static final String USER_AGREEMENT = "user_agreement"; //用户协议
    private static final String PRIVACY_POLICY = "privacy_policy";  //隐私政策
    /**
     * Suffix of the per-user keys: the user id is put in front, so user id 42 stores its time
     * under "42agree_time".
     */
    private static final String Agree_TIME = "agree_time";

    /**
     * Creates the instance on first use; the second null check inside the lock makes a thread that
     * waited reuse the instance another thread just built. Later calls ignore their argument.
     */
    public static UserAgreementUtils getInstance(Application application) {
        if (userAgreementUtils == null) {
            synchronized (UserAgreementUtils.class) {
                if (userAgreementUtils == null)
                    userAgreementUtils = new UserAgreementUtils(application);
            }
        }
        return userAgreementUtils;
    }


    private Application application;


    private UserAgreementUtils(Application application) {
        // Registering in the constructor means loginState receives LoginEvents from creation until
        // destroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.application = application;

    }


    /**
     * After this the object cannot be used, because application is null; getInstance will build a
     * new one.
     */
    public void destroy() {
        unRegistered();
        application = null;
        userAgreementUtils = null;
    }

    private void unRegistered() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void saveData(String data) {
        SharedPreferences sharedPreferences = application.getSharedPreferences(USER_AGREEMENT, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(USER_AGREEMENT, data);
        edit.apply();
    }


    /**
     * Only a logged-in user's time is written; otherwise apply commits an empty edit.
     */
    public void saveAgreeTime(long time) {
        SharedPreferences sharedPreferences = application.getSharedPreferences(USER_AGREEMENT, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        UserInfo userInfo = UserInfo.getUserInfo(application);
        if (userInfo.isLogin()) {
            edit.putLong(userInfo.getUserid() + Agree_TIME, time);
        }
        edit.apply();
    }


    public long getAgreeTime() {
        SharedPreferences sharedPreferences = application.getSharedPreferences(USER_AGREEMENT, Context.MODE_PRIVATE);
        UserInfo userInfo = UserInfo.getUserInfo(application);
        // Returns 0 both when nobody is logged in and when no time is stored for this user.
        if (!userInfo.isLogin()) return 0;
        else {
            return sharedPreferences.getLong(userInfo.getUserid() + Agree_TIME, 0);
        }
    }


    public String getAgreeTimeDataFormat() {
        SharedPreferences sharedPreferences = application.getSharedPreferences(USER_AGREEMENT, Context.MODE_PRIVATE);
        UserInfo userInfo = UserInfo.getUserInfo(application);
        if (!userInfo.isLogin())
            return "";
        else {
            // saveAgreeTime stores a long under this key; it is turned into a DATE_STYLE string here.
            long agreeTime = sharedPreferences.getLong(userInfo.getUserid() + Agree_TIME, 0);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_STYLE);
            String time = agreeTime == 0 ? "" : simpleDateFormat.format(new Date(agreeTime));
            String format = "";
            try {
                // Parsing the formatted text back yields Date.toString() output, not DATE_STYLE
                // text; when agreeTime is 0 the empty string fails to parse and the method returns
                // "".
                format = simpleDateFormat.parse(time).toString();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return format;
        }
    }


    @Subscribe
    public void loginState(LoginEvent loginEvent) {
        // A login stamps the current time for that user; any other state clears the whole file,
        // including saveData's value and the stored times of every user.
        if (UserInfo.isLogin(application)) {
            saveAgreeTime(System.currentTimeMillis());
        } else {
            this.clear();
        }

    }

    private void clear() {
        SharedPreferences sharedPreferences = application.getSharedPreferences(USER_AGREEMENT, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.clear();
        edit.apply();
    }


    /**
     * 比较两个日期大小
     *
     * @param date1 yyyy-MM-dd HH:mm:ss
     * @param date2 yyyy-MM-dd HH:mm:ss
     * @return -1, 0, 1
     */
    public static int compareDate(String date1, String date2) {
        // If either string fails to parse, the trace is printed and 0 is returned, the same as for
        // equal dates.
        DateFormat df = new SimpleDateFormat(DATE_STYLE);
        try {
            Date dt1 = df.parse(date1);
            Date dt2 = df.parse(date2);
            if (dt1.getTime() > dt2.getTime()) {
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                return -1;
            } else {
                return 0;    // 相等
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


}
