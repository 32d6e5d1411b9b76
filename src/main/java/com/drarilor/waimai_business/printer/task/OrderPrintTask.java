/*
 * Prints an order receipt from an order map and a list of menu lines, and supports three printer
 * back ends through the PrintTask callbacks. One of the two inData overloads must run first. The
 * JSON overload parses a string and pulls menuDetail out of it, while the other takes data that is
 * already built. onSunmiPrint sends text, alignment and line-feed calls to an IWoyouService once
 * per copy, and reports each copy or failure to MainActivity. onLeposPrint writes the same layout
 * through PrintUtils as whole lines. onLifengPrint renders one dashed line to a bitmap and returns
 * it in binarized form.
 */
package com.drarilor.waimai_business.printer.task;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilor.waimai_business.printer.PrintDeviceManager;
import com.drarilor.waimai_business.printer.PrintTask;
import com.ralrorio.s600.common.print.ReceiptPrintDataManager;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.MainActivity;
import com.solvirio.salesman.domain.MenuDetail;
import com.solvirio.salesman.utils.JsonUtil;
import com.obrotra.common.PrintUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.join.image.util.JoinImage;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

public class OrderPrintTask implements PrintTask {

    /**
     * Item rows printed in the goods section, in list order; every print method calls size() on
     * it, so it must be set by an inData call before printing.
     */
    private List<MenuDetail> menuDetail = null;
    /**
     * Raw order fields keyed by names such as sale_type, title, pay_id and totalMoney. Most reads
     * call toString(), so a missing key throws NullPointerException; onSunmiPrint catches and
     * reports that case.
     */
    private Map values = null;
    /**
     * Number of copies onSunmiPrint prints; zero or a negative value prints nothing, and only the
     * JSON overload sets it to anything other than 1.
     */
    private int count;
    /**
     * Only onSunmiPrint checks this flag; when it is false, that method returns before printing
     * anything.
     */
    private boolean init_data = false;
    private Context context;

