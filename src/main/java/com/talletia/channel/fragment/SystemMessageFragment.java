/*
 * Shows system messages in a pull-to-refresh list wrapped by an EptyLayout that switches between
 * loading, content, empty and error states. The root view is inflated once and reused. Requests
 * come from onResume and the empty-view tap with "down", and from pulling the list with "more".
 * Each request sends pageNum and pageSize. The first non-empty response switches paging from pages
 * of four to pages of two, starting at page 3, after which each non-null response moves pageNum
 * forward by one. Small pages disable further pulling.
 */
package com.talletia.channel.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.store.NewsAdapter;
import com.drarilor.business.store.NewsModle;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

//系统消息
public class SystemMessageFragment extends Fragment implements BaseInitData{

    private LinearLayout tlayout;
    private MyPullToRefreshView lv_news;
    private EptyLayout layout;
    private NewsAdapter adapter = null;
    /**
     * Backing list handed to NewsAdapter; incoming pages reach the adapter through its
     * notifyDataSetChanged(List) overload rather than through this field.
     */
    private List<NewsModle> list = new ArrayList<>();
    private BaseClient client;
    private View view;
    private View view_line_msg;
    private View parent_view;
    /**
     * Stays true until the first response that returns at least one message. While true, an empty
     * or null response shows the empty state instead of advancing the page.
     */
    private boolean isFirst = true;


    public SystemMessageFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_msg, container, false);
            initView();
        }
        return view;
    }

    private void initView() {

        client = new BaseClient();
        tlayout = (LinearLayout) view.findViewById(R.id.tlayout);
        view_line_msg = (View) view.findViewById(R.id.view_line_msg);
        lv_news = (MyPullToRefreshView) view.findViewById(R.id.lv_news);
        parent_view = (View) view.findViewById(R.id.parent_view);
        tlayout.setVisibility(View.GONE);
        view_line_msg.setVisibility(View.GONE);
        layout = new EptyLayout(getActivity(), lv_news, this);
        layout.setOnEmptyOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.showLoading();
                // Restores pull-from-start mode before retrying, because earlier responses may
                // have set the mode to DISABLED.
                lv_news.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                initData("down");
            }
        });
        lv_news.addFooter();
        lv_news.setPullLabel("下拉加载");
        lv_news.setRefreshingLabel("加载更多");
        lv_news.setReleaseLabel("放开加载更多");
        adapter = new NewsAdapter(getActivity(), list);
        lv_news.setAdapter(adapter);
        lv_news.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull gesture requests the next page with the current pageNum, not the first
                // page.
                initData("more");
            }
        });

    }

    public static SystemMessageFragment newInstance() {
        return new SystemMessageFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and uses the current pageNum and pageSize, so returning to the
        // fragment continues from the page it had reached instead of restarting.
        initData("down");
    }

    private int pageNum = 1;
    /**
     * The first request asks for 4 messages; after the first non-empty response this becomes 2.
     */
    private int pageSize = 4;

    @Override
    public void initData(final Object obj) {

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();//公共参数

        params.put("userId", App.getUserId());
        params.put("appType", 3);
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);

        client.postHttpRequest("http://203.0.113.1:8604/messageController/messageList.do", params, new Response() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // Stops the refresh indicator before parsing, so a parse exception caught
                    // below cannot leave it spinning.
                    lv_news.onRefreshComplete();
                    List<NewsModle> addList = JsonUtil.getRootList(result.toString(), new TypeToken<List<NewsModle>>() {
                    });
                    layout.showContext();
                    adapter.notifyDataSetChanged(addList);
                    // The null check inside the parentheses is redundant, so this reduces to:
                    // still on the first load and nothing came back.
                    if (isFirst && (addList == null || (addList != null && addList.size() == 0))) {
                        layout.showEmpty();
                        lv_news.footerStatus(2);
                    } else if (addList != null) {
                        // This increment is overwritten on the first load by the assignments below
                        // and only takes effect on later loads.
                        pageNum++;
                        if (isFirst) {
                            ((ListView) lv_news.getRefreshableView()).setSelection(130);
                            // A first page shorter than four messages means there are no more, so
                            // pulling is turned off.
                            if(addList.size()<4){
                                lv_news.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                            // Switches to pages of two and jumps to page 3. With pages counted
                            // from 1, page 3 of size 2 starts at the fifth message, right after
                            // the four already loaded.
                            pageSize = 2;
                            pageNum=3;
                            isFirst = false;
                        } else if (addList.size() == 1) {
                            lv_news.setMode(PullToRefreshBase.Mode.DISABLED);
                        } else if (addList.size() == 2) {

                        } else if (addList.size() == 0) {
                            lv_news.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                        ((ListView) lv_news.getRefreshableView()).setSelection(130);
                    } else if (addList == null) {
                        // Only reached after the first load, since a null list while isFirst is
                        // true takes the empty branch above.
                        lv_news.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                } catch (Exception e) {
                    // Any exception is swallowed here; the refresh indicator was already stopped
                    // at the top.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Shows the error state and passes obj back to the layout.
                if (lv_news != null)
                    layout.showError(lv_news, obj);
            }
        });

    }

}
