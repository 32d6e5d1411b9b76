/*
 * Binds one image URL per item into iv_work_img through ImageLoaders, with R.mipmap.defalt_image
 * passed alongside. It is used for the photo strips of the visit and work-day rows.
 */
package com.talletia.channel.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.widget.RoundedImageView;

public  class WorkImgAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    private Context mContext;

    public WorkImgAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Hidden on every bind, so this adapter never shows the layout's delete icon.
        helper.setVisible(R.id.iv_delete,false);
        final RoundedImageView iv = (RoundedImageView) helper.getView(R.id.iv_work_img);
        ImageLoaders.display(mContext, iv,item, R.mipmap.defalt_image);
    }
}
