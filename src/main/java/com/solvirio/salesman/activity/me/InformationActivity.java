/*
 * Message screen with two working tabs. Tapping a tab row recolors the three tab labels and swaps
 * the matching fragment into the content frame, while the third row only shows a notice. initView
 * sets up the title bar and opens the first tab. onViewClicked and setCurrentView share the two
 * cached fragment fields, so each fragment is created at most once per activity instance.
 */
package com.solvirio.salesman.activity.me;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talletia.channel.fragment.ConversationFragment;
import com.talletia.channel.fragment.SystemMessageFragment;
import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;

public class InformationActivity extends BaseActivity {

    @Bind(R.id.tv_conversation_msg)
    TextView tv_conversation_msg;
    @Bind(R.id.tv_system_message_msg)
    TextView tv_system_message_msg;
    @Bind(R.id.tv_transaction_logistics_msg)
    TextView tv_transaction_logistics_msg;
    @Bind(R.id.fl_content_msg)
    FrameLayout fl_content_msg;
    /**
     * Created lazily by setCurrentView and reused on later tab switches.
     */
    private ConversationFragment conversationFragment;
    private SystemMessageFragment systemMessageFragment;

    @OnClick({R.id.ll_conversation_msg, R.id.ll_system_message_msg, R.id.ll_transaction_logistics_msg})
    public void onViewClicked(View view) {
        // Each handled tab first resets all labels through initBgTextColor, so only the chosen
        // label keeps its highlight color. The transaction row skips both steps and leaves the
        // current tab and the label colors unchanged.
        switch (view.getId()) {
            case R.id.ll_conversation_msg:
                initBgTextColor();
                tv_conversation_msg.setTextColor(0xFF5592FE);
                setCurrentView(1);
                break;
            case R.id.ll_system_message_msg:
                initBgTextColor();
                tv_system_message_msg.setTextColor(0xFFFA7731);
                setCurrentView(2);
                break;
            case R.id.ll_transaction_logistics_msg:
                ToastUtil.show(this, "此功能正在开发中...");
                break;
            default:
                break;
        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_message_layout;
    }

    /**
     * 初始化主题/标题/返回按钮等信息
     */
    @Override
    public void initView() {
        try {
            setColorTitleBar(R.color.app_color, false);
            setCenterTxt("公告消息");
            setLeftBack();

            // Shows the conversation fragment at startup; the tab label colors are left as the
            // layout defines them.
            setCurrentView(1);
        } catch (Exception e) {
        }
    }

    private void initBgTextColor() {
        tv_system_message_msg.setTextColor(0xFF999999);
        tv_conversation_msg.setTextColor(0xFF999999);
        tv_transaction_logistics_msg.setTextColor(0xFF999999);
    }

    /**
     * Page 1 selects the conversation fragment and page 2 the system message fragment. replace
     * drops whatever fragment is in the frame, so only one is attached at a time. Any other page
     * value commits an empty transaction.
     */
    private void setCurrentView(int page) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        switch (page) {
            case 1:
                if (conversationFragment == null) {
                    conversationFragment = ConversationFragment.newInstance();
                }
                transaction.replace(R.id.fl_content_msg, conversationFragment);
                break;
            case 2:
                if (systemMessageFragment == null) {
                    systemMessageFragment = SystemMessageFragment.newInstance();
                }
                transaction.replace(R.id.fl_content_msg, systemMessageFragment);
                break;
        }
        transaction.commit();
    }
}
