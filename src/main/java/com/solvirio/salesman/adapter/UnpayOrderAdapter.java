/*
 * Binds unpaid store orders into list rows and handles the actions on each row: opening the order
 * detail screen, calling the buyer, cancelling the order and converting it to a phone order.
 * getView fills a recycled row through a ViewHolder and attaches new click listeners that capture
 * the row position. Every listener later reads the order at that position from the shared list.
 * The cancel and convert actions first show a confirmation dialog held in tipsDialog, then show
 * the shared loadingDialog while BaseClient posts the request. On success the order is removed
 * from the list and the adapter refreshed; on failure only a toast is shown.
 */
package com.solvirio.salesman.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.order.UnpayOrderDetailActivity;
import com.solvirio.salesman.domain.StoreOrder;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.CustomDialog;
import com.solvirio.salesman.widget.CustomListView;
import com.solvirio.salesman.widget.alertDialog.NiftyDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 未支付订单列表adapter
 */
public class UnpayOrderAdapter extends BaseGenericAdapter<StoreOrder> {

    /**
     * Kept as an Activity, not a plain Context, because getView calls getLayoutInflater and the
     * listeners call startActivity on it.
     */
    private Activity mContext;
    /**
     * One client instance serves every cancel and convert request made from this adapter.
     */
    private BaseClient client;
    /**
     * Created once in the constructor and shared by every request; both the success and the
     * failure callbacks dismiss it, so it never stays up after a reply.
     */
    private Dialog loadingDialog;
    /**
     * Holds the most recent confirmation dialog so that its confirm callback can dismiss it; each
     * cancel, convert or call click overwrites it.
     */
    private NiftyDialogBuilder tipsDialog;//点击显示dialog


    /**
     * Builds the client and the loading dialog up front, so the adapter must be created with a
     * live Activity.
     */
    public UnpayOrderAdapter(Activity context, List<StoreOrder> list) {
        super(context, list);
        mContext = context;
        client = new BaseClient();
        loadingDialog = DialogUtil.createLoadingDialog(mContext, "请稍等");
    }


