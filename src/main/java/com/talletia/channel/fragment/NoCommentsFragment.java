/*
 * Shows a paged list of daily work reports fetched from the server, ten per page, and lets the
 * user post a comment on one, which then removes that report from the list. onRefresh resets the
 * page counter to 1 and empties the shared list, and onLoadMore bumps the counter. Both end in
 * getData, whose callback appends the returned page to all_list, the same list the adapter
 * renders, and switches between the list and the empty-state view. A failed or rejected load rolls
 * the counter back so the next pull asks for the same page again. The host activity must be
 * EmployeeDailyActivity, because getData reads its search_key.
 */
package com.talletia.channel.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talletia.channel.activity.EmployeeDailyActivity;
import com.talletia.channel.adapter.CommentedAdapter;
import com.talletia.channel.bean.BodyComment;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoCommentsFragment extends Fragment implements ScrollerListView.IXListViewListener{

	/**
	 * Inflated once and kept across onCreateView calls, so the fragment reuses its view hierarchy
	 * and its loaded rows instead of rebuilding them.
	 */
	private View view;
	private LinearLayout line_footer;
	private LinearLayout line_head;
	private ScrollerListView slv_visit_list_lvf;
	private LinearLayout ll_visit_data_lvf;

	/**
	 * Backing list shared with cAdapter; every change needs notifyDataSetChanged before it shows
	 * on screen.
	 */
	private List<BodyComment> all_list=new ArrayList<>();

	private LinearLayout ll_system_message_not;

	/**
	 * Page number sent to the server. It is set to 1 on refresh, raised by load-more and lowered
	 * by one when a later page fails.
	 */
	private int curpage;
	private BaseClient client;

	private Dialog loadingDialog;
	private CommentedAdapter cAdapter;
	private Dialog dialog;

	private InputMethodManager imm;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// A reused view may still be attached to its old parent, and adding a view that already
		// has a parent throws IllegalStateException, so it is detached first.
		if(null!=view){
			ViewGroup parent = (ViewGroup) view.getParent();
			if(null!=parent){
				parent.removeView(view);
			}
		}else{
			view=inflater.inflate(R.layout.layout_visit_fragment,container,false);
			initView();
		}

		return view;
	}

	private void initView() {
		try {
			loadingDialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后...");
			imm=(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			client=new BaseClient();
			slv_visit_list_lvf = (ScrollerListView) view.findViewById(R.id.slv_visit_list_lvf);
			ll_visit_data_lvf = (LinearLayout) view.findViewById(R.id.ll_visit_data_lvf);
			line_footer = (LinearLayout)view.findViewById(R.id.line_footer);
			ll_system_message_not = (LinearLayout) view.findViewById(R.id.view_empty_ll);
			line_head = (LinearLayout) view.findViewById(R.id.line_head);
			cAdapter = new CommentedAdapter(getActivity(), all_list);
			slv_visit_list_lvf.setAdapter(cAdapter);
			slv_visit_list_lvf.setPullLoadEnable(true);
			slv_visit_list_lvf.setXListViewListener(this);

			cAdapter.setOnItemClickListener(new CommentedAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BodyComment bean, int position) {
					showCommentPop(bean,position);
				}
			});

			// The loading dialog is shown before the first refresh and dismissed in whichever
			// getData callback runs.
			loadingDialog.show();
			onRefresh();
		}catch (Exception e){

		}
	}

	private void getData(){
		// The cast requires the hosting activity to be EmployeeDailyActivity; its search_key is
		// sent as the keyword filter.
		EmployeeDailyActivity activity = (EmployeeDailyActivity) getActivity();
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("userId", App.user.getUserId());
		params.put("page", curpage);
		// row fixes the page size at 10, which onSuccess compares against to decide whether more
		// pages exist.
		params.put("row", 10);
		params.put("type", 1);
		params.put("commentType", 0);
		params.put("keyword",activity.search_key);
		client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getDailyWorkReport.do", params, new Response() {
			@Override
			public void onFailure(HttpException exception, String strMsg) {
				loadingDialog.dismiss();
				// Undoes the increment made by onLoadMore. For example, a failed load of page 3
				// leaves curpage at 2, so the next load-more retries page 3; page 1 is never
				// lowered.
				if(curpage>1){
					curpage--;
				}
				slv_visit_list_lvf.stopRefresh();
				slv_visit_list_lvf.stopLoadMore();
				ToastManager.showShortText(getActivity(),"获取员工日报失败");
			}

			@Override
			public void onSuccess(Object object) {
				loadingDialog.dismiss();
				try {
					JSONObject jsonObject=new JSONObject(object.toString());
					// The server signals success with the string code "1"; any other code shows
					// the server's msg instead.
					if("1".equals(jsonObject.getString("code"))){
						JSONObject response = jsonObject.getJSONObject("response");
						List<BodyComment> mlist= JsonUtil.getList(response.toString(),"body", new TypeToken<List<BodyComment>>() {});
						if (null!=mlist&&0!=mlist.size()) {
							ll_system_message_not.setVisibility(View.GONE);
							ll_visit_data_lvf.setVisibility(View.VISIBLE);
							all_list.addAll(mlist);
							cAdapter.notifyDataSetChanged();
							// A short page marks the end: 7 items (fewer than 10) hide the
							// load-more footer, while exactly 10 keep it, so a last page of
							// exactly 10 needs one more empty request before the footer hides.
							if (10>mlist.size()) {
								slv_visit_list_lvf.hideFoort();
								line_head.setVisibility(View.GONE);
								line_footer.setVisibility(View.GONE);
							}else{
								slv_visit_list_lvf.showFoort();
								line_head.setVisibility(View.GONE);
								line_footer.setVisibility(View.GONE);
							}
						}else{
							// An empty page shows the empty-state view only if nothing was loaded
							// earlier.
							if(0==all_list.size()){
								ll_system_message_not.setVisibility(View.VISIBLE);
								ll_visit_data_lvf.setVisibility(View.GONE);
							}
							// On page 1 the list is cleared again; on later pages the existing
							// rows stay and only the footer is hidden.
							if(1==curpage){
								slv_visit_list_lvf.hideFoort();//自动加载不成功时禁止滑动
								all_list.clear();
								cAdapter.notifyDataSetChanged();
								line_head.setVisibility(View.GONE);
								line_footer.setVisibility(View.GONE);
							}else{
								slv_visit_list_lvf.hideFoort();//自动加载不成功时禁止滑动
								line_head.setVisibility(View.GONE);
								line_footer.setVisibility(View.GONE);
							}
						}
						slv_visit_list_lvf.stopRefresh();
						slv_visit_list_lvf.stopLoadMore();
					}else{
						ToastUtil.show(getActivity(),jsonObject.getString("msg"));
						if(curpage>1){
							curpage--;
						}
						slv_visit_list_lvf.stopRefresh();
						slv_visit_list_lvf.stopLoadMore();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Malformed JSON goes through the failure path, so the dialog, page rollback
					// and refresh state are handled the same way as a network error.
					onFailure(null, null);
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		// Clearing before the request keeps rows from being duplicated, since onSuccess always
		// appends.
		curpage=1;
		all_list.clear();
		cAdapter.notifyDataSetChanged();
		getData();
	}
	@Override
	public void onLoadMore() {
		curpage+=1;
		getData();
	}

	/**
	 * Public entry point for the host; it restarts from page 1 with the activity's current
	 * search_key.
	 */
	public void search() {
		onRefresh();
	}

	/**
	 * Opens an edit dialog. Empty text shows a toast and keeps the dialog open; otherwise the
	 * report id is sent with the row's list position.
	 */
	private void showCommentPop(BodyComment bean, final int position) {
		dialog = DialogUtil.confirmDialogByEdit(getActivity(), "请输入点评内容", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The text field is looked up through the dialog field, which holds the dialog
				// created just above by the time a click can happen.
				EditText editText = (EditText)dialog.findViewById(R.id.txt_confirm_tip);
				String s = editText.getText().toString();
				if (TextUtils.isEmpty(s)){
					ToastUtil.show(getActivity(),"请给出您的点评意见");
					return;
				}
				sendComment(bean.getId()+"",s,position);
			}
		});
		dialog.show();
	}

	/**
	 * Posts the comment. On success the row at position is removed locally without refetching, and
	 * the empty-state view appears if it was the last row.
	 */
	private void sendComment(String id, String comment, final int position) {
		loadingDialog.show();
		BaseClient.NetRequestParams param=new BaseClient.NetRequestParams();
		param.put("userId",App.user.getUserId()+"");
		param.put("comment",comment);
		param.put("workReportId",id);
		client.otherHttpRequest("http://203.0.113.10:8604/businessLinkController/saveDailyWorkReportComment.do", param, new Response() {
			@Override
			public void onFailure(HttpException exception, String strMsg) {
				loadingDialog.dismiss();
				ToastUtil.show(getActivity(),"点评提交失败");
			}

			@Override
			public void onSuccess(Object object) {
				loadingDialog.dismiss();
				try {
					JSONObject jsonObject=new JSONObject(object.toString());
					if("1".equals(jsonObject.getString("code"))){
						ToastUtil.show(getActivity(),"点评成功");
						// position is the index captured when the dialog opened, so it points at
						// the right row only if the list did not change in between.
						all_list.remove(position);
						if (all_list==null|| all_list.size()==0) {
							ll_system_message_not.setVisibility(View.VISIBLE);
							ll_visit_data_lvf.setVisibility(View.GONE);
						}else{
							ll_system_message_not.setVisibility(View.GONE);
							ll_visit_data_lvf.setVisibility(View.VISIBLE);
							if(cAdapter!=null){
								cAdapter.notifyDataSetChanged();
							}
						}
						dialog.dismiss();
						// Hides the soft keyboard that the comment field left open.
						imm.hideSoftInputFromWindow(view.getWindowToken(),0);
					}else{
						ToastUtil.show(getActivity(),jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
