/*
 * Gives each screen a common setup and a title bar that appears only when first used. onCreate
 * registers the screen with ActivityManager, sets the layout from getContentViewId(), binds views
 * with ButterKnife and then calls initView(). Each title helper goes through titleView(int). The
 * first time one of the bar's ids is missing, that method wraps the page in a vertical column
 * under the title_bar layout, then applies the colours kept by setColorTitleBar. Those colour
 * fields are shared state, so colours set before the bar exists still reach it when it is added.
 */
package com.drarilor.business.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;

import butterknife.ButterKnife;

/**
 * Base of the merchant and salesman screens: sets the layout of getContentViewId(), binds its views, calls
 * initView(), and keeps the screen in ActivityManager while it lives. The title helpers fill the title bar
 * (layout title_bar), which is put above the page the first time a helper needs it.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Simple class name, e.g. "WebViewActivity", for log tags.
     */
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    /**
     * Kept so a title bar added later gets the same colour; titleDarkFont false means white title
     * text.
     */
    private int titleColor = R.color.app_color;
    private boolean titleDarkFont;
    /** The screen's content view (its window token hides the keyboard). */
    protected View rootView;
    /** Hides the soft keyboard after a search (subclasses call imm.hideSoftInputFromWindow). */
    protected InputMethodManager imm;

    public abstract int getContentViewId();

    /**
     * Called last in onCreate, after binding, so fields filled by ButterKnife are ready here.
     */
    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // onDestroy removes it again, so finishAllActivity and activityIsShow only see screens not
        // yet destroyed.
        ActivityManager.addActivity(this);
        setContentView(getContentViewId());
        rootView = findViewById(android.R.id.content);
        // Binding must follow setContentView, since it looks up views of the layout just set.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.removeActivity(this);
        // Unbinds after the screen leaves ActivityManager, releasing the bound views.
        ButterKnife.unbind(this);
    }

    /**
     * Empty default, so subclasses that pass this as a listener override only what they need.
     */
    @Override
    public void onClick(View v) {
    }

    private View titleView(int id) {
        // Checked before the static call, which inserts the bar when absent. Only a freshly added
        // bar is coloured here, because setColorTitleBar colours an existing one itself.
        boolean placed = findViewById(R.id.title_head) != null;
        View view = titleView(this, R.layout.title_bar, id);
        if (!placed) {
            colorTitleBar();
        }
        return view;
    }

    /**
     * The title bar's view with the id; the bar (layout titleBar) is put above the page the first time.
     */
    public static View titleView(Activity activity, int titleBar, int id) {
        // Searches the whole window; when the id is found, the layout is left as it is.
        View view = activity.findViewById(id);
        if (view == null) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            // The page set by setContentView is the content frame's first child, so this must run
            // after setContentView.
            View page = content.getChildAt(0);
            content.removeView(page);
            LinearLayout column = new LinearLayout(activity);
            column.setOrientation(LinearLayout.VERTICAL);
            // Inflating with the column as root attaches the bar as the column's first child,
            // above the page.
            activity.getLayoutInflater().inflate(titleBar, column);
            // Height 0 with weight 1 makes the page fill what the bar leaves, e.g. a 1920 px frame
            // with a 144 px bar gives the page 1776 px.
            column.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            content.addView(column);
            // Looked up again now that the bar is part of the window.
            view = activity.findViewById(id);
        }
        return view;
    }

    public void setCenterTxt(String text) {
        ((TextView) titleView(R.id.title_center_txt)).setText(text);
    }

    public void setCenterListener(View.OnClickListener listener) {
        titleView(R.id.title_center_layout).setOnClickListener(listener);
    }

    public void setCenterRightImg(int resId) {
        ImageView image = (ImageView) titleView(R.id.title_center_img);
        image.setImageResource(resId);
        image.setVisibility(View.VISIBLE);
    }

    public void setLeftBack() {
        setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setLeftListener(View.OnClickListener listener) {
        View left = titleView(R.id.title_left);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(listener);
    }

    public void setLeftTxt(String text) {
        titleView(R.id.title_left).setVisibility(View.VISIBLE);
        // A plain findViewById works here because titleView has just made sure the bar is in the
        // window.
        TextView left = (TextView) findViewById(R.id.title_left_txt);
        left.setText(text);
        left.setVisibility(View.VISIBLE);
    }

    public void setLeftIco(int resId) {
        titleView(R.id.title_left).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.title_left_img)).setImageResource(resId);
    }

    public TextView setRightTxt(String text) {
        TextView right = (TextView) titleView(R.id.title_right_txt);
        right.setText(text);
        right.setVisibility(View.VISIBLE);
        return right;
    }

    public void setRightIco(int resId) {
        ImageView right = (ImageView) titleView(R.id.title_right_img);
        right.setImageResource(resId);
        right.setVisibility(View.VISIBLE);
    }

    public void setRightListener(View.OnClickListener listener) {
        titleView(R.id.title_right).setOnClickListener(listener);
    }

    /**
     * Colours the status bar, and the title bar once a title helper shows it.
     */
    public void setColorTitleBar(int colorRes, boolean darkFont) {
        // Stored even when no bar exists yet, so titleView(int) applies them when it adds one.
        titleColor = colorRes;
        titleDarkFont = darkFont;
        getWindow().setStatusBarColor(getResources().getColor(colorRes));
        if (findViewById(R.id.title_head) != null) {
            colorTitleBar();
        }
    }

    private void colorTitleBar() {
        findViewById(R.id.title_head).setBackgroundColor(getResources().getColor(titleColor));
        // Dark font gives font_color_33 text, otherwise white, for all three title texts.
        int text = getResources().getColor(titleDarkFont ? R.color.font_color_33 : R.color.white);
        ((TextView) findViewById(R.id.title_center_txt)).setTextColor(text);
        ((TextView) findViewById(R.id.title_left_txt)).setTextColor(text);
        ((TextView) findViewById(R.id.title_right_txt)).setTextColor(text);
    }

    public void setColorStatu(int colorRes, boolean darkFont, int gravity) {
        // Sets only the status bar colour; the title bar and its stored colours are left
        // unchanged.
        getWindow().setStatusBarColor(getResources().getColor(colorRes));
    }

    public void setTranslucentStatus() {
        // Lets the page draw under the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public void setTraditionalTitleBar() {
        // Clearing the flag puts the page back below the status bar, and the colours reset to
        // app_color with white text.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setColorTitleBar(R.color.app_color, false);
    }

    public void setTraditionalTitleBar(int gravity) {
        setTraditionalTitleBar();
    }

    public void setTraditionalTitleBar(boolean darkFont) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setColorTitleBar(R.color.app_color, darkFont);
    }

    public void setTraditionalBar(int gravity) {
        // Only the flag is cleared; the colours stay as they were last set.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
