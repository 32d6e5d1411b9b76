/*
 * Runs the same server version check as the other update manager but treats any newer build with
 * one forced dialog. update() posts the query, parses the Version, compares its minimum and
 * current codes with the installed versionCode, and sets App.isUpdate. When an update exists it
 * shows showForceDialog and then notifies the listener. The dialog here finds its views by tag,
 * hides its cancel button, and on confirm only dismisses itself, so it neither opens a download
 * page nor finishes the activity.
 */
package com.solvirio.salesman.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.Version;

/** 跟新的管理类 */
public class UpdateVersionManager {
    private onUpdateListener mListener;
    private Context mContext;
    private Dialog mDialog;
    //下载的地址
    private String url, message;
    private BaseClient client;

    public UpdateVersionManager(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Builds a dialog with a single confirm button; confirming just closes it.
     */
    private void showForceDialog() {
        mDialog = new Dialog(mContext, R.style.Dialog);
        View view = View.inflate(mContext, R.layout.update_item_layout, null);
        // The buttons and message view are looked up by tag, not id, so the layout must carry
        // these exact tags.
        TextView tv_update = (TextView) view.findViewWithTag("beta_confirm_button");
        TextView beta_cancel_button = (TextView) view.findViewWithTag("beta_cancel_button");
        TextView msg = (TextView) view.findViewWithTag("beta_upgrade_feature");
        // Hiding the cancel button leaves confirm as the only way out, together with
        // setCancelable(false) below.
        beta_cancel_button.setVisibility(View.GONE);
        mDialog.setContentView(view);
        msg.setText(message);
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("jjjj","更新");
                mDialog.dismiss();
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
        // Shown before the request and dismissed in both callbacks, as a progress indicator.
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
                    Version version = JsonUtil.getObj(object.toString(), "getVersionCode", new TypeToken<Version>() {
                    });
                    if (version == null) {
                        return;
                    }
                    url = version.getDownload_url();
                    Log.e("版本控制：", "下载地址：" + url);
                    // Converts literal backslash-n pairs from the server into real line breaks for
                    // the message view.
                    message = version.getMessage().replaceAll("\\\\n", "\\\n");
                    int ver = getVerCode();
                    Log.e("版本控制：", "本地版本号：" + ver);
                    Log.e("版本控制：", "服务器版本号：" + version.getMin_version());
                    // Example: installed 5 with min 6, or with min 4 and current 6, shows the
                    // forced dialog either way; there is no optional path here.
                    if (version.getMin_version() > ver) {
                        App.isUpdate = true;
                        // 强制升级
                        showForceDialog();
                    } else {
                        if (version.getCurrent_version() > ver) {
                            App.isUpdate = true;
                            showForceDialog();
                        } else {
                            App.isUpdate = false;
                            LogUtils.setLog("已经是最新版本");
                        }
                    }
                    // Reached only when no exception occurred, after any dialog has been shown.
                    if (mListener != null) {
                        mListener.onUpdate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("版本控制：", "获取失败：");
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // A failed request just closes the progress dialog; App.isUpdate and the listener
                // are left untouched.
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
     * Installed versionCode of this package; a NameNotFoundException is caught by the callback's
     * catch block.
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
