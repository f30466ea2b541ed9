/*
 * A Dialog for the given context that declares itself a click listener, though its onClick does
 * nothing.
 */
package com.evvaren.app.core.activities.delegate;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

public class ActivitiesDialog extends Dialog implements View.OnClickListener {

    public ActivitiesDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {

    }
}
