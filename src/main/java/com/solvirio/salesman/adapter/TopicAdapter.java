package com.solvirio.salesman.adapter;

import android.content.Context;

import com.solvirio.salesman.domain.Config;

import java.util.List;

/**
 * The topics under one of my topics (MyTopicAdapter), shown as the latest topics are.
 */
public class TopicAdapter extends LeastTopicAdapter {

    public TopicAdapter(Context context, List<Config> list) {
        super(context, list);
    }
}
