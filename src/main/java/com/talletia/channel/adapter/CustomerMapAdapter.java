/*
 * Lists categories, each with its name and its own icon, and swaps in a selected-state image for
 * the one selected row. refreshData records the new selected position and has both that row and
 * the previously selected row rebound. convert then chooses the icon for each row by comparing its
 * adapter position with selectedIndex.
 */
package com.talletia.channel.adapter;

import android.support.v4.content.ContextCompat;

import com.talletia.channel.bean.CategoryData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvirio.salesman.R;

/**
 **************************************************************
 * @文件名称：CustomerMapAdapter.java
 **************************************************************
 */

public class CustomerMapAdapter extends BaseQuickAdapter<CategoryData,BaseViewHolder> {

    /**
     * -1 means no row is selected yet.
     */
    int selectedIndex = -1;

    public CustomerMapAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryData item) {

        helper.setText(R.id.tv_shop_name,item.getCategoryName());

        int position = helper.getAdapterPosition();

        if(selectedIndex==position){
            helper.setImageDrawable(R.id.iv_type1_acm, ContextCompat.getDrawable(mContext,R.mipmap.db_selected));

        }else {
            helper.setImageDrawable(R.id.iv_type1_acm, ContextCompat.getDrawable(mContext,item.getRes()));

        }
    }

    public void refreshData(int position){

        // If nothing was selected before, pAgo stays 0, so row 0 is rebound along with the new
        // position.
        int pAgo = 0;
        if(selectedIndex!=-1){
            pAgo = selectedIndex;
        }

        selectedIndex = position;
        notifyItemChanged(position);
        notifyItemChanged(pAgo);
    }
}
