/*
 * Shows a paged list of merchant rank entries loaded from a server, 20 rows per page with
 * merchantType 1. onCreateView inflates the layout only once, then initView wires the adapter and
 * listener before the loading dialog opens and onRefresh starts the first request. Pull-to-refresh
 * resets to page 1 and clears the list, while load-more moves to the next page, and both go
 * through getData. Its callback fills all_list, which the adapter also reads, switches the empty
 * view and footer, and stops the list's refresh and load indicators.
 */
package com.talletia.channel.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talletia.channel.adapter.Client1Adapter;
import com.talletia.channel.bean.MerchantRankBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyClientFragment1 extends Fragment implements ScrollerListView.IXListViewListener {
	/**
	 * Kept across onCreateView calls, so loaded rows survive when the fragment's view is requested
	 * again.
	 */
	private View view;
	private BaseClient client;
	private ScrollerListView slv_list_client;
	private Dialog dialog;
	/**
	 * One-based page number sent as "page"; onRefresh resets it, onLoadMore raises it and a
	 * network failure lowers it again.
	 */
	private int curpagev = 1;
	private LinearLayout ll_system_message_not, line_head, line_footer;

	/**
	 * The adapter is given this same list object, so it is only changed in place and followed by
	 * notifyDataSetChanged.
	 */
	private List<MerchantRankBean> all_list = new ArrayList<MerchantRankBean>();
	private Client1Adapter cAdapter;



	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (view != null) {
			// A cached view may still have its old parent, and a view that has a parent cannot be
			// returned for a new container; this branch does not reload data.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		} else {
			view = inflater.inflate(R.layout.fragment_my_client, container, false);
			initView();
			// dialog is created in initView, so this call must come after it.
			dialog.show();
			onRefresh();

		}
		return view;
	}


	private void initView() {
		client = new BaseClient();

		dialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后...");
		line_head = (LinearLayout) view.findViewById(R.id.line_head);
		line_footer = (LinearLayout) view.findViewById(R.id.line_footer);

		slv_list_client = (ScrollerListView) view.findViewById(R.id.slv_list_client);
		ll_system_message_not = (LinearLayout) view.findViewById(R.id.view_empty_ll);

		cAdapter = new Client1Adapter(getActivity(), all_list);
		slv_list_client.setAdapter(cAdapter);
		slv_list_client.setPullLoadEnable(true);
		slv_list_client.setXListViewListener(this);


	}

	@Override
	public void onRefresh() {
		curpagev = 1;
		// Clearing before the request makes old rows disappear at once instead of when the reply
		// arrives.
		all_list.clear();
		cAdapter.notifyDataSetChanged();
		getData();
	}

	@Override
	public void onLoadMore() {
		curpagev++;
		getData();
	}

	private void getData() {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("userId", App.user.getUserId());
		params.put("page", curpagev);
		// This page size must match the 20 in the short-page check below.
		params.put("row", 20);
		params.put("merchantType", 1);

		client.postHttpRequest("http://203.0.113.10:8605/merchantRank/loadMerchantRank", params, new Response() {

			@Override
			public void onSuccess(Object object) {
				dialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(object.toString());
					// Only code "01" counts as success; any other code shows the server's msg
					// text.
					if ("01".equals(jsonObject.optString("code"))) {
						// getString throws if merchantCount is missing, which sends control to the
						// catch block.
						cAdapter.setSum(jsonObject.getString("merchantCount"));
						List<MerchantRankBean> mlist = JsonUtil.getRootList(object.toString(), "merchantRankArray", new TypeToken<List<MerchantRankBean>>() {
						});
						if (mlist != null && mlist.size() != 0) {
							ll_system_message_not.setVisibility(View.GONE);
							// Makes a page-1 reply replace the list's contents rather than add to
							// them.
							if (curpagev == 1) {
								all_list.clear();
							}
							all_list.addAll(mlist);
							cAdapter.notifyDataSetChanged();


							// a short page means there is nothing more to load
							if (mlist.size() < 20) {
								slv_list_client.hideFoort();

								line_head.setVisibility(View.GONE);
								line_footer.setVisibility(View.GONE);
							} else {
								slv_list_client.showFoort();

								line_head.setVisibility(View.GONE);
								line_footer.setVisibility(View.GONE);
							}
						} else {
							// The empty view appears only when nothing has been loaded, so an
							// empty later page keeps the earlier rows on screen.
							if (all_list.size() == 0) {
								ll_system_message_not.setVisibility(View.VISIBLE);
							}
							if (curpagev == 1) {
								slv_list_client.hideFoort();
								all_list.clear();
								cAdapter.notifyDataSetChanged();

								line_head.setVisibility(View.GONE);
								line_footer.setVisibility(View.GONE);
							} else {
								slv_list_client.hideFoort();
								line_head.setVisibility(View.GONE);
								line_footer.setVisibility(View.GONE);
							}
						}
						// Both indicators are stopped because either a refresh or a load-more may
						// have started this request.
						slv_list_client.stopRefresh();
						slv_list_client.stopLoadMore();
					} else {
						slv_list_client.stopRefresh();
						slv_list_client.stopLoadMore();
						ToastUtil.show(getActivity(), jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					slv_list_client.stopRefresh();
					slv_list_client.stopLoadMore();
					ToastUtil.show(getActivity(), "获取数据失败");
				}
			}


			@Override
			public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
				// A failed load-more leaves the page number where it was, so the page is requested again.
				if (curpagev > 1) {
					// Undoes onLoadMore's increment: if page 3 fails, curpagev goes back to 2, and
					// the next load-more asks for page 3 again.
					curpagev--;
				}
				slv_list_client.stopRefresh();
				slv_list_client.stopLoadMore();
				ToastUtil.show(getActivity(), "获取数据失败");
			}

		});

	}
}
