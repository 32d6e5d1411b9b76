/*
 * Registers each screen with AppManager when it is created and removes it from ActivityManager
 * when it is destroyed. Subclasses must supply initView and onClick. Each title helper fetches one
 * view of the shared title bar through the other BaseActivity's titleView, makes it visible, and
 * sets its text, icon or click handler. Two further helpers color the status bar.
 */
package com.solvirio.salesman.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.AppManager;
import com.solvirio.salesman.widget.WheelView.SystemBarTintManager;

/**
 * Base of the older salesman screens. Each screen sets its own layout and calls initView() itself; the
 * title helpers fill a title bar (layout title_bar_back) put above the page the first time one is used.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * getClass() returns the running subclass, so each screen logs under its own class name.
     */
    protected String TAG = getClass().getSimpleName();
    protected AppManager appManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appManager = AppManager.getAppManager();
        appManager.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.drarilor.business.base.ActivityManager.removeActivity(this);
    }

    public abstract void initView();

    /**
     * Redeclared abstract so every screen must handle clicks itself; the base class only declares
     * the interface.
     */
    @Override
    public abstract void onClick(View v);

    private TextView titleView(int id) {
        View view = com.drarilor.business.base.BaseActivity.titleView(this, R.layout.title_bar_back, id);
        view.setVisibility(View.VISIBLE);
        return (TextView) view;
    }

    public void setTranslucentStatus() {
        // Tints the status bar with the app color through SystemBarTintManager.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.app_color);
    }

    /**
     * Without a listener of its own, the left button just finishes the screen.
     */
    public void setLeftBtn(String strTitle) {
        setLeftBtn(strTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setLeftBtn(String strTitle, View.OnClickListener onClickListener) {
        TextView tv = titleView(R.id.title_back);
        tv.setText(strTitle);
        tv.setOnClickListener(onClickListener);
    }

    public void setCenterBtn(String strTitle) {
        titleView(R.id.title_center).setText(strTitle);
    }

    public void setRightBtn(String strTitle, View.OnClickListener onClickListener) {
        TextView tv = titleView(R.id.title_select_tv);
        tv.setText(strTitle);
        tv.setOnClickListener(onClickListener);
    }

    public void setRightBtn(int iconRes, View.OnClickListener onClickListener) {
        TextView tv = titleView(R.id.title_select_tv);
        // Puts the icon to the left of any text the view already has.
        tv.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        tv.setOnClickListener(onClickListener);
    }

    public void setColorTitleBar(int colorRes, boolean darkFont) {
        // Colors the window's status bar directly from the color resource.
        getWindow().setStatusBarColor(getResources().getColor(colorRes));
    }
}
