/*
 * Builds its whole layout in code: a vertical column holding a title, one text field and a row of
 * two equal buttons. Each button first dismisses the dialog and then tells the listener whether it
 * was the cancel button. The caller then reads the field with getEtMessage, which still holds the
 * typed text after the dialog is dismissed.
 */
package com.drarilor.business.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog asking for one line of text under a title, with cancel and OK: the listener hears
 * onClick(true) for cancel and onClick(false) for OK, after which getEtMessage() gives the text.
 */
public class TipDialog extends Dialog {
    private final TextView title;
    private final EditText message;
    private TipClickListener listener;

    public TipDialog(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(32, 32, 32, 32);
        title = new TextView(context);
        message = new EditText(context);
        LinearLayout buttons = new LinearLayout(context);
        // A width of 0 with weight 1 (height -2, wrap content) makes the two buttons share the
        // row's width equally.
        buttons.addView(button(context, "取消", true), new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(button(context, "确定", false), new LinearLayout.LayoutParams(0, -2, 1));
        column.addView(title);
        column.addView(message);
        column.addView(buttons);
        setContentView(column);
    }

    private Button button(Context context, String text, final boolean cancel) {
        Button b = new Button(context);
        b.setText(text);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the dialog closes even when no listener has been
                // set.
                dismiss();
                if (listener != null) {
                    listener.onClick(cancel);
                }
            }
        });
        return b;
    }

    public void setTipClickListener(TipClickListener listener) {
        this.listener = listener;
    }

    /**
     * Overrides Dialog.setTitle so the text goes into the column's own title view instead of the
     * window title.
     */
    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setEtMessage(String text, String hint) {
        message.setText(text);
        message.setHint(hint);
    }

    public String getEtMessage() {
        return message.getText().toString();
    }
}
