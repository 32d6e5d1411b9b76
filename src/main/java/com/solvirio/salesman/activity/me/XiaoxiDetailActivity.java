package com.solvirio.salesman.activity.me;

import android.widget.TextView;

import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.R;
import com.solvirio.salesman.bean.LXiaoxiBean;

/**
 * One message of the message centre, as the list hands it over under "bean" once the server has marked it read:
 * its title, author and time, and its text.
 */
public class XiaoxiDetailActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_xiaoxi_detail;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("消息详情");
        LXiaoxiBean bean = (LXiaoxiBean) getIntent().getSerializableExtra("bean");
        ((TextView) findViewById(R.id.tv_title_xiaoxi_detail)).setText(bean.getTitle());
        ((TextView) findViewById(R.id.tv_author_xiaoxi_detail)).setText(bean.getAuthor() + "  " + bean.getReleaseTime());
        ((TextView) findViewById(R.id.tv_body_xiaoxi_detail)).setText(bean.getBody());
    }
}