    /**
     * Parses the JSON order with JsonUtil.getRootValues, then deserializes its menuDetail entry
     * with Gson. The TypeToken keeps the List<MenuDetail> element type. orderId and count are
     * stored before parsing, so they hold even when parsing fails. Any exception is printed and
     * swallowed, and the method returns init_data, which stays false for a fresh task that failed
     * to parse.
     */
    public boolean inData(Context context, String orderId, int count, String values) {
        this.count = count;
        this.context = context;
        this.orderId = orderId;
        try {
            this.values = JsonUtil.getRootValues(values);

            Gson gson = new Gson();
            // Assumes toString() of the menuDetail entry yields JSON that Gson can read back. If
            // the key is absent, this throws, so init_data stays unset.
            this.menuDetail = gson.fromJson(this.values.get("menuDetail").toString(), new TypeToken<List<MenuDetail>>() {
            }.getType());
            init_data = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return init_data;
    }

    /**
     * Map-based overload: copies the references as given and fixes the copy count at 1. It does
     * not assign orderId, so getOrderId keeps whatever an earlier call stored, or null for a new
     * task.
     */
    public void inData(Context context, List<MenuDetail> menuDetail, Map values) {
        this.count = 1;
        this.menuDetail = menuDetail;
        this.values = values;
        this.context = context;
        this.init_data = true;
    }

    private String orderId;

    @Override
    public void onSunmiPrint(IWoyouService prienterService, ICallback callback) {
        Log.e("cqjf", "打印：OrderPrintTask");
        if (!init_data) {
            return;
        }
        // Each pass prints one full receipt; an exception in any pass reports the error and
        // returns, so the remaining copies are skipped.
        for (int ik = 0; ik < count; ik++) {
            try {
                // sale_type is compared as a string: "1" selects the takeaway-only lines and "2"
                // the in-store-only lines. Any other value prints neither set, including no
                // type/queue-number line.
                boolean sale_type_wm = this.values.get("sale_type").toString().equals("1");
                boolean sale_type_store = this.values.get("sale_type").toString().equals("2");

                prienterService.printTextWithFont("--------------", "", 30f, callback);

                //标题加大
                prienterService.setAlignment(1, callback);
                // Alignment 1 is in force only for this blank line feed; the title and all later
                // text print under alignment 0.
                prienterService.lineWrap(1, callback);
                prienterService.setAlignment(0, callback);
                prienterService.lineWrap(2, callback);
                // The title is printed a second time, at size 25, in the shop block near the end.
                prienterService.printTextWithFont(this.values.get("title").toString() + "\t\t\t", "", 35f, callback);

                //排号单独一行
                prienterService.lineWrap(1, callback);
                //区分是室内还是外卖
                if (sale_type_wm) {
                    prienterService.printTextWithFont("外卖      " + "排号:" + this.values.get("order_num").toString(), "", 40f, callback);
                } else if (sale_type_store) {
                    prienterService.printTextWithFont("门店      " + "排号:" + this.values.get("order_num").toString(), "", 40f, callback);
                }


                prienterService.lineWrap(1, callback);
                prienterService.printTextWithFont("订单号:" + this.values.get("pay_id").toString(), "", 30f, callback);

                prienterService.lineWrap(1, callback);
                prienterService.printTextWithFont("订单时间:" + this.values.get("create_time").toString(), "", 30f, callback);

                prienterService.lineWrap(1, callback);
                //外卖显示
                if (sale_type_wm) {
                    prienterService.printTextWithFont("送达时间:" + this.values.get("timeRemark").toString(), "", 35f, callback);
                    prienterService.lineWrap(1, callback);
                }
                //室内显示
                if (sale_type_store) {
                    // String concatenation is used here instead of toString(), so a missing
                    // seat_num prints "null" rather than throwing.
                    prienterService.printTextWithFont("座位号:" + this.values.get("seat_num"), "", 30f, callback);
                    prienterService.lineWrap(1, callback);
                }

                prienterService.printTextWithFont("备注:" + this.values.get("remark").toString(), "", 30f, callback);
                prienterService.lineWrap(1, callback);
                prienterService.printTextWithFont("------------------------", "", 30f, callback);
                prienterService.lineWrap(1, callback);
                //商品名称
                prienterService.printTextWithFont("商品明细\t\t\t\t\t", "", 30f, callback);
                //数量
                prienterService.printTextWithFont("数量 \t", "", 30f, callback);
                //价格
                prienterService.printTextWithFont("价格", "", 30f, callback);
                prienterService.printTextWithFont("\n------------------------", "", 30f, callback);


                prienterService.lineWrap(1, callback);


                // Each item takes one line: the name is passed through PrintDeviceManager.cutStr,
                // then comes "x" plus the count and a tab, then "¥" plus the price. For example, a
                // count of 2 and a price of 12.5 print "x2\t¥12.5" after the name.
                for (int i = 0; i < menuDetail.size(); i++) {
                    prienterService.printTextWithFont(PrintDeviceManager.cutStr(menuDetail.get(i).getName()), "", 30f, callback);
                    prienterService.printTextWithFont("x" + menuDetail.get(i).getBuy_count() + "\t", "", 30f, callback);
                    prienterService.printTextWithFont("¥" + menuDetail.get(i).getPrice(), "", 30f, callback);
                    prienterService.lineWrap(1, callback);
                }
                prienterService.lineWrap(1, callback);

                // Packing and delivery fees appear only on takeaway receipts, and only when
                // PrintDeviceManager.valueIsZero reports a non-zero value. The label is padded
                // with tabs and ends in "¥", and the amount follows in a separate call on the same
                // line.
                if (sale_type_wm) {
                    if (!PrintDeviceManager.valueIsZero(this.values.get("cost_lunch_box").toString())) {
                        prienterService.printTextWithFont("打包费:" + "\t\t\t\t\t\t\t\t\t\t\t\t\t\t" + " ¥", "", 25f, callback);
                        prienterService.printTextWithFont(this.values.get("cost_lunch_box").toString(), "", 25f, callback);
                        prienterService.setAlignment(0, callback);
                        prienterService.lineWrap(1, callback);
                    }
                    if (!PrintDeviceManager.valueIsZero(this.values.get("delivery_fee").toString())) {
                        prienterService.printTextWithFont("配送费:" + "\t\t\t\t\t\t\t\t\t\t\t\t\t\t" + " ¥", "", 25f, callback);
                        prienterService.printTextWithFont(this.values.get("delivery_fee").toString(), "", 25f, callback);
                        prienterService.setAlignment(0, callback);
                        prienterService.lineWrap(1, callback);
                    }
                }

                // The platform-member discount, merchant-member discount, coupon and points lines
                // follow the same skip-if-zero pattern as the fees, but print for every sale type.
                if (!PrintDeviceManager.valueIsZero(this.values.get("member_discount_money").toString())) {
                    prienterService.printTextWithFont("平台会员折扣:" + "\t\t\t\t\t\t\t\t\t\t\t" + "¥", "", 25f, callback);
                    prienterService.printTextWithFont("" + this.values.get("member_discount_money").toString(), "", 25f, callback);
                    prienterService.setAlignment(0, callback);
                    prienterService.lineWrap(1, callback);
                }
                if (!PrintDeviceManager.valueIsZero(this.values.get("merchant_member_discount_money").toString())) {
                    prienterService.printTextWithFont("商家会员折扣:" + "\t\t\t\t\t\t\t\t\t\t\t" + "¥", "", 25f, callback);
                    prienterService.printTextWithFont("" + this.values.get("merchant_member_discount_money").toString(), "", 25f, callback);
                    prienterService.setAlignment(0, callback);
                    prienterService.lineWrap(1, callback);
                }
                if (!PrintDeviceManager.valueIsZero(this.values.get("card").toString())) {
                    prienterService.printTextWithFont("优惠券抵扣:" + "\t\t\t\t\t\t\t\t\t\t\t" + "¥", "", 25f, callback);
                    prienterService.printTextWithFont("" + this.values.get("card").toString(), "", 25f, callback);
                    prienterService.setAlignment(0, callback);
                    prienterService.lineWrap(1, callback);
                }
                if (!PrintDeviceManager.valueIsZero(this.values.get("score_money").toString())) {
                    prienterService.printTextWithFont("积分抵扣:" + "\t\t\t\t\t\t\t\t\t\t\t\t\t" + "¥", "", 25f, callback);
                    prienterService.printTextWithFont("" + this.values.get("score_money").toString(), "", 25f, callback);
                    prienterService.setAlignment(0, callback);
                    prienterService.lineWrap(1, callback);
                }
                // The total and the actual payment always print, whatever their values; the
                // payment line uses the larger 35/40 sizes.
                prienterService.printTextWithFont("总计:" + "\t\t\t\t\t\t\t\t\t\t\t", "", 30f, callback);
                prienterService.printTextWithFont("¥" + this.values.get("totalMoney").toString() + "\n", "", 30f, callback);

                prienterService.setAlignment(0, callback);
                prienterService.printTextWithFont("实际付款", "", 35f, callback);
                prienterService.printTextWithFont("\t\t\t", "", 40f, callback);
                prienterService.printTextWithFont("¥" + this.values.get("pay_money").toString(), "", 40f, callback);
                prienterService.setAlignment(0, callback);
                prienterService.lineWrap(1, callback);

                prienterService.printTextWithFont("------------------------", "", 30f, callback);
                prienterService.lineWrap(1, callback);

                //外卖显示
                if (sale_type_wm) {
                    prienterService.printTextWithFont("用户:" + this.values.get("realname").toString() + "\t\t", "", 30f, callback);
                    prienterService.printTextWithFont(this.values.get("user_mobile").toString(), "", 30f, callback);
                    prienterService.setAlignment(0, callback);
                    prienterService.lineWrap(1, callback);
                    prienterService.printTextWithFont("地址:", "", 35f, callback);
                    prienterService.printTextWithFont(this.values.get("user_address").toString(), "", 35f, callback);
                    prienterService.setAlignment(0, callback);
                    prienterService.lineWrap(1, callback);
                    prienterService.printTextWithFont("------------------------", "", 30f, callback);
                    prienterService.lineWrap(1, callback);
                }
                //商家信息加小
                prienterService.printTextWithFont("店铺:" + this.values.get("title").toString() + "\t\t", "", 25f, callback);
                prienterService.printTextWithFont(this.values.get("merchant_mobile").toString(), "", 25f, callback);
                prienterService.setAlignment(0, callback);
                prienterService.lineWrap(1, callback);
                prienterService.printTextWithFont("店铺地址:", "", 25f, callback);
                prienterService.printTextWithFont(this.values.get("merchant_address").toString(), "", 25f, callback);

                prienterService.setAlignment(0, callback);
                prienterService.lineWrap(1, callback);

                prienterService.printTextWithFont("", "", 25f, callback);
                // Five blank feeds after the last line put space between consecutive copies.
                prienterService.lineWrap(5, callback);
                // Reported on success as well, with "000" followed by the copy index, for example
                // "0000" for the first copy and "0001" for the second.
                MainActivity.getThis().subitmPrintError(this.getOrderId(), "000" + ik);
            } catch (Exception e) {
                e.printStackTrace();
                // Reports the order id with a fixed error message and stops all further copies.
                MainActivity.getThis().subitmPrintError(this.getOrderId(), "商米打印异常，打印数据过程异常");
                return;
            }
        }
    }

    @Override
    public byte[] onLifengPrint() {
        List<ReceiptPrintDataManager.MessageStyle> data = new ArrayList<>();
        Typeface font = Typeface.create(context.getString(R.string.arial), Typeface.NORMAL);
        ReceiptPrintDataManager.MessageStyle style = ReceiptPrintDataManager.createPrintLine("--------------", font, 30, 0, 10, false, true, false);
        data.add(style);
        ReceiptPrintDataManager pbu = new ReceiptPrintDataManager(data);
        return JoinImage.binarization(pbu.getBitmap(), 180);
    }

    @Override
    public void onLeposPrint(PrintUtils printUtils) {
        // Prints one copy and does not read count or init_data, so it relies on values and
        // menuDetail already being set. Every line ends with its own newline, so no separate
        // line-feed calls are needed.
        boolean sale_type_wm = this.values.get("sale_type").toString().equals("1");
        boolean sale_type_store = this.values.get("sale_type").toString().equals("2");
        // Only the top dashed line is overstruck; the title after it prints centered without
        // overstrike.
        printUtils.printerSetLineAlign(1);
        printUtils.printerSetOverstriking(1);
        printUtils.printTextAndNewLine("--------------");
        printUtils.printerSetOverstriking(0);
        printUtils.printTextAndNewLine(this.values.get("title").toString());

        printUtils.printerSetLineAlign(0);

        //区分是室内还是外卖
        if (sale_type_wm) {
            printUtils.printTextAndNewLine("外卖      " + "排号:" + this.values.get("order_num").toString());
        } else if (sale_type_store) {
            printUtils.printTextAndNewLine("门店      " + "排号:" + this.values.get("order_num").toString());
        }

        printUtils.printTextAndNewLine("订单号:" + this.values.get("pay_id").toString());
        printUtils.printTextAndNewLine("订单时间:" + this.values.get("create_time").toString());

        //外卖显示
        if (sale_type_wm) {
            printUtils.printTextAndNewLine("送达时间:" + this.values.get("timeRemark").toString());
        }
        //座位号显示
        if (sale_type_store) {
            printUtils.printTextAndNewLine("座位号:" + this.values.get("seat_num").toString());
        }
        printUtils.printTextAndNewLine("备注:" + this.values.get("remark").toString());


        printUtils.printerSetLineAlign(1);
        printUtils.printTextAndNewLine("------------------------------");
        // The header row uses fixed spaces instead of tabs, so its column positions depend on this
        // exact string.
        printUtils.printTextAndNewLine("商品明细             数量   价格");
        printUtils.printerSetLineAlign(0);
        //产品


        for (int i = 0; i < menuDetail.size(); i++) {
            MenuDetail pp = menuDetail.get(i);

            // PrintDeviceManager.itemSplit turns an item's name, count and price into an array of
            // text lines, and each line is printed separately. Count and price become strings by
            // concatenation with an empty string.
            String[] dc = PrintDeviceManager.itemSplit(pp.getName(), pp.getBuy_count() + "", pp.getPrice() + "");
            for (int ik = 0; ik < dc.length; ik++) {
                String ss = dc[ik];
                printUtils.printTextAndNewLine(ss);
            }
        }
        //合计
        printUtils.printerSetLineAlign(1);
        printUtils.printTextAndNewLine("------------------------------");

        printUtils.printerSetLineAlign(0);
        if (sale_type_wm) {
            if (!PrintDeviceManager.valueIsZero(this.values.get("cost_lunch_box").toString())) {
                printUtils.printTextAndNewLine("打包费: " + this.values.get("cost_lunch_box").toString());
            }
            if (!PrintDeviceManager.valueIsZero(this.values.get("delivery_fee").toString())) {
                printUtils.printTextAndNewLine("配送费: " + this.values.get("delivery_fee").toString());
            }

        }
        if (!PrintDeviceManager.valueIsZero(this.values.get("member_discount_money").toString())) {
            printUtils.printTextAndNewLine("平台会员折扣: " + this.values.get("member_discount_money").toString());
        }
        if (!PrintDeviceManager.valueIsZero(this.values.get("merchant_member_discount_money").toString())) {
            printUtils.printTextAndNewLine("商家会员折扣:\t " + this.values.get("merchant_member_discount_money").toString());
        }
        if (!PrintDeviceManager.valueIsZero(this.values.get("card").toString())) {
            printUtils.printTextAndNewLine("优惠券抵扣: " + this.values.get("card").toString());
        }
        if (!PrintDeviceManager.valueIsZero(this.values.get("score_money").toString())) {
            printUtils.printTextAndNewLine("积分抵扣: " + this.values.get("score_money").toString());
        }
        // Unlike the Sunmi layout, amounts here carry no "¥" sign, and the total and payment lines
        // always print.
        printUtils.printTextAndNewLine("总计: " + this.values.get("totalMoney").toString());
        printUtils.printTextAndNewLine("实际付款: " + this.values.get("pay_money").toString());

        printUtils.printerSetLineAlign(1);
        printUtils.printTextAndNewLine("------------------------------");
        printUtils.printerSetLineAlign(0);
        if (sale_type_wm) {
            printUtils.printTextAndNewLine("用户:" + this.values.get("realname").toString()
                    + " " + this.values.get("user_mobile").toString());
            printUtils.printTextAndNewLine("地址:" + this.values.get("user_address").toString());

            printUtils.printerSetLineAlign(1);
            printUtils.printTextAndNewLine("------------------------------");
            printUtils.printerSetLineAlign(0);
        }

        // merchant_mobile is concatenated without toString(), so a missing value prints "null"
        // instead of throwing.
        printUtils.printTextAndNewLine("店铺:" + this.values.get("title").toString()
                + "  " + this.values.get("merchant_mobile"));

        printUtils.printTextAndNewLine("店铺地址:" + this.values.get("merchant_address").toString());


        printUtils.printerSetLineAlign(1);
        printUtils.printTextAndNewLine("------------------------------");

        printUtils.printTextAndNewLine("");


        // Ends with printStepPass(5) after an empty line, in place of the five line feeds used by
        // onSunmiPrint.
        printUtils.printStepPass(5);
    }

    @Override
    public String getOrderId() {
        return this.orderId;
    }
}
