/*
 * Shows a given view filling a black, undimmed dialog and closes the dialog when that view is
 * removed from it. Back presses are swallowed, so dismiss or removing the content view are the
 * only ways the code here closes it.
 */
package cn.com.qualezo.sdk.show.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class ViewDialog extends Dialog {
    private RelativeLayout rootLayout;
    private View contentView;
    private WindowManager.LayoutParams originalWindowParams;
    private Context context;

    @Override
    public void dismiss() {
        if (originalWindowParams != null) {
            getWindow().setAttributes(originalWindowParams);
        }
        super.dismiss();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //
        // request feature after creating window
        //
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable backgroundDrawable = new ColorDrawable(Color.BLACK);
        getWindow().setBackgroundDrawable(backgroundDrawable);

        //
        // manage layout
        //
        rootLayout = new RelativeLayout(getContext()) {
            @Override
            public void onViewRemoved(View child) {
                super.onViewRemoved(child);

                // Removing the content view from this layout, from anywhere, dismisses the dialog.
                if (child.equals(contentView)) {
                    dismiss();
                }
            }
        };
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        setContentView(rootLayout);

        // With the single-argument constructor contentView is null and the dialog stays empty.
        if (contentView != null) {
            contentView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
            rootLayout.addView(contentView);
        }

        Window window = getWindow();

        WindowManager.LayoutParams attributes = window.getAttributes();

        // Saved so dismiss can re-apply these attributes; dimAmount 0 stops the background from
        // darkening.
        originalWindowParams = window.getAttributes();

        attributes.dimAmount = 0f;
        window.setAttributes(attributes);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the dialog cannot be closed with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    protected ViewDialog(Context context) {
        super(context);
    }

    protected ViewDialog(Context context, View contentView) {
        super(context);
        this.contentView = contentView;
    }

}
