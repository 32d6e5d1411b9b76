/*
 * Builds the app's standard CircleDialog dialogs: a text-input prompt, two confirmation prompts
 * and a list picker. Each method configures a fresh builder and shows it at once. All button
 * styling goes through setParams, so every button shares one color, size and pressed background.
 * The input prompt is shown through the activity passed to its builder, while the other three are
 * shown through the caller's FragmentManager. sp2px converts the shared 16sp button text size to
 * pixels for the current font scale.
 */
package com.solvirio.salesman.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;

import com.solvirio.salesman.R;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;

public class CircleDialogUtil {
    private static CircleDialogUtil instance;

    /**
     * Creates the shared instance on the first call and returns it on every later call; the class
     * keeps no other state, so the instance only groups the builders.
     */
    public static CircleDialogUtil newInstance() {
        if (instance == null) {
            instance = new CircleDialogUtil();
        }
        return instance;
    }


    /**
     * 提示输入窗
     * @param context
     * @param title
     * @param hint
     * @param listener
     * @param inlputType
     */
    public void createInputDialog(FragmentActivity context, String title, String hint,
                                  OnInputClickListener listener, final int inlputType) {

        // Cancel gets no listener of its own; the typed text reaches the caller only through the
        // listener on the confirm button.
        new CircleDialog.Builder(context)
                .setTitle(title)
                .setMaxHeight(0.4f)
                .setWidth(0.7f)
                .setInputHint(hint)
                .setInputHeight(100)
                .configInput(params -> {
                    // Copies the caller's input type, for example a number-only type, onto the
                    // input field.
                    params.inputType = inlputType;
                })
                .setInputCounterColor(ContextCompat.getColor(context, R.color.white))//设置输入框计数器文字颜色
                .setInputCounter(20)
                .setNegative("取消", null)
                .configNegative(params -> {
                    //取消按钮
                    setParams(params,context);
                })
                .configPositive(params -> {
                    //确定按钮
                    setParams(params,context);
                })
                .setPositiveInput("确定", listener).show();
    }


    /**
     * 创建提示框
     * @param context
     * @param title
     * @param content
     * @param leftBtn
     * @param rightBtn
     * @param leftListener
     * @param listener
     * @param manager
     */
    public void createHintDialog(FragmentActivity context,
                                 String title,
                                 String content, String leftBtn,
                                 String rightBtn,
                                 View.OnClickListener leftListener,
                                 View.OnClickListener listener, FragmentManager manager) {

        // The two cancel settings below stop back presses and outside touches from closing this
        // prompt, so only its buttons are meant to close it.
        new CircleDialog.Builder()
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .configDialog(params -> {
                    params.backgroundColor = Color.WHITE;//背景颜色
                    params.backgroundColorPress = Color.BLACK;
                })
                .setTitle(title)
                .setText(content)
                .configText(params -> {
                    params.padding = new int[]{100, 0, 100, 50};
                })
                .setNegative(leftBtn, leftListener)
                .setPositive(rightBtn, listener)
                .configNegative(params -> {
                    //取消按钮
                    setParams(params,context);
                })
                .configPositive(params -> {
                    //确定按钮
                    setParams(params,context);
                })
                .show(manager);
    }
    /**
     * 创建提示框
     * @param context
     * @param title
     * @param content
     * @param listener
     * @param manager
     */
    public void createHintDialog(FragmentActivity context,
                                 String title,
                                 String content,
                                 View.OnClickListener listener, FragmentManager manager) {

        // Same as the overload above, except that the button labels are fixed as 取消 and 确定 and
        // only the confirm button gets a caller listener.
        new CircleDialog.Builder()
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .configDialog(params -> {
                    params.backgroundColor = Color.WHITE;//背景颜色
                    params.backgroundColorPress = Color.BLACK;
                })
                .setTitle(title)
                .setText(content)
                .configText(params -> {
                    params.padding = new int[]{100, 0, 100, 50};
                })
                .setNegative("取消", null)
                .setPositive("确定", listener)
                .configNegative(params -> {
                    //取消按钮
                    setParams(params,context);
                })
                .configPositive(params -> {
                    //确定按钮
                    setParams(params,context);
                })
                .show(manager);
    }
    /**
     * 创建子项dialog
     * @param context
     * @param items
     * @param title
     * @param listener
     * @param manager
     */
    public void createItemDialog(Activity context, Object items, String title,
                                 AdapterView.OnItemClickListener listener, FragmentManager manager) {

        // Gives the list a light grey pressed color and a 20-high title; items is passed to the
        // builder as given, and the listener receives the clicked position.
        new CircleDialog.Builder()
                .configDialog(params -> {
                    params.backgroundColorPress = 0xFF00FFFF;
                })
                .configDialog(params -> {
                    params.backgroundColorPress = 0xFF00FFFF;
                })
                .configTitle(params -> {
                    params.height = 20;
                })
                .configItems(params -> {
                    params.backgroundColorPress = Color.parseColor("#f4f4f4");
                })
                .setTitle(title)
                .setItems(items, listener)
                .setNegative("取消", null)
                .configNegative(params -> {
                    //取消按钮
                    setParams(params,context);
                })
                .show(manager);
    }
    /**
     * Shared by every button above: blue text, a 16sp size converted to pixels for this device,
     * and a light grey pressed background.
     */
    private void setParams(ButtonParams params,Activity context){
        params.textColor = Color.parseColor("#1A81C7");
        params.textSize = sp2px(context,16);
        params.backgroundColorPress = Color.parseColor("#f4f4f4");
    }
    /**
     * sp2px
     * @param context
     * @param spValue
     * @return
     */
    public static int sp2px(Context context,float spValue) {
        // scaledDensity includes the user's font-size setting, so the result follows that setting
        // as well as the screen density.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to the nearest pixel: 16sp at scaledDensity 1.3 is
        // 20.8, plus 0.5 gives 21.3, stored as 21 rather than 20.
        return (int) (spValue * fontScale + 0.5f);
    }
}
