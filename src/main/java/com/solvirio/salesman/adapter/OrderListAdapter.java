package com.solvirio.salesman.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilor.waimai_business.flash_sales.AgreeRefundMoneyActivity;
import com.drarilor.waimai_business.flash_sales.ConfirmGoodsActivity;
import com.drarilor.waimai_business.flash_sales.RefundGoodsDetailsActivity;
import com.drarilor.waimai_business.printer.PrintDeviceManager;
import com.drarilor.waimai_business.printer.task.OrderListTask;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.order.CancelOrderDetailListActivity;
import com.solvirio.salesman.activity.order.FinishOrderDetailListActivity;
import com.solvirio.salesman.activity.order.HandleOrderDetailListActivity;
import com.solvirio.salesman.activity.order.HaveOrderDetailActivity;
import com.solvirio.salesman.domain.Deal;
import com.solvirio.salesman.domain.MenuDetail;
import com.solvirio.salesman.domain.Reason;
import com.solvirio.salesman.domain.StoreOrder;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.BaseClient.NetRequestParams;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.utils.Util;
import com.solvirio.salesman.widget.CustomDialog;
import com.solvirio.salesman.widget.CustomListView;
import com.solvirio.salesman.widget.alertDialog.NiftyDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单Adapter
 */
public class OrderListAdapter extends BaseGenericAdapter<StoreOrder> {

    ViewHolder holder = null;
    private BaseClient client = new BaseClient();
    private Deal deal;
    private Activity mContext;
    private Dialog dialog;
    private Dialog refuseDialog;
    private NiftyDialogBuilder tipsDialog;
    private HttpHandler<String> hanlder;
    private String status;
    private boolean printState;// 打印状态
    public static boolean isUrgeTime = false;// 是否可以加急
    private List<Reason> reasons;// 拒绝接单理由集合
    public static int currentSelectPosition = 0;//当前选中订单位置
    public static int currentSelectPosition2 = 0;//当前选中自取订单位置


