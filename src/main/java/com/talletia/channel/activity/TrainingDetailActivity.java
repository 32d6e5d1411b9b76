/*
 * Shows a paged, pull-to-refresh list of training materials for one category. initView reads the
 * type and id extras and finishes at once if type is 0 or id is null or empty; otherwise it wires
 * the adapter to all_list and calls onRefresh. onRefresh and onLoadMore set curpage and call
 * getData with 10 rows. getData's callbacks update all_list, the empty view and the footer, then
 * stop the refresh indicators. curpage is shared by these methods and by the failure callback,
 * which rolls it back after a failed load-more.
 */
package com.talletia.channel.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.talletia.channel.adapter.TrainingAdapter;
import com.talletia.channel.bean.TrainingBean;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 培训资料列表界面
 */
public class TrainingDetailActivity extends BaseActivity implements View.OnClickListener, ScrollerListView.IXListViewListener {
    private ScrollerListView my_comment;
    private Context context;
    private TrainingAdapter cAdapter;
    private String TAG = "TrainingDetailActivity";
    /**
     * Page last requested: 1 after a refresh, raised by onLoadMore before each request and lowered
     * again if that request fails.
     */
    private int curpage;
    /**
     * Backing list handed to TrainingAdapter; getData only clears it or adds to it in place and
     * then notifies the adapter, so the object is never replaced.
     */
    private List<TrainingBean> all_list = new ArrayList();
    private LinearLayout line_head, line_footer;
    private LinearLayout ll_message;
    private LinearLayout ll_system_message_not;
    private int type = 0;
    private String id = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_training_detail;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();

        Intent intent = getIntent();
        type = intent.getIntExtra("type",0);
        id = intent.getStringExtra("id");
        Log.e("aa",id+" ");

        if(type != 0 && !"".equals(id) && id != null ){
            context = this;
            setCenterTxt(intent.getStringExtra("title"));
            setLeftBack();
            line_head = (LinearLayout) findViewById(R.id.line_head);
            line_footer = (LinearLayout) findViewById(R.id.line_footer);
            my_comment = (ScrollerListView) findViewById(R.id.my_comment);
            ll_message = (LinearLayout) findViewById(R.id.ll_message);
            ll_system_message_not = (LinearLayout) findViewById(R.id.view_empty_ll);
            cAdapter = new TrainingAdapter(context, all_list,type);
            my_comment.setAdapter(cAdapter);
            // Enabling pull-load lets the list call onLoadMore; page 1 is loaded right away by
            // calling onRefresh directly.
            my_comment.setPullLoadEnable(true);
            my_comment.setXListViewListener(this);
            onRefresh();
        }else {
            finish();
        }


    }

    BaseClient client = new BaseClient();

    /**
     * Requests one page for the category id and the current user, sending page and row as strings.
     * page is captured so the callbacks can compare it with curpage, which may have moved by the
     * time they run.
     */
    public void getData(final int page, int row) {
        BaseClient.NetRequestParams param = new BaseClient.NetRequestParams();
        param.put("userId", "" + App.user.getUserId());
        param.put("type", id);
        param.put("page",page+"");
        param.put("row",row+"");
        String url = "http://203.0.113.10:8605/mchIndex/trainResourceDetail";
        client.otherHttpRequest(url, param, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // Rolls back a failed load-more: if page 3 fails while curpage is still 3, curpage
                // becomes 2, so the next onLoadMore asks for 3 again; page 1 and pages already
                // superseded by a newer request are left as they are.
                if (page > 1 && curpage == page) {
                    curpage = page - 1;
                }
                my_comment.stopRefresh();
                my_comment.stopLoadMore();
                ToastUtil.show(TrainingDetailActivity.this, strMsg);
            }
            @Override
            public void onSuccess(Object object) {
                Log.e("asad",object.toString()+" ");
                try {
                    JSONObject json = new JSONObject(object.toString());
                    JSONObject jsonObject = new JSONObject(json.optString("response"));
                    // The body is parsed before code is checked; response must be a JSON object
                    // string, otherwise JSONException goes straight to the catch below.
                    List<TrainingBean> mlist = GsonUtil.fromJson(jsonObject.optString("body"), new TypeToken<List<TrainingBean>>() {
                    }.getType());
                    // Success is the string "1"; optString turns a numeric 1 into "1" as well.
                    if ("1".equals(json.optString("code"))) {
                        if (mlist == null || mlist.size() == 0) {
                            // Shows the empty view whenever nothing has been loaded yet, whatever
                            // page this is.
                            if (all_list.size() == 0) {
                                ll_system_message_not.setVisibility(View.VISIBLE);
                            }
                            // An empty first page clears old items and shows the empty view; an
                            // empty later page keeps the loaded items and only hides the load-more
                            // footer.
                            if (page == 1) {
                                my_comment.hideFoort();
                                all_list.clear();
                                cAdapter.notifyDataSetChanged();
                                ll_system_message_not.setVisibility(View.VISIBLE);
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                my_comment.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }

                        } else {
                            ll_system_message_not.setVisibility(View.GONE);
                            if (page == 1) {
                                all_list.clear();
                            }
                            all_list.addAll(mlist);
                            cAdapter.notifyDataSetChanged();

                            // A short page ends paging: with 10 rows requested, 7 items hide the
                            // footer, while exactly 10 keep it shown, and the next page, if empty,
                            // then hides it.
                            if (mlist.size() < 10) {
                                my_comment.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                my_comment.showFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        }

                    } else {

                        ToastUtil.show(TrainingDetailActivity.this, json.optString("msg"));
                        // A non-success code shows the server message and the empty view and
                        // leaves all_list untouched.
                        ll_system_message_not.setVisibility(View.VISIBLE);
                    }
                    // Both indicators are stopped on every parsed response, since nothing records
                    // whether a refresh or a load-more is in progress.
                    my_comment.stopRefresh();
                    my_comment.stopLoadMore();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
        anim.start();
        v.getId();
    }


    @Override
    public void onRefresh() {
        curpage = 1;
        getData(curpage, 10);
    }

    @Override
    public void onLoadMore() {
        // Advances curpage before the request, e.g. right after a refresh the first load-more asks
        // for page 2.
        curpage++;
        my_comment.showFoort();
        getData(curpage, 10);
    }

}
