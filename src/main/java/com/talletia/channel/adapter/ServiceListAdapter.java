/*
 * Binds each ServiceCustomerNewsBean's title into an EntryView through BaseQuickAdapter. The
 * layout given to the constructor must contain a view with id my_item_entry_view.
 */
package com.talletia.channel.adapter;

import com.talletia.channel.bean.ServiceCustomerNewsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvirio.salesman.R;
import com.solvirio.salesman.ui.EntryView;

public class ServiceListAdapter extends BaseQuickAdapter<ServiceCustomerNewsBean, BaseViewHolder> {

    public ServiceListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceCustomerNewsBean item) {
        EntryView entryView = helper.getView(R.id.my_item_entry_view);
        // The info text size comes from the x11 dimension resource and is set again on every bind.
        entryView.setInfoTvSize(R.dimen.x11);
        entryView.setInfo(item.getTitle());
    }
}
