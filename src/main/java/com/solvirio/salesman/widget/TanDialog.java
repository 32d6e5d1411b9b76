/*
 * Shows the given message in the dialog_tan layout. The confirm button hands control to a listener
 * set through getData, or dismisses the dialog itself when none is set.
 */
package com.solvirio.salesman.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvirio.salesman.R;

/**
 * A small notice dialog: the message and a confirm button that hands the close to the listener.
 */
public class TanDialog extends Dialog {

    public interface VideoSearchListener {
        void setData(String tv, boolean isAcc);

        void setColse();
    }

    private VideoSearchListener listener;

    public TanDialog(Context context, String msg) {
        super(context);
        setContentView(R.layout.dialog_tan);
        ((TextView) findViewById(R.id.tv_tan_msg)).setText(msg);
        findViewById(R.id.tv_tan_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it may be set after construction; when it
                // is set, the dialog does not dismiss itself and setColse must close it.
                if (listener != null) {
                    listener.setColse();
                } else {
                    dismiss();
                }
            }
        });
    }

    public void getData(VideoSearchListener listener) {
        this.listener = listener;
    }
}
