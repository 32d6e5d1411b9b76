/*
 * Binds each ProductTypeBean in the list to a category row and gives each clickable view in the
 * row a listener tied to that row's bean and position. Clicks open the detail or edit screens, or
 * show or hide a settings strip. Delete first asks for confirmation in tipsDialog, then calls the
 * server, and on success removes the row from the list and refreshes. The list is the same object
 * the caller passed in, so removals also change the caller's list.
 */
package com.drarilor.business.merchant.goods;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarilor.waimai_businesss.activity.menu.StoreMenuTypeDetailsActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.widget.CustomDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *外卖商品
 */
public class GoodsTypeAdapter extends BaseGenericAdapter {
	/**
	 * The same List object given to the constructor and to the base adapter, not a copy.
	 */
	private List list;
	private Context context;
	private BaseClient client=new BaseClient();
	/**
	 * Set by DialogTip and dismissed by deleteMenuType's callbacks; only the most recent dialog is
	 * held.
	 */
	private  Dialog tipsDialog;
	public GoodsTypeAdapter(Context context, List list) {
		super(context, list);
		this.context=context;
		this.list=list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		// A recycled row reuses the holder stored in its tag, so the findViewById lookups run only
		// once per inflated row.
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.layout_lv_store_menu_type_item, null);
			holder = new ViewHolder();
			holder.tv_storeMenuName=(TextView) convertView.findViewById(R.id.tv_storeMenuName);
			holder.tv_storeMenuCount = (TextView) convertView.findViewById(R.id.tv_storeMenuCount);
			holder.ll_storeMenuCount=(LinearLayout) convertView.findViewById(R.id.ll_storeMenuCount);
			holder.ll_setting=(LinearLayout) convertView.findViewById(R.id.ll_setting);
			holder.tv_updateMenuName=(TextView) convertView.findViewById(R.id.tv_updateMenuName);
			holder.tv_deleteMenu=(TextView) convertView.findViewById(R.id.tv_deleteMenu);
			holder.tv_menuDetails=(TextView) convertView.findViewById(R.id.tv_menuDetails);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The cast requires every list element to be a ProductTypeBean.
		final ProductTypeBean bean =(ProductTypeBean) list.get(position);
		holder.tv_storeMenuName.setText(bean.getName());
		holder.tv_storeMenuCount.setText(bean.getCountSum()+"个商品");
		// Fresh listeners are made on each bind, so a recycled row always acts on the bean and
		// position it currently shows.
		holder.ll_storeMenuCount.setOnClickListener(new OnItemClickListeners(holder,bean,position));
		holder.tv_updateMenuName.setOnClickListener(new OnItemClickListeners(holder,bean,position));
		holder.tv_deleteMenu.setOnClickListener(new OnItemClickListeners(holder,bean,position));
		holder.tv_menuDetails.setOnClickListener(new OnItemClickListeners(holder,bean,position));
		holder.tv_storeMenuName.setOnClickListener(new OnItemClickListeners(holder,bean,position));
		return convertView;
	}

	public class OnItemClickListeners implements View.OnClickListener {
		private ViewHolder holder;
		private  ProductTypeBean bean;
		private int postion;

		public OnItemClickListeners(ViewHolder holder, ProductTypeBean bean, int postion) {
			this.holder = holder;
			this.bean = bean;
			this.postion=postion;
		}

		@Override
		public void onClick(View v) {
			Intent intent;
			// Merchants with source "2" open the category's store menu details. Other merchants
			// show or hide the settings strip that holds the edit and delete actions.
			if (v == holder.ll_storeMenuCount) {
				if(App.user.getMerchantSource().equals("2")){
					intent = new Intent(context, StoreMenuTypeDetailsActivity.class);
					intent.putExtra("storeMenuName", bean.getName());
					intent.putExtra("typeId", bean.getId());
					context.startActivity(intent);
				}else{
					if(holder.ll_setting.getVisibility()==View.GONE){
						holder.ll_setting.setVisibility(View.VISIBLE);
					}else{
						holder.ll_setting.setVisibility(View.GONE);
					}
				}
			} else if (v == holder.tv_updateMenuName) {
				intent = new Intent(context, AddOrEditGoodsTypeActivity.class);
				intent.putExtra("menuName",bean.getName());
				// The lunch-box cost and the id are sent as strings by concatenating them with an
				// empty string.
				intent.putExtra("money",""+bean.getCostLunchBox());
				intent.putExtra("typeId",""+bean.getId());
				context.startActivity(intent);
			} else if (v == holder.tv_deleteMenu) {
				// Nothing is deleted until the confirmation dialog's button is pressed.
				DialogTip("您要删除该商品分类吗？",""+bean.getId(),""+bean.getCountSum(),postion);
			} else if (v == holder.tv_menuDetails) {
				intent = new Intent(context, GoodsTypeDetailsActivity.class);
				intent.putExtra("storeMenuName",bean.getName());
				intent.putExtra("typeId", ""+bean.getId());
				context.startActivity(intent);
			}else if (holder.tv_storeMenuName ==v) {
				// Tapping the category name opens the same details screen as the details button.
				intent = new Intent(context, GoodsTypeDetailsActivity.class);
				intent.putExtra("storeMenuName",bean.getName());
				intent.putExtra("typeId", ""+bean.getId());
				context.startActivity(intent);
			}
		}
	}
	public class ViewHolder {
	private TextView tv_storeMenuName,tv_storeMenuCount,tv_updateMenuName,tv_deleteMenu,tv_menuDetails;
	private LinearLayout ll_storeMenuCount,ll_setting;
}
	/*删除分类*/
	public void deleteMenuType(String id, String countSum, final int postion){
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("merchantId",App.user.getMerchantId());
		params.put("menuTypeId",id);
		// On success the server reply drives the removal of the row at the position captured when
		// the dialog was opened.
		client.httpRequest(context, "http://203.0.113.10:8604/menuTypeController.do?deleteMenuType", params, new Response() {
			@Override
			public void onSuccess(Object object) {
				try {
					JSONObject jsonObject=new JSONObject(object.toString());
					// When success is false the confirmation dialog stays open, and only the
					// server's message is shown.
					if(jsonObject.optBoolean("success")){
						tipsDialog.dismiss();
						ToastManager.makeToast(context,jsonObject.optString("msg"));
						list.remove(postion);
						notifyDataSetChanged();
					}else{
						ToastManager.makeToast(context,jsonObject.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException exception, String strMsg) {
				tipsDialog.dismiss();
				ToastManager.makeToast(context,strMsg);
			}
		});
	}

	/*是否删除分类*/
	public void DialogTip(String msg,final String id,final String count, final int postion){
		// The dialog is kept in tipsDialog so that the delete callbacks can dismiss it once the
		// server answers.
		tipsDialog = CustomDialog.tipsDialog(context, msg, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteMenuType(id,count,postion);
			}
		});
	}
}
