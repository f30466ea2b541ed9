/*
 * Static helpers that show short toasts: plain text or a string resource, optionally with gravity;
 * a centred custom TextView; or an inflated layout with a tinted icon.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.util.AppFontToolKt;

/**
 * 通过Toast弹出的信息提示
 *
 */
public class ToastUtil {
    public static void show(Context context, CharSequence sequence) {
        Toast.makeText(context, sequence, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int id) {
        Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
    }

    /**
     * Gravity is applied with zero x and y offsets.
     */
    public static void show(Context context, int id, int gravity) {
        Toast toast = Toast.makeText(context, id, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static void show(Context context, CharSequence sequence, int gravity) {
        Toast toast = Toast.makeText(context, sequence, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /**
     * Resolves the resource to text and delegates to the String overload.
     */
    public static void showCustomView(Context context, @StringRes int msgId) {
        showCustomView(context, context.getResources().getString(msgId));
    }

    /**
     * If setting the app font throws, the error is ignored and the TextView keeps its default
     * font.
     */
    public static void showCustomView(Context context, String msg) {
        TextView textView = new TextView(context);
        try {
            AppFontToolKt.setTextViewFont(textView);
        } catch (Exception e) {
        }
        textView.setText(msg);
        // The unit is PX because getDimensionPixelSize already returns pixels; a scaled unit would
        // enlarge the size a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.dimen16));
        textView.setTextColor(0xFFFFFFFF);
        textView.setBackgroundResource(R.drawable.fontsize_change_toastbg);
        textView.setGravity(Gravity.CENTER);
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The custom TextView replaces the toast's default view.
        toast.setView(textView);
        toast.show();
    }

    /**
     * iconImg is a drawable resource tinted dark grey; the attention_toast layout must contain the
     * message and toast_image views.
     */
    public static void showToast(Context context,String message, int iconImg){
        // Inflated with a null root because a toast's view has no parent.
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.attention_toast, null, false);
        TextView message_toast = (TextView) toastRoot.findViewById(R.id.message);
        message_toast.setText(message);
        ImageView icon = (ImageView) toastRoot.findViewById(R.id.toast_image);
        icon.setImageDrawable(ViewUtils.tintDrawable(0xFF333333, iconImg, context));
        Toast result = new Toast(context);
        result.setDuration(android.widget.Toast.LENGTH_SHORT);
        result.setGravity(Gravity.CENTER, 0, 0);
        result.setView(toastRoot);
        result.show();
    }
}
