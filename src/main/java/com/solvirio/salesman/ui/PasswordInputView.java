/*
 * Configures the box in code when it is inflated from XML, making it a masked, digits-only field
 * capped at the six digits that getPasswordLength reports.
 */
package com.solvirio.salesman.ui;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The pay-password box: a numeric, hidden field of passwordLength digits (6).
 */
public class PasswordInputView extends EditText {
    private final int passwordLength = 6;

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // setFilters replaces any filters given in the layout, so this length cap is the only
        // input filter left.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordLength)});
    }

    public int getPasswordLength() {
        return passwordLength;
    }
}
