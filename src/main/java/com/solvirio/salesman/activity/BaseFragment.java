/*
 * Base for fragments that share a title bar: each helper finds a view by a fixed id in the
 * fragment's root view, then sets its text or icon, shows it and attaches the given click handler.
 * setTranslucentStatus works on the host activity's window instead, so it needs the fragment to be
 * attached. The title-bar helpers read from getView(), so they only work once the fragment's view
 * exists and contains those ids. Subclasses must supply onClick, since it is declared abstract
 * here.
 */
package com.solvirio.salesman.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.WheelView.SystemBarTintManager;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Lets content draw under the status bar, then colours the bars with app_color through the
     * tint manager. On API levels below 19 the window flag is skipped and only the tint calls run.
     */
    public void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= 19) {
            Window win = getActivity().getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // OR-ing keeps any window flags already set and only adds the translucent-status bit.
            winParams.flags |= bits;
            win.setAttributes(winParams);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
//         使用颜色资源
        tintManager.setStatusBarTintResource(R.color.app_color);
    }

    /**
     * 设置返回按钮
     *
     * @param strTitle
     */
    public void setLeftBtn(String strTitle, View.OnClickListener onClickListener) {
        // Fills and shows the back text view. Any drawable the layout gives it is left untouched.
        TextView tv = (TextView) getView().findViewById(R.id.title_back);
        tv.setText(strTitle);
        tv.setVisibility(View.VISIBLE);
        tv.setOnClickListener(onClickListener);
    }

    public void setRightBtn(String strTitle, View.OnClickListener onClickListener) {
        TextView tv = (TextView) getView().findViewById(R.id.title_select_tv);
        tv.setText(strTitle);
        tv.setVisibility(View.VISIBLE);
        tv.setOnClickListener(onClickListener);
    }

    public void setRightBtn(int res, View.OnClickListener onClickListener) {
        ImageView tv = (ImageView) getView().findViewById(R.id.title_select);
        tv.setImageResource(res);
        tv.setVisibility(View.VISIBLE);
        tv.setOnClickListener(onClickListener);
    }

    /**
     * Same as the plain left button, but also puts the given drawable to the left of the text with
     * a 10-pixel gap.
     */
    public void setLeftBtn(int resId, String strTitle, View.OnClickListener onClickListener) {
        TextView tv = (TextView) getView().findViewById(R.id.title_back);
        tv.setText(strTitle);
        tv.setVisibility(View.VISIBLE);
        tv.setOnClickListener(onClickListener);

        Drawable drawable = getResources().getDrawable(resId);
        tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tv.setCompoundDrawablePadding(10);
    }

    /**
     * When hideImg is true, all compound drawables are cleared so only the text shows. When it is
     * false, the layout's drawable stays. The 10-pixel padding is set in both cases.
     */
    public void setLeftBtn(boolean hideImg, String strTitle, View.OnClickListener onClickListener) {
        TextView tv = (TextView) getView().findViewById(R.id.title_back);
        tv.setText(strTitle);
        tv.setVisibility(View.VISIBLE);
        tv.setOnClickListener(onClickListener);

        if (hideImg) {
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        tv.setCompoundDrawablePadding(10);
    }

    public void setCenterBtn(String strTitle) {
        TextView title_center = (TextView) getView().findViewById(R.id.title_center);
        title_center.setText(strTitle);
        title_center.setVisibility(View.VISIBLE);
    }

    private LinearLayout main;

    /**
     * Re-declared abstract so every subclass must handle clicks, including those passed into the
     * helpers above as this.
     */
    @Override
    public abstract void onClick(final View v);

}
