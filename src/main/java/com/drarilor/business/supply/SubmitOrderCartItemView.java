package com.drarilor.business.supply;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarilor.business.supply.bean.ShopCart;

/**
 * One warehouse's part of the order being submitted: the warehouse, each chosen item (name, count, price), the
 * delivery fee and the part's total, and a remark field whose text (getMark) goes to the warehouse.
 */
public class SubmitOrderCartItemView {
	private final LinearLayout view;
	private final EditText mark;

	public SubmitOrderCartItemView(Context context, ShopCart.ShopCartSelectItem item) {
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setPadding(16, 8, 16, 8);
		line(context, item.splitBean.getWarehouseName());
		for (ShopCart.ShopCartItem c : item.cartSelectItems) {
			line(context, c.srcItem.getName() + "  x" + c.count + "  ¥" + ShopCart.getTowDouble(c.getSelectedPrice()));
		}
		line(context, "运费：¥" + item.splitBean.getWarehouseDeliveryFee() + "    小计：¥" + item.getWarehouseAllPrice());
		mark = new EditText(context);
		mark.setHint("给仓库留言");
		view.addView(mark);
	}

	private void line(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		view.addView(tv);
	}

	public View getView() {
		return view;
	}

	/** The remark typed for this warehouse ("" when none). */
	public String getMark() {
		return mark.getText().toString().trim();
	}
}
