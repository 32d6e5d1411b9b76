/*
 * Shows a shopping cart as one flat list of two row kinds: warehouse title rows (TitleModel, ui
 * type 0), each followed by its item rows (SplitModel, ui type 1). Clicks on a row change counts
 * or selection on ShopCart.ShopCartItem objects through ShopCart's static methods, then call
 * notifyDataSetChanged. That call runs selectall_runnable, redraws the rows and refreshes the
 * footer's count, price and checkout button colour from ShopCart totals. A typed count goes
 * through BuyCountInputDialog, which calls onClickNum back for the row stored in click_holder.
 * Checkout groups the selected items under their titles, hands the groups to
 * ShopCart.setSubmitItems and opens SubmitOrderActivity2.
 */
package com.drarilor.business.supply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarilor.business.store.bean.Model;
import com.drarilor.business.supply.bean.ShopCart;
import com.drarilor.business.supply.bean.ShopCartSplitBean;
import com.drarilor.business.supply.bean.SupplyItem;
import com.drarilor.business.util.BuyCountInputDialog;
import com.drarilor.business.util.NumInputView;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.ViewUtil;
import com.solvirio.salesman.widget.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the NumInputView listener for its own count dialog, so onClickNum and onMax are driven
 * by that dialog and not by the list.
 */
public class ShopCartItemAdapter extends BaseAdapter implements NumInputView.NumInputListener {

	private Context context;

	private BuyCountInputDialog buyCountInputDialog;

	private TextView shopCartCountTxt;
	private TextView shopCartPriceTxt;
	private FrameLayout anilayout;
	private View shopcart_myorders;
	private View shopcart_okBtn;
	private TextView shopcart_okBtn_txt;

	private float cartTopHeight;
	private int type;

