package com.ixnevex.appfactory.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.views.RadioButtonX;

/**
 * Wrapper of one bottom tab that shows the navigate's back-to-top icon in place of the tab while
 * the tab is the checked one; the icon lets touches through to the tab underneath.
 */
public class HomeNavigateLinear extends FrameLayout implements IRadioButtonShell {

    private RadioButtonX radioButtonX;
    private ImageView backTopIcon;

    public HomeNavigateLinear(Context context) {
        super(context);
    }

    public void addRadioButtonX(RadioButtonX button, String backTopIconUrl) {
        this.radioButtonX = button;
        // onCheckedChanged compares this id with the group's checked id, so the button needs a
        // unique one.
        if (button.getId() == View.NO_ID) {
            button.setId(View.generateViewId());
        }
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backTopIcon = new ImageView(getContext());
        backTopIcon.setAdjustViewBounds(true);
        backTopIcon.setVisibility(View.GONE);
        // Added after the button, so it is drawn on top. An ImageView without a click listener is
        // not clickable, so taps fall through to the button.
        addView(backTopIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        GlideUtils.loadUrl(backTopIconUrl, backTopIcon);
    }

    @Override
    public void setOnCheckedChangeWidgetListener(CompoundButton.OnCheckedChangeListener listener) {
        if (radioButtonX != null) {
            radioButtonX.setOnCheckedChangeWidgetListener(listener);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Before addRadioButtonX there is nothing to switch.
        if (radioButtonX == null) {
            return;
        }
        boolean checked = radioButtonX.getId() == checkedId;
        backTopIcon.setVisibility(checked ? View.VISIBLE : View.GONE);
        // Alpha 0 hides the tab but keeps it in place and still tappable under the icon.
        radioButtonX.setAlpha(checked ? 0f : 1f);
    }
}
