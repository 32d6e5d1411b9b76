/*
 * Collects a star rating and a text comment in a full-width popup at the bottom of the screen and
 * passes both to a listener when submit is tapped. The rating bar's change callback stores the
 * latest value in a field, and submit reads that value along with the trimmed text. show dims the
 * activity window to half alpha and toggles visibility. Any dismissal, from the close view, an
 * outside touch or a second show call, restores full alpha. Submitting does not close the popup.
 */
package com.solvirio.salesman.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.rating_bar.BaseRatingBar;

/**
 * @describe 评分
 */

public class BottomPingOnePopup extends PopupWindow {
    private Context context;
    private LinearLayout submitColse;
    private BaseRatingBar ratingBarPingOne;
    private EditText edit_pingOnedispose;
    private TextView pingOne_submit;
    /**
     * Changed only by the rating bar callback, so it stays 0 until the bar reports a change.
     */
    private float rating;
    private PingOneOnClickListener pingOneOnClickListener;
    Activity    activity;

    /**
     * The only constructor; the context must be an Activity, because it is cast for the window
     * dimming.
     */
    public BottomPingOnePopup(Context context) {
        super(context);
        this.context = context;
        activity = (Activity) context;
        init();
    }



    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_bottom_pingone_layout, null);
        setContentView(view);
        // setting runs after initViews, which has already wired the close and submit views.
        initViews(view);
        setting();
    }


    private void setting() {
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.mypopwindow_anim_style);
        // Replaces the wrap-content width above, so the popup spans the full screen width.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(activity, 1f);
            }
        });
    }


    private void initViews(View view) {
        submitColse = (LinearLayout) view.findViewById(R.id.submitColse);
        ratingBarPingOne = (BaseRatingBar) view.findViewById(R.id.ratingBarPingOne);
        edit_pingOnedispose = (EditText) view.findViewById(R.id.edit_pingOnedispose);
        pingOne_submit = (TextView) view.findViewById(R.id.pingOne_submit);

        ratingBarPingOne.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float ratings) {
                rating = ratings;
            }
        });
        submitColse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        pingOne_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pingOneOnClickListener != null) {
                    // The text is trimmed, so input of only spaces arrives as an empty string.
                    // With no listener set, submit does nothing.
                    pingOneOnClickListener.pingOneOnclick(edit_pingOnedispose.getText().toString().trim(), rating);
                }
            }
        });
    }


    public void setOnItemOnClickListener(PingOneOnClickListener pingOneOnClickListener) {
        // Sets the listener that submit calls; a later call replaces the earlier one.
        this.pingOneOnClickListener = pingOneOnClickListener;
    }

    private void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Only 0.5f and 1f reach here, so this exact comparison chooses between clearing and
        // adding the dim flag.
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    public void show(View v) {
        // Tapping the trigger again while the popup is visible dismisses it, and the dismiss
        // listener then restores full alpha.
        if (!isShowing()) {
            setBackgroundAlpha(activity, 0.5f);
            showAtLocation(v, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }


    public interface PingOneOnClickListener {
        /**
         * editContent is the trimmed comment text, and number is the last rating reported by the
         * bar.
         */
        public void pingOneOnclick(String editContent, float number);
    }


}
