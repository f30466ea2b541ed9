/*
 * Builds a LoginInformation from a login JSON string and tags it with the device's IPv4 address.
 * Each field is copied from the key of the same name, and getIP scans the network interfaces for
 * the first usable address.
 */
package com.evvaren.app.core.activities.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class LoginHelper {

    /**
     * Never returns null. A null or empty string gives an object with nothing set. Every field
     * goes through String.valueOf, so a missing key is stored as the text "null". For example
     * {"uid":"42"} yields uid "42" and "null" for the other nine fields.
     */
    public LoginInformation onJSONToObject(Context context, String loginResultEntity){
        LoginInformation information = new LoginInformation();
        if (!TextUtils.isEmpty(loginResultEntity)) {
            final JSONObject jsonObject = JSONObject.parseObject(loginResultEntity);
            final String openid = String.valueOf(jsonObject.getString("openid"));
            final String source = String.valueOf(jsonObject.getString("source"));
            final String username = String.valueOf(jsonObject.getString("username"));
            final String nickname = String.valueOf(jsonObject.getString("nickname"));
            final String uid = String.valueOf(jsonObject.getString("uid"));
            final String avatar = String.valueOf(jsonObject.getString("avatar"));
            final String mobile = String.valueOf(jsonObject.getString("mobile"));
            final String sex = String.valueOf(jsonObject.getString("sex"));
            final String city = String.valueOf(jsonObject.getString("city"));
            final String province = String.valueOf(jsonObject.getString("province"));

            information.setOpenid(openid);
            information.setSource(source);
            information.setUsername(username);
            information.setNickname(nickname);
            information.setUid(uid);
            information.setAvatar(avatar);
            information.setMobile(mobile);
            information.setSex(sex);
            information.setCity(city);
            information.setProvince(province);
            information.setIpaddress(getIP(context));
        }
        return information;
    }

    private  String getIP(Context context){
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