    public OrderListAdapter(Activity context, List<StoreOrder> list, String string,
                            Deal deal) {
        super(context, list);
        this.mContext = context;
        this.status = string;
        this.deal = deal;
        dialog = CustomDialog.setLoading(context, "处理中...");
        dialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (hanlder != null) {
                    hanlder.cancel();
                    hanlder = null;
                }
            }
        });

        // 待处理(包括已接单)
        if (string.equals("pay") || string.equals("accept")) {
            reasons = new ArrayList<Reason>();
            Reason reason1 = new Reason();
            reason1.setReason("预约不上");
            Reason reason2 = new Reason();
            reason2.setReason("没货了");
            Reason reason3 = new Reason();
            reason3.setReason("已经过时了");
            reasons.add(reason1);
            reasons.add(reason2);
            reasons.add(reason3);
        }

    }

    public class OrderType {
        public static final int HAVEORDER = 1;// 新订单
        public static final int DEALING = 2;// 进行中订单
        public static final int FINISH = 3;// 已完成订单
        public static final int CANCEL = 4;// 已经取消订单
    }

    private int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        final StoreOrder data = list.get(position);
        List<String> flash_list = data.getFlash_msg();
        if (flash_list != null) {
            for (int i = 0; i < flash_list.size(); i++) {
                Log.e("nunu", flash_list.get(i).toString());
            }
        }
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.listitem_order_list,
                    null);
            holder = new ViewHolder();
            holder.btn_left = (Button) convertView.findViewById(R.id.btn_left);
            holder.btn_right = (Button) convertView
                    .findViewById(R.id.btn_right);
            holder.phone_btn = (Button) convertView
                    .findViewById(R.id.phone_btn);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.sendtime = (TextView) convertView
                    .findViewById(R.id.sendtime);
            holder.orderType = (TextView) convertView
                    .findViewById(R.id.orderType);
            holder.orderId = (TextView) convertView.findViewById(R.id.orderId);
            holder.jiaji = (TextView) convertView.findViewById(R.id.jiaji);
            holder.listview = (CustomListView) convertView
                    .findViewById(R.id.listview);
            holder.gotoDetail = (LinearLayout) convertView
                    .findViewById(R.id.gotoDetail);
            holder.sendMoney = (TextView) convertView
                    .findViewById(R.id.sendMoney);
            holder.card = (TextView) convertView.findViewById(R.id.card);
            holder.score_money = (TextView) convertView.findViewById(R.id.score_money);
            holder.linear_card = (LinearLayout) convertView.findViewById(R.id.linear_card);
            holder.linear_score_money = (LinearLayout) convertView.findViewById(R.id.linear_score_money);
            holder.tv_remark = (TextView) convertView
                    .findViewById(R.id.tv_remark);
            holder.ll_remark = (LinearLayout) convertView
                    .findViewById(R.id.ll_remark);
            holder.ll_money_remark = (LinearLayout) convertView
                    .findViewById(R.id.ll_money_remark);
            holder.tv_money_remark = (TextView) convertView
                    .findViewById(R.id.tv_money_remark);
            holder.btn_mySelfSend = (Button) convertView.findViewById(R.id.btn_mySelfSend);
            holder.ll_system = (LinearLayout) convertView.findViewById(R.id.ll_system);
            holder.system_method_tv = (TextView) convertView.findViewById(R.id.system_method_tv);
            // 确认收货btn
            holder.btn_confirmGoods = (Button) convertView.findViewById(R.id.btn_confirmGoods);
            //退款详情btn
            holder.btn_RefundGoodsDetails = (Button) convertView.findViewById(R.id.btn_RefundGoodsDetails);


            //修改快递订单状态信息
            holder.ll_flash = (LinearLayout) convertView.findViewById(R.id.ll_flash);
            holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            holder.tv_courierId = (TextView) convertView.findViewById(R.id.tv_courierId);

            //订单编号
            holder.mRowNumber = (LinearLayout) convertView.findViewById(R.id.row_number);
            //配送费
            holder.mDispatchingFee = (TextView) convertView.findViewById(R.id.dispatching_fee);
            //退款原因
            holder.mRefundmentReason = (TextView) convertView.findViewById(R.id.refundment_reason);

            //查看快递详情
            holder.mCourier = (Button) convertView.findViewById(R.id.order_list_Courier);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.money.setText(data.getTotalMoney());
        holder.orderId.setText("" + data.getPay_id());

        if (data.getOrder_type().equals("flash_order")) {
            // 闪购订单，这个字段表示快递费
            holder.mDispatchingFee.setText("快递费");
        } else {
            holder.mDispatchingFee.setText("配送费");
        }

        final String mobile = data.getMobile().toString().trim();
        holder.system_method_tv.setVisibility(View.GONE);
        boolean merchantOrderState = list.get(position).isMerchantDelivery();//是否是第三方配送

        Log.e("type", "" + type);
        String state = data.getState();
        // 根据订单分类设置显示
        switch (type) {
            case OrderType.HAVEORDER:// 新订单
                Log.e("type", "HAVEORDER");
                holder.phone_btn.setVisibility(View.VISIBLE);

                holder.btn_left.setText("拒绝接单");
                holder.btn_left.setTextColor(mContext.getResources().getColor(
                        R.color.gray));
                holder.btn_left
                        .setBackgroundDrawable(mContext.getResources()
                                .getDrawable(R.drawable.button_white));
                holder.btn_right.setText("确定接单");

                holder.phone_btn.setOnClickListener(new callPhoneListener(mobile));

                if (merchantOrderState) {// 如果是第三方配送
                    holder.btn_right.setVisibility(View.GONE);
                    holder.btn_mySelfSend.setVisibility(View.VISIBLE);
                    holder.btn_mySelfSend
                            .setOnClickListener(new merchantSendClickListener(
                                    position));
                    holder.ll_system.setVisibility(View.VISIBLE);
                } else {
                    holder.btn_right.setVisibility(View.VISIBLE);
                    holder.btn_mySelfSend.setVisibility(View.GONE);
                    holder.ll_system.setVisibility(View.GONE);
                }

                // 第三方配送厨房，只能处理自取
                if (merchantOrderState && App.user.getMerchantSource().equals("2")) {
                    holder.btn_right.setVisibility(View.GONE);
                }
                holder.btn_left.setVisibility(View.VISIBLE);

                // 闪购待处理订单
                if (data.getOrder_type().equals("flash_order") && status.equals("pay")) {
                    holder.btn_confirmGoods.setVisibility(View.VISIBLE);
                    holder.btn_left.setVisibility(View.GONE);
                    holder.btn_mySelfSend.setVisibility(View.GONE);
                    holder.btn_right.setVisibility(View.GONE);
                    holder.mRowNumber.setVisibility(View.GONE);
                } else {
                    holder.btn_confirmGoods.setVisibility(View.GONE);
                    holder.btn_left.setVisibility(View.VISIBLE);
                    holder.btn_mySelfSend.setVisibility(View.VISIBLE);
                    holder.btn_right.setVisibility(View.VISIBLE);
                    holder.mRowNumber.setVisibility(View.VISIBLE);
                }

                if (holder.ll_system.getVisibility() == View.VISIBLE) {
                    holder.btn_right.setVisibility(View.GONE);
                }

                if (state.equals("pay")) {
                    holder.tv_state.setText("待发货");
                }
                break;
            case OrderType.DEALING:// 进行中
                Log.e("type", "DEALING");
                // 根据退款状态设置按钮
                String rstate = list.get(position).getRstate();
                Log.e("rstate", rstate);


                if (rstate.equals("askrefund")) {
                    // 申请退款中
                    holder.btn_mySelfSend.setVisibility(View.GONE);
                    holder.btn_left.setText("拒绝退款");
                    holder.btn_left.setEnabled(true);
                    holder.btn_left.setTextColor(mContext.getResources().getColor(
                            R.color.gray));
                    holder.btn_left
                            .setBackgroundDrawable(mContext.getResources()
                                    .getDrawable(R.drawable.button_white));
                    holder.btn_right.setText("确定退款");
                    holder.btn_left.setVisibility(View.VISIBLE);
                    holder.btn_right.setVisibility(View.VISIBLE);
                } else if (rstate.equals("normal")
                        || rstate.equals("norefund")) {
                    holder.btn_left.setVisibility(View.GONE);
                    holder.btn_right.setText("打印小票");
                    // 第三方厨房隐藏按钮
                    if (App.user.getMerchantSource().equals("2")) {
                        holder.btn_left.setVisibility(View.GONE);
                        holder.btn_right.setVisibility(View.GONE);
                    }
                }
                String orderStateStr = "";
                //1.改订单状态
                if (state.equals("accept")) {
                    holder.phone_btn.setVisibility(View.VISIBLE);
                    holder.tv_state.setTextColor(context.getResources().getColor(
                            R.color.blue));

                    holder.phone_btn
                            .setOnClickListener(new callPhoneListener(mobile));

                    //处理闪购的三个状态，申请退款中，申请退货中，退款中
                    if (list.get(position).getOrder_type().equals("flash_order")) {
                        if (rstate.equals("askrefund")
                                || rstate.equals("askReturnProduct")) {

                            if (flash_list.get(0).toString().equals("退款类型：仅退款")) {
                                holder.tv_state.setText("申请退款");
                            } else if (flash_list.get(0).toString().equals("退款类型：仅退货")) {
                                holder.tv_state.setText("申请退货");
                            }

                            holder.tv_state.setTextColor(context.getResources().getColor(
                                    R.color.red));


                        } else if (rstate.equals("askrefund")
                                || rstate.equals("acceptRefundApply")) {
                            if (flash_list.get(0).toString().equals("退款类型：仅退款")) {
                                holder.tv_state.setText("退款中");
                            } else if (flash_list.get(0).toString().equals("退款类型：仅退货")) {
                                holder.tv_state.setText("退货中");
                            }
                            holder.tv_state.setTextColor(context.getResources().getColor(
                                    R.color.red));
                        }

                    } else {
                        // 闪购已发货
                        if (data.getOrder_type().equals("flash_order")) {
                            orderStateStr = "已发货";
                            holder.mRowNumber.setVisibility(View.GONE);
                        } else {
                            orderStateStr = "已接单";
                            holder.mRowNumber.setVisibility(View.VISIBLE);
                            holder.mCourier.setVisibility(View.GONE);
                        }
                    }

                    if (merchantOrderState) {// 如果是第三方配送
                        holder.ll_system.setVisibility(View.VISIBLE);
                        holder.btn_mySelfSend.setVisibility(View.VISIBLE);
                        holder.btn_mySelfSend.setText("开始配送");
                        holder.btn_mySelfSend
                                .setOnClickListener(new merchantSendClickListener(
                                        list.get(position).getId(), holder));

                    } else {
                        holder.ll_system.setVisibility(View.GONE);
                        holder.btn_mySelfSend.setVisibility(View.GONE);
                    }

                    //派送中
                } else if (state.equals("delivery")) {
                    holder.phone_btn.setVisibility(View.VISIBLE);
                    String CourierPhone;
                    //给闪购
                    if (list.get(position).getOrder_type().equals("flash_order")) {
                        CourierPhone = list.get(position).getMobile();
                        holder.phone_btn.setText("联系用户");
                    } else {
                        CourierPhone = list.get(position).getCourier_mobile();
                        holder.phone_btn.setText("联系快递");
                    }
                    holder.phone_btn
                            .setOnClickListener(new callPhoneListener(CourierPhone));

                    // 闪购发货后的状态
                    if (data.getOrder_type().equals("flash_order")) {
                        orderStateStr = "已发货";
                        holder.mRowNumber.setVisibility(View.GONE);
                    } else {
                        orderStateStr = "配送中";
                        holder.mRowNumber.setVisibility(View.VISIBLE);
                        holder.mCourier.setVisibility(View.GONE);
                    }

                    holder.tv_state.setTextColor(context.getResources().getColor(
                            R.color.blue));
                    // 如果是第三方配送
                    if (merchantOrderState) {
                        // 按钮
                        holder.btn_mySelfSend.setVisibility(View.VISIBLE);
                        holder.ll_system.setVisibility(View.VISIBLE);
                        holder.btn_mySelfSend.setText("配送中");
                        orderStateStr = "配送中";
                    }
                }

                // 追加付款状态
                if (list.get(position).getPay_state().equals("unpay")) {
                    orderStateStr = orderStateStr + "(未付款)";
                    holder.tv_state.append("(未付款)");
                } else {
                    orderStateStr = orderStateStr + "(已付款)";
                    holder.tv_state.append("(已付款)");
                }
                holder.tv_state.setText(orderStateStr);

                // 如果不是第三方配送，把按钮都关闭
                if (!merchantOrderState) {
                    holder.btn_mySelfSend.setVisibility(View.GONE);
                    holder.ll_system.setVisibility(View.GONE);
                }
                break;

            case OrderType.FINISH:// 已完成订单
                Log.e("type", "DEALING");
                // 可以退款
                boolean flag = list.get(position).isDineInOrderChargebackable();
                if (flag) {
                    holder.btn_left.setText("退款");
                    holder.btn_left.setVisibility(View.VISIBLE);
                } else {
                    holder.btn_left.setVisibility(View.GONE);
                }
                String finish_State = list.get(position).getState();
                String rstates = list.get(position).getRstate();
                if (finish_State.equals("confirm")) {
                    if (rstates.equals("berefund")) {
                        holder.tv_state.setText("已完成(已退款)");
                        holder.btn_right.setVisibility(View.GONE);
                        //闪购订单，显示退款原因
                        if (data.getOrder_type().equals("flash_order")) {
                            if (flash_list != null && flash_list.size() > 0) {
                                holder.ll_flash.setVisibility(View.VISIBLE);
                                holder.tv_company.setText(flash_list.get(0).toString());
                                holder.tv_courierId.setVisibility(View.GONE);
                                if (flash_list.get(0).toString().equals("退款类型：仅退款") || flash_list.get(0).toString().equals("退款类型：仅退货") || flash_list.get(0).toString().equals("退款类型：退款退货")) {
                                    holder.btn_RefundGoodsDetails.setVisibility(View.VISIBLE);
                                    holder.btn_RefundGoodsDetails.setText("退款详情");
                                }
                                holder.btn_RefundGoodsDetails.setOnClickListener(new flashSalesClickListener(data.getId(), 1));
                            }
                        }
                    } else {
                        holder.tv_state.setText("已完成");
                        holder.btn_right.setVisibility(View.VISIBLE);
                        holder.btn_RefundGoodsDetails.setVisibility(View.GONE);
                        holder.btn_confirmGoods.setVisibility(View.GONE);
                    }
                    holder.tv_state.setTextColor(context.getResources().getColor(
                            R.color.blue));
                } else if (finish_State.equals("delivery_done")) {
                    holder.tv_state.setText("已配送");
                    holder.tv_state.setTextColor(context.getResources().getColor(
                            R.color.blue));
                } else if (finish_State.equals("evaluated")) {
                    holder.tv_state.setText("已评价");
                    holder.tv_state.setTextColor(context.getResources().getColor(
                            R.color.blue));
                }

                // 第三方厨房隐藏右侧按钮
                if (App.user.getMerchantSource().equals("2")) {
                    holder.btn_right.setVisibility(View.GONE);
                }

                if (merchantOrderState) {// 如果是第三方配送
                    holder.ll_system.setVisibility(View.VISIBLE);
                }

                if (data.getOrder_type().equals("flash_order")) {
                    holder.mRowNumber.setVisibility(View.GONE);
                } else {
                    holder.mRowNumber.setVisibility(View.VISIBLE);
                }
                break;

            case OrderType.CANCEL:// 已取消订单
                holder.btn_left.setVisibility(View.GONE);
                holder.btn_right.setBackgroundDrawable(mContext.getResources()
                        .getDrawable(R.drawable.button_white));
                holder.btn_right.setText("查看详情");
                holder.btn_right.setTextColor(mContext.getResources().getColor(
                        R.color.gray));
                if (status.equals("unaccept")) {
                    holder.tv_state.setText("已取消");
                    holder.tv_state.setTextColor(context.getResources().getColor(
                            R.color.red));
                }
                break;
            default:
                break;
        }

        // 按订单类型显示
        holder.sendtime.setText("");
        if (data.getOrder_type().equals("normal")) {
            if (data.getSale_type() == 1) {// 1 表示外卖订单
                holder.orderType.setText("外卖订单");
                String time = "无";
                if (data.getTimeRemark() != null) {
                    time = data.getTimeRemark();
                }
                holder.sendtime.setText("   送达时间：" + time);

                holder.system_method_tv.setVisibility(View.VISIBLE);
                holder.system_method_tv.setText(data.getDeliveryService());//获取配送方式

            } else {
                // 第三方厨房标注为自提
                if (App.user.getMerchantSource().equals("2")) {
                    holder.orderType.setText("自提");
                    holder.sendtime.setText("   自提时间：" + data.getTimeRemark());
                    //（1）自取订单button的显示
                    holder.btn_mySelfSend.setText("同意接单");
                    //（2）没有保温箱信息
                    holder.ll_system.setVisibility(View.GONE);
                } else {
                    holder.orderType.setText("门店");
                    holder.ll_system.setVisibility(View.GONE);
                }
            }
        } else if (data.getOrder_type().equals("mobile")) {
            holder.orderType.setText("电话订单");
            holder.ll_system.setVisibility(View.GONE);
            holder.btn_mySelfSend.setVisibility(View.GONE);
        } else if (data.getOrder_type().equals("direct_pay")) {
            holder.orderType.setText("当面付");
        } else if (data.getOrder_type().equals("scan_order")
                || data.getOrder_type().equals("ali_scan_order")) {
            holder.orderType.setText("扫码订单");
            holder.ll_system.setVisibility(View.GONE);
        } else if (data.getOrder_type().equals("flash_order")) {
            holder.orderType.setText("闪购订单");
        }

        if (data.getOrder_type().equals("eat_in_order")) {
            holder.orderType.setText("门店");
            if ("".equals(data.getSeat_num())) {
                holder.sendtime.setVisibility(View.GONE);
            } else {
                holder.sendtime.setVisibility(View.VISIBLE);
                holder.sendtime.setText(" 座位号：" + data.getSeat_num());
            }
            holder.ll_system.setVisibility(View.GONE);
        }

        holder.title.setText("" + data.getTitle());
        holder.time.setText("" + data.getCreate_time());
        String orderNum = data.getOrder_num();
        if (data.getOrder_type().equals("flash_order")) {
            //闪购订单不显示编号
            holder.mRowNumber.setVisibility(View.GONE);
        } else {
            holder.mRowNumber.setVisibility(View.VISIBLE);
            if (orderNum == null || orderNum.equals("") || orderNum.equals("null")) {
                holder.number.setText("无");
            } else {
                holder.number.setText("" + data.getOrder_num());
            }
        }


        if (data.getMerchantOrderDetail() != null) {
            holder.listview.setAdapter(new OrderListListAdapter(context, data
                    .getMerchantOrderDetail()));
        } else {
            holder.listview.setAdapter(new OrderListListAdapter(context,
                    new ArrayList<>()));
        }

        // 待处理
        if (status.equals("pay")) {

            holder.btn_left.setOnClickListener(new PayOnclick(position));

            holder.btn_right.setOnClickListener(new PayOnclick(position));

            // 已处理
        } else if (status.equals("accept")) {
            // 退款原因
            if (data.getRstate().toString().equals("askrefund")) {
                if (data.getRereason() == null || data.getRereason().equals("")) {
                    holder.ll_money_remark.setVisibility(View.GONE);
                } else {
                    holder.ll_money_remark.setVisibility(View.VISIBLE);
                    holder.tv_money_remark.setText("" + data.getRereason());
                }
            }
            // 闪购区分退款状态
            if (data.getOrder_type().equals("flash_order") && data.getRstate().equals("askrefund")) {// 用户申请退款，退货
                holder.btn_left.setText("拒绝申请");
                holder.btn_right.setText("同意申请");
                holder.btn_RefundGoodsDetails.setVisibility(View.VISIBLE);
                holder.btn_RefundGoodsDetails.setText("退款详情");
                holder.btn_RefundGoodsDetails.setOnClickListener(new flashSalesClickListener(data.getId(), 1));
                holder.btn_right.setOnClickListener(new flashSalesClickListener(data.getId(), data.getTotalMoney()));
                holder.btn_left.setOnClickListener(new flashSalesClickListener(data.getId()));
            } else if (data.getRstate().equals("askReturnProduct")) {// 用户申请退货
                holder.btn_left.setText("拒绝申请");
                holder.btn_right.setText("同意申请");
                holder.btn_left.setOnClickListener(new flashSalesClickListener(data.getId()));
                holder.btn_right.setOnClickListener(new flashSalesClickListener(data.getId(), true, data.getTotalMoney()));
            } else if (data.getRstate().equals("acceptRefundApply")) {// 用户退货，将商品运回，再次确认退款
                holder.btn_right.setText("确认退款");// 再次
                holder.btn_RefundGoodsDetails.setText("退货详情");
                holder.btn_RefundGoodsDetails.setOnClickListener(new flashSalesClickListener(data.getId(), 2));
                holder.btn_right.setOnClickListener(new flashSalesClickListener(data.getId(), false, data.getTotalMoney()));
            } else {
                //其他的订单不显示退款详情窗口
                holder.ll_flash.setVisibility(View.GONE);
            }

            if (data.getRstate().toString().equals("askrefund") || data.getRstate().equals("askReturnProduct")) {// 申请退款，申请退货
                holder.btn_left.setVisibility(View.VISIBLE);
                holder.btn_right.setVisibility(View.VISIBLE);
            } else if (data.getRstate().equals("acceptRefundApply")) {// 申请退款 退货中
                holder.btn_left.setVisibility(View.GONE);
                holder.btn_right.setVisibility(View.VISIBLE);
                holder.btn_RefundGoodsDetails.setVisibility(View.VISIBLE);
                holder.phone_btn.setVisibility(View.VISIBLE);
            } else {
                holder.btn_left.setVisibility(View.GONE);
                holder.btn_right.setVisibility(View.GONE);
                holder.ll_money_remark.setVisibility(View.GONE);
            }

            //闪购单，不需要接单
            if (data.getOrder_type().equals("flash_order")) {
                // 显示快递公司和单号
                holder.ll_flash.setVisibility(View.VISIBLE);
                holder.tv_company.setText(flash_list.get(0).toString());
                holder.tv_courierId.setText(flash_list.get(1).toString());
            } else {
                holder.btn_left.setOnClickListener(new acceptOnclick(position));
                holder.btn_right.setOnClickListener(new acceptOnclick(position));
            }
        } else if (status.equals("done")) {
            holder.btn_left.setOnClickListener(new merchantSendClickListener(
                    data.getId(), App.getMerchantId(), position, holder));// 退款
            holder.btn_right.setOnClickListener(new acceptOnclick(position));
        } else if (status.equals("unaccept")) {
            holder.btn_right.setOnClickListener(new detailOnclick(position));
        }

        holder.gotoDetail.setOnClickListener(new detailOnclick(position));
        holder.sendMoney.setText("\u00a5" + data.getDelivery_fee());


        float cards = data.getCard();
        float score_moneys = data.getScore_money();
        if (cards > 0) {
            holder.linear_card.setVisibility(View.VISIBLE);
            holder.card.setText("\u00a5" + cards);
        } else {
            holder.linear_card.setVisibility(View.GONE);
        }
        if (score_moneys > 0) {
            holder.linear_score_money.setVisibility(View.VISIBLE);
            holder.score_money.setText("\u00a5" + score_moneys);
        } else {
            holder.linear_score_money.setVisibility(View.GONE);
        }

        if (data.getRemark() == null || data.getRemark().equals("")) {
            holder.ll_remark.setVisibility(View.GONE);
        } else {
            holder.ll_remark.setVisibility(View.VISIBLE);
            holder.tv_remark.setText(data.getRemark());
        }

        // 确认收货
        holder.btn_confirmGoods.setOnClickListener(new merchantSaleClickListener(data.getId()));

        return convertView;
    }


    // 确认收货
    public class merchantSaleClickListener implements OnClickListener {

        private int orderId;

        public merchantSaleClickListener(int orderId) {
            this.orderId = orderId;
        }

        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(mContext, ConfirmGoodsActivity.class);
            intent.putExtra("orderId", orderId + "");
            mContext.startActivity(intent);
        }

    }

    private class ViewHolder {
        private CustomListView listview;
        private LinearLayout gotoDetail;
        private TextView title;
        private TextView orderType;
        private TextView time;
        private TextView number;
        private TextView money;
        private TextView sendtime;
        private Button btn_left;
        private Button btn_right;
        private TextView jiaji;
        private Button phone_btn;
        private TextView orderId;
        private TextView sendMoney;
        private TextView card, score_money;//卡上余额，电子红包
        private LinearLayout linear_card, linear_score_money;//显示卡信息，积分信息
        private TextView tv_remark;// 用来显示订单备注
        private LinearLayout ll_remark;// 如果没有备注，则隐藏
        private LinearLayout ll_money_remark;// 退款原因
        private TextView tv_money_remark;
        private Button btn_mySelfSend;// 第三方配送
        private LinearLayout ll_system;// 第三方保温箱，快递单号的显示
        private TextView system_method_tv;// 配送方式
        private Button btn_confirmGoods;// 确定收货
        private Button btn_RefundGoodsDetails;// 退货详情


        private LinearLayout ll_flash;//快递状态界面
        private TextView tv_company;//快递公司
        private TextView tv_courierId;//快递单号
        private TextView tv_state;//订单状态
        private LinearLayout mRowNumber;// 订单编号布局
        private TextView mDispatchingFee;// 配送费
        private TextView mRefundmentReason;//退款原因
        private Button mCourier;//查看快递详情
    }

    // 自定义click事件

    /**
     * 去加急
     *
     * @param pos
     */
    private void goToHurryUp(final int pos) {

        BaseClient.NetRequestParams params = NetRequestParams
                .getNetRequestParams();
        params.put("ids", "updateOrderUrgent");
        params.put("orderId", list.get(pos).getId());
        client.httpRequest(mContext,
                "http://203.0.113.10:8600/controller.do?execute", params,
                new Response() {

                    @Override
                    public void onSuccess(Object object) {
                        try {

                            if (JsonUtil
                                    .getRootValueByAction(object.toString(),
                                            "msg").toString()
                                    .equals("执行成功")) {
                                ToastManager.makeToast(mContext, "加急订单成功");

                                if (status.equals("pay")) {
                                    holder.btn_left
                                            .setOnClickListener(new PayOnclick(
                                                    pos));

                                    holder.btn_right
                                            .setOnClickListener(new PayOnclick(
                                                    pos));

                                } else if (status.equals("accept")) {
                                    holder.btn_left.setText("已加急");
                                    holder.btn_left.setEnabled(false);
                                    list.get(pos).setUrgent_time(11);
                                    notifyDataSetChanged();

                                    holder.btn_left
                                            .setOnClickListener(new acceptOnclick(
                                                    pos));

                                    holder.btn_right
                                            .setOnClickListener(new acceptOnclick(
                                                    pos));
                                } else if (status.equals("done")) {
                                    holder.btn_right
                                            .setOnClickListener(new acceptOnclick(
                                                    pos));
                                } else if (status.equals("unaccept")) {
                                    holder.btn_right
                                            .setOnClickListener(new detailOnclick(
                                                    pos));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String strMsg) {

                    }
                });
    }

    /**
     * 查看详情
     */
    public class detailOnclick implements OnClickListener {

        private int pos;

        public detailOnclick(int position) {
            super();
            pos = position;
        }

        @Override
        public void onClick(View v) {
            currentSelectPosition = pos;

            if (status.equals("pay")) {
                context.startActivity(new Intent(context, HaveOrderDetailActivity.class).putExtra("orderId", list.get(pos).getId())
                        .putExtra("payId", list.get(pos).getPay_id())
                        .putExtra("rstate", list.get(pos).getRstate())
                        .putExtra("state", list.get(pos).getState())
                        .putExtra("orderState", list.get(pos).getOrder_type()));
            } else if (status.equals("accept")) {
                context.startActivity(new Intent(context, HandleOrderDetailListActivity.class)
                        .putExtra("orderId", list.get(pos).getId())
                        .putExtra("payId", list.get(pos).getPay_id())
                        .putExtra("urgent_time", list.get(pos).getUrgent_time())
                        .putExtra("rstate", list.get(pos).getRstate())
                        .putExtra("state", list.get(pos).getState())
                        .putExtra("payState", list.get(pos).getPay_state())
                        .putExtra("orderState", list.get(pos).getOrder_type()));
            } else if (status.equals("done")) {
                context.startActivity(new Intent(context, FinishOrderDetailListActivity.class)
                        .putExtra("orderId", list.get(pos).getId())
                        .putExtra("payId", list.get(pos).getPay_id())
                        .putExtra("rstate", list.get(pos).getRstate())
                        .putExtra("state", list.get(pos).getState())
                        .putExtra("orderState", list.get(pos).getOrder_type()));
            } else if (status.equals("unaccept")) {
                context.startActivity(new Intent(context,
                        CancelOrderDetailListActivity.class).putExtra("orderId",
                        list.get(pos).getId())
                        .putExtra("payId", list.get(pos).getPay_id())
                        .putExtra("rstate", list.get(pos).getRstate())
                        .putExtra("state", list.get(pos).getState())
                        .putExtra("orderState", list.get(pos).getOrder_type()));
            }

        }
    }

    /**
     * 打电话
     */
    public class callPhoneListener implements OnClickListener {

        private String phone;

        public callPhoneListener(String phone) {
            super();
            this.phone = phone;
        }

        @Override
        public void onClick(View v) {

            Util.takePhone(context, phone);
        }
    }

    /**
     * 待处理的点击处理
     */
    public class PayOnclick implements OnClickListener {

        private int pos;

        public PayOnclick(int position) {
            super();
            pos = position;
        }

        private String state;

        @Override
        public void onClick(View v) {

            String msg;
            state = "";
            switch (v.getId()) {
                case R.id.btn_left:// 拒绝
                    state = "unaccept";
                    msg = "您要拒绝订单吗？";
                    tipsDialog = CustomDialog.tipsDialog(mContext, msg, new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            tipsDialog.dismiss();
                            dialog.show();
                            BaseClient.NetRequestParams params = NetRequestParams
                                    .getNetRequestParams();
                            params.put("orderid", list.get(pos).getId());
                            params.put("merchantid",
                                    App.getMerchantId());
                            params.put("refundReason", "操蛋，劳资不卖了");
                            String url = "merchantNoAccept";

                            if (App.user.getMerchantSource().equals("2")) {//如果是第三方厨房用户
                                url = "kitMerchantUnAccept";
                            }
                            client.httpRequest(mContext,
                                    "http://203.0.113.10:8600/ci/orderController.do?" + url,
                                    params, new Response() {

                                        @Override
                                        public void onSuccess(Object object) {

                                            try {
                                                JSONObject jsonObject = new JSONObject(
                                                        object.toString());
                                                if (jsonObject.getString("state")
                                                        .equals("success")) {
                                                    dialog.dismiss();
                                                    list.remove(pos);
                                                    notifyDataSetChanged();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFailure(HttpException exception,
                                                              String strMsg) {
                                        }
                                    });
                        }
                    });

                    break;
                case R.id.btn_right:// 同意接单，直接接单
                    state = "accept";
                    msg = "您要确定订单吗？";
                    tipsDialog = CustomDialog.tipsDialog(context, msg, new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            tipsDialog.dismiss();

                            dialog.show();
                            if (state.equals("accept")) {
                                BaseClient.NetRequestParams params = NetRequestParams
                                        .getNetRequestParams();

                                params.put("orderid", list.get(pos).getId());
                                params.put("merchantid",
                                        App.getMerchantId());
                                String url = "merchantAccept";
                                if (App.user.getMerchantSource().equals("2")) {// 如果是第三方厨房，现在只能同意自提
                                    url = "kitMerchantAccept";
                                }
                                hanlder = client
                                        .httpRequest(
                                                context,
                                                "http://203.0.113.10:8600/ci/orderController.do?" + url,
                                                params, new Response() {

                                                    @Override
                                                    public void onSuccess(
                                                            Object object) {

                                                        try {

                                                            Log.e("确定订单的消息",
                                                                    object.toString());
                                                            JSONObject jsonObject = new JSONObject(
                                                                    object.toString());
                                                            if (jsonObject
                                                                    .getString("state")
                                                                    .equals("success")) {
                                                                ToastManager
                                                                        .makeToast(mContext,
                                                                                "订单已确定");
                                                                dialog.dismiss();
                                                                list.remove(pos);
                                                                notifyDataSetChanged();
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(
                                                            HttpException exception,
                                                            String strMsg) {
                                                    }
                                                });
                            }
                        }
                    });

                    break;
            }
        }
    }

    private class Deals extends Response {

        private int pos;
        private boolean remove;

        public Deals(int i, boolean b) {
            pos = i;
            remove = b;
        }

        @Override
        public void onSuccess(Object object) {

            if (printState) {
                try {
                    String msg = JsonUtil.getRootValueByAction(object.toString(),
                            "msg").toString();
                    if (msg.equals("打印失败")) {
                        ToastManager.makeToast(context, "打印失败");
                    } else {
                        ToastManager.makeToast(context, "打印成功");
                        printState = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            dialog.dismiss();
            hanlder = null;
        }

        @Override
        public void onFailure(HttpException exception, String strMsg) {
            deal.onFail(exception, strMsg);
            dialog.dismiss();
            hanlder = null;
        }
    }

    /**
     * 判断加不加急
     */
    public class acceptOnclick implements OnClickListener {

        private int pos;
        // lr为true代表点击左按钮（加急或拒绝退款）
        private boolean lr = false;

        public acceptOnclick(int position) {
            super();
            pos = position;
        }

        @Override
        public void onClick(View v) {

            String rstate = list.get(pos).getRstate();
            String msg = "";
            lr = false;

            switch (v.getId()) {
                case R.id.btn_left:
                    lr = true;
                    // 申请退款的时候，显示拒绝退款
                    if (rstate.equals("askrefund")) {
                        msg = "您要拒绝退款吗？";
                    } else {
                        msg = "您要加急订单吗？";
                    }
                    break;

                case R.id.btn_right:
                    lr = false;
                    if (rstate.equals("askrefund")) {
                        msg = "您要确定退款吗？";
                    } else {
                        msg = "您要打印小票吗？";
                    }
                    break;
            }

            tipsDialog = CustomDialog.tipsDialog(context, msg,
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            tipsDialog.dismiss();
                            dialog.show();

                            switch (v.getId()) {
                                case R.id.button2:
                                    //两个按钮都禁用掉
                                    if (status.equals("pay")) {
                                        holder.btn_left.setOnClickListener(null);
                                        holder.btn_right.setOnClickListener(null);
                                    } else if (status.equals("accept")) {

                                        holder.btn_left.setOnClickListener(null);
                                        holder.btn_right.setOnClickListener(null);

                                    } else if (status.equals("done")) {
                                    } else if (status.equals("unaccept")) {
                                        holder.btn_right.setOnClickListener(null);
                                    }

                                    if (lr) {
                                        // 拒绝退款或加急
                                        if (rstate.equals("askrefund")) {// 拒绝退款
                                            BaseClient.NetRequestParams params = NetRequestParams
                                                    .getNetRequestParams();
                                            params.put("merchantid",
                                                    App.getMerchantId());
                                            params.put("orderid",
                                                    list.get(pos).getId());
                                            client.httpRequest(
                                                    context,
                                                    "http://203.0.113.10:8600/ci/orderController.do?unacceptRefund",
                                                    params, new Response() {

                                                        @Override
                                                        public void onSuccess(Object object) {

                                                            dialog.dismiss();
                                                            Toast.makeText(context,
                                                                    "处理成功", Toast.LENGTH_SHORT)
                                                                    .show();
                                                            list.get(pos)
                                                                    .setRstate("normal");

                                                            notifyDataSetChanged();
                                                        }

                                                        @Override
                                                        public void onFailure(
                                                                HttpException exception,
                                                                String strMsg) {

                                                            dialog.dismiss();
                                                            Toast.makeText(context,
                                                                    "处理失败", Toast.LENGTH_SHORT)
                                                                    .show();
                                                        }
                                                    });

                                        } else {// 加急
                                            goToHurryUp(pos);
                                            dialog.dismiss();
                                        }
                                    } else {// 确定退款或打印小票
                                        // 退款
                                        if (rstate.equals("askrefund")) {
                                            Log.d(TAG, "Here is the acceptRefund judge.....");
                                            BaseClient.NetRequestParams params = NetRequestParams
                                                    .getNetRequestParams();
                                            params.put("merchantid",
                                                    App.getMerchantId());
                                            params.put("orderid",
                                                    list.get(pos).getId());

                                            client.httpRequest(
                                                    context,
                                                    "http://203.0.113.10:8600/ci/orderController.do?acceptRefund",
                                                    params, new Response() {

                                                        @Override
                                                        public void onSuccess(Object object) {

                                                            dialog.dismiss();
                                                            Toast.makeText(context,
                                                                    "处理成功", Toast.LENGTH_SHORT)
                                                                    .show();
                                                            list.remove(pos);
                                                            notifyDataSetChanged();
                                                        }

                                                        @Override
                                                        public void onFailure(
                                                                HttpException exception,
                                                                String strMsg) {

                                                            dialog.dismiss();
                                                            Toast.makeText(context,
                                                                    "处理失败", Toast.LENGTH_SHORT)
                                                                    .show();
                                                        }
                                                    });
                                        } else {
                                            if (!PrintDeviceManager.mger.isYun()) {
                                                BaseClient.NetRequestParams params = NetRequestParams
                                                        .getNetRequestParams();
                                                params.put("orderId", list.get(pos).getId());
                                                params.put("ids", "getStateList");
                                                params.put("order_id", list.get(pos).getId());
                                                client.httpRequest(
                                                        mContext,
                                                        "http://203.0.113.10:8600/ci/orderController.do?selectListDetail",

                                                        params, new Response() {
                                                            @Override
                                                            public void onSuccess(Object object) {
                                                                try {
                                                                    Log.e("TAG", object.toString());
                                                                    Map values = JsonUtil.getRootValues(object.toString());
                                                                    Gson gson = new Gson();
                                                                    List<MenuDetail> menuDetails = gson.fromJson(values.get("menuDetail").toString(), new TypeToken<List<MenuDetail>>() {
                                                                    }.getType());
                                                                    OrderListTask task = new OrderListTask(context, list.get(pos), values);
                                                                    PrintDeviceManager.addPrintTask(task);
                                                                    dialog.dismiss();
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(HttpException exception, String strMsg) {

                                                            }
                                                        });
                                            } else {
                                                BaseClient.NetRequestParams params3 = NetRequestParams.getNetRequestParams();
                                                params3.put("orderId", list.get(pos).getId());
                                                client.httpRequest(mContext, "http://203.0.113.10:8600/ci/orderController.do?printOrder", params3, new Response() {

                                                    @Override
                                                    public void onSuccess(Object object) {
                                                        try {
                                                            Log.e("cqjf", (String) object);
                                                            String msg = JsonUtil.getRootValueByAction(object.toString(),
                                                                    "msg").toString();
                                                            if (msg.equals("打印失败")) {
                                                                ToastManager.makeToast(context, "打印失败");
                                                            } else {
                                                                ToastManager.makeToast(context, "打印成功");
                                                            }
                                                            dialog.dismiss();
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(HttpException exception, String strMsg) {
                                                        ToastManager.makeToast(context, "打印失败");
                                                    }
                                                });
                                                printState = true;
                                                dialog.dismiss();
                                            }
                                        }

                                    }
                                    break;
                            }

                        }
                    });

        }
    }

    /**
     * 同意申请
     *
     * @param orderId
     */

    public void agreeProduct(int orderId) {
        BaseClient.NetRequestParams params = new NetRequestParams();
        params.put("orderId", orderId);
        client.httpRequest(mContext,
                "http://203.0.113.10:8600/ci/orderController.do?flashOrderAcceptRefundApply",
                params, new Response() {
                    @Override
                    public void onSuccess(Object object) {
                        try {
                            JSONObject obj = new JSONObject(object.toString());
                            if (obj.optBoolean("success")) {
                                ToastManager.makeToast(mContext,
                                        obj.optString("msg"));
                                notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String strMsg) {
                    }
                });
    }

    /**
     * 拒绝申请
     *
     * @param orderId
     */
    public void flashSalesRefund(int orderId) {
        BaseClient.NetRequestParams params = new NetRequestParams();
        params.put("orderId", orderId);
        client.httpRequest(mContext, "http://203.0.113.10:8600/ci/orderController.do?flashOrderUnAcceptRefundApply",
                params, new Response() {
                    @Override
                    public void onSuccess(Object object) {
                        try {
                            JSONObject obj = new JSONObject(object.toString());
                            tipsDialog.dismiss();
                            ToastManager.makeToast(mContext, obj.getString("msg"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String strMsg) {

                    }
                });
    }

    /**
     * 退款
     *
     * @param orderId
     * @param userId
     * @param postion
     * @param holder
     */
    public void merchantRefundClickListener(int orderId, int userId, final int postion, final ViewHolder holder) {
        BaseClient.NetRequestParams params = new NetRequestParams();
        params.put("orderId", orderId);
        params.put("opUserId", userId);
        client.httpRequest(mContext, "http://203.0.113.10:8600/ci/orderController.do?dineInOrderRefund",
                params, new Response() {
                    @Override
                    public void onSuccess(Object object) {
                        try {
                            JSONObject obj = new JSONObject(object.toString());
                            if (obj.optBoolean("success")) {
                                list.remove(postion);
                                notifyDataSetChanged();
                            }
                            ToastManager.makeToast(mContext, obj.optString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException exception, String strMsg) {

                    }
                });
    }

    /**
     * 开始配送
     *
     * @param orderId
     * @param holder
     */
    public void merchantSend(int orderId, final ViewHolder holder) {
        BaseClient.NetRequestParams params = new NetRequestParams();
        params.put("orderId", orderId);
        params.put("state", "delivery");
        client.httpRequest(context,
                "http://203.0.113.10:8600/ci/orderController.do?merchantUpdateOrderState",
                params, new Response() {
                    @Override
                    public void onSuccess(Object object) {
                        try {
                            JSONObject obj = new JSONObject(object.toString());
                            if (obj.optBoolean("success")) {
                                holder.btn_mySelfSend.setEnabled(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String strMsg) {

                    }
                });
    }

    /**
     * 第三方商家接单
     *
     * @param postion
     */
    public void merchentAgree(final int postion) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams
                .getNetRequestParams();
        params.put("orderid", list.get(postion).getId());
        params.put("merchantid",
                App.getMerchantId());
        client.httpRequest(
                context,
                "http://203.0.113.10:8600/ci/orderController.do?kitMerchantAccept",
                params, new Response() {

                    @Override
                    public void onSuccess(Object object) {

                        try {

                            Log.e("确定订单的消息",
                                    object.toString());
                            JSONObject jsonObject = new JSONObject(
                                    object.toString());
                            if (jsonObject
                                    .getString("state")
                                    .equals("success")) {
                                ToastManager
                                        .makeToast(mContext,
                                                "订单已确定");
                                list.remove(postion);
                                notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(
                            HttpException exception,
                            String strMsg) {
                    }
                });
    }

    /**
     * 第三方配送及退款的点击处理，按订单分类区分
     */
    public class merchantSendClickListener implements OnClickListener {

        private int postion;
        private int orderId;
        private int userId;
        private ViewHolder holder;

        private merchantSendClickListener(int postion) {
            this.postion = postion;
        }

        private merchantSendClickListener(int orderId, int userId, int position, ViewHolder holder) {
            this.orderId = orderId;
            this.userId = userId;
            this.holder = holder;
            postion = position;
        }

        // postion 此处传入的是订单id
        private merchantSendClickListener(int postion, ViewHolder holder) {
            this.postion = postion;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            switch (type) {
                case OrderType.HAVEORDER:
                    // 第三方商家接单
                    merchentAgree(postion);
                    break;
                case OrderType.DEALING:
                    // 开始配送
                    holder.btn_mySelfSend.setText("配送中");
                    merchantSend(postion, holder);
                    break;
                case OrderType.FINISH:
                    // 退款
                    tipsDialog = CustomDialog.tipsDialog(mContext, "您要确定退款吗？",
                            new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    merchantRefundClickListener(orderId, userId, postion, holder);
                                    tipsDialog.dismiss();
                                }
                            });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 闪购的进行中订单处理
     */
    public class flashSalesClickListener implements OnClickListener {

        private int orderId;
        private boolean flag;// true同意退货，false同意退款
        private String money;//申请退款的有商品金额
        private int state;//区分退货，退款，退货退款的详情
        private Double refund_money;//退款金额
        private int merchantId;

        public flashSalesClickListener(int orderId) {
            this.orderId = orderId;
        }

        public flashSalesClickListener(int orderId, int state) {
            this.orderId = orderId;
            this.state = state;
        }

        //同意退款
        public flashSalesClickListener(int orderId, String money) {
            this.money = money;
            this.orderId = orderId;
        }

        //同意，退货
        public flashSalesClickListener(int orderId, boolean flag, String money) {
            this.orderId = orderId;
            this.flag = flag;
            this.money = money;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_left:
                    // 拒绝申请
                    String message = "您要拒绝申请吗？";
                    tipsDialog = CustomDialog.tipsDialog(mContext, message,
                            new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    flashSalesRefund(orderId);
                                }
                            });
                    break;

                case R.id.btn_right:
                    // 同意申请
                    String messaged = "您要同意申请吗？";
                    tipsDialog = CustomDialog.tipsDialog(mContext, messaged,
                            new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    tipsDialog.dismiss();
                                    // 同意申请，退货
                                    if (flag) {
                                        agreeProduct(orderId);

                                        // 退款
                                    } else {
                                        Intent ins = new Intent(mContext, AgreeRefundMoneyActivity.class);
                                        ins.putExtra("state", "" + 1);
                                        ins.putExtra("orderId", orderId + "");
                                        mContext.startActivity(ins);
                                    }
                                }
                            });
                    break;

                case R.id.btn_RefundGoodsDetails:
                    // 退款详情
                    Intent intent = new Intent(mContext, RefundGoodsDetailsActivity.class);
                    intent.putExtra("state", "" + state);
                    intent.putExtra("orderId", "" + orderId);
                    mContext.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }
}
