// Small replacement of the Baidu speech demo helper AutoCheck (com.baidu.aip.asrwakeup3.core.mini)
// for this app: checks the app's set-up for recognition (record-audio and internet permissions, the
// appid/key/secret parameters, the grammar file for offline decoding) and hands itself to the
// handler as message 100; obtainErrorMessage() then lists what is wrong.
package com.baidu.aip.asrwakeup3.core.mini;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AutoCheck {
    public static final int MESSAGE_WHAT = 100;

    private final Context context;
    private final Handler handler;
    private final boolean enableOffline;
    private final List<String> errors = new ArrayList<>();
    private final List<String> infos = new ArrayList<>();

    public AutoCheck(Context context, Handler handler, boolean enableOffline) {
        this.context = context;
        this.handler = handler;
        this.enableOffline = enableOffline;
    }

    public void checkAsr(Map<String, Object> params) {
        synchronized (this) {
            errors.clear();
            infos.clear();
            checkPermission(Manifest.permission.RECORD_AUDIO);
            checkPermission(Manifest.permission.INTERNET);
            checkParam(params, "appid");
            checkParam(params, "key");
            checkParam(params, "secret");
            Object decoder = params == null ? null : params.get("decoder");
            if (enableOffline || (decoder != null && !"0".equals(String.valueOf(decoder)))) {
                Object grammar = params == null ? null : params.get("grammar");
                if (grammar == null || TextUtils.isEmpty(String.valueOf(grammar))) {
                    errors.add("offline decoding needs the grammar parameter (a .bsg file)");
                }
            }
            infos.add("checked " + (params == null ? 0 : params.size()) + " parameters, " + errors.size() + " problems");
        }
        if (handler != null) {
            Message message = handler.obtainMessage(MESSAGE_WHAT, this);
            handler.sendMessage(message);
        }
    }

    private void checkPermission(String permission) {
        if (context == null || context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            errors.add("permission not granted: " + permission);
        }
    }

    private void checkParam(Map<String, Object> params, String name) {
        Object value = params == null ? null : params.get(name);
        if (value == null || TextUtils.isEmpty(String.valueOf(value).trim())) {
            errors.add("missing parameter: " + name);
        }
    }

    /** The problems found, one a line; empty when there are none. */
    public String obtainErrorMessage() {
        synchronized (this) {
            return TextUtils.join("\n", errors);
        }
    }

    /** The problems and notes found, one a line. */
    public String obtainAllMessage() {
        synchronized (this) {
            List<String> all = new ArrayList<>(errors);
            all.addAll(infos);
            return TextUtils.join("\n", all);
        }
    }
}
