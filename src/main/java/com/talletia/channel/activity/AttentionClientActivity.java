package com.talletia.channel.activity;

import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.R;
import com.talletia.channel.fragment.MyClientFragment1;

/**
 * 关注客户 (tile 9 of the service grid): the store customers the user looks after, ranked by what they bought,
 * each opening its store (the list of MyClientFragment1).
 */
public class AttentionClientActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_attention_client;
    }

    @Override
    public void initView() {
        setCenterTxt("关注客户");
        setLeftBack();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content_attention, new MyClientFragment1()).commit();
    }
}
