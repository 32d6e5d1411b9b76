/*
 * Shows a paged list of offline customer order statements for the current user, twenty per page,
 * with pull-to-refresh and load-more. onRefresh resets curpagev to 1 and clears all_list, and
 * onLoadMore increments the counter. Both call getData, whose callback appends the results to
 * all_list, the list the adapter displays, and sets the empty-state view and the footer. Success
 * is an integer code 0, and the items are read from the response's top-level obj field.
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

import com.talletia.channel.adapter.OfflineCustomersAdapter;
import com.talletia.channel.bean.OfflineCustomersBean;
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

public class OfflineCustomersFragment extends Fragment implements ScrollerListView.IXListViewListener{

	private View view;
	private LinearLayout line_head;
	private LinearLayout line_footer;
	private ScrollerListView slv_list_foc;
	private LinearLayout ll_system_message_not;
	/**
	 * Starts at 1. A network failure rolls it back by one, but a non-zero code or malformed JSON
	 * leaves it unchanged.
	 */
	private int curpagev=1;
	private Dialog dialog;
	private BaseClient client;
	private List<OfflineCustomersBean> all_list=new ArrayList<>();
	private OfflineCustomersAdapter cAdapter;

	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// A reused view is detached from its old parent, since a view can have only one parent.
		if(null!=view){
			ViewGroup parent = (ViewGroup) view.getParent();
			if(null!=parent){
				parent.removeView(view);
			}
		}else{
			view=inflater.inflate(R.layout.fragment_offline_customers,container,false);
			initView();
			// The first load runs only when the view is first inflated; a reused view keeps its
			// rows and does not fetch again.
			dialog.show();
			onRefresh();
		}
		
		return view;
	}

	private void initView() {
		client = new BaseClient();
		// Loading dialog shown for the first load. The callbacks dismiss it after every request,
		// which has no effect when it is not showing.
		dialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后...");
		line_head = (LinearLayout) view.findViewById(R.id.line_head);
		line_footer = (LinearLayout) view.findViewById(R.id.line_footer);
		slv_list_foc = (ScrollerListView)view.findViewById(R.id.slv_list_foc);
		ll_system_message_not = (LinearLayout) view.findViewById(R.id.view_empty_ll);
		cAdapter = new OfflineCustomersAdapter(getActivity(),all_list);
		slv_list_foc.setAdapter(cAdapter);
		slv_list_foc.setPullLoadEnable(true);
		slv_list_foc.setXListViewListener(this);
	}

	@Override
	public void onRefresh() {
		curpagev=1;
		all_list.clear();
		cAdapter.notifyDataSetChanged();
		getData();
	}

	@Override
	public void onLoadMore() {
		curpagev+=1;
		getData();
	}

	private void getData(){
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("courierId",App.user.getUserId()+"");
		params.put("page", curpagev+"");
		// pageSize 20 is the threshold onSuccess checks: fewer items than that hides the load-more
		// footer.
		params.put("pageSize", 20);
		client.postHttpRequest("http://203.0.113.10:8604/customerManagement/getCustomerOrderStatement.do", params, new Response() {
			
			@Override
			public void onSuccess(Object object) {
				dialog.dismiss();
				try {
					JSONObject jsonObject=new JSONObject(object.toString());
					// code is read as an int here, and 0 means success.
					if(0==jsonObject.getInt("code")){
						// Parses the raw response string again and takes the obj array from its
						// top level.
						List<OfflineCustomersBean> mlist= JsonUtil.getList(object.toString(), "obj", new TypeToken<List<OfflineCustomersBean>>() {});
						if (null!=mlist&&0!=mlist.size()) {

							ll_system_message_not.setVisibility(View.GONE);
							// A page-1 result replaces the list, even though onRefresh has already
							// cleared it.
							if (curpagev==1) {
								all_list.clear();
							}
							all_list.addAll(mlist);
							cAdapter.notifyDataSetChanged();
							// For example, 20 items keep the footer for another page, while 12
							// hide it.
							if (20>mlist.size()) {
								slv_list_foc.hideFoort();
								line_head.setVisibility(View.GONE);
								line_footer.setVisibility(View.GONE);
							}else{
								slv_list_foc.showFoort();
								line_head.setVisibility(View.GONE);
								line_footer.setVisibility(View.GONE);
							}
						}else{
							// The empty-state view appears only when no earlier page supplied
							// rows.
							if (0 == all_list.size()) {
								ll_system_message_not.setVisibility(View.VISIBLE);
							}
							if (1==curpagev) {
								slv_list_foc.hideFoort();
								all_list.clear();
								cAdapter.notifyDataSetChanged();
								line_head.setVisibility(View.GONE);
								line_footer.setVisibility(View.GONE);
							}else{
								slv_list_foc.hideFoort();
								line_head.setVisibility(View.GONE);
								line_footer.setVisibility(View.GONE);
							}
						}
						slv_list_foc.stopRefresh();
						slv_list_foc.stopLoadMore();
					}else{
						slv_list_foc.stopRefresh();
						slv_list_foc.stopLoadMore();
						ToastUtil.show(getActivity(), jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					slv_list_foc.stopRefresh();
					slv_list_foc.stopLoadMore();
					ToastUtil.show(getActivity(), "获取数据失败");
				}
			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				dialog.dismiss();
				// Rolls back the load-more increment, so a failed page 2 is requested again as
				// page 2; page 1 stays at 1.
				if (curpagev>1) {
					curpagev-=1;
				}
				slv_list_foc.stopRefresh();
				slv_list_foc.stopLoadMore();
				ToastUtil.show(getActivity(), "获取数据失败");
			}
		});
	}

}
