/*
 * Small replacement of library SVProgressHUD (com.bigkoo.svprogresshud) for this app: a centred
 * box laid over the activity's window, with a spinner (loading) or a mark (info, success, error)
 * above a message. The mask type sets what lies behind the box: nothing that blocks touches
 * (None), a clear or dimmed layer that blocks them (Clear, Black, Gradient), or such a layer that
 * dismisses the HUD when tapped (the *Cancel types). Info, success and error go away by themselves
 * after a second. Nothing is shown when the context belongs to no activity.
 */
package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SVProgressHUD {

    public enum SVProgressHUDMaskType {
        None, Clear, Black, Gradient, ClearCancel, BlackCancel, GradientCancel
    }

    private static final long DISMISS_DELAY_MS = 1000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout overlay;

    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public SVProgressHUD(Context context) {
        this.context = context;
    }

    public void show() {
        display(null, null, SVProgressHUDMaskType.Black, false);
    }

    public void showWithStatus(String string) {
        display(null, string, SVProgressHUDMaskType.Black, false);
    }

    public void showInfoWithStatus(String string, SVProgressHUDMaskType maskType) {
        display("i", string, maskType, true);
    }

    public void showSuccessWithStatus(String string) {
        display("\u2713", string, SVProgressHUDMaskType.Black, true);
    }

    public void showErrorWithStatus(String string, SVProgressHUDMaskType maskType) {
        display("\u2717", string, maskType, true);
    }

    public void dismiss() {
        handler.removeCallbacks(dismissRunnable);
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }

    /** mark null shows a spinner. */
    private void display(String mark, String status, final SVProgressHUDMaskType maskType, boolean autoDismiss) {
        dismiss();
        Activity activity = activityOf(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        float dp = context.getResources().getDisplayMetrics().density;

        overlay = new FrameLayout(activity);
        switch (maskType) {
            case Black:
            case BlackCancel:
                overlay.setBackgroundColor(0x66000000);
                break;
            case Gradient:
            case GradientCancel:
                overlay.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{0x00000000, 0x99000000, 0x00000000}));
                break;
            default:
                break;
        }
        if (maskType != SVProgressHUDMaskType.None) {
            overlay.setClickable(true);
        }
        if (maskType == SVProgressHUDMaskType.ClearCancel || maskType == SVProgressHUDMaskType.BlackCancel
                || maskType == SVProgressHUDMaskType.GradientCancel) {
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (16 * dp);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth((int) (100 * dp));
        box.setMinimumHeight((int) (100 * dp));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xE6FFFFFF);
        bg.setCornerRadius(8 * dp);
        box.setBackground(bg);
        box.setClickable(true);

        if (mark == null) {
            box.addView(new ProgressBar(activity), new LinearLayout.LayoutParams((int) (40 * dp), (int) (40 * dp)));
        } else {
            TextView markView = new TextView(activity);
            markView.setText(mark);
            markView.setTextColor(Color.DKGRAY);
            markView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            markView.setGravity(Gravity.CENTER);
            box.addView(markView);
        }
        if (status != null && !status.isEmpty()) {
            TextView message = new TextView(activity);
            message.setText(status);
            message.setTextColor(Color.DKGRAY);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            message.setGravity(Gravity.CENTER);
            message.setPadding(0, (int) (8 * dp), 0, 0);
            box.addView(message);
        }
        overlay.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (autoDismiss) {
            handler.postDelayed(dismissRunnable, DISMISS_DELAY_MS);
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
