/*
 * Lists purchase orders for audit, one row per PurchaseAuditData. Each row shows the order id, the
 * warehouse name labelled as supplier, the creation time and the quantity. getView inflates a new
 * row on every call and writes labelled text into it, using stampToDate to turn the millisecond
 * timestamp into a readable date.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.domain.PurchaseAuditData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PurchaseAuditAdapter extends BaseGenericAdapter<PurchaseAuditData> {
    private LayoutInflater inflater;

    public PurchaseAuditAdapter(Context context, List<PurchaseAuditData> list) {
        super(context, list);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        // Inflated on every call, so the passed-in convertView is never reused.
        convertView = mInflater.inflate(R.layout.item_purchase_audit, null);

        viewHolder.tv_purchase_code = convertView.findViewById(R.id.tv_purchase_code);
        viewHolder.tv_supplier = convertView.findViewById(R.id.tv_supplier);
        viewHolder.tv_create_time = convertView.findViewById(R.id.tv_create_time);
        viewHolder.tv_price_sum = convertView.findViewById(R.id.tv_price_sum);

        PurchaseAuditData purchaseAuditData = list.get(position);
        viewHolder.tv_purchase_code.setText("采购编号: " + purchaseAuditData.getOrderId());
        viewHolder.tv_supplier.setText("供应商: " + purchaseAuditData.getWarehouseName());
        // createTime is a boxed Long, so a missing timestamp leaves the date blank instead of
        // failing when it is unboxed for stampToDate.
        Long createtime = purchaseAuditData.getCreateTime();
        viewHolder.tv_create_time.setText("日期: " + (createtime == null ? "" : stampToDate(createtime)));
        String num = purchaseAuditData.getNum();
        // A null quantity is shown as "0".
        viewHolder.tv_price_sum.setText("数量: " + (num == null ? "0" : num));
        return convertView;
    }

    public class ViewHolder {
        private TextView tv_purchase_code;
        private TextView tv_supplier;
        private TextView tv_create_time;
        private TextView tv_price_sum;
    }

    /**
     * Treats lt as milliseconds since the epoch and formats it on a 24-hour clock in the device's
     * default time zone. For example, at UTC the value 0 gives "1970-01-01 00:00:00". A new
     * formatter is created on each call.
     */
    public static String stampToDate(long lt){
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }
}
