package com.talletia.channel.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.ImageLoaders;

/**
 * The photos of a store owner's credit application (shop, licence, identity card): one image per address.
 */
public class LouownerAdjustAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LouownerAdjustAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv = helper.getView(R.id.iv_section_img);
        ImageLoaders.display(mContext, iv, item, R.mipmap.defalt_image);
    }
}
