/*
 * Binds a list of supply orders to row views and wires each row's actions: opening the order
 * detail screen, calling the receiver, printing a receipt and starting delivery. getView fills a
 * recycled ViewHolder from the order at its position, maps the order state to a label and to which
 * button and pay-time line show, then calls refreshItemViews(false) so each goods list starts
 * collapsed. Each button click shows a confirmation dialog kept in the shared tipsDialog field.
 * Confirming dials the receiver, prints locally or through a server request, or hands a
 * delivery-start request to SupplySendActivity as a static Runnable. A successful delivery start
 * changes the cached order's state and calls notifyDataSetChanged so the row redraws.
 */
package com.drarilor.business.supplierlist;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarilor.business.supply.SupplyActivity;
import com.drarilor.business.supply.SupplySendActivity;
import com.drarilor.waimai_business.printer.PrintDeviceManager;
import com.drarilor.waimai_business.printer.task.SupplyOrderTask;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.widget.CustomDialog;
import com.solvirio.salesman.widget.alertDialog.NiftyDialogBuilder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplyOrderListAdapter extends BaseGenericAdapter<OrderModle2> {
	

	/**
	 * Loading dialog for the delivery-start request, shown when the stored Runnable runs and
	 * dismissed in both response callbacks.
	 */
	private Dialog dialog;
	/**
	 * One client per adapter, shared by the delivery-start and server-print requests of every row.
	 */
	private BaseClient client = new BaseClient();
	/**
	 * Holds only the most recently created confirmation dialog for all rows; each confirm callback
	 * dismisses whatever this field points to when it fires.
	 */
	private NiftyDialogBuilder tipsDialog;
	
	public SupplyOrderListAdapter(Context context, List<OrderModle2> list){
		super(context, list);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public OrderModle2 getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		// Rows are recycled, so every view bound below must be reset on every call; a branch that
		// left a text or visibility untouched would show the previous order's value.
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_orderitemview, null);
			convertView.setTag(vHolder);
			vHolder.text_No = (TextView) convertView.findViewById(R.id.text_No);
			vHolder.text_State = (TextView) convertView.findViewById(R.id.text_State); 
			vHolder.text_ordertime = (TextView) convertView.findViewById(R.id.text_ordertime);
			vHolder.text_orderid = (TextView) convertView.findViewById(R.id.text_orderid);
			vHolder.text_paytime = (TextView) convertView.findViewById(R.id.text_paytime);
			vHolder.text_totalmoney = (TextView) convertView.findViewById(R.id.text_totalmoney);
			vHolder.text_remarks = (TextView) convertView.findViewById(R.id.text_remarks);
			vHolder.bnt_touch = (Button) convertView.findViewById(R.id.bnt_touch);
			vHolder.bnt_print = (Button) convertView.findViewById(R.id.bnt_print);
			vHolder.bnt_distribution = (Button) convertView.findViewById(R.id.bnt_distribution);
			vHolder.items_view = (LinearLayout) convertView.findViewById(R.id.items_view);
		}else{
			vHolder = (ViewHolder) convertView.getTag();
		}
		// The listener is replaced on each bind so a recycled row opens the order now at this
		// position rather than the one it showed before.
		convertView.setOnClickListener(new DetailOnclick(list.get(position).getId(), list.get(position).getOrderState()));
		OrderModle2 modle =list.get(position);
		vHolder.modle = modle;
		String oid = "订单编号：" + modle.getPayId();
		vHolder.text_orderid.setText(oid);
		
		if(!TextUtils.isEmpty(modle.getOrderNum())){
			String pNum = "排号: " + modle.getOrderNum();
			vHolder.text_No.setText(pNum);
		}else{
			vHolder.text_No.setText("");
		}
		
		// Only the state "pay" shows the start-delivery button. Every other branch hides it
		// explicitly, because a recycled row may still have it visible. The pay-time line is
		// hidden for "unpay", "cancel" and an empty state, and shown for the rest.
		if(!TextUtils.isEmpty(modle.getOrderState())){
			if(modle.getOrderState().equals("unpay")){
				vHolder.text_State.setText("未付款");
				vHolder.bnt_distribution.setVisibility(View.GONE);
				vHolder.text_paytime.setVisibility(View.GONE);
			}else{
				vHolder.text_paytime.setVisibility(View.VISIBLE);
				if(modle.getOrderState().equals("pay")){
					vHolder.text_State.setText("已接单(已付款)");
					vHolder.bnt_distribution.setVisibility(View.VISIBLE);
				}else if(modle.getOrderState().equals("delivery")){
					vHolder.bnt_distribution.setVisibility(View.GONE);
					vHolder.text_State.setText("配送中(已付款)");
				}else if(modle.getOrderState().equals("confirm")){
					vHolder.text_State.setText("已完成");
					vHolder.bnt_distribution.setVisibility(View.GONE);
				}else if(modle.getOrderState().equals("cancel")){
					vHolder.text_State.setText("取消订单");
					vHolder.bnt_distribution.setVisibility(View.GONE);
					vHolder.text_paytime.setVisibility(View.GONE);
				}else{
					vHolder.text_State.setText("");
					vHolder.bnt_distribution.setVisibility(View.GONE);
				}
			}
		}else{
			vHolder.text_State.setText("");
			vHolder.bnt_distribution.setVisibility(View.GONE);
			vHolder.text_paytime.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(modle.getCreateTime())){
			String ttitme = "下单时间：" + modle.getCreateTime();
			vHolder.text_ordertime.setText(ttitme);
		}else{
			vHolder.text_ordertime.setText("");
		}
		
		if(!TextUtils.isEmpty(modle.getPayTime())){
			String tpaytitme = "付款时间：" + modle.getPayTime();
			vHolder.text_paytime.setText(tpaytitme);
		}else{
			vHolder.text_paytime.setText("");
		}
		
		if(!TextUtils.isEmpty(modle.getOrigin())){
			String tTotalmoney = "¥ "+ modle.getOrigin();
			vHolder.text_totalmoney.setText(tTotalmoney);
		}else{
			vHolder.text_totalmoney.setText("");
		}
		
		if(!TextUtils.isEmpty(modle.getRemark())){
			String tRemarks = modle.getRemark();
			vHolder.text_remarks.setText(tRemarks);
		}else{
			vHolder.text_remarks.setText("");
		}
		// Each button gets its own listener that captures this position; onClick tells the three
		// apart by the clicked view's id.
		vHolder.bnt_touch.setOnClickListener(new buttonClickListener(position,vHolder));
		vHolder.bnt_print.setOnClickListener(new buttonClickListener(position,vHolder));
		vHolder.bnt_distribution.setOnClickListener(new buttonClickListener(position,vHolder));
		// Passing false collapses the goods list on every bind, so an expanded row that is
		// recycled or redrawn after notifyDataSetChanged starts collapsed again.
		vHolder.refreshItemViews(false);
		return convertView;
	}
	
	/**
	 * Opens DetailActivity with the order id under the extra key "id"; the stored status is not
	 * added to the intent.
	 */
	public class DetailOnclick implements View.OnClickListener{
		private long orderId;
		private String status;
		
		public DetailOnclick(long orderId, String status){
			this.orderId = orderId;
			this.status = status;
		}
		
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent();
			intent.setClass(context, DetailActivity.class);
			intent.putExtra("id", orderId);
			context.startActivity(intent);
		}
		
	}
    
	/**
	 * Handles the call, print and delivery buttons of one row. Each action runs only after the
	 * user confirms in a tips dialog.
	 */
	public class buttonClickListener implements View.OnClickListener{
		private int position;
		private ViewHolder vHolder;
		
		public buttonClickListener(int pos, ViewHolder vHolder){
			this.position=pos;
			this.vHolder=vHolder;		
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bnt_distribution:
				tipsDialog = CustomDialog.tipsDialog(context, "您要确认开始配送吗？", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tipsDialog.dismiss();
						// The order is looked up by the captured position when the user confirms,
						// not when the row was bound.
						distributionClick(list.get(position).getId(),v);
					}
				});
				break;
			case R.id.bnt_print:
				tipsDialog = CustomDialog.tipsDialog(context, "您要确认打印小票吗？", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tipsDialog.dismiss();
						initServices();				
					}
				});
				break;
			case R.id.bnt_touch:
				// The receiver's mobile number is both the dialog text and, after confirmation,
				// the number dialled through a tel: URI.
				tipsDialog = CustomDialog.tipsDialog(context, list.get(position).getReceiverMobile(), "呼叫", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tipsDialog.dismiss();
						// ACTION_CALL needs the CALL_PHONE permission. Without it startActivity
						// throws, and the catch logs it and tells the user.
						Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + list.get(position).getReceiverMobile()));
						try {
							context.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
							ToastManager.showShortText(context, "拨号失败");
						}
						
					}
				});
				break;
			default:
				break;
			}	
		}
		
		
		/**
		 * 跳转配送界面，由配送界面执行开始配送的请求
		 */
		public void distributionClick(final long orderId, View v) {

			/** 点击跳转配送界面 逻辑就写到后面 */
			SupplySendActivity.sendRunnable = new Runnable() {
				@Override
				public void run() {
					dialog= DialogUtil.createLoadingDialog(context, "请稍后");
					dialog.show();
					// 配送开始
					BaseClient.NetRequestParams params=new BaseClient.NetRequestParams();
					params.put("orderId", orderId);
					params.put("supplyUserType", App.getSupplyUserType());
					client.otherHttpRequest("http://203.0.113.1:8606/saleOrderController.do?deliveryBegin", params, new Response() {

						@Override
						public void onSuccess(Object object) {
							dialog.dismiss();
							try {
								JSONObject obj=new JSONObject(object.toString());
								// The code "00" counts as success: the cached order becomes
								// "delivery", and the redraw then hides the start-delivery button
								// through the state mapping in getView. Any other code only shows
								// the server's msg text.
								if(obj.optString("code").equals("00")){
									//成功
									list.get(position).setOrderState("delivery");
									ToastManager.showShortText(context, obj.optString("msg"));
									notifyDataSetChanged();
								}else{
									ToastManager.showShortText(context, obj.optString("msg"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
								ToastManager.showShortText(context, "操作失败");
							}
						}

						@Override
						public void onFailure(HttpException exception, String strMsg) {
							dialog.dismiss();
							ToastManager.showShortText(context, "网络异常");
						}
					});
				}
			};

			Intent intent = new Intent(context,SupplySendActivity.class);
			intent.putExtra("orderId",orderId);
			context.startActivity(intent);
		}
		
		
		/**
		 * 推送服务到打印机
		 */
		public void initServices() {
			// The device manager's isYun flag picks the path. When it is false, the order is
			// queued as a local print task. When it is true, the server is asked to print by order
			// id and user type.
			if (!PrintDeviceManager.mger.isYun()) {
				SupplyOrderTask task = new SupplyOrderTask(context, list.get(position));
				PrintDeviceManager.addPrintTask(task);
			} else {

				Log.e("cqjf", "请求服务器打印小票 supplyOrderId=" + list.get(position).getId() + ", supplyUserType=" + App.user.getSupplyUserType());
				
				BaseClient.NetRequestParams request = BaseClient.NetRequestParams.getNetRequestParams();
				request.put("supplyOrderId", list.get(position).getId());
				request.put("supplyUserType", App.user.getSupplyUserType());
				client.otherHttpRequest("http://203.0.113.1:8606/printController.do?printSaleOrder", request, new Response() {
					@Override
					public void onSuccess(Object object) {
						try {
							Log.e("cqjf", "请求服务器打印小票 onSuccess");
							JSONObject obj = new JSONObject(object.toString());
							// Only the codes "00" and "01" produce a toast; any other code, and a
							// body that fails to parse as JSON, give the user no feedback.
							if (obj.optString("code").equals("00")){
								ToastUtil.showToast(context, "打印小票成功！");
							}else if(obj.optString("code").equals("01")){
								ToastManager.showShortText(context, "打印小票失败，请重试...");
							}
							} catch (JSONException e) {
								e.printStackTrace();
							}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("cqjf", "请求服务器打印小票 onFailure");
						ToastUtil.showToast(context, "云打印机 打印失败");
					}
				});
			
			}
		}			
		
		
	}

/**
 * Caches one row's views and the order last bound to it, and rebuilds that order's goods list into
 * items_view in collapsed or expanded form.
 */
class ViewHolder {
	TextView text_No;                         // 排号
	TextView text_State;
	TextView text_ordertime;          //下单时间
	TextView text_orderid;             //订单编号
	TextView text_paytime;           //付款时间
	TextView text_totalmoney;    //总金额
	TextView text_remarks;
	Button bnt_touch;
	Button bnt_print;
	Button bnt_distribution;
	LinearLayout items_view;
	OrderModle2 modle;
	
	/**
	 * With all false, at most SupplyActivity.updown_count goods are shown. For example, with
	 * updown_count 3 and 5 goods, collapsed shows 3 plus a down bar because 5 > 3; expanding gives
	 * count 5, no goods remain, and 5 > 3 adds an up bar. With 2 goods, count is 2 in both modes
	 * and no bar is added.
	 */
	void refreshItemViews(boolean all) {
		// Clearing first keeps each rebuild from appending to the rows of an earlier bind or
		// toggle. An order with null details is therefore left with an empty list.
		items_view.removeAllViews();
		List<ItemDetailModle2> items = modle.getOrderDetail();
		if(items == null ){
			Log.e("cqjf", "订单：" + modle.getId() + ", 没有menu");
			return;
		}
		int count;
		if (all) {
			count = items.size();
		} else {
			count = (items.size() > SupplyActivity.updown_count ? SupplyActivity.updown_count : items.size());
		}

		for (int i = 0; i < count; i++) {
			ItemDetailModle2 item = items.get(i);
			refreshItemViewTxt(item.getGoodsName(), null, "¥" + item.getPrice() + " x " + item.getGoodsNum() + item.getGoodsUnit(), 2);
		}
		
		if (items.size() > count) {
            refreshG_down();
            Log.e("cqjf", "添加一个 下拉条");
		} else {
			if (count > SupplyActivity.updown_count) {
	            refreshG_up();
	            Log.e("cqjf", "添加一个 上拉条");
			} else {
				Log.e("cqjf", "items.size()=" + items.size() + ", count=" + count + ", updown_count=" + SupplyActivity.updown_count);
			}
			
		}
		modle.getDeliveryFee();
		
		items_view.requestLayout();
	}
	
	/**
	 * Inflates one goods line. A null text hides its column with INVISIBLE, so the column keeps
	 * its space and the other columns stay aligned. A top of 0 leaves the layout's own padding
	 * unchanged.
	 */
	void refreshItemViewTxt(String t1, String t2, String t3, int top) {
		View p_view = View.inflate(items_view.getContext(), R.layout.activity_supply_order_item, null);
		if(top != 0) {
		   p_view.setPadding(0, top, 0, 0);	
		}
		TextView textview1 = (TextView)p_view.findViewById(R.id.item_t1);
		if(t1 != null) {
			textview1.setText(t1);
		}else{
			textview1.setVisibility(View.INVISIBLE);
		}
		TextView textview2 = (TextView)p_view.findViewById(R.id.item_t2);
		if(t2 != null) {
			textview2.setText(t2);
		}else{
			textview2.setVisibility(View.INVISIBLE);
		}
		TextView textview3 = (TextView)p_view.findViewById(R.id.item_t3);
		if(t3 != null) {
			textview3.setText(t3);
		}else{
			textview3.setVisibility(View.INVISIBLE);
		}
		items_view.addView(p_view);
	}
	
	/**
	 * Adds the down bar; tapping it rebuilds the list in expanded mode, which replaces this bar
	 * with an up bar.
	 */
	void refreshG_down() {
		View p_view = View.inflate(items_view.getContext(), R.layout.widget_g, null);
		p_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				refreshItemViews(true);
			}
		});
		ImageView img = (ImageView)((ViewGroup)p_view).findViewById(R.id.widget_g_img);
		img.setImageResource(R.drawable.nav_down_icon2);
		items_view.addView(p_view);
	}
	
	/**
	 * Adds the up bar; tapping it collapses the list back to updown_count goods, which brings back
	 * the down bar.
	 */
	void refreshG_up () {
		View p_view = View.inflate(items_view.getContext(), R.layout.widget_g, null);
		p_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				refreshItemViews(false);
			}
		});
		ImageView img = (ImageView)((ViewGroup)p_view).findViewById(R.id.widget_g_img);
		img.setImageResource(R.drawable.nav_up_icon);
		items_view.addView(p_view);
	}
}	

}
