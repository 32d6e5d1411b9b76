/*
 * Stand-in for the Bluetooth printer base driver's waiting dialog (com.ralrorio.s600.common.print.WaitingDialog),
 * written from its caller: a dialog in the given theme that shows a message.
 */
package com.ralrorio.s600.common.print;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class WaitingDialog extends Dialog {

    public WaitingDialog(Context context, int theme, String msg) {
        super(context, theme);
        TextView text = new TextView(context);
        text.setPadding(40, 40, 40, 40);
        text.setText(msg);
        setContentView(text);
        setCancelable(false);
    }
}
