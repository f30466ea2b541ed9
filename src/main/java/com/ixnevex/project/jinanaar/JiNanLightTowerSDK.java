/*
 * Static facade over an optional IPartyLightTower implementation. Class initialization loads it by
 * name through this class's loader; if loading or instantiation fails, the error is printed and
 * partyLightTower stays null. Each wrapper reads the field at call time and does nothing, or
 * returns false, when it is null. Each wrapper also catches and prints any Exception thrown by the
 * implementation instead of passing it to the caller.
 */
package com.ixnevex.project.jinanaar;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 本类提供具体SDK的加载（采用静态加载）
 */
public class JiNanLightTowerSDK {
    public static final int CODE1 = 11;
    public static final int CODE2 = 12;
    public static final int CODE3 = 13;
    public static final int CODE4 = 14;
    public static final int CODE5 = 15;

    /**
     * Identifiers of the four SDK entries, each using the jndj_sdk scheme.
     */
    public static final String JiaoNaDangFei = "jndj_sdk://jndf";//缴纳党费
    public static final String DangYuanJiaoYu = "jndj_sdk://dyjy";//党员教育
    public static final String ShanDongEZhiBu = "jndj_sdk://sdezb";//山东e支部
    public static final String GangBuXueXi = "jndj_sdk://gbxx";//岗部学习

    /**
     * Double-brace initialization makes an anonymous ArrayList subclass holding the four
     * identifiers in this order, which differs from the declaration order; the list stays mutable.
     */
    public static final ArrayList<String> SDK_ITEM_VALUES = new ArrayList<String>() {
        {
            add(JiNanLightTowerSDK.DangYuanJiaoYu);
            add(JiNanLightTowerSDK.GangBuXueXi);
            add(JiNanLightTowerSDK.JiaoNaDangFei);
            add(JiNanLightTowerSDK.ShanDongEZhiBu);
        }
    };

    /**
     * Public and not final, so it can be reassigned after class init; each wrapper reads it afresh
     * on every call.
     */
    public static IPartyLightTower partyLightTower = null;

    static {
        try {
            // asSubclass throws ClassCastException if the loaded class does not implement
            // IPartyLightTower, and newInstance needs an accessible no-argument constructor; both
            // failures, like ClassNotFoundException, land in the catch below.
            partyLightTower = (IPartyLightTower) JiNanLightTowerSDK.class.getClassLoader()
                    .loadClass("com.ixnevex.party.PartyLightTowerImpl")
                    .asSubclass(IPartyLightTower.class)
                    .newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false both when no implementation is loaded and when its check throws.
     */
    public static boolean isJiNanSDKInvoke(JSONObject extra) {
        try {
            return partyLightTower != null ? partyLightTower.isJiNanSDKInvoke(extra) : false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static void autoLoginParty(Context context) {
        try {
            if (partyLightTower != null) {
                partyLightTower.autoLoginParty(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same fallback: false can mean not logged in, no implementation, or a failed check, with no
     * way for the caller to tell these apart.
     */
    public static boolean partyIsLogin(Context context) {
        try {
            return partyLightTower != null ? partyLightTower.partyIsLogin(context) : false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    public static void invokeJiNanSDK(Context context, JSONObject extra) {
        try {
            if (partyLightTower != null) {
                partyLightTower.invokeJiNanSDK(context, extra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startLoginPage(Activity activity) {
        try {
            if (partyLightTower != null) {
                partyLightTower.startLoginPage(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startPersonalPage(Activity activity) {
        try {
            if (partyLightTower != null) {
                partyLightTower.startPersonalPage(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the activity result unchanged; the implementation decides which request codes it
     * handles.
     */
    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        try {
            if (partyLightTower != null) {
                partyLightTower.onActivityResult(context, requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //同步登录状态
    public static void syschronizedUserInfo(Context context) {
        try {
            if (partyLightTower != null) {
                partyLightTower.syschronizedUserInfo(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * If the implementation failed to load, init does nothing and later wrappers keep returning
     * their defaults.
     */
    public static void init(Application application) {
        try {
            if (partyLightTower != null) {
                partyLightTower.init(application);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
