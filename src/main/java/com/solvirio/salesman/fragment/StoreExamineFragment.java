/*
 * Lists items from the review endpoint page by page, with optional search text, in a
 * ScrollerListView that supports pull-to-refresh and load-more. initView wires the adapter and
 * listeners and fetches the first page. Search, refresh and load-more each adjust the shared page
 * counter num and search text key, then call getdata, which appends each response to mlist.
 * Tapping a row opens HistoryLexpandDetailActivity with the row's id, its name, and a "y"/"n" type
 * flag taken from its authStatus.
 */
package com.solvirio.salesman.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseFragment;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.me.HistoryLexpandDetailActivity;
import com.solvirio.salesman.adapter.StoreUntappedListAdapter;
import com.solvirio.salesman.bean.BaseBean;
import com.solvirio.salesman.bean.StoreTappedBean;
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

public class StoreExamineFragment extends BaseFragment implements ScrollerListView.IXListViewListener {
    @Bind(R.id.editText_Search)
    EditText et_search;
    @Bind(R.id.slv_untapped_list_lvf)
    ScrollerListView mlv;
    @Bind(R.id.view_empty_ll)
    LinearLayout li_empty;
    private Dialog loadingDialog;
    /**
     * Shared with the adapter: cleared on refresh and search, appended to on each successful page,
     * and followed by notifyDataSetChanged after each change.
     */
    private List<StoreTappedBean> mlist = new ArrayList<>();
    private StoreUntappedListAdapter adapter;
    private BaseClient client = new BaseClient();
    /**
     * Zero-based page number sent as pageNum; 0 is the first page.
     */
    private int num = 0;
    /**
     * Search text sent as term; "" means no filter, and the term parameter is then omitted.
     */
    private String key = "";

    public StoreExamineFragment() {
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_store_untapped;
    }

    @Override
    public void initView() {
        loadingDialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后...");
        adapter = new StoreUntappedListAdapter(getActivity(), mlist);
        mlv.setAdapter(adapter);
        mlv.setPullLoadEnable(true);
        mlv.setXListViewListener(this);
        // Click positions are one ahead of mlist indexes: position 1 reads mlist.get(0).
        mlv.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), HistoryLexpandDetailActivity.class);
            intent.putExtra("id", mlist.get(position - 1).getId().toString());
            // type is "y" only when authStatus equals "REJECT"; null, empty or any other status
            // gives "n".
            if (mlist.get(position - 1).getAuthStatus() != null && !"".equals(mlist.get(position - 1).getAuthStatus())) {
                if (mlist.get(position - 1).getAuthStatus().equals("REJECT")) {
                    intent.putExtra("type", "y");
                } else {
                    intent.putExtra("type", "n");
                }
            } else {
                intent.putExtra("type", "n");
            }
            intent.putExtra("name", mlist.get(position - 1).getTerName());
            startActivity(intent);
        });
        // Either callback of this first getdata dismisses the dialog.
        loadingDialog.show();
        getdata();
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a key-down event with the unspecified or search action starts a search; a
                // call with a null event returns false and does nothing.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // A search restarts at page 0 and empties the list before fetching, and
                        // key keeps the typed text so later refreshes and load-more pages use the
                        // same filter.
                        num = 0;
                        mlist.clear();
                        adapter.notifyDataSetChanged();
                        key = v.getText().toString();
                        getdata();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void getdata() {
        Map<String, String> map = new HashMap<String, String>();
        // The page size is fixed at 10, and the shown code keeps load-more enabled whatever size
        // comes back.
        map.put("pageSize", "10");
        map.put("pageNum", String.valueOf(num));
        if (!key.equals("")) {
            map.put("term", key);
        }
        client.postHttp(getActivity(), "https://api.example/sales-center/front/terminal/review", map,
                new Response() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        loadingDialog.dismiss();
                        if (msg == null || msg.equals("")) {
                            msg = "服务器异常";
                        }
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        // Stepping num back makes the next load-more ask for the failed page
                        // again; num never drops below 0.
                        if (num > 0) {
                            num--;
                        }
                        mlv.stopLoadMore();
                        mlv.stopRefresh();
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        loadingDialog.dismiss();
                        try {
                            BaseBean<List<StoreTappedBean>> listBaseBean = JsonUtil.getS((String) obj,
                                    new TypeToken<BaseBean<List<StoreTappedBean>>>() {
                                    });
                            if (listBaseBean != null) {
                                // Rows are appended, not replaced, so pages build up in order; a
                                // null data list throws inside addAll and lands in the generic
                                // catch below.
                                mlist.addAll(listBaseBean.getData());
                                adapter.notifyDataSetChanged();
                            }
                            // The empty view appears only when the first page comes back with
                            // nothing; an empty later page keeps the existing rows visible.
                            if (num == 0 && mlist.size() == 0) {
                                li_empty.setVisibility(View.VISIBLE);
                            } else {
                                li_empty.setVisibility(View.GONE);
                            }
                            mlv.stopLoadMore();
                            mlv.stopRefresh();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mlv.stopLoadMore();
                            mlv.stopRefresh();
                            Toast.makeText(getActivity(), "获取列表失败", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            mlv.stopLoadMore();
                            mlv.stopRefresh();
                            Toast.makeText(getActivity(), "获取列表失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    @Override
    public void onRefresh() {
        // Refresh keeps key, so the current search filter stays applied.
        num = 0;
        mlist.clear();
        adapter.notifyDataSetChanged();
        getdata();
    }

    @Override
    public void onLoadMore() {
        // num is raised before the request, and onFailure undoes the raise.
        num++;
        getdata();
    }
}
