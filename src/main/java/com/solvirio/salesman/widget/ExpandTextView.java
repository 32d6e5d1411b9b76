/*
 * Builds a vertical pair of text views in code: the content, capped at MAX_LINES, and a toggle
 * link that stays hidden until the laid-out text proves longer. setText resets to the collapsed
 * state and leaves the line check until after layout. The click listener flips expanded, the cap
 * and the label together.
 */
package com.solvirio.salesman.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text cut to three lines with a "全文" link under it when it is longer; the link opens the
 * whole text and then reads "收起" to cut it again.
 */
public class ExpandTextView extends LinearLayout {

    private static final int MAX_LINES = 3;

    private final TextView contentText;
    private final TextView toggleText;
    /**
     * True while the whole text is shown; setText always clears it.
     */
    private boolean expanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentText = new TextView(context);
        contentText.setMaxLines(MAX_LINES);
        addView(contentText);
        toggleText = new TextView(context);
        toggleText.setTextColor(Color.parseColor("#1A81C7"));
        toggleText.setText("全文");
        toggleText.setVisibility(GONE);
        toggleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the flag, the line cap and the label in one place keeps all three in
                // step.
                expanded = !expanded;
                contentText.setMaxLines(expanded ? Integer.MAX_VALUE : MAX_LINES);
                toggleText.setText(expanded ? "收起" : "全文");
            }
        });
        addView(toggleText);
    }

    public void setText(CharSequence text) {
        expanded = false;
        // The cap is restored before the new text goes in, so a view reused while expanded starts
        // collapsed.
        contentText.setMaxLines(MAX_LINES);
        contentText.setText(text);
        toggleText.setText("全文");
        toggleText.setVisibility(GONE);
        // 行数要等排版之后才知道
        contentText.post(new Runnable() {
            @Override
            public void run() {
                // Text that fits in three lines leaves the toggle hidden, as setText set it.
                if (contentText.getLineCount() > MAX_LINES) {
                    toggleText.setVisibility(VISIBLE);
                }
            }
        });
    }
}
