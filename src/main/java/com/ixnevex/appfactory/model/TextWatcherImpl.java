package com.ixnevex.appfactory.model;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher with empty callbacks; subclasses override the ones they need.
 */
public class TextWatcherImpl implements TextWatcher {
    /**
     * All three callbacks are no-ops, so a subclass overrides only the ones it needs, as
     * VerificationCodeInputView does with afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
