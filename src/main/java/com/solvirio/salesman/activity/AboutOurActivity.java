package com.solvirio.salesman.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.R;

/**
 * About us: the app's name and the version installed. getLocalVersionName gives that version to the settings
 * screens.
 */
public class AboutOurActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_about_our;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("关于我们");
        ((TextView) findViewById(R.id.tv_version_about)).setText("版本号 v" + getLocalVersionName(this));
    }

    /** The versionName of the installed app, "" when it cannot be read. */
    public static String getLocalVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
