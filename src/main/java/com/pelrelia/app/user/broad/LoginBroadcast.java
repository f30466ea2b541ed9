/*
 * Sends and receives login-state broadcasts. sendLoginStatusBorad picks the SignIn or SignOut
 * action from the user's login state. A registered LoginBroadcast forwards each intent it receives
 * to its UserInfoChanged callback.
 */
package com.pelrelia.app.user.broad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelrelia.app.user.model.IUserInfo;

public class LoginBroadcast extends BroadcastReceiver {
    /**
     * Set by the owner before registering; while it is null, onReceive ignores every broadcast.
     */
    public UserInfoChanged userInfoChanged;
    public static final String SignIn = "SignIn";
    public static final String SignOut = "SignOut";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (userInfoChanged != null) {
            try {
                // Any action other than SignIn goes to userSignOut with the raw intent. Exceptions
                // from the cast or the callbacks are printed and swallowed.
                if (SignIn.equals(intent.getAction())) {
                    IUserInfo data = (IUserInfo) intent.getSerializableExtra("data");
                    userInfoChanged.userSignIn(data);
                } else {
                    userInfoChanged.userSignOut(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    public static void sendLoginStatusBorad(IUserInfo userInfo, Context context) {
        sendLoginStatusBorad(userInfo, context, false);
    }

    /**
     * Only a SignIn intent carries the user, as the serializable "data" plus its toString under
     * "userInfo". "isFromNav" is attached for both actions and is left for userSignOut to read
     * from the intent.
     */
    public static void sendLoginStatusBorad(IUserInfo userInfo, Context context, boolean isFromNav) {
        Intent intent = new Intent();
        if (userInfo.isLogin()) {
            intent.setAction(SignIn);
            intent.putExtra("data", userInfo);
            intent.putExtra("userInfo", userInfo.toString());
        } else {
            intent.setAction(SignOut);
        }
        intent.putExtra("isFromNav", isFromNav);
        context.sendBroadcast(intent);
    }

    public interface UserInfoChanged {
        void userSignIn(IUserInfo userInfo);

        void userSignOut(Intent intent);
    }

}
