/*
 * Shows a store's menu categories in a list and routes taps on each row to an edit screen, a
 * detail screen or deletion. getView binds each StoreMenuTypeBean and attaches a fresh
 * OnItemClickListeners to five of the row's views. That listener's onClick works out which view
 * was tapped by comparing it with the holder's views. Deleting goes through DialogTip, which
 * builds a confirmation dialog and keeps it in tipsDialog; its confirm button calls
 * deleteMenuType, whose network callbacks dismiss that same dialog, so DialogTip has to run before
 * deleteMenuType. On success the row at the stored position is removed from list and the adapter
 * is refreshed.
 */
package com.solvirio.salesman.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarilor.business.merchant.goods.GoodsTypeDetailsActivity;
import com.drarilor.waimai_businesss.activity.menu.AddMenuTypeActivity;
import com.drarilor.waimai_businesss.activity.menu.StoreMenuTypeDetailsActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.StoreMenuTypeBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.widget.CustomDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreMenuTypeAdapter extends BaseGenericAdapter{
	
	/**
	 * The adapter's own reference to the rows; deleteMenuType removes entries from it by index
	 * before calling notifyDataSetChanged.
	 */
	private List<StoreMenuTypeBean> list;
	private Context context;
	private BaseClient client = new BaseClient();
	/**
	 * Null until the first delete tap; DialogTip replaces it on each delete tap, and the
	 * deleteMenuType callbacks dismiss whichever dialog it holds at that moment.
	 */
	private Dialog tipsDialog ;

	public StoreMenuTypeAdapter(Context context, List list) {
		super(context,list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.layout_lv_store_menu_type_item, null);
			holder = new ViewHolder();
			holder.tv_storeMenuName = (TextView) convertView.findViewById(R.id.tv_storeMenuName);
			holder.tv_storeMenuCount = (TextView) convertView.findViewById(R.id.tv_storeMenuCount);
			holder.ll_storeMenuCount = (LinearLayout) convertView.findViewById(R.id.ll_storeMenuCount);
			holder.ll_setting = (LinearLayout) convertView.findViewById(R.id.ll_setting);
			holder.tv_updateMenuName = (TextView) convertView.findViewById(R.id.tv_updateMenuName);
			holder.tv_deleteMenu = (TextView) convertView.findViewById(R.id.tv_deleteMenu);
			holder.tv_menuDetails = (TextView) convertView.findViewById(R.id.tv_menuDetails);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// position indexes list directly, so the row shows the bean at that index of the current
		// list contents.
		StoreMenuTypeBean bean = list.get(position);
		holder.tv_storeMenuName.setText(bean.getName());
		holder.tv_storeMenuCount.setText(bean.getCount_sum()+"个商品");
		// Each bind creates new listeners that capture this holder, bean and position, so a
		// recycled row acts on the bean it now shows.
		holder.ll_storeMenuCount.setOnClickListener(new OnItemClickListeners(holder, bean, position));
		holder.tv_updateMenuName.setOnClickListener(new OnItemClickListeners(holder, bean, position));
		holder.tv_deleteMenu.setOnClickListener(new OnItemClickListeners(holder, bean, position));
		holder.tv_menuDetails.setOnClickListener(new OnItemClickListeners(holder, bean, position));
		holder.tv_storeMenuName.setOnClickListener(new OnItemClickListeners(holder, bean, position));
		return convertView;
	}
	
	
	public class OnItemClickListeners implements View.OnClickListener{
		private ViewHolder holder;
		private StoreMenuTypeBean bean;
		private int postion;

		public OnItemClickListeners(ViewHolder holder,StoreMenuTypeBean bean,int postion){
			this.holder = holder;
			this.bean = bean;
			this.postion = postion;
		}

		@Override
		public void onClick(View v) {
			Intent intent;
			// The clicked view is matched by reference against the views cached in this row's
			// holder.
			if(v==holder.ll_storeMenuCount){
				// Merchants whose source is "2" open the category detail screen. Any other source
				// toggles the row's settings panel between VISIBLE and GONE.
				if (App.user.getMerchantSource().equals("2")) {
					MobclickAgent.onEvent(context, "item_itemlist");
					intent = new Intent(context,StoreMenuTypeDetailsActivity.class);
					intent.putExtra("storeMenuName", bean.getName());
					intent.putExtra("typeId", bean.getId());
					context.startActivity(intent);
				}else{
					if (holder.ll_setting.getVisibility() == View.GONE) {
						holder.ll_setting.setVisibility(View.VISIBLE);
					}else{
						holder.ll_setting.setVisibility(View.GONE);
					}
				}
			}else if(v==holder.tv_updateMenuName){
				intent = new Intent(context,AddMenuTypeActivity.class);
				intent.putExtra("menuName", bean.getName());
				// The category's lunch-box cost is passed to the edit screen under the key
				// "money".
				intent.putExtra("money", bean.getCost_lunch_box());
				intent.putExtra("typeId", bean.getId());
				context.startActivity(intent);
			}else if(v==holder.tv_deleteMenu){
				// postion is the index captured at bind time; it is later used to remove the row
				// when the delete succeeds.
				DialogTip("您要删除该商品分类吗？",bean.getId(),bean.getCount_sum(),postion);
			}else if(v==holder.tv_menuDetails){
				intent = new Intent(context,StoreMenuTypeDetailsActivity.class);
				intent.putExtra("storeMenuName", bean.getName());
				intent.putExtra("typeId", bean.getId());
				context.startActivity(intent);
			}else if(holder.tv_storeMenuName == v){
				// Tapping the name opens GoodsTypeDetailsActivity, while the details link opens
				// StoreMenuTypeDetailsActivity; both receive the same name and typeId extras.
				intent = new Intent(context,GoodsTypeDetailsActivity.class);
				intent.putExtra("storeMenuName", bean.getName());
				intent.putExtra("typeId", bean.getId());
				context.startActivity(intent);
			}
		}

	}
	
	
	/**
	 * Sends the merchant id and source from App.user together with the category id and its goods
	 * count.
	 */
	public void deleteMenuType(String id,String countSum,final int postion){
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("merchantId", App.user.getMerchantId());
		params.put("merchantSource", App.user.getMerchantSource());
		params.put("id", id);
		params.put("countSum", countSum);
		
		
		client.httpRequest(context, "http://203.0.113.10:8600/ci/offerClassify.do?deleteDishes", params, new Response() {
			
			@Override
			public void onSuccess(Object object) {
				try {
					JSONObject jsonObject = new JSONObject(object.toString());
					// If success is false or missing, nothing happens: the dialog stays open and
					// the row stays in the list.
					if (jsonObject.optBoolean("success")) {
						tipsDialog.dismiss();
						ToastManager.makeToast(context, jsonObject.optString("msg"));
						// Removes the row by the index captured when the dialog was opened. For
						// example, confirming on position 2 removes the third entry.
						list.remove(postion);
						notifyDataSetChanged();
					}
				} catch (JSONException e) {
					// A response that is not valid JSON is only logged, so the dialog stays open.
					e.printStackTrace();
				}

			}
			
			// A network failure closes the dialog, shows the message and leaves the row in place.
			@Override
			public void onFailure(HttpException exception, String strMsg) {
				tipsDialog.dismiss();
				ToastManager.makeToast(context, strMsg);
			}
		});
	}
	
	
	
	
	public class ViewHolder {
		private TextView tv_storeMenuName;
		private TextView tv_storeMenuCount;
		private LinearLayout ll_storeMenuCount;
		private LinearLayout ll_setting;
		private TextView tv_updateMenuName;
		private TextView tv_deleteMenu;
		private TextView tv_menuDetails;
	}
	
	/**
	 * Stores the new dialog in tipsDialog so that the deleteMenuType callbacks can dismiss it. The
	 * confirm click passes on the id, count and position captured here.
	 */
	public void DialogTip(String msg,final String id,final String count,final int postion){
		 tipsDialog = CustomDialog.tipsDialog(context, msg, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deleteMenuType(id,count,postion);
			}
		});
	}
}
