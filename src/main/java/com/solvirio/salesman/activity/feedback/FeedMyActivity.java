/*
 * Lists the feedback questions the current user has submitted. initView sets up the title bar, the
 * pull-to-refresh list, its adapter and the empty-state layout, then onVisible shows the loading
 * state and calls initData("down"), which runs getDataList. The callback turns the JSON reply into
 * QuestionItemBean items and passes them, with the loading type, to the list view's
 * notifyDataSetChange. Tapping a row opens its answer page in a web view, and the right title
 * button opens FeedQuestionActivity.
 */
package com.solvirio.salesman.activity.feedback;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.store.WebViewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.QuestionListMyAdapter;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.domain.QuestionItemBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的反馈
 */
public class FeedMyActivity extends BaseActivity implements BaseInitData {
    private MyPullToRefreshView listview;
    private List<QuestionItemBean> list;

    private QuestionListMyAdapter listAdapter;
    BaseClient client;
    private EptyLayout eptyLayout;

    @Override
    public int getContentViewId() {
        return R.layout.activity_feed_my;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setCenterTxt("我的问题反馈");
        setLeftBack();
        setRightTxt("我要提问");
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(FeedMyActivity.this,FeedQuestionActivity.class);
                startActivity(intent);
            }
        });

        client = new BaseClient();
        listview = (MyPullToRefreshView) findViewById(R.id.pull_list);
        list = new ArrayList<QuestionItemBean>();
        listAdapter = new QuestionListMyAdapter(this, list);
        listview.setAdapter(listAdapter);
        listview.addFooter();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                listview.setStart(0);
                initData("down");
            }
        });
        listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                onLastItemVisible2(listview);
            }
        });

        // Must be created before onVisible runs, because onVisible returns without loading
        // anything while eptyLayout is null.
        eptyLayout = new EptyLayout(this, listview,this);
        onVisible();
        // 点击条目打开问题详情
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QuestionItemBean info = null;
                try {
                    // One is subtracted from the click position to index the adapter; an index it
                    // rejects is caught and the click is ignored.
                    info = (QuestionItemBean) listAdapter.getItem(position - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                String url="http://203.0.113.10:8600/feedback.do?feedbackAnswer&questionId="+info.getId()+"&mobilePhoneType=android&userId="+ App.user.getUserId();
                startActivity(new Intent(FeedMyActivity.this, WebViewActivity.class)
                        .putExtra("title", "问题详情").putExtra("url", url));
            }
        });
    }

    /**
     * Shows the loading state first and then requests the first batch; it does nothing before
     * initView has built eptyLayout.
     */
    public void onVisible() {
        if (eptyLayout == null)
            return;
        eptyLayout.showLoading();
        initData("down");
    }
    @Override
    public void initData(Object type) {
        getDataList(type);
    }

    void getMyQuestion(){

    }
    /**
     * 获取我的反馈列表
     */
    private void getDataList( Object objcallback) {
        // The request asks for the page after the view's current start, so a start of 0 after a
        // pull-down requests page 1.
        int page = listview.getStart(objcallback);
        page = page + 1;
        String url = "http://203.0.113.10:8600/feedback.do?queryQuestionList";
        BaseClient.NetRequestParams nrp = new BaseClient.NetRequestParams();
        nrp.put("userId", App.user.getUserId() + "");
        nrp.put("questionOwenr", "merchantuser");
        // Unlike the common-question list, rows and page go in as numbers rather than strings; the
        // page size is fixed at 15 here.
        nrp.put("rows", 15);
        nrp.put("page", page);
        nrp.put("questionBody", "");
        client.httpRequest(this, url, nrp, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
             // Falls back to this fixed text only when the failure carries no message; the same
             // text is shown both as a toast and in the empty layout.
             String tips = "获取问题列表";
                if (msg != null)
                    tips = msg;
                ToastUtil.showToast(FeedMyActivity.this, tips);
                eptyLayout.showEmptyBySupply(tips);

            }
            @Override
            public void onSuccess(Object obj) {
                try {
                    Log.e("cqjf",(String)obj);
                    List<QuestionItemBean> addList = new ArrayList<QuestionItemBean>();
                    List<QuestionItemBean> modelList;
                    JSONObject json = new JSONObject((String) obj);
                    // When the server reports failure, its own "msg" text is shown in the empty
                    // layout and the list is left untouched.
                    if (!json.optBoolean("success")) {
                        eptyLayout.showEmptyBySupply(json.optString("msg"));
                        return;
                    }
                    modelList = (List) GsonUtil.fromJson(json.optString("obj"), new TypeToken<List<QuestionItemBean>>() {}.getType());
                    // A null or empty list leaves addList empty, so notifyDataSetChange is handed
                    // a non-null list.
                    if (modelList != null && modelList.size() > 0) {
                        addList.addAll(modelList);
                    }
                    if(listAdapter.getCount()<1) {
                        eptyLayout.showEmptyBySupply("您还没有提过问题哦~\n试试右上角“我要提问”吧！");
                    }
                    // The loading type is cast to String here, so a non-string type would throw
                    // and end in the catch block below.
                    listview.notifyDataSetChange((String) objcallback, addList, listAdapter, eptyLayout);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any exception the empty prompt appears only if the adapter holds no rows,
                    // so rows already shown stay visible.
                    if(listAdapter.getCount()<1) {
                        eptyLayout.showEmptyBySupply("您还没有提过问题哦~\n试试右上角“我要提问”吧！");
                    }
                }
            }
        });
    }
}
