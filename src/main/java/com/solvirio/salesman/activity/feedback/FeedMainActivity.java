/*
 * Shows the paged list of common questions. initView wires the title bar, the list, the
 * empty-state layout and the listeners, then calls initData("down"), which sends the query through
 * serarchQuestionList. The response callback parses the JSON, merges the items into the adapter
 * through the pull-to-refresh view and sets the footer text. A pull-down resets the start and
 * reloads. Tapping a row opens its answer page in a web view, with the address built from the
 * row's id and the current user id.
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
import com.solvirio.salesman.adapter.QuestionListAdapter;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.domain.MainQuestionBean;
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
 * 常见问题 列表
 */
public class FeedMainActivity extends BaseActivity implements BaseInitData{
    private MyPullToRefreshView search_scrollerlist;
    /**
     * Page size sent to the server; a returned batch at least this long is taken as a sign that
     * more pages may exist.
     */
    private int rows = 15;
    private List<MainQuestionBean> list;
    private QuestionListAdapter listAdapter;
    BaseClient client;
    EptyLayout eptyLayout;

    @Override
    public int getContentViewId() {
        return R.layout.activity_feed_main;
    }

    /**
     * 获取常见问题列表
     *
     * @param obj 加载方式，如 "down"
     */
    public void serarchQuestionList(Object obj) {
        BaseClient.NetRequestParams nrp = new BaseClient.NetRequestParams();
        // The request asks for the page after the view's current start, so a start of 0 requests
        // page 1.
        int page = search_scrollerlist.getStart(obj);
        page = page + 1;
        nrp.put("userId", App.user.getUserId()+"");
        nrp.put("page", page + "");
        nrp.put("rows", rows + "");
        nrp.put("questionBody", "");
        nrp.put("questionOwenr", "merchantapp");
        String url = "http://203.0.113.10:8600/feedback.do?queryQuestionList";
        // Copied into a final local so the callback can pass the same loading type on to
        // notifyDataSetChange.
        final Object loadingType = obj;
        client.httpRequest(this, url, nrp, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                // Any network failure shows the empty-state prompt, whatever the error message.
                eptyLayout.showEmptyBySupply("没有商家提过相关问题哦~\n试试右上角“我要提问”吧！");
            }
            @Override
            public void onSuccess(Object obj) {
                try {
                    Log.e("cqjf", (String) obj);
                    JSONObject json = new JSONObject(obj.toString());
                    // A false or missing "success" flag is handled the same way as an empty
                    // result.
                    if(json.optBoolean("success")) {
                        List<MainQuestionBean> addList = (List) GsonUtil.fromJson(json.optString("obj"), new TypeToken<List<MainQuestionBean>>(){}.getType());
                        search_scrollerlist.notifyDataSetChange(loadingType, addList, listAdapter, eptyLayout, 10);
                        // Checked after merging, so the empty prompt appears only when the adapter
                        // ends up with no rows.
                        if(listAdapter.getCount() < 1) {
                            eptyLayout.showEmptyBySupply("没有商家提过相关问题哦~\n试试右上角“我要提问”吧！");
                        }
                        // Example: with rows at 15, a batch of 15 keeps the "load more" footer,
                        // while a batch of 9 shows the end-of-list footer.
                        if (addList.size() >= rows) {
                            search_scrollerlist.footerMore("上拉加载更多...");
                        } else {
                            search_scrollerlist.footerMore("已经到底了...");
                        }
                    }else{
                        eptyLayout.showEmptyBySupply("没有商家提过相关问题哦~\n试试右上角“我要提问”吧！");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    eptyLayout.showEmptyBySupply("没有商家提过相关问题哦~\n试试右上角“我要提问”吧！");
                }
            }
        });
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setCenterTxt("常见问题");
        setRightTxt("我要提问");
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(FeedMainActivity.this,FeedQuestionActivity.class);
                startActivity(intent);
            }
        });
        // The client and eptyLayout must exist before the initData call at the end of this method,
        // since the request and its callbacks use both.
        client = new BaseClient();
        search_scrollerlist = (MyPullToRefreshView) findViewById(R.id.supply_list);
        eptyLayout = new EptyLayout(this, search_scrollerlist, this);
        list = new ArrayList<MainQuestionBean>();
        listAdapter = new QuestionListAdapter(this, list);
        search_scrollerlist.setAdapter(listAdapter);
        search_scrollerlist.addFooter();
        search_scrollerlist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the start to 0 makes the reload fetch page 1 again.
                search_scrollerlist.setStart(0);
                initData("down");
            }
        });
        search_scrollerlist.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                onLastItemVisible2(search_scrollerlist);
            }
        });
        search_scrollerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MainQuestionBean info = null;
                try {
                    // Click positions are one ahead of adapter indexes here; an index the adapter
                    // rejects is caught and the click is ignored.
                    info = (MainQuestionBean) listAdapter.getItem(position - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                String url="http://203.0.113.10:8600/feedback.do?feedbackAnswer&questionId="+info.getId()+"&mobilePhoneType=android&userId="+ App.user.getUserId();
                startActivity(new Intent(FeedMainActivity.this, WebViewActivity.class)
                        .putExtra("title", "问题详情").putExtra("url", url));
            }
        });
        initData("down");
    }
    @Override
    public void initData(Object type) {
        serarchQuestionList(type);
    }
}
