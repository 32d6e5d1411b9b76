/*
 * Shows a paged, searchable list of store records from the server, ten per request, and opens a
 * detail screen for a tapped row. initView sets up the adapter, the item clicks and the search
 * box, then issues the first request. Refresh and search clear mlist and reset num before calling
 * getdata, and load-more increments num. Each response is appended to mlist, which the adapter
 * shows directly, and then the empty view and the list's refresh and load-more indicators are
 * updated.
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

public class StoreUntappedFragment extends BaseFragment implements ScrollerListView.IXListViewListener {
    @Bind(R.id.slv_untapped_list_lvf)
    ScrollerListView mlv;
    @Bind(R.id.editText_Search)
    EditText et_search;
    @Bind(R.id.view_empty_ll)
    LinearLayout li_empty;
    private Dialog loadingDialog;
    /**
     * Shared with the adapter by reference, so it must be cleared or extended in place and then
     * followed by notifyDataSetChanged.
     */
    private List<StoreTappedBean> mlist = new ArrayList<>();
    private StoreUntappedListAdapter adapter;
    private BaseClient client = new BaseClient();
    /**
     * Zero-based page index sent as pageNum; a failed request moves it back by one, but never
     * below 0.
     */
    private int num = 0;
    /**
     * Most recent search text; an empty value keeps the term parameter out of the request.
     */
    private String key = "";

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
        // The tapped position is offset by one, so position 2 reads mlist.get(1). The detail
        // screen is opened with the row's id, its getTerName value and the type flag "y".
        mlv.setOnItemClickListener((adapterView, view, i, l) -> {
            Intent intent = new Intent(getActivity(),HistoryLexpandDetailActivity.class);
            intent.putExtra("id",mlist.get(i-1).getId().toString());
            intent.putExtra("type","y");
            intent.putExtra("name",mlist.get(i-1).getTerName());
            startActivity(intent);
        });
        loadingDialog.show();
        getdata();

        et_search.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                            // A search runs only on a key-down event. Actions with a null event
                            // return false and leave the list as it is.
                            if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                                num = 0;
                                mlist.clear();
                                adapter.notifyDataSetChanged();
                                key=v.getText().toString();
                                getdata();
                                return true;
                            }
                        }
                        return false;
                    }
                });

    }

    public void getdata() {
        Map<String, String> maps = new HashMap();
        maps.put("pageSize", "10");
        maps.put("pageNum", String.valueOf(num));
        // Example: page 1 with key "x" posts pageSize 10, pageNum 1 and term x; with no key, term
        // is left out.
        if (!key.equals("")){
            maps.put("term", key);
        }
        client.postHttp(getActivity(), "https://sales.example/sales-center/front/terminal/untapped", maps, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                if (msg == null || msg.equals("")) {
                    msg = "服务器异常";
                }
                loadingDialog.dismiss();
                mlv.stopLoadMore();
                mlv.stopRefresh();
                // Reverses the onLoadMore step. A failed fetch of page 2 sets num back to 1, and
                // the next load-more retries page 2.
                if (num > 0) {
                    num--;
                }
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object object) {
                loadingDialog.dismiss();
                try {
                    BaseBean<List<StoreTappedBean>> result = JsonUtil.getS((String) object, new TypeToken<BaseBean<List<StoreTappedBean>>>() {
                    });
                    // A null result adds no rows. A null getData list makes addAll throw, which
                    // lands in the generic catch and shows the failure toast.
                    if (result != null) {
                        mlist.addAll(result.getData());
                        adapter.notifyDataSetChanged();
                    }
                    // The empty view is shown only for an empty first page; later pages, even
                    // empty ones, hide it.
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
        // Page 0 and an empty list, so the refreshed first page replaces the old rows while the
        // search key is kept.
        num = 0;
        mlist.clear();
        adapter.notifyDataSetChanged();
        getdata();
    }

    @Override
    public void onLoadMore() {
        // Incremented before getdata so that the request carries the next page number.
        ++num;
        getdata();
    }
}
