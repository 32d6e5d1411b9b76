/*
 * Lists the selected food items with their quantity and line price, and lets the user raise or
 * lower each quantity with plus and minus buttons. Each click changes the item's num in the shared
 * list and the adapter's running totalNum together, then reports the new count and the whole list
 * to the CallFragment through shopNum and setTotal. Items with num zero or less stay in the list
 * but are hidden, and an item with zero stock today shows a no-food block in place of its buttons.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.phone.CallFragment;
import com.solvirio.salesman.domain.Item;
import com.solvirio.salesman.utils.Arith;

import java.util.List;

public class MySelectFoodListAdapter extends BaseGenericAdapter<Item> {

    /**
     * Running count of units across all items, set from outside through setTotalNum and then moved
     * by one on each plus or minus click; nothing here recomputes it from the list, so it matches
     * the sum of num only if the value passed in did.
     */
    public int totalNum = 0;
    /**
     * Holds the current row's stock only while getView picks which block to show.
     */
    private int havaNum = 0;
    CallFragment callFragment;

    public MySelectFoodListAdapter(Context c, List<Item> list, CallFragment callFragment) {
        super(c, list);
        this.callFragment = callFragment;
    }

    /**
     * Replaces the backing list and redraws every row; totalNum is left as it was, so setTotalNum
     * is needed as well when the new list has a different total.
     */
    public void setList(List<Item> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * @param totalNum
     *            the totalNum to set
     */
    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtils.i("getView---->>>");
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();// 创建ViewHolder对象

            convertView = View.inflate(context, R.layout.myselectfood_item, null);
            holder.selectFoodName = (TextView) convertView.findViewById(R.id.selectfood_name);
            holder.selectFoodNum = (TextView) convertView.findViewById(R.id.selectfood_num);
            holder.selectFoodPrice = (TextView) convertView.findViewById(R.id.selectfood_price);

            holder.numAddBtn = (Button) convertView.findViewById(R.id.num_addBtn);
            holder.numSubBtn = (Button) convertView.findViewById(R.id.num_subBtn);
            holder.myselect_food_item_layout = (LinearLayout) convertView.findViewById(R.id.myselect_food_item_layout);
            holder.ll_add_sub = (LinearLayout) convertView.findViewById(R.id.ll_add_sub);
            holder.ll_no_food = (LinearLayout) convertView.findViewById(R.id.ll_no_food);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows with num 0 or less are collapsed with GONE rather than removed, so the number of
        // rows stays the same when an item is taken down to zero.
        if (list.get(position).num > 0) {
            holder.myselect_food_item_layout.setVisibility(View.VISIBLE);
            holder.selectFoodName.setText(list.get(position).menuDetail.getName());
            holder.selectFoodNum.setText(list.get(position).num + "");
            // Line price is unit price times quantity through Arith.mul, e.g. a price of 12.5 with
            // num 3 shows 37.5.
            holder.selectFoodPrice.setText(Arith.mul(list.get(position).menuDetail.getPrice().doubleValue(), list.get(position).num) + "");
            // New listeners are made on every bind so a recycled row's buttons act on the position
            // it now shows, not the one it was first built for.
            holder.numAddBtn.setOnClickListener(new AddOnClickListener(holder, position));
            holder.numSubBtn.setOnClickListener(new SubOnClickListener(holder, position));

            havaNum = list.get(position).menuDetail.getToday_repertory();
            LogUtils.i("havaNum---->>>" + havaNum);
            if (havaNum == 0) {
                holder.ll_add_sub.setVisibility(View.INVISIBLE);
                holder.ll_no_food.setVisibility(View.VISIBLE);
            } else {
                holder.ll_add_sub.setVisibility(View.VISIBLE);
                holder.ll_no_food.setVisibility(View.INVISIBLE);
            }

        } else {
            holder.myselect_food_item_layout.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        TextView selectFoodName;
        TextView selectFoodNum;
        TextView selectFoodPrice;
        Button numAddBtn;
        Button numSubBtn;
        LinearLayout myselect_food_item_layout;
        LinearLayout ll_add_sub;
        LinearLayout ll_no_food;
    }

    class AddOnClickListener implements View.OnClickListener {
        private int pos;
        private ViewHolder holder;

        AddOnClickListener(ViewHolder view, int position) {
            holder = view;
            pos = position;
        }

        @Override
        public void onClick(View v) {
            int totalNum = MySelectFoodListAdapter.this.totalNum;

            // Once num has reached today's stock the click adds nothing and only disables the
            // add/sub container; with stock 5 and num 5, num stays 5.
            if (list.get(pos).num == list.get(pos).menuDetail.getToday_repertory().intValue()) {// 当最后菜品数==当天库存的时候，将禁止使用加号按钮
                holder.ll_add_sub.setEnabled(false);
            } else {
                // The row's text is updated in place instead of through notifyDataSetChanged, and
                // the fragment gets both the new unit count and the list to recompute its sums.
                list.get(pos).num++;
                MySelectFoodListAdapter.this.totalNum++;
                callFragment.shopNum(MySelectFoodListAdapter.this.totalNum);
                holder.selectFoodNum.setText(list.get(pos).num + "");
                holder.selectFoodPrice.setText(Arith.mul(list.get(pos).menuDetail.getPrice().doubleValue(), list.get(pos).num) + "");
                callFragment.setTotal(list);
            }
        }
    }

    class SubOnClickListener implements View.OnClickListener {
        private int pos;
        private ViewHolder holder;

        SubOnClickListener(ViewHolder view, int position) {
            holder = view;
            pos = position;
        }

        @Override
        public void onClick(View v) {
            // The check reads num before the decrement, e.g. with stock 5 a click at num 4
            // re-enables the container while a click at num 5 does not.
            if (list.get(pos).num < list.get(pos).menuDetail.getToday_repertory().intValue()) {// 菜品数小于当天库存时，重新启用加号按钮
                holder.ll_add_sub.setEnabled(true);

            }
            list.get(pos).num--;
            MySelectFoodListAdapter.this.totalNum--;
            callFragment.shopNum(MySelectFoodListAdapter.this.totalNum);
            callFragment.setTotal(list);
            // At zero the row has to be collapsed by getView, so the whole list is redrawn instead
            // of just relabelling this row.
            if (list.get(pos).num > 0) {
                holder.selectFoodNum.setText(list.get(pos).num + "");
                holder.selectFoodPrice.setText(Arith.mul(list.get(pos).menuDetail.getPrice().doubleValue(), list.get(pos).num) + "");
            } else {
                MySelectFoodListAdapter.this.notifyDataSetChanged();
            }
        }
    }

}
