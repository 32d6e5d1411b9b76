/*
 * Shows LReasonBean items with at most one highlighted row. convert swaps a row's icon for the
 * selected drawable when its position equals selectedIndex, and otherwise uses the bean's own
 * resource. refreshData moves the selection and redraws both the new and the previous row.
 */
package com.solvirio.salesman.adapter.me;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvirio.salesman.R;
import com.solvirio.salesman.bean.LReasonBean;

public class LCustomerMapAdapter extends BaseQuickAdapter<LReasonBean, BaseViewHolder> {

    public LCustomerMapAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * -1 means no row is selected yet.
     */
    int selectedIndex = -1;

    @Override
    protected void convert(BaseViewHolder helper, LReasonBean item) {
        helper.setText(R.id.tv_shop_name, item.getManageTypeName());
        int position = helper.getAdapterPosition();
        if (selectedIndex == position) {
            helper.setImageDrawable(R.id.iv_type1_acm, ContextCompat.getDrawable(mContext, R.mipmap.db_selected));
        } else {
            helper.setImageDrawable(R.id.iv_type1_acm, ContextCompat.getDrawable(mContext, item.getRes()));
        }
    }

    public void refreshData(int position) {
        // Before any selection oldPosition falls back to 0, so the first call also redraws row 0.
        // For example, refreshData(3) from -1 redraws rows 3 and 0, and a later refreshData(5)
        // redraws rows 5 and 3.
        int oldPosition = 0;
        if (selectedIndex != -1) oldPosition = selectedIndex;
        selectedIndex = position;
        notifyItemChanged(position);
        notifyItemChanged(oldPosition);
    }





}
