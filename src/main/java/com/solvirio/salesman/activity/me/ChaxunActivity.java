/*
 * Runs a paged product search against a goods-list endpoint and shows the results in a
 * pull-to-refresh list. The first show, each text edit, the search key and a pull-down all go
 * through onRefresh, which resets to page 1 and clears the list. Scrolling to the end calls
 * onLoadMore for the next page, and both paths end in search. search posts the trimmed query with
 * the page number and a page size of 10, and its callbacks append rows or adjust the footer and
 * empty state. requestSeq tags each request so that only the newest one's response is applied.
 */
package com.solvirio.salesman.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.channel.adapter.PlatformProductInquiryAdapter;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.bean.BaseBean;
import com.solvirio.salesman.bean.LGoodsBean;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/*
 * 类的功能描述: 原厂产品询价
 */
public class ChaxunActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, ScrollerListView.IXListViewListener {

    @Bind(R.id.rl_back_inquiry)
    RelativeLayout rl_back_inquiry;
    @Bind(R.id.et_search_inquiry)
    EditText et_search_inquiry;
    @Bind(R.id.line_head)
    LinearLayout line_head;
    @Bind(R.id.line_footer)
    LinearLayout line_footer;
    @Bind(R.id.view_empty_ll)
    LinearLayout ll_system_message_not;
    @Bind(R.id.slv_list_inquiry)
    ScrollerListView slv_list_inquiry;
    private PlatformProductInquiryAdapter cAdapter;
    private Dialog loadingDialog;
    /**
     * This is the page number sent as pageNum and starts at 1. onLoadMore raises it before
     * requesting, and a failed load-more lowers it again.
     */
    private int curpage;
    /**
     * Every search bumps this counter. A callback whose captured value no longer matches it
     * belongs to a superseded request and is ignored.
     */
    private int requestSeq;
    private String search_key;
    BaseClient client = new BaseClient();
    /**
     * This is the list given to cAdapter. Every change to it here is followed by
     * notifyDataSetChanged.
     */
    private List<LGoodsBean> all_list=new ArrayList<>();
    @Override
    public int getContentViewId() {
        return R.layout.activity_chaxun;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.color_FF5959, false);
        loadingDialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        rl_back_inquiry.setOnClickListener(this);
        cAdapter = new PlatformProductInquiryAdapter(this, all_list);
        slv_list_inquiry.setAdapter(cAdapter);
        slv_list_inquiry.setPullLoadEnable(true);
        slv_list_inquiry.setXListViewListener(this);

        cAdapter.setOnItemClickListener(new PlatformProductInquiryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LGoodsBean bean, int position) {
                // The tapped row's bean travels to the detail screen as the extra "ben".
                Intent intent = new Intent(ChaxunActivity.this, GoodsDetailActivity4.class);
                intent.putExtra("ben", bean);
                startActivity(intent);
            }
        });

        et_search_inquiry.setOnEditorActionListener(this);

        // The loading dialog appears before the first fetch. Only the newest request's callback
        // dismisses it.
        loadingDialog.show();
        onRefresh();
        //赋值后面立即触发了，防止重复请求数
        et_search_inquiry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke or deletion restarts from page 1. For example, typing "abc"
                // fires requests with seq 1, 2 and 3; if seq 1 answers last, its callback returns
                // early and the list holds only the "abc" results. Clearing the box also searches,
                // with an empty productName.
                onRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back_inquiry:
                finish();
                break;
            case R.id.tv_ok_inquiry://搜索
                loadingDialog.show();
                onRefresh();
                break;
        }
    }


    /**
     * 搜索产品信息
     */
    private void search() {
        search_key = et_search_inquiry.getText().toString().trim();
        final int seq = ++requestSeq;
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", curpage + "");
        map.put("pageSize", "10");
        map.put("productName", search_key);
        client.postHttp(this, "https://api.example/sales-center/front/goods/list", map, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // A newer search has started since this one, so this failure must not roll back
                // curpage or dismiss the dialog that the newer request relies on.
                if (seq != requestSeq) {
                    return;
                }
                loadingDialog.dismiss();
                // This undoes the advance made by onLoadMore, so the next load-more asks for the
                // same page again. For example, if loading page 3 fails, curpage returns to 2 and
                // the next scroll requests 3 again; page 1 is never lowered.
                if (curpage > 1) {
                    curpage = curpage - 1;
                }
                slv_list_inquiry.stopRefresh();
                slv_list_inquiry.stopLoadMore();
                ToastUtil.show(ChaxunActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                if (seq != requestSeq) {
                    return;
                }
                loadingDialog.dismiss();
                try {
                    // The body is parsed into a BaseBean wrapping a list of LGoodsBean. The
                    // anonymous TypeToken subclass keeps that nested generic type for parsing.
                    BaseBean<List<LGoodsBean>> bean = JsonUtil.getS(object.toString(), new TypeToken<BaseBean<List<LGoodsBean>>>() {
                    });

                    // For an empty or missing page, the empty-state panel appears only if nothing
                    // has been loaded so far. The footer is hidden because no further page exists.
                    if (bean.getData() == null || bean.getData().size() == 0) {
                        if (all_list.size() == 0) {
                            ll_system_message_not.setVisibility(View.VISIBLE);
                        }
                        // Page 1 with no data empties and redraws the list so that no earlier rows
                        // remain.
                        if (curpage == 1) {
                            slv_list_inquiry.hideFoort();
                            all_list.clear();
                            cAdapter.notifyDataSetChanged();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);

                        } else {//加载更多、没有需要更新的数据
                            slv_list_inquiry.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                    } else {
                        ll_system_message_not.setVisibility(View.GONE);
                        all_list.addAll(bean.getData());
                        cAdapter.notifyDataSetChanged();
                        // A page shorter than the requested 10 counts as the last one. For
                        // example, 7 rows hides the load-more footer, while exactly 10 keeps it,
                        // and if the next page then comes back empty, the branch above hides it.
                        if (bean.getData().size() < 10) {
                            slv_list_inquiry.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            slv_list_inquiry.showFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                    }
                    // Both indicators are stopped whichever gesture started the request, because
                    // the same callback serves refresh and load-more.
                    slv_list_inquiry.stopRefresh();
                    slv_list_inquiry.stopLoadMore();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // An empty or whitespace-only query on the search key shows a hint instead of
            // searching. Text edits still search through the watcher, even with an empty box.
            if ("".equals(et_search_inquiry.getText().toString().trim())) {
                ToastUtil.show(ChaxunActivity.this, "请输入搜索关键字");
            } else {
                // This closes the soft keyboard before the results load.
                imm.hideSoftInputFromWindow(et_search_inquiry.getWindowToken(), 0);
                loadingDialog.show();
                onRefresh();
            }
        }
        // Returning true consumes every editor action, including ones other than search, so the
        // default IME handling never runs.
        return true;
    }

    @Override
    public void onRefresh() {
        // Resetting the page and clearing rows before search makes a refresh replace the list
        // rather than append to it.
        curpage = 1;
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        search();
    }

    @Override
    public void onLoadMore() {
        // The page advances before search so that pageNum asks for the following page. onFailure
        // steps it back if the request fails.
        curpage = curpage + 1;
        search();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


}
