/*
 * Static helpers that build the app's dialogs: a bottom sheet listing strings, an empty
 * bottom-sheet shell, a loading box, a message box, NiftyDialogBuilder tip prompts and a
 * refund-reason list. The bottom sheets and the message box are shown inside the helper, while
 * setLoading and refuseDialog return dialogs that the caller must show. Every tipsDialog overload
 * funnels into the private dialog method and stores the builder in the static field, so the
 * default cancel button can close it.
 */
package com.solvirio.salesman.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.Reason;
import com.solvirio.salesman.adapter.common.CommonAdapter;
import com.solvirio.salesman.utils.DensityUtil;
import com.solvirio.salesman.widget.alertDialog.Effectstype;
import com.solvirio.salesman.widget.alertDialog.NiftyDialogBuilder;

public class CustomDialog {

    /**
     * Holds the builder from the latest tipsDialog call; the default cancel listeners read it when
     * clicked, so they close whichever builder was stored last.
     */
    private static NiftyDialogBuilder dialogBuilders = null;


    /**
     * 创建询问弹出选择框
     * @param context
     * @param width
     * @param dialog
     * @param sData
     */
    public static void selectTypeDialog(Context context, int width, final Dialog dialog, final String[] sData,final OnItemClickCallBack callBack){

        // width is in pixels and replaces the window width after the dialog is shown; the layout
        // fills that width, wraps its height and sits at the bottom of the screen.
        View layout = LayoutInflater.from(context).inflate(R.layout.select_store_type, null);
        dialog.show();
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = width; // 宽度
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        dialog.getWindow().setBackgroundDrawableResource(R.color.white);
        dialog.getWindow().setWindowAnimations(R.style.showDialogAnimation);

        ListView select_type_listview =(ListView)layout.findViewById(R.id.select_type_listview);
        final ArrayAdapter<String> storeTypeAdapter = new ArrayAdapter<String>(context, R.layout.select_store_type_item, sData);
        select_type_listview.setAdapter(storeTypeAdapter);
        select_type_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked string comes from the adapter built over sData, so position indexes
                // straight into that array; callBack must not be null, and the dialog closes after
                // the callback returns.
                String storeType = storeTypeAdapter.getItem(position);
                callBack.onItemClick(storeType);
                dialog.dismiss();
            }
        });
    }
    public interface OnItemClickCallBack{
        void onItemClick(String item);
    }

    /**
     * 店家门店认证申请成功弹窗
     * @param context
     * @param width
     * @param dialog
     * @param sData
     */
    public static void selectApplyDialog(Context context, int width, final Dialog dialog, final String[] sData){

        // Applies the same bottom-sheet sizing, background and animation as selectTypeDialog to a
        // different layout, with no list or listeners attached.
        View layout = LayoutInflater.from(context).inflate(R.layout.creategroup_select_apply, null);
        dialog.show();
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = width; // 宽度
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        dialog.getWindow().setBackgroundDrawableResource(R.color.white);
        dialog.getWindow().setWindowAnimations(R.style.showDialogAnimation);


    }
    public static Dialog setLoading(Activity activity, String msg) {
        // Returned unshown, so the caller shows and dismisses it; its width is fixed at 180dp
        // through the window attributes below.
        Dialog dialog = new Dialog(activity, R.style.Dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.loading, null);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 设置布局 显示自定义的样式
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                DensityUtil.dip2px(activity, 180), ViewGroup.LayoutParams.WRAP_CONTENT));

        // 设置监听
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        dialog.setContentView(view);
        // 设置大小
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = DensityUtil.dip2px(activity, 180);
        dialog.getWindow().setAttributes(lp);

        TextView mContent = (TextView) view.findViewById(R.id.loading_tv);
        mContent.setText(msg);
        // A Dialog keeps one key listener, so this replaces the back-only listener above and
        // consumes every key, back included.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                return true;
            }
        });


        return dialog;
    }

    public static Dialog setDialog(Activity activity, String msg) {
        // Shown before it is returned, unlike setLoading; the caller keeps the returned dialog to
        // dismiss it.
        Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.creatdialog,
                null);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 设置布局 显示自定义的样式
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                DensityUtil.dip2px(activity, 180), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(view);
        // 设置大小
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Leaves 200 pixels of the screen width unused: on a screen 1080 pixels wide the dialog is
        // 880 pixels wide.
        lp.width = dm.widthPixels - 200;
        dialog.getWindow().setAttributes(lp);
        TextView mContent = (TextView) view.findViewById(R.id.msg);
        mContent.setText(msg);
        dialog.show();
        return dialog;
    }

    public static NiftyDialogBuilder tipsDialog(Context context, String msg, View.OnClickListener listener2) {
        dialogBuilders = dialog(context, "提示", msg, "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the static field at click time, not the builder this call created.
                dialogBuilders.dismiss();
            }
        }, listener2);
        return dialogBuilders;
    }

    public static NiftyDialogBuilder tipsDialog(Context context, String msg,String button2, View.OnClickListener listener2) {
        dialogBuilders = dialog(context, "提示", msg, "取消", button2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilders.dismiss();
            }
        }, listener2);
        return dialogBuilders;
    }

    public static NiftyDialogBuilder tipsDialog(Context context, String msg, String button1, String button2, View.OnClickListener listener1, View.OnClickListener listener2) {
        // Both buttons use the caller's listeners, with no default dismissal added here.
        dialogBuilders = dialog(context, "提示", msg, button1, button2, listener1, listener2);
        return dialogBuilders;
    }

    /**
     * 显示tips弹窗
     *
     * @param context     上下文
     * @param title      标题
     * @param msg        内容
     * @param button1    左按钮标题
     * @param button2    右按钮标题
     * @param listener1  左按钮点击事件
     * @param listener2  右按钮点击事件
     */
    private static NiftyDialogBuilder dialog(Context context, String title, String msg, String button1, String button2,
                                             View.OnClickListener listener1, View.OnClickListener listener2) {
        // Fixed styling for every tip: grey message text, a white dialog, outside taps cancel it,
        // and a slide-from-bottom effect with duration 300; the builder is shown before it is
        // returned.
        NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);
        dialogBuilder.withTitle(title).withTitle(null).withMessage(msg).withMessageColor("#999999").withDialogColor("#FFFFFF")
                .isCancelableOnTouchOutside(true).withDuration(300).withEffect(Effectstype.SlideBottom)
                .withButton1Text(button1).withButton2Text(button2).setButton1Click(listener1).setButton2Click(listener2)
                .show();
        return dialogBuilder;
    }

    public static Dialog refuseDialog(Activity activity, CommonAdapter<Reason> adapter, View.OnClickListener listener) {
        // Returned unshown; the button gets the caller's listener and the list uses the caller's
        // adapter, so selection handling and dismissal are left to the caller.
        Dialog dialog = new Dialog(activity, R.style.Dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.refund_reason, null);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 设置布局 显示自定义的样式
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                dm.widthPixels - 60, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 设置大小
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Nearly full width: 60 pixels narrower than the screen, so 1020 pixels on a display 1080
        // pixels wide.
        lp.width = dm.widthPixels - 60;
        dialog.getWindow().setAttributes(lp);
        Button btn = (Button) view.findViewById(R.id.btn);
        btn.setOnClickListener(listener);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        return dialog;
    }


}
