/*
 * Shows feedback records as a paged list with pull-to-refresh and load-more. A refresh, a
 * load-more, or a return from a detail screen with RESULT_OK all end in getData. getData posts the
 * current page number with a fixed page size of 10. Its callback replaces or extends
 * feedbackRecodeList, the same list the adapter renders. curpagev is the state these paths share:
 * refresh and the detail return reset it to 1, load-more raises it before the request, and a
 * network failure lowers it again.
 */
package com.talletia.channel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.talletia.channel.adapter.FeedbackAdapter;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.back_log.BackLogDetailActivity;
import com.solvirio.salesman.bean.BaseBean;
import com.solvirio.salesman.bean.LWenTiFListBean;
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

public class FeedbackHistoryActivity extends BaseActivity implements ScrollerListView.IXListViewListener, FeedbackAdapter.OnItemFClickListener {

    @Bind(R.id.feedback_lv)
    ScrollerListView feedback_lv;
    /**
     * Created once in initView and used for every page request.
     */
    private BaseClient client = null;
    @Bind(R.id.line_head)
    LinearLayout line_head;
    @Bind(R.id.line_footer)
    LinearLayout line_footer;
    @Bind(R.id.view_empty_ll)
    LinearLayout empty_view;
    private FeedbackAdapter adapter;
    /**
     * Assigned only in initView and handed to the adapter there; later code only clears it or adds
     * to it, so notifyDataSetChanged always refers to the list on screen.
     */
    private List<LWenTiFListBean> feedbackRecodeList;
    /**
     * 1-based number of the page most recently requested, sent as pageNum.
     */
    private int curpagev = 1;
    private Dialog dialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_feedback_history;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("反馈记录");
        client = new BaseClient();
        dialog = DialogUtil.createLoadingDialog(FeedbackHistoryActivity.this, "请稍后...");
        setLeftBack();
        feedbackRecodeList = new ArrayList<>();
        // The adapter wraps feedbackRecodeList itself, so rows appear only after that list changes
        // and notifyDataSetChanged is called.
        adapter = new FeedbackAdapter(FeedbackHistoryActivity.this, feedbackRecodeList);
        adapter.setFClickListener(FeedbackHistoryActivity.this);
        feedback_lv.setAdapter(adapter);
        feedback_lv.setPullLoadEnable(true);
        feedback_lv.setXListViewListener(this);
        // The first load goes through the same path as a pull-to-refresh, requesting page 1 on an
        // empty list.
        onRefresh();
    }

    private void getData() {
        Map<String, String> para = new HashMap<>();
        para.put("pageNum", curpagev + "");
        // Page size 10 must match the 10 checked in onSuccess, which decides whether another page
        // may exist.
        para.put("pageSize", "10");
        client.postHttp(FeedbackHistoryActivity.this, "https://api.example/sales-center/front/feedback/list", para, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                // Undoes the increment made by onLoadMore. For example, if loading page 3 fails,
                // curpagev drops back to 2, so the next load-more asks for page 3 again. Page 1 is
                // never lowered to 0.
                if (curpagev > 1) {
                    curpagev--;
                }
                // Both indicators are stopped because the callback cannot tell whether a refresh
                // or a load-more started the request.
                feedback_lv.stopRefresh();
                feedback_lv.stopLoadMore();
                ToastUtil.show(FeedbackHistoryActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object result) {
                dialog.dismiss();
                try {
                    BaseBean<List<LWenTiFListBean>> recodeList = JsonUtil.getS(result.toString(), new TypeToken<BaseBean<List<LWenTiFListBean>>>() {
                    });
                    if (recodeList.getData() == null || recodeList.getData().size() == 0) {
                        // The empty view appears only when nothing at all has been loaded. An
                        // empty later page after rows have already arrived leaves the rows
                        // showing.
                        if (feedbackRecodeList.size() == 0) {
                            empty_view.setVisibility(View.VISIBLE);
                        }
                        if (curpagev == 1) {
                            feedback_lv.hideFoort();
                            // On an empty first page any old rows are dropped as well. On later
                            // pages the rows already shown are kept and only the footer is hidden.
                            feedbackRecodeList.clear();
                            adapter.notifyDataSetChanged();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            feedback_lv.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                    } else {
                        empty_view.setVisibility(View.GONE);
                        if (curpagev == 1) {
                            // Page 1 replaces the list and any other page is appended to it, so a
                            // refresh never duplicates rows.
                            feedbackRecodeList.clear();
                        }
                        feedbackRecodeList.addAll(recodeList.getData());
                        adapter.notifyDataSetChanged();
                        // A short page means the server has no more rows. For example, 7 rows hide
                        // the load-more footer, while exactly 10 rows keep it, since another page
                        // may follow.
                        if (recodeList.getData().size() < 10) {
                            feedback_lv.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            feedback_lv.showFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }

                    }
                    // Stops whichever indicator started this request.
                    feedback_lv.stopRefresh();
                    feedback_lv.stopLoadMore();
                } catch (Exception e) {
                    // A parse failure or a bad result is reported like a network failure, and the
                    // list keeps whatever it held before.
                    e.printStackTrace();
                    feedback_lv.stopRefresh();
                    feedback_lv.stopLoadMore();
                    ToastUtil.show(FeedbackHistoryActivity.this, "获取数据失败");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 18 is the one itemOnclick uses. Reloading from page 1 shows any change made
        // on the detail screen.
        if (resultCode==RESULT_OK&&requestCode==18){
            curpagev = 1;
            feedbackRecodeList.clear();
            adapter.notifyDataSetChanged();
            getData();
        }
    }

    @Override
    public void onRefresh() {
        curpagev = 1;
        // The list is cleared before the request, so it shows empty until the response arrives.
        feedbackRecodeList.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request so getData sends the next page; onFailure lowers it again.
        curpagev++;
        getData();
    }

    @Override
    public void itemOnclick(int pos) {
        Intent intent = new Intent(FeedbackHistoryActivity.this,BackLogDetailActivity.class);
        // pos indexes feedbackRecodeList directly, so it must be a position from the adapter built
        // over this same list.
        intent.putExtra("data",feedbackRecodeList.get(pos));
        intent.putExtra("type","反馈详情");
        startActivityForResult(intent,18);

    }
}
