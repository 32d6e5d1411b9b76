/*
 * Shows a bottom-anchored popup where the user picks a star rating and types text, then hands both
 * to a registered listener on submit. The constructor inflates the layout, wires the widgets and
 * applies the window settings. show toggles the popup and dims the host activity, and the dismiss
 * listener restores the activity. The rating field is updated by the rating bar's change callback
 * and read only when submit is tapped. The context passed in must be an Activity, because it is
 * cast for the dimming calls.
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

public class BottomPingTwoPopup extends PopupWindow {
    private LinearLayout submitColse;
    private BaseRatingBar ratingBarPingOne;
    private EditText edit_pingOnedispose;
    private TextView pingOne_submit;

    /**
     * Starts at 0 and keeps the last value the bar reported, so if the user never touches the bar,
     * 0 is submitted.
     */
    private float rating;//评分
    private Context context;
    Activity activity;

    public BottomPingTwoPopup(Context context) {
        super(context);
        this.context = context;
        // Throws ClassCastException when the context is not an Activity, so build this popup only
        // from an activity.
        activity = (Activity) context;
        init();
    }

    private void init() {
        // 通过布局填充器，获得布局
        View view = LayoutInflater.from(context).inflate(R.layout.popup_bottom_pingtwo_layout, null);
        setContentView(view);
        // 初始化各种控件
        initViews(view);
        setting();

    }

    private void setting() {
        // 综合设置
        setFocusable(true);
        // 点击其他区域消失
        setOutsideTouchable(true);
        // 窗体背景颜色
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置动画
        setAnimationStyle(R.style.mypopwindow_anim_style);
        // This later call overrides the WRAP_CONTENT width set above, so the popup spans the full
        // screen width.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 关闭时恢复背景透明度
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 alpha set in show, however the popup was closed: the close
                // button, an outside touch or back.
                setBackgroundAlpha(activity, 1f);
            }
        });

    }
    /**
     * 初始化各种控件
     */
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
                // Submit does not dismiss the popup, so the listener must call dismiss if it
                // should close; with no listener set, the tap does nothing.
                if (pingTwoOnClickListener != null){
                    pingTwoOnClickListener.pingTwoOnclick(edit_pingOnedispose.getText().toString().trim(), rating);
                }
            }
        });
    }

    private PingTwoOnClickListener pingTwoOnClickListener;
    public void setOnItemOnClickListener(PingTwoOnClickListener pingTwoOnClickListener){
        this.pingTwoOnClickListener = pingTwoOnClickListener;
    }
    public interface PingTwoOnClickListener{
        void pingTwoOnclick(String content, float rating);
    }

    private void setBackgroundAlpha(Activity context, float bgAlpha) {

        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // Exactly 1 means fully opaque, so the dim flag is removed; any other value, such as 0.5
        // from show, turns dimming on.
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    public void show(View view) {
        // Calling show while the popup is already visible closes it instead, so one button can
        // both open and close it.
        if (!isShowing()) {
            // 在底部显示popupwindow
            setBackgroundAlpha(activity, 0.5f);
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }
}
