/*
 * Builds a settings screen. Its rows open the about, password and disclaimer activities, run a
 * version check through UpdateManager, clear the ImageLoader caches and log the user out. initView
 * labels the rows, sends all their clicks to onClick, and creates the loading dialog that the
 * version check receives. onClick dispatches on the view id and, for most rows, records an
 * analytics event before acting. setAuto flips PrintDeviceManager's auto flag and reports the
 * change to the server in an updatePrintCode request.
 */
package com.drarilor.business.store;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import butterknife.Bind;

import com.talletia.channel.activity.DisclaimerActivity;
import com.talletia.channel.activity.UpdatePassActivity;
import com.drarilor.business.base.ActivityManager;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.waimai_business.printer.PrintDeviceManager;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.AboutOurActivity;
import com.solvirio.salesman.activity.LoginActivity;
import com.solvirio.salesman.common.PublicDialogUitl;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.ui.EntryView;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JpushAliasUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.UpdateManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置界面
 */

public class SetingActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.about)
    EntryView about;
    @Bind(R.id.ver_update)
    EntryView ver_update;
    @Bind(R.id.clear_cache)
    EntryView clear_cache;
    @Bind(R.id.set_exit)
    View set_exit;
    @Bind(R.id.ver_update_pass)
    EntryView ver_update_pass;
    @Bind(R.id.ev_disclaimer_setting)
    EntryView ev_disclaimer_setting;

    /**
     * Created once in initView and handed to a new UpdateManager on every version check.
     */
    Dialog dialog = null;
    /**
     * Stays null until setAuto creates it on first use.
     */
    BaseClient client = null;

    public SetingActivity() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_seting;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("设置");
        ver_update_pass.setInfo("密码设置");
        ver_update.setInfo("版本更新");
        // The hint shows the version name returned by AboutOurActivity.getLocalVersionName.
        ver_update.setHint(AboutOurActivity.getLocalVersionName(this));
        about.setInfo("关于我们");
        ev_disclaimer_setting.setInfo("免责条款");
        clear_cache.setInfo("清理缓存");
        set_exit.setOnClickListener(this);
        about.setOnClickListener(this);
        ver_update.setOnClickListener(this);
        clear_cache.setOnClickListener(this);
        ver_update_pass.setOnClickListener(this);
        ev_disclaimer_setting.setOnClickListener(this);
        // The version branch of onClick passes this dialog on. It is created here, inside
        // initView, before any click can be handled.
        dialog = DialogUtil.createLoadingDialog(this, "请稍后");
    }

    void setPrintset(boolean autoPrint) {
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.about:
                // Every analytics event uses the "my_sets" id and is tagged with the row's label;
                // the password and disclaimer rows send no event.
                MobclickAgent.onEvent(this, "my_sets", "关于我们");
                Intent intent = new Intent(SetingActivity.this, AboutOurActivity.class);
                startActivity(intent);
                break;
            case R.id.ver_update:
                MobclickAgent.onEvent(this, "my_sets", "版本更新");
                // A new UpdateManager is built on each tap. Its listener's onUpdate shows a toast
                // only when App.isUpdate is false.
                UpdateManager manager = new UpdateManager(this);
                manager.update(dialog);
                manager.setmListener(new UpdateManager.onUpdateListener() {

                    @Override
                    public void onUpdate() {
                        if (!App.isUpdate) {
                            ToastUtil.show(SetingActivity.this, "当前版本为最新版本！",true);
                        }
                    }
                });
                break;
            case R.id.clear_cache:
                MobclickAgent.onEvent(this, "my_sets", "清理缓存");
                // Clears both the in-memory and the on-disk caches of the shared ImageLoader
                // instance, then reports through ToastUtil.showDebug.
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
                ToastUtil.showDebug(this, "清理成功");
                break;
            case R.id.set_exit:
                MobclickAgent.onEvent(this, "my_sets", "退出帐号");
                PublicDialogUitl.showDialog(this, "温馨提示", "您确定要退出吗？", "取消", "确定", new PublicDialogUitl.PublicDialogListener() {
                    @Override
                    public void DialogOption(boolean option) {
                        // The logout steps run only when the dialog listener reports true.
                        if (option) {
                            // Clears the in-memory user before calling App.logout. It then opens
                            // the login screen, updates the alias through JpushAliasUtil and
                            // finishes the activities that ActivityManager tracks.
                            App.user = null;
                            App.logout();
                            Intent intent = new Intent(SetingActivity.this, LoginActivity.class);
                            startActivity(intent);
                            new JpushAliasUtil(SetingActivity.this).setAlias("");
                            ActivityManager.finishAllActivity();
                        }
                    }

                });
                break;
            case R.id.ver_update_pass:
                // This reuses the intent variable declared in the about case. Java scopes it
                // across the whole switch, but it has to be assigned here before it is used.
                intent = new Intent(this, UpdatePassActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.ev_disclaimer_setting://免责条款
                Intent intent1 = new Intent(this, DisclaimerActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Creates the client if needed and toggles PrintDeviceManager's auto flag. It then sends the
     * saved device code with the merchant id in an updatePrintCode request and shows a toast based
     * on whether affectedRows is 1. onFailure does nothing, so after a network failure the flipped
     * flag stays in place.
     */
    void setAuto() {
        if (client==null)
            client = new BaseClient();
        PrintDeviceManager.mger.setAuto(!PrintDeviceManager.mger.isAuto());
        setPrintset(PrintDeviceManager.mger.isAuto());
        final String update_printCode = PrintDeviceManager.mger.getSavePrintDeviceCode();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("ids", "updatePrintCode");
        params.put("merchantId", App.getMerchantId());
        params.put("printCode", update_printCode);
        client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute", params, new Response() {

            @Override
            public void onSuccess(Object object) {
                try {
                    // A non-Integer value fails the cast and a null value fails the unboxing in
                    // the comparison. Both cases are caught and only printed.
                    Integer affectedRows = (Integer) JsonUtil.getRootValueByAction((String) object, "affectedRows");
                    if (affectedRows == 1) {
                        ToastUtil.show(SetingActivity.this, "修改成功！", true);
                    } else {
                        ToastUtil.show(SetingActivity.this, "修改失败！", true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {

            }
        });
    }
}
