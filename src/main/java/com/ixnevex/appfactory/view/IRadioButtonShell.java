/*
 * Lets a view take the group's child checked listener and hear the group's checked changes.
 */
package com.ixnevex.appfactory.view;

import android.widget.CompoundButton;
import android.widget.RadioGroup;

public interface IRadioButtonShell extends RadioGroup.OnCheckedChangeListener{
    void setOnCheckedChangeWidgetListener(CompoundButton.OnCheckedChangeListener listener);
}