	private StringBuilder sb = new StringBuilder();
	/**
	 * shopCartLayout must contain the footer ids looked up below, and context2 must be an
	 * Activity, because both click handlers cast it to start activities.
	 */
	public ShopCartItemAdapter(Context context2, View shopCartLayout,
			FrameLayout anilayout2, float cartTopHeight) {
		context = context2;
		buyCountInputDialog = new BuyCountInputDialog(context2, this, 4);
		shopCartCountTxt = (TextView) ViewUtil.findViewById(shopCartLayout,
				R.id.shopcart_allcount);
		shopCartPriceTxt = (TextView) ViewUtil.findViewById(shopCartLayout,
				R.id.shopcart_allprice);
		anilayout = anilayout2;
		shopcart_myorders = (View) ViewUtil.findViewById(shopCartLayout,
				R.id.shopcart_myorders);
		shopcart_okBtn = (View) ViewUtil.findViewById(shopCartLayout,
				R.id.shopcart_okBtn);
		shopcart_okBtn_txt = (TextView) ViewUtil.findViewById(shopCartLayout,
				R.id.shopcart_okBtn_txt);

		this.cartTopHeight = cartTopHeight;

		shopcart_okBtn_txt.setText("去结算");

		// Checkout handler: it stops early when ShopCart reports no selected count, then rebuilds
		// the submit groups from the current models.
		shopcart_okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (ShopCart.getSelectCount() < 1) {
					ToastUtil.showDebug(context2, "购物车为空!");
					return;
				}

				ShopCart.select_all_price = 0.0D;

				// 分组处理
				List<Model> models = getModels();
				List<ShopCart.ShopCartItem> shopCartItems = new ArrayList<ShopCart.ShopCartItem>();
				List<ShopCart.ShopCartSelectItem> shopCartSelectItems = new ArrayList<ShopCart.ShopCartSelectItem>();
				// Walks backwards so that item rows collect before the title that heads them is
				// reached. For example, with models [T1, A, B, T2, C] where A and C are selected:
				// C is added, T2 closes group {C}, B is skipped, A is added and T1 closes group
				// {A}. The groups come out as T2 then T1.
				for (int i = models.size() - 1; i > -1; i--) {
					Model model = models.get(i);
					if (model.getUiType() == 0) {
						TitleModel titleModel = (TitleModel) model;
						// A title whose items are all unselected produces no group, but the buffer
						// is still cleared so its items never leak into the next title up.
						if (shopCartItems.size() > 0) {
							ShopCart.ShopCartSelectItem sItem = new ShopCart.ShopCartSelectItem();
							sItem.splitBean = titleModel.splitBean;
							sItem.setShopCartItems(shopCartItems);

							shopCartSelectItems.add(sItem);
						}
						shopCartItems.clear();
					} else if (model.getUiType() == 1) {
						SplitModel splitModel = (SplitModel) model;
						if (splitModel.item.selected) {
							shopCartItems.add(splitModel.item);
						}
					}
				}

				// The first check uses ShopCart's count, while this one uses what the models hold.
				// When no item row in the list is selected, nothing is submitted.
				if(shopCartSelectItems.size()<1)
				{
					ToastUtil.showDebug(context2, "购物车为空!");
					return;
				}
					
			    ShopCart.setSubmitItems(shopCartSelectItems);
				
				MobclickAgent.onEvent(context2,
						 "supply_go_pay");
				Intent intent = new Intent(context2, SubmitOrderActivity2.class);
				((Activity) context2).startActivity(intent);
			}
		});

		// Starting footer state, the same as the zero branch of notifyDataSetChanged, shown until
		// the first refresh.
		shopCartPriceTxt.setText("¥ 0");
		shopCartCountTxt.setText("共0件");
		shopcart_okBtn.setBackgroundColor(context2.getResources().getColor(
				R.color.line_color));

		shopcart_myorders.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context2,
						SupplyOrderListActivity.class);
				((Activity) context2).startActivity(intent);
			}
		});
	}

	/**
	 * Supplied by the owner. It runs through clearAllDatas whenever a decrement or a typed value
	 * leaves ShopCart's cart count below 1.
	 */
	public Runnable clear_runnable;

	public void clearAllDatas() {
		if (clear_runnable != null) {
			clear_runnable.run();
		}
	}

	/**
	 * Runs at the start of every notifyDataSetChanged, before the rows and footer are refreshed,
	 * so its changes show in the same pass.
	 */
	public Runnable selectall_runnable;

	@Override
	public void notifyDataSetChanged() {
		if (selectall_runnable != null) {
			selectall_runnable.run();
		}
		super.notifyDataSetChanged();
		// Footer totals come from ShopCart and not from the models, so they reflect the cart state
		// even for items that are not in the list.
		int count = ShopCart.getSelectCount();
		String price = ShopCart.getSelectPrice();
		if (count > 0) {
			shopCartCountTxt.setText("共" + count + "件");
			shopCartPriceTxt.setText("¥ " + price);
			shopcart_okBtn.setBackgroundColor(context.getResources().getColor(
					R.color.blue_color));
		} else {
			shopCartCountTxt.setText("共0件");
			shopCartPriceTxt.setText("¥ 0");
			shopcart_okBtn.setBackgroundColor(context.getResources().getColor(
					R.color.line_color));
		}
	}

	/**
	 * Item row model. item is the cart entry for the row. merchantId is not read anywhere in this
	 * adapter.
	 */
	public static class SplitModel implements Model {

		@Override
		public int getUiType() {
			return 1;
		}

		public ShopCart.ShopCartItem item;

		public int merchantId;
	}

	/**
	 * Heading row for one warehouse group. splitBean supplies the name shown and is attached to
	 * the submit group at checkout. select is the state of the heading's checkbox.
	 */
	public static class TitleModel implements Model {

		@Override
		public int getUiType() {
			return 0;
		}

		public ShopCartSplitBean splitBean;
		public boolean select;

	}

	static class TitleViewHolder implements View.OnClickListener {

		ImageView selectView;
		TextView txtView;
		ShopCartItemAdapter adapter;
		boolean select;
		TitleModel model;
		int index;

		/**
		 * Flips the heading's state and copies it to every item row after index, up to the next
		 * heading or the end of the list. For example, with index 3 and a heading at 6, the rows
		 * at 4 and 5 are set. index comes from the last bind, so the models must not have shifted
		 * since then.
		 */
		@Override
		public void onClick(View arg0) {
			model.select = !model.select;
			for (int i = index + 1; i < adapter.models.size(); i++) {
				Model m = adapter.models.get(i);
				if (m.getUiType() == 0) {
					break;
				} else {
					SplitModel splitModel = (SplitModel) m;
					splitModel.item.setSelected(model.select);
				}
			}
			adapter.notifyDataSetChanged();
		}

		/**
		 * Shows only the heading's own flag. Items selected one by one do not change it.
		 */
		public void setSelectImg() {
			if (model.select) {
				selectView.setImageResource(R.drawable.shop_button_choice_click);
			} else {
				selectView.setImageResource(R.drawable.shop_button_choice_none);
			}
		}
	}

	/**
	 * Inner (non-static) class, so its click code can reach the adapter's context and eventInfo.
	 * One instance is stored in each recycled item view's tag and rebound in getView.
	 */
	class ViewHolder implements View.OnClickListener {

		ShopCartItemAdapter adapter;
		ShopCart.ShopCartItem shopCartItem;
		SupplyItem supplyItem;

		RoundedImageView item_pic;
		TextView txt_itemName;
		TextView txt_sale;
		TextView txt_price;
		TextView src_price;
		TextView unit_name_txt;
		TextView sale_info;
		TextView txt_count;
		TextView tv_jt_price;

		TextView tv_num;
		ImageView ll_sub;
		ImageView ll_add;
		ImageView select_img;
		TextView txt_salet;
		TextView txt_salet_a;
		TextView txt_salet_b;
		View item_pic_no;

		/**
		 * Only the plus, minus, checkbox and count views are wired here. The whole row gets this
		 * listener later, in getView.
		 */
		ViewHolder(View view) {
			item_pic = (RoundedImageView) view.findViewById(R.id.item_pic);
			txt_itemName = (TextView) view.findViewById(R.id.txt_itemName);
			txt_sale = (TextView) view.findViewById(R.id.txt_sale);
			txt_price = (TextView) view.findViewById(R.id.txt_price);
			src_price = (TextView) view.findViewById(R.id.src_price);
			unit_name_txt = (TextView) view.findViewById(R.id.unit_name_txt);
			sale_info = (TextView) view.findViewById(R.id.sale_info);
			txt_count = (TextView) view.findViewById(R.id.txt_count);
			tv_jt_price = (TextView) view.findViewById(R.id.jt_price);

			tv_num = (TextView) view.findViewById(R.id.tv_name);
			ll_sub = (ImageView) view.findViewById(R.id.ll_sub);
			ll_add = (ImageView) view.findViewById(R.id.ll_add);
			select_img = (ImageView) view.findViewById(R.id.select_img);
			txt_salet = (TextView) view.findViewById(R.id.txt_salet);
			txt_salet_a = (TextView) view.findViewById(R.id.txt_salet_a);
			txt_salet_b = (TextView) view.findViewById(R.id.txt_salet_b);
			item_pic_no = view.findViewById(R.id.item_pic_no);

			ll_add.setOnClickListener(this);
			ll_sub.setOnClickListener(this);
			select_img.setOnClickListener(this);
			tv_num.setOnClickListener(this);
		}

		/**
		 * Three separate stock guards: nothing in stock, count already at inventory, and add()
		 * itself refusing. The cart item is created on the first add when the row had none.
		 */
		public void add(View view) {
			if (supplyItem.getInventory() <= 0) {
				ToastUtil.show(ll_sub.getContext(), "已超出库存", false);
				return;
			}
			if (shopCartItem == null) {
				shopCartItem = ShopCart.newShopCartItem(supplyItem);
			}
			if (shopCartItem.count >= supplyItem.getInventory()) {
				ToastUtil.show(ll_sub.getContext(), "已超出库存", false);
				return;
			}
			if (!shopCartItem.add()) {
				ToastUtil.show(ll_sub.getContext(), "已超出库存", false);
				return;
			}
			adapter.notifyDataSetChanged();
		}

		/**
		 * When the holder has no cart item, it is looked up by item id. A count of 0 is left
		 * alone, so the count cannot go below zero here.
		 */
		public void del(View view) {
			if (shopCartItem == null) {
				shopCartItem = ShopCart.getCartItem(supplyItem.getId());
			}
			if (shopCartItem.count == 0) {
				return;
			}
			shopCartItem.del();
			// Removing the last unit from the whole cart hands control to clear_runnable before
			// the refresh.
			if (ShopCart.getCartCount() < 1) {
				adapter.clearAllDatas();
			}

			adapter.notifyDataSetChanged();
		}

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.ll_add:
				add(arg0);
				break;
			case R.id.ll_sub:
				del(arg0);
				break;
			case R.id.select_img:
				// Rows that have no cart entry cannot be selected, so a tap there does nothing.
				if (shopCartItem != null) {
					boolean a = shopCartItem.isSelected();
					shopCartItem.setSelected(!a);
					adapter.notifyDataSetChanged();
				}
				break;
			case R.id.tv_name:
				// Remembers which row opened the dialog, because onClickNum only gets the typed
				// string. The dialog is seeded with the current count, or "0", and the row's
				// inventory.
				adapter.click_holder = this;
				if (shopCartItem == null) {
					adapter.buyCountInputDialog.setTxtValue("0",
							supplyItem.getInventory());
				} else {
					adapter.buyCountInputDialog.setTxtValue("" + shopCartItem.count,
							supplyItem.getInventory());
				}
				adapter.buyCountInputDialog.show();
				break;
			case R.id.ll_child:
				// The event carries eventInfo as its label when the owner has set one. The detail
				// screen is opened with request code 200 for the caller's result handling.
				if(eventInfo!=null){
					MobclickAgent.onEvent(context,
							 "supply_item_details",eventInfo);
				}else{
					MobclickAgent.onEvent(context,
							 "supply_item_details");
				}
				Intent intent = new Intent();
				intent.setClass(arg0.getContext(), SupplyItemDetaiActivity.class);
				intent.putExtra("item", supplyItem);
				((Activity) arg0.getContext()).startActivityForResult(intent, 200);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Optional analytics label for the item detail event, set from outside the adapter.
	 */
	public String eventInfo;

	private ViewHolder click_holder;

	@Override
	public boolean onClickNum(String value) {
		if (click_holder == null) {
			return false;
		}
		try {
			int v = Integer.parseInt(value);
			// The cart item is created before the limits are checked, so it exists even when the
			// value is then rejected.
			if (click_holder.shopCartItem == null) {
				click_holder.shopCartItem = ShopCart
						.newShopCartItem(click_holder.supplyItem);
			}
			// For example, with inventory 10, typing 12 is refused and the count stays as it was.
			if (v > click_holder.supplyItem.getInventory()) {
				ToastUtil.showDebug(context, "已超出库存");
				return false;
			}
			// The minimum applies only above 1. With a minimum of 5, typing 3 shows the minimum
			// toast, resets the dialog text to 5 and returns false. Typing 0 passes when the
			// minimum is 1 or less.
			if (click_holder.supplyItem.getMinSales() > 1) {
				if (v < click_holder.supplyItem.getMinSales()) {
					ToastUtil.showDebug(context, "最低起购量是"
							+ click_holder.supplyItem.getMinSales());
					buyCountInputDialog.setTxtValue(""
							+ click_holder.supplyItem.getMinSales(),
							click_holder.supplyItem.getInventory());
					return false;
				}
			}
			click_holder.shopCartItem.set(v);

			// A typed 0 that empties the whole cart triggers clear_runnable, the same as a
			// decrement to zero.
			if (ShopCart.getCartCount() < 1) {
				clearAllDatas();
			}

			notifyDataSetChanged();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onMax() {
		ToastUtil.showDebug(context, "购买数量不能超过 9999 哦！");
	}

	private ImageView buyImg;

	/**
	 * Adds a red dot to anilayout at start_location, raised by cartTopHeight and 30 more pixels,
	 * then flies it toward the count text. The dot is hidden when the animation ends but stays in
	 * the layout.
	 */
	private void setAnim(int[] start_location) {

		int x = start_location[0];
		int y = start_location[1];
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);// 生成布局参数
		lp.leftMargin = x;
		lp.topMargin = (int) (y - cartTopHeight) - 30;
		final ImageView red_dot = new ImageView(context);
		anilayout.addView(red_dot);
		red_dot.setLayoutParams(lp);
		red_dot.setImageResource(R.mipmap.red_dot);// 动画显示提示图片

		int[] end_location = new int[2];// 终点的坐标
		shopCartCountTxt.getLocationInWindow(end_location);// 购物车的坐标
		// 开始动画
		int endX = 0 - start_location[0] + end_location[0]
				+ shopCartCountTxt.getWidth() / 2;// 动画位移的x坐标
		// The vertical travel is the window distance, less cartTopHeight, plus 150 pixels. It uses
		// an accelerating interpolator while x moves linearly, so the path curves.
		int endY = (int) (-start_location[1] + end_location[1]
				- cartTopHeight + 150);// 动画位移的y坐标
		TranslateAnimation translateAnimationX = new TranslateAnimation(0,
				endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimationY = new TranslateAnimation(0,
				0, 0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(false);

		// false means each child keeps its own interpolator. The 500 ms duration set on the set
		// applies to both moves.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(500);// 动画的执行时间
		// 动画监听事件
		set.setAnimationListener(new Animation.AnimationListener() {
			// 动画的开始
			@Override
			public void onAnimationStart(Animation animation) {
				red_dot.setVisibility(View.VISIBLE);
			}

			// 动画的结束
			@Override
			public void onAnimationEnd(Animation animation) {
				red_dot.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		red_dot.startAnimation(set);
	}

	/**
	 * The flat row list that every position in the adapter indexes. It must start with a heading
	 * for the grouping at checkout and the heading clicks to line up.
	 */
	private List<Model> models = new ArrayList<Model>();

	/**
	 * Copies the entries into the adapter's own list, so later changes to ms do not affect the
	 * rows, and then refreshes.
	 */
	public void setModels(List<Model> ms) {
		models.clear();
		models.addAll(ms);
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, so changes made by the caller show up at the next refresh.
	 */
	public List<Model> getModels() {
		return models;
	}

	/**
	 * Does not notify, so the list view keeps showing old rows until the next refresh.
	 */
	public void clearModels() {
		models.clear();
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int arg0) {
		return models.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row has id 0, so row ids cannot tell rows apart.
		return 0;
	}

	/**
	 * The ui type of 0 or 1 matches the view type count of 2, so each recycled view comes back
	 * with the holder type that the casts in getView expect.
	 */
	@Override
	public int getItemViewType(int position) {
		Model model = models.get(position);
		return model.getUiType();
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		Model model = models.get(position);
		if (model.getUiType() == 0) {
			TitleViewHolder titleViewHolder;
			if (view == null) {
				view = View.inflate(context, R.layout.widget_shopcart_title,
						null);
				titleViewHolder = new TitleViewHolder();
				view.setTag(titleViewHolder);
				titleViewHolder.selectView = (ImageView) view
						.findViewById(R.id.select_img);
				titleViewHolder.txtView = (TextView) view
						.findViewById(R.id.txt_storeName);
			} else {
				titleViewHolder = (TitleViewHolder) view.getTag();
			}
			// The holder is recycled across positions, so the model, adapter and index are rebound
			// on every call before any click can use them.
			TitleModel titleModel = (TitleModel) model;
			titleViewHolder.model = titleModel;
			titleViewHolder.adapter = this;
			titleViewHolder.index = position;
			titleViewHolder.selectView.setOnClickListener(titleViewHolder);

			titleViewHolder.txtView.setText(titleModel.splitBean
					.getWarehouseName());

			titleViewHolder.setSelectImg();
			return view;
		}
		SplitModel splitModel = (SplitModel) model;
		SupplyItem supplyItem = splitModel.item.srcItem;
		// Cart state is read fresh from ShopCart by item id, not from splitModel.item. sci is null
		// when the item is not in the cart.
		ShopCart.ShopCartItem sci = ShopCart.getCartItem(supplyItem.getId());
		ViewHolder holder;
		if (view == null) {
			view = View.inflate(context, R.layout.widget_supply_item, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.adapter = this;
		holder.supplyItem = supplyItem;
		holder.shopCartItem = sci;
		// The builder is shared between calls, so it is emptied before each row's name is built.
		sb.delete(0, sb.length());
		if (supplyItem.getMinSales() > 1) {
			sb.append("<html><font color=black>");
			if (supplyItem.isNewItemBool()) {
				holder.txt_salet.setVisibility(View.VISIBLE);
				// Html.fromHtml collapses plain spaces, so this branch pads with &nbsp;. Each
				// visible badge adds seven, leaving room for it before the name.
				sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
			} else {
				holder.txt_salet.setVisibility(View.GONE);
			}
			if (supplyItem.isTeItemBool()) {
				holder.txt_salet_a.setVisibility(View.VISIBLE);
				sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
			} else {
				holder.txt_salet_a.setVisibility(View.GONE);
			}
			if (supplyItem.isCuItemBool()) {
				holder.txt_salet_b.setVisibility(View.VISIBLE);
				sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
			} else {
				holder.txt_salet_b.setVisibility(View.GONE);
			}
			sb.append(supplyItem.getNewName());
			sb.append("</font><font color=gray><small>(")
					.append(supplyItem.getMinSales())
					.append(supplyItem.getUnitName())
					.append("起购)</small></font></html>");
			holder.txt_itemName.setText(Html.fromHtml(sb.toString()));

		} else {
			// Without HTML, setText keeps plain spaces, so seven spaces per visible badge give the
			// same room before the name.
			if (supplyItem.isNewItemBool()) {
				holder.txt_salet.setVisibility(View.VISIBLE);
				sb.append("       ");
			} else {
				holder.txt_salet.setVisibility(View.GONE);
			}
			if (supplyItem.isTeItemBool()) {
				holder.txt_salet_a.setVisibility(View.VISIBLE);
				sb.append("       ");
			} else {
				holder.txt_salet_a.setVisibility(View.GONE);
			}
			if (supplyItem.isCuItemBool()) {
				holder.txt_salet_b.setVisibility(View.VISIBLE);
				sb.append("       ");
			} else {
				holder.txt_salet_b.setVisibility(View.GONE);
			}
			sb.append(supplyItem.getNewName());
			holder.txt_itemName.setText(sb.toString());
		}

		holder.txt_sale.setText("月销量:" + supplyItem.getSales());
		holder.txt_count.setText("库存:" + supplyItem.getInventory());
		// Cart items show their own price through getTowDouble. Items not in the cart show the raw
		// sell price.
		if (sci != null) {
			holder.txt_price.setText("¥"+ShopCart.getTowDouble(sci.getShowPrice()));
		} else {
			holder.txt_price.setText("¥" + supplyItem.getSellPrice());
		}
		holder.unit_name_txt.setText(" /" + supplyItem.getUnitName());

		// With no stock, the count controls are hidden but keep their space, and item_pic_no is
		// shown on the picture.
		if (supplyItem.getInventory() < 1) {
			holder.tv_num.setVisibility(View.INVISIBLE);
			holder.ll_sub.setVisibility(View.INVISIBLE);
			holder.ll_add.setVisibility(View.INVISIBLE);
			holder.item_pic_no.setVisibility(View.VISIBLE);
		} else {
			holder.ll_add.setVisibility(View.VISIBLE);
			holder.item_pic_no.setVisibility(View.INVISIBLE);

			// A positive count shows the minus button and a blue count. Otherwise the count reads
			// 0 in grey with no minus button.
			if (sci != null && sci.count > 0) {
				holder.tv_num.setVisibility(View.VISIBLE);
				holder.ll_sub.setVisibility(View.VISIBLE);

				holder.tv_num.setText("" + sci.count);
				holder.tv_num.setTextColor(context.getResources().getColor(
						R.color.blue));
			} else {
				holder.tv_num.setVisibility(View.VISIBLE);
				holder.tv_num.setText("0");
				holder.tv_num.setTextColor(context.getResources().getColor(
						R.color.font_color_99));
				holder.ll_sub.setVisibility(View.INVISIBLE);
			}
		}
		
		holder.select_img.setVisibility(View.VISIBLE);
		if (sci != null && sci.isSelected()) {
			holder.select_img
					.setImageResource(R.drawable.shop_button_choice_click);
		} else {
			holder.select_img
					.setImageResource(R.drawable.shop_button_choice_none);
		}
		String sPrice;
		// The struck-through reference price is the hidden price when isHidePrice is set, else the
		// market price. The line is hidden when that value is null or empty.
		if (supplyItem.isHidePrice()) {
			sPrice = supplyItem.getHidePrice();
		} else {
			sPrice = supplyItem.getMarketPrice();
		}
		if (sPrice != null && sPrice.length() >= 1) {
			holder.src_price.setVisibility(View.VISIBLE);
			holder.src_price.setText("传统批发价：¥" + sPrice + " /"
					+ supplyItem.getUnitName());
			holder.src_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		} else {
			holder.src_price.setVisibility(View.GONE);
		}

		if (supplyItem.getDiscountShow() != null
				&& supplyItem.getDiscountShow().trim().length() > 0) {
			holder.sale_info.setVisibility(View.VISIBLE);
			holder.sale_info.setText(supplyItem.getDiscountShow());
		} else {
			holder.sale_info.setVisibility(View.GONE);
		}

		// Only the last row of a list longer than six rows gets 100 pixels of bottom padding. For
		// example, with 10 rows, position 9 is padded; with 4 rows, position 3 is not, because it
		// is at most 5.
		if (position <= 5 || position != (getCount() - 1)) {
			view.setPadding(0, 0, 0, 0);
		} else {
			view.setPadding(0, 0, 0, 100);
		}

		holder.tv_jt_price.setText(supplyItem.getMark());
		// The x-oss-process query asks the image service for a filled 100 by 100 resize of the
		// picture.
		ImageLoaders.display(context, holder.item_pic, supplyItem.getImgURL()+"?x-oss-process=image/resize,m_fill,w_100,h_100");
		// Row taps reach ViewHolder.onClick, where the ll_child case opens the item detail when
		// the tapped view has that id.
		view.setOnClickListener(holder);
		return view;
	}
}
