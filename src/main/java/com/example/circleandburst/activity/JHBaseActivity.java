package com.example.circleandburst.activity;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * Base activity of the circle and burst pages.
 */
public class JHBaseActivity extends AppCompatActivity {

    /** Paints the status bar with the given colour resource. */
    public void setWindowStatusBarColor(Activity activity, int colorResId) {
        // setStatusBarColor exists only from Lollipop on; below that the bar keeps its colour. The
        // flag is needed for the colour to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorResId));
        }
    }
}
