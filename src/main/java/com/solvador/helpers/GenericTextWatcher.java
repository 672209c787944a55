/*
 * Used as a TextWatcher, it clears the error on the wrapping TextInputLayout after every edit, so
 * a validation message disappears as soon as the user changes the field. The other two callbacks
 * do nothing.
 */
package com.solvador.helpers;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the error of one field as soon as the user edits it.
 */
public class GenericTextWatcher implements TextWatcher {

    private final TextInputLayout textInputLayout;

    public GenericTextWatcher(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        textInputLayout.setError(null);
    }
}
