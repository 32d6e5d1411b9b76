/*
 * Shows one feedback form, chosen by the 'type' extra of the launching intent, under a title bar
 * drawn beneath a transparent status bar. onCreate sets the layout, binds the views and then runs
 * initView. initView builds the title bar, closes the screen when no type was given, and otherwise
 * puts the matching fragment into the content frame. The left title area finishes the screen, and
 * onDestroy releases the status-bar helper and the view bindings.
 */
package com.talletia.channel.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talletia.channel.fragment.IssueOtherFragment;
import com.talletia.channel.fragment.IssueServiceFragment;
import com.talletia.channel.fragment.IssueSystemFragment;
import com.talletia.channel.utils.ScreenUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.solvirio.salesman.R;

/**
 * 反馈详情
 */
public class IssueDetailActivity extends FragmentActivity implements View.OnClickListener {

    @Bind(R.id.title_left)
    LinearLayout title_left;
    @Bind(R.id.fl_content_issue_detail)
    FrameLayout fl_content_issue_detail;
    @Bind(R.id.title_center_txt)
    TextView title_center_txt;
    @Bind(R.id.title_left_img)
    ImageView title_left_img;

    private ImmersionBar immersionBar;

    private IssueSystemFragment issueSystemFragment;
    private IssueServiceFragment issueServiceFragment;
    private IssueOtherFragment issueOtherFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_detail);
        // Binding comes after setContentView because the views must exist first. It also comes
        // before initView, which uses the bound fields.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        setTraditionalTitleBar();

        title_center_txt.setText("反馈详情");

        title_left_img.setImageResource(R.drawable.back);
        title_left_img.setVisibility(View.VISIBLE);

        int type = getIntent().getIntExtra("type", 0); // 1:系统问题 2:业务问题 3:其他问题
        // 0 is the default when the extra is missing. A launch without a type therefore closes the
        // screen at once and never sets the click listener.
        if (type == 0) {
            finish();
            return;
        }
        setCurrentView(type);

        title_left.setOnClickListener(this);
    }

    /**
     * The status bar is transparent and fitsSystemWindows is false, so the layout starts under the
     * bar. The spacer view is sized to the status bar's height; without it, the title would sit
     * behind the status bar.
     */
    public void setTraditionalTitleBar() {
        View view_height = findViewById(R.id.view_height);
        ViewGroup.LayoutParams params = view_height.getLayoutParams();
        params.height = ScreenUtil.getStatusBarHeight(this);
        view_height.setLayoutParams(params);
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                .setOnKeyboardListener(new OnKeyboardListener() {    //软键盘监听回调
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                    }
                })
                .init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left:
                finish();
                break;
        }
    }

    /**
     * Each fragment is created only the first time its type is requested and is reused after that;
     * type 3 gets its fragment from IssueOtherFragment.newInstance(). replace first removes
     * whatever is already in the frame. A type other than 1, 2 or 3 matches no case, so an empty
     * transaction is committed and the frame stays empty.
     */
    private void setCurrentView(int type) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (type){
            case 1 :
                if (issueSystemFragment==null){
                    issueSystemFragment = new IssueSystemFragment();
                }
                transaction.replace(R.id.fl_content_issue_detail, issueSystemFragment);
                break;
            case 2 :
                if (issueServiceFragment==null){
                    issueServiceFragment = new IssueServiceFragment();
                }
                transaction.replace(R.id.fl_content_issue_detail, issueServiceFragment);
                break;
            case 3 :
                if (issueOtherFragment==null){
                    issueOtherFragment = IssueOtherFragment.newInstance();
                }
                transaction.replace(R.id.fl_content_issue_detail,issueOtherFragment);
                break;
        }
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // In this class, immersionBar is null only if setTraditionalTitleBar never ran. Destroying
        // it and unbinding here release the window settings and the view fields.
        if (immersionBar != null) immersionBar.destroy();
        ButterKnife.unbind(this);
    }
}
