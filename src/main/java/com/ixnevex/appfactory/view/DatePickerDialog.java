package com.ixnevex.appfactory.view;

import android.content.Context;

/**
 * Date picker for the party-info form (AddPartyInfoActivity keeps year and month of the date
 * chosen). The platform dialog, opened on the given date; its OnDateSetListener is the one callers
 * name as DatePickerDialog.OnDateSetListener.
 */
public class DatePickerDialog extends android.app.DatePickerDialog {

    /**
     * monthOfYear is 0-based, as in the platform dialog: 0 is January.
     */
    public DatePickerDialog(Context context, int themeResId, OnDateSetListener listener,
                            int year, int monthOfYear, int dayOfMonth) {
        super(context, themeResId, listener, year, monthOfYear, dayOfMonth);
    }
}
