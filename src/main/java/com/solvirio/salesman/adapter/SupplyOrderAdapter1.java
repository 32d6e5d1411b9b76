/*
 * Lists supply orders, showing the supplier, payment id, creation time, a state label, the item
 * lines and the totals, plus buttons that depend on the order state. getView binds a SupplyOrder
 * to a cached ViewHolder and sets the state text and buttons; ViewHolder.refreshItemViews then
 * fills items_view with one child view per OrderDetail. Two confirmation dialogs are built on
 * first use and shared by all rows. tiDialog calls the supplier using the shared callPhone field.
 * okTiDialog confirms receipt through ok(), whose success callback removes the row at the shared
 * ok_position field.
 */
package com.solvirio.salesman.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarilor.business.supply.bean.OrderDetail;
import com.drarilor.business.supply.bean.SupplyOrder;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.DrivingRouteSearchActivity;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplyOrderAdapter1 extends BaseGenericAdapter<SupplyOrder> {
	
	
	/**
	 * Three days in milliseconds: 1000*60*60*24*3 = 259,200,000, which still fits in an int.
	 */
	private int over_time=1000*60*60*24*3;
	/**
	 * Built on the first "contact seller" tap and reused after that; later taps only rewrite its
	 * message text.
	 */
	Dialog tiDialog = null;
	private Dialog okTiDialog;
	/**
	 * Public callback slot for the caller to assign; it is null until then.
	 */
	public GoPayRun goPayRun = null;
	private BaseClient client =null;
	/**
	 * Index of the row whose receipt is being confirmed. ViewHolder.onClick sets it, and the
	 * success callback in ok() reads it to remove that row.
	 */
	private int ok_position=0;
	// phone number of the order whose "contact seller" button was last pressed
	private String callPhone;
	public SupplyOrderAdapter1(Context context, List<SupplyOrder> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Passing parent with attachToRoot false lets the row use the parent's layout params
			// without being added to it.
			convertView = mInflater.inflate(R.layout.widget_supply_order_adapter3, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The holder keeps the adapter so that its onClick can reach the adapter's context to
		// build the receipt dialog.
		holder.adapter = this;
		final SupplyOrder order = getItem(position);
		String orderId = order.getWarehouseOrderId();
		// tv_create_time is looked up on every bind because the ViewHolder constructor does not
		// look it up.
		holder.tv_create_time =  (TextView) convertView.findViewById(R.id.tv_create_time);
		
		holder.position = position;
		// Clears any listener left on a recycled row; only the "pay" branch sets a new one.
		holder.btn3.setOnClickListener(null);
		
		
		holder.tv_create_time.setText("订单时间: "+order.getCreateTime());
		holder.factoryName.setText("供货方："+order.getSupplyMerchantName());
		holder.tv_order_id.setText("订单编号："+order.getPayId());
		
		
		String order_state = order.getOrderState();//订单状态
		// btn4 is shown only for orders with logistics; it opens DrivingRouteSearchActivity with
		// the order's pay id.
		if (order.isLogistics()) {
			holder.btn4.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.btn4.setVisibility(View.GONE);
				
		}
		holder.btn4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent in=new Intent(context, DrivingRouteSearchActivity.class);
				in.putExtra("orderId", order.getPayId());
				context.startActivity(in);
			}
		});
		// Order states outside the six handled here change neither tv_state nor btn3.
		if("unpay".equals(order_state)){
			holder.tv_state.setText("未付款");
			holder.btn3.setVisibility(View.GONE);
			
			// time_layout is made visible only in the unpay branch; the other branches leave it as
			// it was.
			holder.time_layout.setVisibility(View.VISIBLE);
			// The "yyyy-MM-dd HH:mm" create time is parsed once and cached on the order. If the
			// text does not match the pattern, the exception is caught and the cached value stays
			// 0, so parsing is tried again on the next bind.
			if(order.getCreateTimeLong()==0){
				Calendar c = Calendar.getInstance();
				try {
					c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm")
							.parse(order.getCreateTime()));
					order.setCreateTimeLong(c.getTimeInMillis());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}else if("pay".equals(order_state)){
			holder.tv_state.setText("待发货");
			holder.btn3.setVisibility(View.VISIBLE);
			holder.btn3.setText("联系卖家");
			
			holder.btn3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					final Activity activity = (Activity)context;
					// The dialog's confirm listener is built once and reads callPhone, so storing
					// the number here makes a reused dialog dial the order that was just tapped.
					callPhone = order.getWarehousePhone();
					// The first tap builds the dialog. Later taps only rewrite its dmb_content
					// text with the current number.
					if (tiDialog==null) {
						tiDialog = DialogUtil.createTiDialog(activity, "确认联系供货方，拨打\n"+order.getWarehousePhone()+"  ?",
								new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								Intent intent =  new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+callPhone));
								// Without CALL_PHONE permission the tap asks for it and places
								// no call.
								if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED) {
									// Asks for CALL_PHONE with request code 1; the result goes to
									// the hosting Activity.
									ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1);
									return;
								}
					            activity.startActivity(intent);
							}
						},"确定");
						
					}
					else
					{
						 TextView tview = ((TextView)tiDialog.getWindow().findViewById(R.id.dmb_content));
						 tview.setText("确认联系供货方，拨打\n"+order.getWarehousePhone()+"  ?");
					}
					tiDialog.show();
					
				}
			});
		}else if("delivery".equals(order_state)){
			holder.tv_state.setText("待收货");
			holder.btn3.setVisibility(View.GONE);
			
		}else if("confirm".equals(order_state)){
			holder.tv_state.setText("已完成");
			holder.btn3.setVisibility(View.GONE);
			
		}else if("cancel".equals(order_state)){
			holder.tv_state.setText("已取消");
			holder.btn3.setVisibility(View.GONE);
			
		}else if("refund".equals(order_state)){
			holder.tv_state.setText("已退货");
			holder.btn3.setText("");
			holder.btn3.setVisibility(View.GONE);
			
		}
		// sOrder must be set before refreshItemViews, which reads the order's details and totals
		// from it.
		holder.sOrder=order;
		holder.refreshItemViews();
		order.getDeliveryFee();
		
		return convertView;
	}

	public interface GoToTow {
		public void goToTow();
	}

	public interface GoPayRun {
		public void goPay(int position);
	}
	
	
		/**
		 * Creates the client on first use, then posts the order id, the warehouse order id and the
		 * user's supply user type.
		 */
		private	void ok(String orderId,String warehouseOrderId){
			if (client == null) {
				client = new BaseClient();
			}
			BaseClient.NetRequestParams params2 = BaseClient.NetRequestParams.getNetRequestParams();
			params2.put("orderId", orderId);
			params2.put("warehouseOrderId", warehouseOrderId);
			params2.put("supplyUserType", App.user.getSupplyUserType());


			client.otherHttpRequest("http://203.0.113.10:8606/orderController.do?confirmReceipt", params2, new Response() {
				
				@Override
				public void onSuccess(Object result) {

					try {
						JSONObject json=new JSONObject((String)result);

						// On success the row at ok_position is removed and the list refreshed;
						// otherwise the server's msg is shown as a toast.
						if(json.optBoolean("success")){
							ToastUtil.show(context,"收货成功",true);
							list.remove(ok_position);
							notifyDataSetChanged();
						}else{
							ToastUtil.show(context, json.optString("msg"), true);
						}
					} catch (JSONException e) {							
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(HttpException exception, String strMsg) {
					// A network failure only shows a toast, and the row stays in the list.
					ToastUtil.show(context, "确认收货失败", true);
				}
			});
			
		}

	
	class ViewHolder implements View.OnClickListener {
		SupplyOrderAdapter1 adapter;
		SupplyOrder sOrder;
		TextView tv_create_time;
		int position = 0;
		TextView factoryName;
		TextView tv_state;
		TextView tv_price;
		TextView tv_order_id;
		TextView btn3;
		TextView btn4;
		View btn_layout;
		View bottom_fl;
		View time_layout;
		LinearLayout items_view;

		ViewHolder(View view) {
			factoryName = (TextView) view.findViewById(R.id.tv_name);
			tv_state = (TextView) view.findViewById(R.id.tv_state);
			tv_price = (TextView) view.findViewById(R.id.tv_price);
			tv_order_id = (TextView) view.findViewById(R.id.tv_order_id);
			
			btn3 = (TextView) view.findViewById(R.id.btn3);
			btn4 = (TextView) view.findViewById(R.id.btn4);
			btn_layout = view.findViewById(R.id.btn_layout);
			bottom_fl = view.findViewById(R.id.bottom_fl);
			time_layout = view.findViewById(R.id.time_layout);
			items_view = (LinearLayout) view.findViewById(R.id.items_view);

		}

		/**
		 * Reuses existing children of items_view by index and inflates more only when the order
		 * has more lines than there are children; leftover children are hidden. For example, a
		 * recycled view with 3 children bound to a 2-line order rebinds children 0 and 1 and hides
		 * child 2.
		 */
		void refreshItemViews() {
			int itemCount =0;
			List<OrderDetail> items = sOrder.getOrderDetail();
			for (int i = 0; i < items.size(); i++) {
				final OrderDetail detail = items.get(i);
				// Quantities are summed as integers: lines with goodsNum "2" and "3" give
				// itemCount 5. A non-numeric value throws NumberFormatException, and it is not
				// caught here.
				itemCount+=Integer.parseInt(detail.getGoodsNum());
				final View view;
				if (i < items_view.getChildCount()) {
					view = items_view.getChildAt(i);
				} else {
					view = View.inflate(context, R.layout.adapter_order_item_new2, null);
					items_view.addView(view);
				}
				final RoundedImageView iv = (RoundedImageView) view.findViewById(R.id.iv_itemImg);
				final TextView name = (TextView) view.findViewById(R.id.tv_name);
				final TextView price = (TextView) view.findViewById(R.id.tv_price);
				final TextView tv_goods_jfcode = (TextView) view.findViewById(R.id.tv_goods_jfcode);
				final TextView count = (TextView) view.findViewById(R.id.tv_count);
				
				ImageLoaders.display(context,iv, detail.getImage(), R.drawable.ic_new_empty);
				name.setText(detail.getGoodsName());
				price.setText("¥"+detail.getPrice());
				count.setText("x"+detail.getGoodsNum());
				tv_goods_jfcode.setText(detail.getJfcode());
				view.setVisibility(View.VISIBLE);
			}
			for(int i=items.size();i<items_view.getChildCount();i++){
				items_view.getChildAt(i).setVisibility(View.GONE);
			}
			// The summary combines the summed quantity with the order's origin amount and delivery
			// fee, as returned by their getters.
			tv_price.setText("共"+itemCount+"件商品  合计 ¥"+sOrder.getOrigin()+" (运费:¥"+sOrder.getDeliveryFee()+")");
		}

		@Override
		public void onClick(View v) {
			// ok_position has to be set before the dialog is shown, because the callback in ok()
			// reads this field rather than a captured value.
			ok_position=position;
			// The receipt dialog is built on the first tap and reused on later taps.
			if(okTiDialog==null){
				okTiDialog=DialogUtil.createTiDialog(adapter.context, "确认收货？", new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						ok(""+sOrder.getId(),sOrder.getWarehouseOrderId());
					}
				},"确定");
			}
			okTiDialog.show();
		}
	}
}
