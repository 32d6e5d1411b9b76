/*
 * Lists stores ten per page from the terminal list endpoint, filtered by the trimmed text in the
 * search box. Pull-to-refresh and every edit go through onRefresh, which resets to page 1 and
 * empties the list; load-more moves on to the next page. getData numbers each request from
 * requestSeq, and a callback whose number is no longer the newest returns at once. When opened
 * with type 2, tapping a row returns that store to the caller and closes the screen.
 */
package com.talletia.channel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.talletia.channel.adapter.ClientTypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.bean.BaseBean;
import com.solvirio.salesman.bean.LMenDianBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class MyClient1Activity extends BaseActivity implements
		ScrollerListView.IXListViewListener {
	/**
	 * Page number sent as pageNum; it starts at 1 and onRefresh sets it back to 1.
	 */
	private int curpagev = 1;
	@Bind(R.id.et_client_name_amc)
	EditText et_client_name_amc;
	@Bind(R.id.ll_system_message_not1)
	LinearLayout layout_no_data;
	@Bind(R.id.slv_client_list_amc)
	ScrollerListView slv_client_list_amc;
	private Dialog loadingDialog;
	private BaseClient client;
	private List<LMenDianBean> all_list = new ArrayList<LMenDianBean>();
	/**
	 * Incremented for each request; each callback compares it with the value it captured, so a
	 * slow reply to an older search cannot overwrite the rows of a newer one.
	 */
	private int requestSeq = 0;
	private ClientTypeAdapter cAdapter;

	@Override
	public int getContentViewId() {
		return R.layout.activity_my_client1;
	}
	/**
	 * Comes from the "type" intent extra. 0 means the extra was missing, 2 means picker mode.
	 */
	private int type=0;
	@Override
	public void initView() {
		try {
			setTraditionalTitleBar();
			setCenterTxt("添加门店");
			setLeftBack();
			loadingDialog = DialogUtil.createLoadingDialog(this, "正在加载...");
			client = new BaseClient();
			type=getIntent().getIntExtra("type", 0);
			// A missing type closes the screen before the adapter exists, so nothing is loaded.
			if(type==0){
				finish();
				return;
			}
			cAdapter = new ClientTypeAdapter(this, all_list);
			slv_client_list_amc.setAdapter(cAdapter);
			slv_client_list_amc.setPullLoadEnable(true);
			slv_client_list_amc.setXListViewListener(this);
			cAdapter.setOnItemClickListener(new com.talletia.channel.adapter.ClientTypeAdapter.OnItemClickListener() {
						@Override
						public void onItemClick(LMenDianBean bean, int position) {
							if(bean==null)return;
							if(type==1){
								
							}else if(type==2){
								// The chosen store goes back under "LMenDianBean" with RESULT_OK;
								// note that "type" is returned as the string "2", not as an int.
								Intent intent=new Intent();
								intent.putExtra("LMenDianBean", bean);
								intent.putExtra("type", "2");
								setResult(RESULT_OK, intent);
								finish();
							}
						}
					});
			
			et_client_name_amc.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Every text change restarts from page 1. Only the reply to the latest request
					// is applied.
					onRefresh();
				}
			});
			// The dialog stays up until the current request succeeds or fails; replies to older
			// requests leave it showing.
			loadingDialog.show();
			onRefresh();
		} catch (Exception e) {

		}

	}

	@Override
	public void onRefresh() {
		curpagev = 1;
		// Rows are cleared at once, before the reply, so the list is empty while page 1 loads.
		all_list.clear();
		cAdapter.notifyDataSetChanged();
		getData();
	}

	@Override
	public void onLoadMore() {
		// The page number goes up before the request; onFailure steps it back.
		curpagev++;
		getData();
	}

	private void getData() {
		final int seq = ++requestSeq;
		Map<String, String> map = new HashMap<>();
		map.put("pageNum", curpagev + "");
		map.put("pageSize", "10");
		map.put("terName",et_client_name_amc.getText().toString().trim());
		client.postHttp(this, "https://api.example/sales-center/front/terminal/list", map,
				new Response() {
					@Override
					public void onSuccess(Object object) {
						if (seq != requestSeq) return;
						loadingDialog.dismiss();
						try {
							BaseBean<List<LMenDianBean>> bean = JsonUtil.getS(object.toString(),
									new TypeToken<BaseBean<List<LMenDianBean>>>() {});
							// An empty page shows the no-data view only when nothing is listed. On
							// page 1 it also clears the list, and on any page it hides the footer.
							if (bean.getData() == null || bean.getData().size() == 0) {
								if (all_list.size() == 0) {
									layout_no_data.setVisibility(View.VISIBLE);
								}
								if (curpagev == 1) {
									slv_client_list_amc.hideFoort();
									all_list.clear();
									cAdapter.notifyDataSetChanged();
								} else {
									slv_client_list_amc.hideFoort();
								}
							} else {
								layout_no_data.setVisibility(View.GONE);
								if (curpagev == 1) {
									all_list.clear();
								}
								all_list.addAll(bean.getData());
								cAdapter.notifyDataSetChanged();
								// A short page marks the end. For example, 7 rows hides the
								// footer; exactly 10 rows keeps it, and the next load may come
								// back empty.
								if (bean.getData().size() < 10) {
									slv_client_list_amc.hideFoort();
								} else {
									slv_client_list_amc.showFoort();
								}
							}
							slv_client_list_amc.stopRefresh();
							slv_client_list_amc.stopLoadMore();
						} catch (JSONException e) {
							e.printStackTrace();
							slv_client_list_amc.stopRefresh();
							slv_client_list_amc.stopLoadMore();
							ToastManager.showShortText(
									MyClient1Activity.this,
									"数据获取失败");
						}
					}

					@Override
					public void onFailure(HttpException exception,
							String strMsg) {
						// On failure the list keeps its rows and curpagev steps back to the failed page.
						if (seq != requestSeq) return;
						loadingDialog.dismiss();
						if (curpagev > 1) curpagev--;
						slv_client_list_amc.stopRefresh();
						slv_client_list_amc.stopLoadMore();
						ToastManager.showShortText(
								MyClient1Activity.this,
								"数据获取失败");
					}
				});
	}
}
