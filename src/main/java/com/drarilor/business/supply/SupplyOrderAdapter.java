/*
 * Builds each row of the supplier order list from a SupplyOrder, choosing the status label and up
 * to three action buttons from the order state: pay, contact the factory, confirm receipt, track
 * delivery or buy again. Rows are recycled, so getView first resets buttons, listeners and the
 * countdown area before the state branch sets them again. refreshItemViews then fills in the goods
 * lines and totals. Phone calls go through one shared dialog whose number is held in tiPhone.
 * Receipt confirmation goes through another shared dialog whose target is held in okOrder and
 * ok_position; confirming calls ok, which posts to the server and removes the row on success.
 */
package com.drarilor.business.supply;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarilor.business.supply.bean.OrderDetail;
import com.drarilor.business.supply.bean.SupplyOrder;
import com.drarilor.business.supply.newui.AgainBuy;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单
 */
public class SupplyOrderAdapter extends BaseGenericAdapter<SupplyOrder> {


	/**
	 * Confirm-receipt dialog, created on first use in ViewHolder.onClick and reused for all rows
	 * after that.
	 */
	private Dialog okTiDialog;

	public SupplyOrderAdapter(Context context, List<SupplyOrder> list) {
		super(context, list);
	}

	/**
	 * Three days in milliseconds (1000*60*60*24*3 = 259,200,000), which fits in an int; an unpaid
	 * order older than this is shown as expired.
	 */
	private int over_time=1000*60*60*24*3;//超时时长

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A view is inflated only when there is no recycled one; otherwise the ViewHolder stored
		// as its tag is reused, so getView must reset whatever earlier rows set on it.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.widget_supply_order_adapter2, parent,false);;
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.adapter=this;
		final  SupplyOrder order = getItem(position);
		String woId = order.getWarehouseOrderId();
		//由于holder是共用的，所以会出现点了顶部的按钮也执行了以前底部的事件
		holder.position=position;
		holder.btn1.setOnClickListener(null);
		holder.btn2.setOnClickListener(null);
		holder.btn3.setOnClickListener(null);
		holder.factoryName.setText(order.getSupplyMerchantName());
		String order_state=order.getOrderState();
		Log.e("cqjf","----------------->"+""+order.getPayId()+", "+order_state);
		// Start from a blank state: hide the countdown and all buttons and restore btn3's original
		// background, because an expired unpaid row turns it gray and this view may be recycled
		// for another order.
		holder.time_layout.setVisibility(View.GONE);
		holder.btn1.setVisibility(View.INVISIBLE);
		holder.btn2.setVisibility(View.INVISIBLE);
		holder.btn3.setVisibility(View.INVISIBLE);
		holder.btn3.setBackgroundDrawable(holder.btn3Bg);
		if ("unpay".equals(order_state)) {//未付款  goPay
			holder.tv_state.setText("未付款");
			holder.btn3.setVisibility(View.VISIBLE);
			holder.btn3.setText("去付款");
			holder.btn3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(goPayRun!=null) goPayRun.goPay(order.getId());
				}
			});
			holder.time_layout.setVisibility(View.VISIBLE);
			// Zero means the text time has not been parsed yet; the parsed value is cached on the
			// order so later redraws skip parsing. If parsing fails the value stays zero, the
			// elapsed time becomes the whole current epoch time, and the order shows as expired.
			if(order.getCreateTimeLong()==0){
				Calendar c = Calendar.getInstance();
				try {
					c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(order.getCreateTime()));
					order.setCreateTimeLong(c.getTimeInMillis());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			long t=System.currentTimeMillis()-order.getCreateTimeLong();
			// An expired order keeps the pay button visible, but with no listener and a gray
			// background.
			if(t>=over_time){
			holder.time_info.setText("已失效");
			holder.btn3.setOnClickListener(null);
			holder.btn3.setBackgroundResource(R.drawable.btn_gray);
			}else{
				// t becomes the time left. For 90,061,000 ms left: s = 90061, d = 1, hv = 25, h =
				// 25 - 24 = 1, m = 1501 - 25*60 = 1, giving 剩1天1小时1分订单失效.
				t=over_time-t;
				int s=(int)((t/1000));
				int d=(int) (t/1000/60/60/24);
				int hv=(int) (t/1000/60/60);
				int h=hv-d*24;
				int m= (int)((t/1000/60)-hv*60);
				StringBuilder sb=new StringBuilder();
				sb.append("剩");
				if(d>0) {
					sb.append(d);
					sb.append("天");
				}

				if(h>0) {
					sb.append(h);
					sb.append("小时");
				}
				if(m>0) {
					sb.append(m);
					sb.append("分");
				}
				// A length of 1 means only the prefix was appended, so less than a minute remains
				// and seconds are shown instead; for example, 45,000 ms left gives 剩45秒订单失效.
				if(sb.length()>1) {
					sb.append("订单失效");
					holder.time_info.setText(sb.toString());
				}else{
					if(s>0){
						sb.append(s);
						sb.append("秒订单失效");
						holder.time_info.setText(sb.toString());
					}
				}
			}
		} else if ("pay".equals(order_state)) {// 已付款
			holder.tv_state.setText("待发货");
			holder.btn3.setVisibility(View.VISIBLE);
			holder.btn3.setText("联系厂家");
			holder.btn3.setOnClickListener(new View.OnClickListener() {	@Override public void onClick(View v) {
				// The adapter's context is cast to Activity, so this adapter must be built with an
				// Activity context for the dialog and the permission check.
				final Activity activity = (Activity) context;
				// The call listener reads this field when it is tapped, so the row clicked last
				// decides which number is dialed.
				tiPhone = order.getWarehousePhone();
				// One dialog serves every row of this adapter. Later clicks rewrite its
				// message text and the number to call.
				if (tiDialog == null) {
					tiDialog = DialogUtil.createTiDialog(activity, "确认联系厂家，拨打\n"
							+ order.getWarehousePhone() + "  ?",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(Intent.ACTION_CALL,
											Uri.parse("tel:" + tiPhone));
									// ACTION_CALL needs CALL_PHONE. Without that permission the
									// tap asks for it and places no call.
									if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.CALL_PHONE)
											!= PackageManager.PERMISSION_GRANTED) {
										ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
										return;
									}
									activity.startActivity(intent);
								}
							}, "确定");
				} else {
					// On reuse only the dmb_content text is updated; the confirm listener from
					// creation stays and picks up the new tiPhone.
					TextView tview = (TextView) tiDialog.getWindow().findViewById(
							R.id.dmb_content);
					tview.setText("确认联系厂家，拨打\n" + order.getWarehousePhone() + "  ?");
				}
				tiDialog.show();
			}	});

		} else if ("delivery".equals(order_state)) {// 已发货
			holder.tv_state.setText("待收货");
			holder.btn3.setVisibility(View.VISIBLE);
			holder.btn3.setText("确认收货");
			// The holder itself is the listener, so a tap runs ViewHolder.onClick and its
			// confirm-receipt dialog.
			holder.btn3.setOnClickListener(holder);
			String courier_phone=order.getCourierPhone();
			TextView one_btn=holder.btn2;
			// With a non-blank courier phone, btn2 becomes the call button and tracking moves to
			// btn3, replacing the confirm-receipt text and listener set just above. Without one,
			// tracking goes on btn2 and btn3 keeps confirm receipt.
			if(courier_phone!=null&&courier_phone.trim().length()>=1){
				one_btn=holder.btn3;
				holder.btn2.setVisibility(View.VISIBLE);
				holder.btn2.setText("联系业务员");
				holder.btn2.setOnClickListener(new View.OnClickListener() {	@Override public void onClick(View v) {
					final Activity activity = (Activity) context;
					tiPhone = order.getCourierPhone();
					// This is the same shared tiDialog as the factory call, so its message is
					// rewritten here for the courier's number.
					if (tiDialog == null) {
						tiDialog = DialogUtil.createTiDialog(activity, "确认联系业务员，拨打\n"
								+ order.getCourierPhone() + "  ?",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(Intent.ACTION_CALL,
												Uri.parse("tel:" + tiPhone));
										if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.CALL_PHONE)
												!= PackageManager.PERMISSION_GRANTED) {
											ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
											return;
										}
										activity.startActivity(intent);
									}
								}, "确定");
					} else {
						TextView tview = (TextView) tiDialog.getWindow().findViewById(
								R.id.dmb_content);
						tview.setText("确认联系业务员，拨打\n" + order.getCourierPhone() + "  ?");
					}
					tiDialog.show();
				}	});
			}
			one_btn.setVisibility(View.VISIBLE);
			one_btn.setText("查看物流");
			one_btn.setOnClickListener(new View.OnClickListener() {	@Override public void onClick(View v) {
				Intent intent = new Intent();
				// The order id is passed as a string extra named orderId.
				intent.putExtra("orderId",String.valueOf(order.getId()));
				intent.setClass(context, SupplyWuliuActivity.class);
				context.startActivity(intent);
			}	});
			
			
		} else if ("confirm".equals(order_state)) {// 完成
			holder.tv_state.setText("已完成");
			holder.btn3.setText("再次购买");
			holder.btn3.setVisibility(View.VISIBLE);
			// The warehouse order id is stored on the button tag and read back from the clicked
			// view in the handler.
			holder.btn3.setTag(woId);
			holder.btn3.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
				try {
					// Any exception from building or running AgainBuy is printed and not rethrown.
					AgainBuy againBuy=new AgainBuy(context, v.getTag().toString());
					againBuy.run();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}});
			
		} else if ("cancel".equals(order_state)) {// 取消
			holder.tv_state.setText("已取消");
			holder.btn3.setText("再次购买");
			holder.btn3.setVisibility(View.VISIBLE);
			holder.btn3.setTag(woId);
			// A cancelled order offers the same buy-again action as a completed one.
			holder.btn3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						AgainBuy againBuy=new AgainBuy(context, v.getTag().toString());
						againBuy.run();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}});
		}
		// sOrder must be set before refreshItemViews, which reads the order's details, origin and
		// delivery fee from it.
		holder.sOrder = order;
		holder.refreshItemViews();
		order.getDeliveryFee();
		
		return convertView;
	}
	
	
	/**
	 * Shared by both call buttons across all rows; created on the first call click.
	 */
	Dialog tiDialog = null;
	/**
	 * The number the shared call dialog dials; each call click overwrites it just before the
	 * dialog is shown.
	 */
	String tiPhone = null;
	/**
	 * Set by the owner of the adapter; while it is null, the pay button does nothing.
	 */
	public GoPayRun goPayRun=null;

	/**
	 * Created lazily on the first receipt confirmation and reused for later requests.
	 */
	private BaseClient client=null;
	/**
	 * Holds one row's views plus the order bound to them, and acts as the click listener for the
	 * confirm-receipt button. btn3Bg keeps btn3's layout background so getView can restore it
	 * after an expired row turns it gray.
	 */
	class ViewHolder implements View.OnClickListener {
		TextView factoryName;
		TextView tv_state;
		TextView tv_price;
		TextView btn1;
		TextView btn2;
		TextView btn3;
		Drawable btn3Bg;
		TextView time_info;
		View btn_layout;
		View bottom_fl;
		View time_layout;
		LinearLayout items_view;
		SupplyOrder sOrder;
		SupplyOrderAdapter adapter;
		int position=0;

		ViewHolder(View view) {
			factoryName = (TextView) view.findViewById(R.id.tv_name);
			tv_state = (TextView) view.findViewById(R.id.tv_state);
			tv_price = (TextView) view.findViewById(R.id.tv_price);
			btn1 = (TextView) view.findViewById(R.id.btn1);
			btn2 = (TextView) view.findViewById(R.id.btn2);
			btn3 = (TextView) view.findViewById(R.id.btn3);
			btn3Bg = btn3.getBackground();
			time_info=(TextView) view.findViewById(R.id.time_info);
			btn_layout = view.findViewById(R.id.btn_layout);
			bottom_fl = view.findViewById(R.id.bottom_fl);
			time_layout = view.findViewById(R.id.time_layout);


			items_view = (LinearLayout) view.findViewById(R.id.items_view);
		}

		/**
		 * Reuses the container's existing child views for goods lines, inflates new ones only when
		 * there are more lines than children, and hides the extras. For example, 3 lines in a
		 * container holding 5 children refresh children 0 to 2 and set 3 and 4 to GONE. Each
		 * goodsNum must parse as an int, because parseInt throws NumberFormatException otherwise.
		 */
		void refreshItemViews(){
			int itemCount=0;
			List<OrderDetail> items=sOrder.getOrderDetail();
			for(int i= 0;i<items.size();++i){
				OrderDetail item=items.get(i);
				itemCount+=Integer.parseInt(item.getGoodsNum());
				View contentView;
				if(i<items_view.getChildCount()){
					contentView=items_view.getChildAt(i);
				}else{
					contentView= View.inflate(context, R.layout.adapter_order_item_new, null);
					items_view.addView(contentView);
				}
				ImageView iv_itemImg= (ImageView) contentView.findViewById(R.id.iv_itemImg);
				TextView tv_name= (TextView) contentView.findViewById(R.id.tv_name);
				TextView tv_price= (TextView) contentView.findViewById(R.id.tv_price);
				TextView tv_count= (TextView) contentView.findViewById(R.id.tv_count);
				ImageLoaders.display(context, iv_itemImg, item.getImage());
				tv_name.setText(item.getGoodsName());
				tv_price.setText("¥:" + item.getPrice());
				tv_count.setText("x" + item.getGoodsNum());
				contentView.setVisibility(View.VISIBLE);
			}
			for(int i= items.size();i<items_view.getChildCount();i++){
				View contentView=items_view.getChildAt(i);
				contentView.setVisibility(View.GONE);
			}

			// itemCount is the sum of goodsNum over all lines; for example, counts of 2 and 3 give
			// 共5件商品.
			tv_price.setText("共" + itemCount + "件商品  合计 ¥"
					+ sOrder.getOrigin()+" (运费:¥"+sOrder.getDeliveryFee()+")");
		}

		/**
		 * Copies this row's position and order into adapter fields before showing the dialog,
		 * because the single okTiDialog is created once and its listener reads okOrder at confirm
		 * time instead of capturing a row.
		 */
		@Override
		public void onClick(View v) {
			ok_position=position;
			okOrder=sOrder;
				if (okTiDialog == null) {
					okTiDialog =  DialogUtil.createTiDialog(context, "确认收货？", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								ok( okOrder.getId()+"",okOrder.getWarehouseOrderId());
						}
					},"确定");
				}
				okTiDialog.show();
		}
	}
	private int ok_position=0;
	private SupplyOrder okOrder;
	/**
	 * Posts the confirm-receipt request with both ids and the current user's supplyUserType. A
	 * JSON reply with success true shows a toast and removes the row at ok_position; otherwise the
	 * reply's msg is shown. An unparseable reply is only printed, and a network failure shows a
	 * generic failure toast.
	 */
	private void ok(String orderId,String warehouseOrderId) {
		if(client==null) client=new BaseClient();
		BaseClient.NetRequestParams params2=BaseClient.NetRequestParams.getNetRequestParams();

		params2.put("orderId",orderId);
		params2.put("warehouseOrderId",warehouseOrderId);
		params2.put("supplyUserType",App.user.getSupplyUserType());

		client.otherHttpRequest("http://203.0.113.1:8606/orderController.do?confirmReceipt",params2,new Response() {
			@Override
			public void onSuccess(Object result) {
				try {
					JSONObject json = new JSONObject((String) result);
					if (json.optBoolean("success")) {
						ToastUtil.show(context, "收货成功",true);
						// ok_position is the index saved in ViewHolder.onClick when the dialog was
						// opened.
						list.remove(ok_position);
						notifyDataSetChanged();
					}else{
						ToastUtil.show(context, json.optString("msg"),true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				ToastUtil.show(context, "确认收货失败",true);
			}
		});

	}
	/**
	 * Implemented by the adapter's owner, which receives the order id when the pay button of an
	 * unpaid row is tapped.
	 */
	public interface GoPayRun{
		public void goPay( int orderId);
	}
	/**
	 * Implemented by SupplyOrderListActivity, where it switches to the finished tab.
	 */
	public interface GoToTow{
		public void goToTow();
	}
}
