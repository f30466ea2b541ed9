package com.example.circleandburst.utils;

import android.content.Context;
import android.widget.Toast;

public class JHToastUtils {
    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        // Uses the application context, so the toast does not hold a closing activity.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
