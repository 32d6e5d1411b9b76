/*
 * Draws a column of index labels, each in an equal slice of the view's height, and maps the y of
 * each touch to the slice under it. While a finger rests on a label, the label goes to the
 * listener and is shown in the optional text view. Lifting, cancelling or touching outside the
 * labels hides that view. setIndexText swaps in a new label list and redraws.
 */
package com.talletia.channel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The letter index beside a sorted list: touching a letter shows it in the given text view and tells the listener.
 */
public class SideBar extends View {
    private List<String> letters = new ArrayList<>(Arrays.asList("热", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"));
    private OnTouchingLetterChangedListener listener;
    private TextView textDialog;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    /**
     * The caller's list is kept by reference, so later changes to it show up at the next draw or
     * touch.
     */
    public void setIndexText(ArrayList<String> indexText) {
        letters = indexText;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // With a height of 560 and the 28 default labels, each slice is 20 px. The text size
        // becomes the smaller of 16 and 80% of the width.
        float step = getHeight() / (float) letters.size();
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(Math.min(step * 0.8f, getWidth() * 0.8f));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < letters.size(); i++) {
            // Each baseline sits a fifth of a slice above the slice's bottom, so the first label's
            // baseline is at 16 when slices are 20 px.
            canvas.drawText(letters.get(i), getWidth() / 2f, step * (i + 1) - step * 0.2f, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Example: y 130 in a 560 px bar with 28 labels gives 130 / 560 × 28 = 6.5, which the cast
        // truncates to slice 6.
        int index = letters.isEmpty() ? -1 : (int) (event.getY() / getHeight() * letters.size());
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL
                || index < 0 || index >= letters.size()) {
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
            // Every event is consumed here and never passed to super, so the whole gesture stays
            // with the bar.
            return true;
        }
        String letter = letters.get(index);
        if (listener != null) {
            // The listener fires on every down or move event inside a slice, including repeats of
            // the same label.
            listener.onTouchingLetterChanged(letter);
        }
        if (textDialog != null) {
            textDialog.setText(letter);
            textDialog.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
