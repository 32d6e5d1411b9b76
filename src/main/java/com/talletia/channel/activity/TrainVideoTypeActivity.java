/*
 * Lists training video types under a parent id taken from the launching intent, loading 15 per
 * page and appending each page as the user scrolls. initView reads the id and title and binds the
 * views. getData posts pid, page and row, grows the shared list and refreshes it through
 * setAdapter. The outer YScrollView's listener asks for the next page near the bottom, and
 * isLoadMore keeps it from starting a second request while one is pending. Tapping a type opens
 * TrainingDetailActivity for it.
 */
package com.talletia.channel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.talletia.channel.adapter.TrainVideoTypeAdapter;
import com.talletia.channel.bean.TrainVideoTypeBean;
import com.talletia.channel.widget.YScrollView;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainVideoTypeActivity extends BaseActivity implements YScrollView.ScrollViewListener {
    private RecyclerView rcv_train_video_type;
    private LinearLayout view_empty_ll;
    private YScrollView ysv_scroll_type;
    /**
     * Parent type id sent as pid; initView finishes the activity when the intent gives none.
     */
    private String id = "";
    BaseClient client = new BaseClient();
    /**
     * Next page to request, starting at 1; it advances after every successful response except an
     * empty first page.
     */
    private int page = 1;
    /**
     * False while a scroll-started request is pending; each success or failure response sets it
     * back to true.
     */
    private boolean isLoadMore = true;
    private TrainVideoTypeAdapter adapter = null;
    /**
     * All loaded types across pages, in order; the adapter is given this same list.
     */
    private List<TrainVideoTypeBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_train_video_type;
    }

    private void getData() {
        BaseClient.NetRequestParams param = new BaseClient.NetRequestParams();
        param.put("pid", id);
        param.put("page", page);
        param.put("row", 15);
        String url = "http://203.0.113.1:8605/mchIndex/trainResourceTypes";
        client.otherHttpRequest(url, param, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                // A failure hides the list and shows the empty view, even when earlier pages are
                // already shown.
                ysv_scroll_type.setVisibility(View.GONE);
                view_empty_ll.setVisibility(View.VISIBLE);
                isLoadMore = true;
            }

            @Override
            public void onSuccess(Object arg0) {
                Log.e("aa", arg0.toString() + " ");
                isLoadMore = true;
                try {
                    JSONObject jsonObject = new JSONObject(arg0.toString());
                    // Code 1 marks success; the types are read from the first element of
                    // response.body.
                    if (jsonObject.optInt("code") == 1) {
                        List<TrainVideoTypeBean> mlist = GsonUtil.fromJson(jsonObject.getJSONObject("response").getJSONArray("body").getJSONObject(0).getString("types"),
                                new TypeToken<List<TrainVideoTypeBean>>() {
                                }.getType());
                        // Only an empty first page shows the empty view; an empty later page still
                        // advances page and leaves the list unchanged.
                        if (page == 1 && (mlist == null || mlist.size() == 0)) {
                            ysv_scroll_type.setVisibility(View.GONE);
                            view_empty_ll.setVisibility(View.VISIBLE);
                        } else {
                            page++;
                            if (mlist != null && mlist.size() != 0) {
                                list.addAll(mlist);
                                ysv_scroll_type.setVisibility(View.VISIBLE);
                                view_empty_ll.setVisibility(View.GONE);
                                setAdapter();
                            }
                        }
                    } else {
                        ToastUtil.showToast(TrainVideoTypeActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    private void setAdapter() {
        if (adapter == null) {
            adapter = new TrainVideoTypeAdapter(this, list);
            // Vertical scrolling is turned off here so the outer YScrollView does the scrolling,
            // and its listener drives paging.
            LinearLayoutManager manager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_train_video_type.setLayoutManager(manager);
            rcv_train_video_type.setAdapter(adapter);
        } else {
            adapter.updataAdapter(list);
        }

        // Set again on every call; a tap opens the detail page with type 1, the id as a string and
        // the type name as the title.
        adapter.setOnItemClickListener(new TrainVideoTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TrainVideoTypeBean bean, int position) {
                Intent intent = new Intent(TrainVideoTypeActivity.this, TrainingDetailActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("id", "" + bean.getId());
                intent.putExtra("title", bean.getName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        if (id == null || "".equals(id)) {
            finish();
            return;
        }
        setCenterTxt(intent.getStringExtra("title"));
        rcv_train_video_type = (RecyclerView) findViewById(R.id.rcv_train_video_type);
        view_empty_ll = (LinearLayout) findViewById(R.id.view_empty_ll);
        ysv_scroll_type = (YScrollView) findViewById(R.id.ysv_scroll_type);
        ysv_scroll_type.setScrollViewListener(this);
    }

    /**
     * 滑动监听
     */
    @Override
    public void onScrollChanged(YScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The visible bottom is scrollY plus height minus padding. Example: scrollY 2000 and
        // height 1200 with no padding give 3200; a 4000-pixel child gives a threshold of 3000, so
        // the next page loads.
        if (y > oldy) { //向下滑动
            // 获取Scrollview控件的子View
            View view = scrollView.getChildAt(0);
            // 距离底部1000像素以内时加载下一页
            if (scrollView.getScrollY() + scrollView.getHeight()-scrollView.getPaddingTop()-scrollView.getPaddingBottom() >= view.getHeight() - 1000) {
                // adapter stays null until a first page has loaded, and clearing isLoadMore here
                // stops later scroll events from starting requests until this one returns.
                if (isLoadMore && adapter != null) {
                    isLoadMore = false;
                    getData();
                }
            }
        }
    }
}
