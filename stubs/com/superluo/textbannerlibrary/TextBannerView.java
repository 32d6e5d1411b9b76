// Stand-in for TextBannerView: shows the given lines one at a time, turning to the next every few seconds.
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Swaps the text in place every 3 seconds with no animation, and the interval cannot be set,
 * unlike the library, which flips lines in a ViewFlipper with a settable interval.
 */
public class TextBannerView extends TextView {
    private static final long INTERVAL = 3000;
    private final List<String> datas = new ArrayList<>();
    private int index;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (datas.size() > 1) {
                index = (index + 1) % datas.size();
                setText(datas.get(index));
                postDelayed(this, INTERVAL);
            }
        }
    };

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setDatas(List<String> list) {
        removeCallbacks(turn);
        datas.clear();
        if (list != null) datas.addAll(list);
        index = 0;
        setText(datas.isEmpty() ? "" : datas.get(0));
        if (isAttachedToWindow()) postDelayed(turn, INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(turn);
        postDelayed(turn, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
