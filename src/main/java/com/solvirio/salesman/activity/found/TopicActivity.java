package com.solvirio.salesman.activity.found;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.adapter.LeastTopicAdapter;
import com.solvirio.salesman.domain.Config;

import java.util.ArrayList;

/**
 * A topic (opened from my topics, MyTopicAdapter): its posts, as the latest topics list shows them; the app keeps no
 * topics, so the list is empty.
 */
public class TopicActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        initView();
    }

    @Override
    public void initView() {
        setLeftBtn("话题");
        ((ListView) findViewById(R.id.topic_list)).setAdapter(new LeastTopicAdapter(this, new ArrayList<Config>()));
    }

    @Override
    public void onClick(View v) {
    }
}
