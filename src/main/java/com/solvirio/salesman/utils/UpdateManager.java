/*
 * Checks a remote server for a newer app build and shows an optional or a forced upgrade dialog.
 * update() posts a version query and parses the reply into a Version. It then compares the reply's
 * minimum and current version codes with the installed versionCode, sets the global App.isUpdate
 * flag, and shows the dialog built by showUpdateDialog or showForceDialog. The download address
 * and message are stored in fields that the dialogs read, so they are set before any dialog is
 * built.
 */
package com.solvirio.salesman.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.Version;

/** 跟新的管理类 */
public class UpdateManager {
    /**
     * Notified only after a successful reply has been parsed and compared without an exception; it
     * is never called on request failure or on a null Version.
     */
    private onUpdateListener mListener;
    private Context mContext;
    /**
     * Holds whichever dialog was built last; both show methods overwrite it and their click
     * handlers dismiss through it.
     */
    private Dialog mDialog;
    //下载的地址
    private String url, message;
    private BaseClient client;

    /**
     * The context must be an Activity, because the dialog buttons cast it to Activity to finish
     * it.
     */
    public UpdateManager(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Optional upgrade: the user may close the dialog and keep using the current screen.
     */
    private void showUpdateDialog() {
        mDialog = new Dialog(mContext, R.style.Dialog);
        View view = View.inflate(mContext, R.layout.update_page, null);
        TextView tv_update = (TextView) view.findViewById(R.id.tv_update);
        TextView msg = (TextView) view.findViewById(R.id.update_message);
        ImageView iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);
        mDialog.setContentView(view);
        msg.setText(message);
        mDialog.setContentView(view);
        msg.setText(message);
        // Cancel only dismisses, leaving the activity running.
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDialog.dismiss();
            }
        });
        // Logs the user out, opens the download address from the reply with ACTION_VIEW, then
        // closes the dialog and the current activity.
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.logout();
                // 跳转网页地址去完成应用的更新;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mContext.startActivity(intent);
                mDialog.dismiss();
                ((Activity) mContext).finish();
            }
        });
        // Not cancellable, so the back key or an outside tap cannot close it; only the two buttons
        // can.
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Forced upgrade: both buttons finish the activity, so the user cannot stay on this screen
     * without updating.
     */
    private void showForceDialog() {
        mDialog = new Dialog(mContext, R.style.Dialog);
        View view = View.inflate(mContext, R.layout.update_page, null);
        TextView tv_update = (TextView) view.findViewById(R.id.tv_update);
        TextView msg = (TextView) view.findViewById(R.id.update_message);
        ImageView iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);
        mDialog.setContentView(view);
        msg.setText(message);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDialog.dismiss();
                ((Activity) mContext).finish();
            }
        });
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mContext.startActivity(intent);
                mDialog.dismiss();
                ((Activity) mContext).finish();
            }
        });
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public void update() {
        update(null);
    }

    /** 获得远程服务器端的版本描述信息 */
    public void update(final Dialog dialog) {
        // The optional dialog acts as a progress indicator; it is shown before the request and
        // dismissed in both the success and failure callbacks.
        if (dialog != null) {
            dialog.show();
        }
        Log.e("版本控制：", "进入更新函数：");
        BaseClient httpUtils = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("ids", "getVersionCode");
        params.put("type", "19");
        httpUtils.httpRequest(mContext, "http://203.0.113.10:8600/controller.do?execute", params, new Response() {

            @Override
            public void onSuccess(Object object) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                try {
                    Log.e("版本控制：", "获取成功：" + object.toString());
                    // Reads the "getVersionCode" entry of the reply as a Version; a null result
                    // ends the callback without touching App.isUpdate or the listener.
                    Version version = JsonUtil.getObj(object.toString(), "getVersionCode", new TypeToken<Version>() {
                    });
                    if (version == null) {
                        return;
                    }
                    url = version.getDownload_url();
                    Log.e("版本控制：", "下载地址：" + url);
                    // Turns each literal backslash-n pair in the server text into a real line
                    // break, so "a\nb" shows as two lines.
                    message = version.getMessage().replaceAll("\\\\n", "\\\n");
                    // Throws if the package cannot be found; the catch below then skips the dialog
                    // and the listener.
                    int ver = getVerCode();
                    Log.e("版本控制：", "本地版本号：" + ver);
                    Log.e("版本控制：", "服务器版本号：" + version.getMin_version());
                    // Example: installed 5, min 4, current 6, forceupdate 0 gives the optional
                    // dialog; min 6 forces the upgrade whatever the other values are; current 5
                    // means no update.
                    if (version.getMin_version() > ver) {
                        App.isUpdate = true;
                        // 强制升级
                        showForceDialog();
                    } else {
                        if (version.getCurrent_version() > ver) {
                            if (version.getForceupdate() == 1) {
                                App.isUpdate = true;
                                showForceDialog();
                            } else {
                                App.isUpdate = true;
                                showUpdateDialog();
                            }
                        } else {
                            App.isUpdate = false;
                            LogUtils.setLog("已经是最新版本");
                        }
                    }
                    // Runs after a dialog is shown as well as when no update is needed.
                    if (mListener != null) {
                        mListener.onUpdate();
                    }
                } catch (Exception e) {
                    // Any exception in parsing or comparing skips everything after it, including
                    // the listener call.
                    e.printStackTrace();
                    Log.e("版本控制：", "获取失败：");
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // On failure only the progress dialog is closed; App.isUpdate keeps its previous
                // value and the listener is not called.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    public onUpdateListener getmListener() {
        return mListener;
    }

    public void setmListener(onUpdateListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Returns the installed package's versionCode, the number the server codes are compared with.
     */
    private int getVerCode() throws PackageManager.NameNotFoundException {
        // 包管理者对象PackageManager
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
        return packInfo.versionCode;
    }

    public interface onUpdateListener {
        void onUpdate();
    }
}
