/*
 * Binds RechargeDenomination items to adapter_cmoney rows, one row per item. Each row shows the
 * amount, an optional gift line, and a selected or unselected look taken from isSelect.
 */
package com.drarilor.business.store.cmoney;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.List;

public class CMoneyAdapter extends BaseGenericAdapter<RechargeDenomination> {


    public CMoneyAdapter(Context context, List<RechargeDenomination> data) {
        super(context, data);
    }

    /**
     * Caches a row's three child views so that a recycled row skips findViewById; the holder is
     * stored as the row's tag.
     */
    class VHolder {
        public TextView money;
        public TextView cmc;
        public View cclayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VHolder vHolder = null;
        RechargeDenomination cmb = getItem(position);
        // Only a new row is inflated and given a holder; a recycled row reuses the holder it was
        // tagged with when it was inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_cmoney, parent, false);
            vHolder = new VHolder();
            vHolder.money = (TextView) convertView.findViewById(R.id.c_m);
            vHolder.cmc = (TextView) convertView.findViewById(R.id.c_mc);
            vHolder.cclayout = convertView.findViewById(R.id.cclayout);
            convertView.setTag(vHolder);
        } else {
            vHolder = (VHolder) convertView.getTag();
        }
        vHolder.money.setText(cmb.getMoney() + "元");

        // The gift line shows only when getGiveWorthTotal is non-null and not blank after
        // trimming; otherwise GONE hides it and it takes no space.
        if (cmb.getGiveWorthTotal() != null && cmb.getGiveWorthTotal().trim().length() > 0) {
            vHolder.cmc.setVisibility(View.VISIBLE);
            vHolder.cmc.setText("赠送:" + cmb.getGiveWorthTotal() + "元");
        } else {
            vHolder.cmc.setVisibility(View.GONE);
        }

        // Both branches set the background and both text colours, so a recycled row never keeps
        // the look of the item it showed before.
        if (cmb.isSelect()) {
            vHolder.cclayout.setBackgroundResource(R.drawable.pitch_on);

            vHolder.money.setTextColor(0xff00A2FF);
            vHolder.cmc.setTextColor(0xff00A2FF);
        } else {
            vHolder.cclayout.setBackgroundResource(R.drawable.btn_address_label_white);
            vHolder.money.setTextColor(0xff000000);
            vHolder.cmc.setTextColor(0xff666666);
        }

        return convertView;
    }

}