    /**
     * Sets every visible field on every call, including explicit VISIBLE and GONE in both
     * branches, because a recycled row still carries the values of the order it showed before.
     */
    public View getView(final int position, View convertView,
                        final ViewGroup viewGroup) {

        ViewHolder holder;

        // Inflates listitem_order_list and looks up its views only when there is no row to reuse;
        // a reused row gets its holder back from the tag.
        if (convertView == null) {
            convertView = mContext.getLayoutInflater().inflate(
                    R.layout.listitem_order_list, viewGroup, false);

            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.orderId = (TextView) convertView.findViewById(R.id.orderId);
            holder.orderType = (TextView) convertView.findViewById(R.id.orderType);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.sendtime = (TextView) convertView.findViewById(R.id.sendtime);
            holder.listview = (CustomListView) convertView.findViewById(R.id.listview);
            holder.phone_btn = (Button) convertView.findViewById(R.id.phone_btn);
            holder.btn_left = (Button) convertView.findViewById(R.id.btn_left);
            holder.btn_right = (Button) convertView.findViewById(R.id.btn_right);
            holder.goToDetail = (LinearLayout) convertView.findViewById(R.id.gotoDetail);
            holder.sendMoney = (TextView) convertView.findViewById(R.id.sendMoney);
            holder.card = (TextView) convertView.findViewById(R.id.card);
            holder.score_money = (TextView) convertView.findViewById(R.id.score_money);
            holder.linear_card = (LinearLayout) convertView.findViewById(R.id.linear_card);
            holder.linear_score_money = (LinearLayout) convertView.findViewById(R.id.linear_score_money);

            holder.ll_remark = (LinearLayout) convertView.findViewById(R.id.ll_remark);
            holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The label is fixed to unpaid for every row, since this adapter only lists unpaid orders.
        StoreOrder tmpOrder = list.get(position);
        holder.title.setText(tmpOrder.getTitle());
        holder.tv_state.setText("未付款");
        holder.orderId.setText(tmpOrder.getPay_id());
        holder.sendMoney.setText("¥" + tmpOrder.getDelivery_fee());
        // Card and points amounts are shown only when positive. For example, a card value of 5.0
        // shows its row with "¥5.0", while 0 hides the whole row.
        float cards = tmpOrder.getCard();
        float score_moneys = tmpOrder.getScore_money();
        if (cards > 0) {
            holder.linear_card.setVisibility(View.VISIBLE);
            holder.card.setText("¥" + cards);
        } else {
            holder.linear_card.setVisibility(View.GONE);
        }
        if (score_moneys > 0) {
            holder.linear_score_money.setVisibility(View.VISIBLE);
            holder.score_money.setText("¥" + score_moneys);
        } else {
            holder.linear_score_money.setVisibility(View.GONE);
        }

        // Cleared first because only normal orders set a time below; without this, mobile,
        // direct-pay and supermarket rows would keep the time of a recycled row.
        holder.sendtime.setText("");
        // For normal orders, sale_type 1 is delivery with a delivery time. Any other sale type
        // depends on the logged-in user's merchant source: "2" is labelled pick-up with a pick-up
        // time, and any other source is labelled store.
        if (tmpOrder.getOrder_type().equals("normal")) {
            if (tmpOrder.getSale_type() == 1) {
                holder.orderType.setText("外卖订单");
                holder.sendtime.setText("   送餐时间：" + tmpOrder.getTimeRemark());
            } else {
                if (App.user.getMerchantSource().equals("2")) {
                    holder.orderType.setText("自提");
                    holder.sendtime.setText("   自提时间：" + tmpOrder.getTimeRemark());
                } else {
                    holder.orderType.setText("门店");
                    holder.sendtime.setText("   送餐时间：" + tmpOrder.getTimeRemark());
                }
            }
        } else if (tmpOrder.getOrder_type().equals("mobile")) {
            holder.orderType.setText("电话订单");
        } else if (tmpOrder.getOrder_type().equals("direct_pay")) {
            holder.orderType.setText("当面付");
        }

        // Runs after the type chain, so supermarket orders get their own label here. They are also
        // the only type that hides the phone button.
        if (tmpOrder.getOrder_type().equals("supermarket")) {
            holder.orderType.setText("社区Pad订单");
            holder.phone_btn.setVisibility(View.GONE);
        } else {
            holder.phone_btn.setVisibility(View.VISIBLE);
        }
        holder.money.setText(tmpOrder.getTotalMoney());

        holder.time.setText(tmpOrder.getCreate_time());
        // Falls back to "无" (none) when the order number is null or empty.
        if (tmpOrder.getOrder_num() != null && !"".equals(tmpOrder.getOrder_num())) {
            holder.number.setText("" + tmpOrder.getOrder_num());
        } else {
            holder.number.setText("无");
        }


        // Supermarket rows hide both buttons. All other rows show only the right button as cancel;
        // the left button is given its convert-to-phone text and style but stays GONE.
        if ("supermarket".equals(tmpOrder.getOrder_type())) {
            holder.btn_left.setVisibility(View.GONE);
            holder.btn_right.setVisibility(View.GONE);
        } else {
            holder.btn_left.setVisibility(View.GONE);
            holder.btn_right.setVisibility(View.VISIBLE);
            holder.btn_left.setText("转电话订单");
            holder.btn_left.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.btn_left.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_white));
            holder.btn_right.setText("取消订单");
        }

        // A new nested adapter is set on every bind. A null detail list becomes an empty list, so
        // the nested view clears instead of showing a recycled row's items.
        if (tmpOrder.getMerchantOrderDetail() != null) {
            holder.listview.setAdapter(new OrderListListAdapter(context, tmpOrder.getMerchantOrderDetail()));
        } else {
            holder.listview.setAdapter(new OrderListListAdapter(context, new ArrayList<>()));
        }

        // The remark block is shown only for a non-null, non-empty remark.
        if (tmpOrder.getRemark() != null && !tmpOrder.getRemark().equals("")) {
            holder.ll_remark.setVisibility(View.VISIBLE);
            holder.tv_remark.setText(tmpOrder.getRemark());
        } else {
            holder.ll_remark.setVisibility(View.GONE);
        }

        // Listeners are recreated on every bind so that they capture the position this row now
        // shows, not the position it was first inflated for.
        holder.btn_right.setOnClickListener(new onCancelButtonClick(position));
        holder.btn_left.setOnClickListener(new onTurnOrderButtonClick(position));
        holder.phone_btn.setOnClickListener(new onPhoneButtonClick(position));
        holder.goToDetail.setOnClickListener(new onDetailClick(position));

