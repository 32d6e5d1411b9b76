/*
 * Builds a bottom-anchored dialog with a text field and a send button. It remembers which parent
 * and child position it was opened for. On send it closes and passes the trimmed text with both
 * positions to the listener. The positions travel back with the text, so one listener can tell
 * which item the entry belongs to.
 */
package com.solvirio.salesman.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.solvirio.salesman.R;

/**
 * The number input that slides up for one brand of a category (positionParent, positionChild): its
 * confirm button hands the text and both positions to the listener and closes the input.
 */
public class FineInput {

    public interface mySendMessageInterface {
        void sendInfo(String str, int positionParent, int positionChild);
    }

    private final Dialog dialog;
    private final int positionParent;
    private final int positionChild;
    private mySendMessageInterface anInterface;

    public FineInput(Context context, int positionParent, int positionChild) {
        this.positionParent = positionParent;
        this.positionChild = positionChild;
        // The dialog and its views are built once here, so repeated showInput calls reuse the same
        // field and keep its earlier text.
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_fine_input);
        // getWindow can be null, so the bottom gravity is only applied when a window exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        final EditText input = (EditText) dialog.findViewById(R.id.et_fine_input);
        dialog.findViewById(R.id.tv_fine_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed before the callback runs, so the input is gone even if the listener is
                // missing or throws.
                dialog.dismiss();
                if (anInterface != null) {
                    // The listener is looked up at tap time, so setAnInterface may be called after
                    // showInput.
                    anInterface.sendInfo(input.getText().toString().trim(), FineInput.this.positionParent, FineInput.this.positionChild);
                }
            }
        });
    }

    public void showInput() {
        dialog.show();
    }

    public void setAnInterface(mySendMessageInterface anInterface) {
        this.anInterface = anInterface;
    }
}
