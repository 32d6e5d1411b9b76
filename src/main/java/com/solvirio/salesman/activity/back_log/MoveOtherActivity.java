/*
 * Lets the user hand a feedback entry over to another user. Users come from getUsers ten at a
 * time, filtered by the trimmed search text; onRefresh restarts at page one and onLoadMore asks
 * for the next. A sequence number lets only the newest response change the list. Tapping a row
 * records its user id and nickname, and the right title button runs submitData, which posts the
 * transfer with a reason and on success returns RESULT_OK and closes.
 */
package com.solvirio.salesman.activity.back_log;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.bean.BaseBean;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class MoveOtherActivity extends BaseActivity implements ScrollerListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * One-based page index sent as pageNum; onRefresh resets it to 1, onLoadMore raises it and a
     * failed later page lowers it again.
     */
    private int curpagev = 1;
    /**
     * Raised for every request; callbacks whose captured value no longer matches are ignored.
     * Example: typing two letters starts requests 1 and 2, and if request 1 answers last its
     * result is dropped.
     */
    private int requestSeq;
    private MoveOtherAdapter cAdapter;
    /**
     * Rows shown by cAdapter; changed in place and followed by notifyDataSetChanged or
     * refreshData.
     */
    private List<MonicaCrewData> all_list = new ArrayList<MonicaCrewData>();
    private BaseClient client;
    private ScrollerListView slv_visiting_record;
    private LinearLayout ll_system_message_not;
    private LinearLayout line_head, line_footer;
    EditText edit_content;
    EditText et_search_key_avr;
    String feedbackId;
    /**
     * Selected user's id, null while nothing is picked; submitData refuses to post while it is
     * null.
     */
    private Integer yuserId;
    private String name;

    @Override
    public int getContentViewId() {
        return R.layout.activity_move_other;
    }

    @Override
    public void initView() {
        setColorStatu(R.color.app_color, false, 18);
        // Pan mode shifts the window instead of resizing it when the keyboard opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        feedbackId = getIntent().getStringExtra("feedbackId");

        setCenterTxt("移交他人");
        setLeftBack();
        setRightTxt("确定");
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();

            }
        });
        client = new BaseClient();

        edit_content = (EditText) findViewById(R.id.edit_content);
        line_head = (LinearLayout) findViewById(R.id.line_head);
        line_footer = (LinearLayout) findViewById(R.id.line_footer);

        ll_system_message_not = (LinearLayout) findViewById(R.id.ll_system_message_not1);
        slv_visiting_record = (ScrollerListView) findViewById(R.id.slv_visiting_record);

        cAdapter = new MoveOtherAdapter(this, all_list);
        slv_visiting_record.setAdapter(cAdapter);
        // Pull-to-refresh and load-more gestures call onRefresh and onLoadMore through the
        // listener set next.
        slv_visiting_record.setPullLoadEnable(true);
        slv_visiting_record.setXListViewListener(this);
        slv_visiting_record.setOnItemClickListener(this);

        et_search_key_avr = (EditText) findViewById(R.id.et_search_key_avr);
        et_search_key_avr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-blank text triggers a new search; clearing the box keeps the last
                // filtered list until the next pull to refresh.
                int new_length = et_search_key_avr.getText().toString().trim().length();
                if (new_length > 0) {
                    onRefresh();
                }
            }

        });
        // Loads the first page as soon as the screen opens.
        onRefresh();
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        // Captured per request so the callbacks below can tell whether a newer request has started
        // since.
        final int seq = ++requestSeq;
        map.put("pageNum", curpagev + "");
        map.put("pageSize", "10");
        map.put("nickname", et_search_key_avr.getText().toString().trim());
        client.postHttp(this, "https://api.example/sales-center/front/feedback/getUsers", map, new Response() {
            @Override
            public void onFailure(HttpException error, String s) {
                if (seq != requestSeq) {
                    return;
                }
                // A failed later page steps the index back so the next load-more asks for the same
                // page again; page 1 stays 1.
                if (curpagev > 1) {
                    curpagev--;
                }
                slv_visiting_record.stopRefresh();
                slv_visiting_record.stopLoadMore();
                ToastManager.showShortText(MoveOtherActivity.this, "获取人员失败");
            }

            @Override
            public void onSuccess(Object arg0) {
                if (seq != requestSeq) {
                    return;
                }
                try {
                    BaseBean<List<MonicaCrewData>> bean = JsonUtil.getS(arg0.toString(), new TypeToken<BaseBean<List<MonicaCrewData>>>() {

                    });
                    if (bean.getData() != null && bean.getData().size() != 0) {
                        ll_system_message_not.setVisibility(View.GONE);
                        // Page 1 replaces the rows, later pages append.
                        if (curpagev == 1) {
                            all_list.clear();
                        }
                        all_list.addAll(bean.getData());
                        cAdapter.notifyDataSetChanged();
                        // A short page is taken as the last one and hides the load-more footer; a
                        // full page keeps it. Example: 23 users arrive as 10, 10 and 3, and the
                        // third page hides it.
                        if (bean.getData().size() < 10) {
                            slv_visiting_record.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            slv_visiting_record.showFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }

                    } else {
                        // An empty page shows the empty-state view only when no rows are loaded;
                        // on page 1 the rows are cleared as well.
                        if (all_list.size() == 0) {
                            ll_system_message_not.setVisibility(View.VISIBLE);
                        }
                        if (curpagev == 1) {
                            slv_visiting_record.hideFoort();
                            all_list.clear();
                            cAdapter.notifyDataSetChanged();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            slv_visiting_record.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }

                    }
                    slv_visiting_record.stopRefresh();
                    slv_visiting_record.stopLoadMore();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MoveOtherActivity.this, "获取移交列表失败", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // Other failures, such as a null bean, also end the refresh and load-more
                    // animations before the toast.
                    e.printStackTrace();
                    slv_visiting_record.stopRefresh();
                    slv_visiting_record.stopLoadMore();
                    Toast.makeText(MoveOtherActivity.this, "获取移交列表失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // curpagev must be reset before initData, which reads it when building the request.
        // Other users may fill these rows, so the pick is dropped with them.
        all_list.clear();
        yuserId = null;
        // Passes -1, an index no row has, where onItemClick passes the tapped row.
        cAdapter.refreshData(-1);
        cAdapter.notifyDataSetChanged();
        curpagev = 1;
        initData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // The page is raised before the request; a failure lowers it again in initData's callback.
        curpagev++;
        initData();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 17 returning result code 18 triggers a reload; other results are
        // ignored.
        if (requestCode == 17 && resultCode == 18) {
            onRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the row id, not the position, as the index into all_list, so the adapter's item ids
        // must match list indexes.
        yuserId = all_list.get((int) id).getId();
        name = all_list.get((int) id).getNickname();
        cAdapter.refreshData((int) id);
    }

    /**
     * 提交处理数据
     */
    private void submitData() {
        // Checks run in order: entry id, selected user, then a non-blank reason; the first failure
        // shows a toast and nothing is posted.
        if (feedbackId == null || feedbackId.isEmpty()) {
            ToastUtil.show(this, "工单id");
            return;
        }
        if (yuserId == null) {
            ToastUtil.show(this, "请选择移交人员");
            return;
        }
        String content = edit_content.getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtil.show(this, "请输入移交理由");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("feedbackId", feedbackId);
        // Uses the last tapped row. A search or refresh clears the selection, so it is always a
        // user shown.
        map.put("transferToId", yuserId + "");
        map.put("transferTo", name);
        // Operation code 2 is a transfer; BackLogDetailActivity posts 5 for an evaluation through
        // the same endpoint.
        map.put("operateCode", "2");
        map.put("recordContent", content);

        client.postHttp(this, "https://api.example/sales-center/front/feedback/operateFeedback", map, new Response() {

            @Override
            public void onFailure(HttpException error, String s) {
                ToastManager.showShortText(MoveOtherActivity.this, "提交数据失败");
            }

            @Override
            public void onSuccess(Object arg0) {
                // RESULT_OK with the caller's intent reaches BackLogDetailActivity under request
                // code 16, which then closes too.
                setResult(RESULT_OK, getIntent());
                finish();
                Toast.makeText(MoveOtherActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