        return convertView;
    }

    /**
     * Caches the row's view lookups; it is stored as the row's tag so a reused row skips
     * findViewById.
     */
    private class ViewHolder {
        private TextView title, tv_state, orderId, money, sendtime, number, time, orderType, sendMoney, card, score_money;
        private CustomListView listview;
        private Button btn_left, btn_right, phone_btn;
        private LinearLayout goToDetail, linear_card, linear_score_money, ll_remark;
        private TextView tv_remark;
    }

    /**
     * Opens UnpayOrderDetailActivity with the order id, pay id and mobile as the extras "orderid",
     * "payid" and "mobile".
     */
    private class onDetailClick implements View.OnClickListener {
        private int pos;

        public onDetailClick(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            //进入订单详情
            Intent unpayDetailIntent = new Intent(mContext, UnpayOrderDetailActivity.class);
            unpayDetailIntent.putExtra("orderid", list.get(pos).getId());
            unpayDetailIntent.putExtra("payid", list.get(pos).getPay_id());
            unpayDetailIntent.putExtra("mobile", list.get(pos).getMobile());
            mContext.startActivity(unpayDetailIntent);
        }
    }


    /**
     * Asks for confirmation, then posts order_id with ids set to cancelUnpayOrder. On success it
     * removes the order locally instead of reloading the list.
     */
    private class onCancelButtonClick implements View.OnClickListener {

        private int pos;

        public onCancelButtonClick(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            //取消订单
            tipsDialog = CustomDialog.tipsDialog(mContext, "确定取消吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                    loadingDialog.show();
                    // Request parameters come from the NetRequestParams factory and are filled per
                    // request.
                    BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
                    params.put("order_id", list.get(pos).getId());
                    params.put("ids", "cancelUnpayOrder");
                    client.httpRequest(mContext, "http://203.0.113.10:8600/controller.do?execute", params, new Response() {
                        @Override
                        public void onSuccess(Object object) {
                            loadingDialog.dismiss();
                            // Removing the order and calling notifyDataSetChanged rebinds the
                            // visible rows, so rows below get listeners with their shifted
                            // positions.
                            list.remove(pos);
                            notifyDataSetChanged();
                            Toast.makeText(mContext, "处理成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(HttpException exception, String strMsg) {
                            loadingDialog.dismiss();
                            Toast.makeText(mContext, "取消异常", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            });
        }
    }

    /**
     * Rejects a null, empty or literal "null" mobile with a toast. Otherwise it shows the number
     * in a confirmation dialog, and on confirm starts ACTION_CALL, which dials directly and needs
     * the CALL_PHONE permission.
     */
    private class onPhoneButtonClick implements View.OnClickListener {
        private int pos;

        public onPhoneButtonClick(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            String phoneNumber = list.get(pos).getMobile();
            if (phoneNumber == null || phoneNumber.equals("") || phoneNumber.equals("null")) {
                Toast.makeText(mContext, "电话信息错误", Toast.LENGTH_SHORT).show();
            } else {
                tipsDialog = CustomDialog.tipsDialog(mContext, "确定要拨打电话吗？\n" + phoneNumber, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipsDialog.dismiss();
                        // Reads the mobile again from the list when the user confirms, not from
                        // the value checked before the dialog opened.
                        Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                                + list.get(pos).getMobile()));
                        mContext.startActivity(phoneIntent);
                    }
                });


            }
        }
    }

    /**
     * Asks for confirmation, then posts orderId; this key differs from the order_id key the cancel
     * request uses. On success the order leaves the list, and on failure a toast reports a
     * conversion error.
     */
    private class onTurnOrderButtonClick implements View.OnClickListener {
        private int pos;

        public onTurnOrderButtonClick(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            // 转为电话单
            tipsDialog = CustomDialog.tipsDialog(mContext, "确定转为电话订单吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                    loadingDialog.show();
                    BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
                    params.put("orderId", list.get(pos).getId());
                    client.httpRequest(mContext, "http://203.0.113.10:8600/ci/orderController.do?updateOrderByPhoneOrder", params, new Response() {
                        @Override
                        public void onSuccess(Object object) {
                            loadingDialog.dismiss();
                            list.remove(pos);
                            notifyDataSetChanged();
                            Toast.makeText(mContext, "处理成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(HttpException exception, String strMsg) {
                            loadingDialog.dismiss();
                            Toast.makeText(mContext, "转单异常", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

}
