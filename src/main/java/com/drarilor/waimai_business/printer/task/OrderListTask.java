/*
 * Prints one StoreOrder, plus a map of extra fields, as a receipt on three kinds of printer behind
 * the PrintTask interface. Each print method first works out takeout or dine-in from sale_type. It
 * then emits the same sequence: queue-number header, order number and time, remark, item rows,
 * optional fee and discount rows, totals, a customer block for takeout, and store details.
 * onSunmiPrint streams text to an IWoyouService, onLeposPrint writes whole lines through
 * PrintUtils, and onLifengPrint renders styled lines into a binarized bitmap and returns its
 * bytes. The order and values given to the constructor are shared by all three.
 */
package com.drarilor.waimai_business.printer.task;

import android.content.Context;
import android.graphics.Typeface;
import android.os.RemoteException;
import android.util.Log;

import com.drarilor.waimai_business.printer.PrintDeviceManager;
import com.drarilor.waimai_business.printer.PrintTask;
import com.ralrorio.s600.common.print.ReceiptPrintDataManager;
import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.OrderDetail;
import com.solvirio.salesman.domain.StoreOrder;
import com.obrotra.common.PrintUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.join.image.util.JoinImage;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

public class OrderListTask implements PrintTask {

    StoreOrder order;
    /**
     * Extra receipt fields keyed by name: cost_lunch_box, member_discount_money,
     * merchant_member_discount_money, pay_money, title, merchant_mobile and merchant_address, plus
     * realname, user_mobile and user_address for takeout. The print methods call toString on
     * nearly every one, so each key they read must map to a non-null value.
     */
    Map values;
    Context context;
    boolean complete;

    /**
     * Stores the references as given with no checks, so a null order fails only once a print
     * method runs, while getOrderId tolerates it.
     */
    public OrderListTask(Context context, StoreOrder order, Map values) {
        this.order = order;
        this.values = values;
        this.context = context;
    }

    /**
     * Sends the receipt to the Sunmi service piece by piece. Each printTextWithFont call continues
     * the current line, and only lineWrap or an embedded newline ends it, so a label and its value
     * on one row are separate calls. Only RemoteException is caught and printed, so a missing key
     * in values stops the method with an exception partway through the receipt.
     */
    @Override
    public void onSunmiPrint(IWoyouService printService, ICallback call) {
        try {
            Log.e("cqjf", "打印：OrderListTask");
            boolean isTackOut = false;
            boolean isDining = false;
            // sale_type 1 sets the takeout flag and 2 the dine-in flag. Any other value sets
            // neither, so the queue-number line, delivery time, seat, fee rows and customer block
            // are all skipped.
            if (order.getSale_type() == 1) {
                isTackOut = true;
            }
            if (order.getSale_type() == 2) {
                isDining = true;
            }

            printService.printTextWithFont("--------------", "", 30, call);
            // Alignment is switched to 1 for a blank line and back to 0, so the title and
            // everything after it print with alignment 0.
            printService.setAlignment(1, call);
            printService.lineWrap(1, call);
            printService.setAlignment(0, call);
            printService.lineWrap(2, call);
            printService.printTextWithFont(order.getTitle() + "\t\t\t", "", 35, call);
            printService.lineWrap(1, call);
            if (isTackOut) {
                printService.printTextWithFont("外卖      排号:" + order.getOrder_num(), "", 40, call);
            } else if (isDining){
                printService.printTextWithFont("门店      排号:" + order.getOrder_num(), "", 40, call);
            }

            printService.lineWrap(1, call);
            printService.printTextWithFont("订单号:" + order.getPay_id(), "", 30, call);
            printService.lineWrap(1, call);
            printService.printTextWithFont("订单时间:" + order.getCreate_time(), "", 30, call);
            printService.lineWrap(1, call);
            if (isTackOut) {
                printService.printTextWithFont("送达时间:" + order.getTimeRemark(), "", 35, call);
                printService.lineWrap(1, call);
            }

            if (isDining) {
                printService.printTextWithFont("座位号:" + order.getSeat_num(), "", 30, call);
                printService.lineWrap(1, call);
            }
            printService.printTextWithFont("备注:" + order.getRemark(), "", 30, call);

            printService.lineWrap(1, call);
            printService.printTextWithFont("------------------------", "", 30, call);
            printService.lineWrap(1, call);
            // The column header takes three calls. The tabs after each label set where the
            // quantity and price columns fall, and the item rows below follow the same
            // one-call-per-column pattern.
            printService.printTextWithFont("商品明细\t\t\t\t\t", "", 30, call);
            printService.printTextWithFont("数量 \t", "", 30, call);
            printService.printTextWithFont("价格", "", 30, call);
            printService.printTextWithFont("\n------------------------", "", 30, call);
            printService.lineWrap(1, call);
            // One row per OrderDetail: the name passed through PrintDeviceManager.cutStr, then x
            // with the quantity and a tab, then ¥ and the price, with a lineWrap closing the row.
            // For quantity 2 and price 12 the row reads the cut name, x2, a tab, ¥12.
            for (int i = 0; i < order.getMerchantOrderDetail().size(); i++) {
                printService.printTextWithFont(PrintDeviceManager.cutStr(order.getMerchantOrderDetail().get(i).getName()), "", 30, call);
                printService.printTextWithFont("x" + order.getMerchantOrderDetail().get(i).getQuantity() + "\t", "", 30, call);
                printService.printTextWithFont("¥" + order.getMerchantOrderDetail().get(i).getPrice(), "", 30, call);
                printService.lineWrap(1, call);
            }

            // Fee rows exist only for takeout. Each amount row is skipped when
            // PrintDeviceManager.valueIsZero reports its string as zero. The lunch-box cost comes
            // from values, while the delivery fee comes from the order.
            if (isTackOut) {
                if (!PrintDeviceManager.valueIsZero(values.get("cost_lunch_box").toString())) {
                    printService.lineWrap(1, call);
                    // Label and amount go out as two size-25 calls. The run of tabs pushes the
                    // amount to the right, and labels of different lengths get different tab
                    // counts.
                    printService.printTextWithFont("打包费:\t\t\t\t\t\t\t\t\t\t\t\t\t\t ¥", "", 25, call);
                    printService.printTextWithFont(values.get("cost_lunch_box").toString(), "", 25, call);
                    printService.setAlignment(0, call);
                    printService.lineWrap(1, call);
                }
                if (!PrintDeviceManager.valueIsZero(order.getDelivery_fee())) {
                    printService.printTextWithFont("配送费:\t\t\t\t\t\t\t\t\t\t\t\t\t\t ¥", "", 25, call);
                    printService.printTextWithFont(order.getDelivery_fee(), "", 25, call);
                    printService.setAlignment(0, call);
                    printService.lineWrap(1, call);
                }
            }

            // Discount rows are checked for every sale type. Card and score money are turned into
            // text with + "" before the zero check, so whatever those getters return is judged by
            // its string form.
            if (!PrintDeviceManager.valueIsZero(values.get("member_discount_money").toString())) {
                printService.printTextWithFont("平台会员折扣:\t\t\t\t\t\t\t\t\t\t\t¥", "", 25, call);
                printService.printTextWithFont("" + values.get("member_discount_money").toString(), "", 25, call);
                printService.setAlignment(0, call);
                printService.lineWrap(1, call);
            }
            if (!PrintDeviceManager.valueIsZero(values.get("merchant_member_discount_money").toString())) {
                printService.printTextWithFont("商家会员折扣:\t\t\t\t\t\t\t\t\t\t\t¥", "", 25, call);
                printService.printTextWithFont("" + values.get("merchant_member_discount_money").toString(), "", 25, call);
                printService.setAlignment(0, call);
                printService.lineWrap(1, call);
            }
            if (!PrintDeviceManager.valueIsZero(order.getCard() + "")) {
                printService.printTextWithFont("优惠券抵扣:\t\t\t\t\t\t\t\t\t\t\t¥", "", 25, call);
                printService.printTextWithFont("" + order.getCard(), "", 25, call);
                printService.setAlignment(0, call);
                printService.lineWrap(1, call);
            }
            if (!PrintDeviceManager.valueIsZero(order.getScore_money() + "")) {
                printService.printTextWithFont("积分抵扣:\t\t\t\t\t\t\t\t\t\t\t\t\t¥", "", 25, call);
                printService.printTextWithFont("" + order.getScore_money(), "", 25, call);
                printService.setAlignment(0, call);
                printService.lineWrap(1, call);
            }

            // The total ends with an embedded newline instead of a lineWrap. The paid amount that
            // follows prints at size 40, larger than the other rows.
            printService.printTextWithFont("总计:\t\t\t\t\t\t\t\t\t\t\t", "", 30, call);
            printService.printTextWithFont("¥" + order.getTotalMoney() + "\n", "", 30, call);
            printService.setAlignment(0, call);
            printService.printTextWithFont("实际付款", "", 35, call);
            printService.printTextWithFont("\t\t\t", "", 40, call);
            printService.printTextWithFont("¥" + values.get("pay_money").toString(), "", 40, call);
            printService.setAlignment(0, call);
            printService.lineWrap(1, call);
            printService.printTextWithFont("------------------------", "", 30, call);
            printService.lineWrap(1, call);
            // The customer name, phone and address block, with its own closing separator, appears
            // only on takeout receipts.
            if (isTackOut) {
                printService.printTextWithFont("用户:" + values.get("realname").toString() + "\t\t", "", 30, call);
                printService.printTextWithFont(values.get("user_mobile").toString(), "", 30, call);
                printService.setAlignment(0, call);
                printService.lineWrap(1, call);
                printService.printTextWithFont("地址:", "", 35, call);
                printService.printTextWithFont(values.get("user_address").toString(), "", 35, call);
                printService.setAlignment(0, call);
                printService.lineWrap(1, call);
                printService.printTextWithFont("------------------------", "", 30, call);
                printService.lineWrap(1, call);
            }

            printService.printTextWithFont("店铺:" + values.get("title").toString() + "\t\t", "", 25, call);
            printService.printTextWithFont(values.get("merchant_mobile").toString(), "", 25, call);
            printService.setAlignment(0, call);
            printService.lineWrap(1, call);
            printService.printTextWithFont("店铺地址:", "", 25, call);
            printService.printTextWithFont(values.get("merchant_address").toString(), "", 25, call);
            printService.setAlignment(0, call);
            printService.lineWrap(1, call);

            // An empty print followed by five line wraps feeds blank paper past the last store
            // line.
            printService.printTextWithFont("", "", 25, call);
            printService.lineWrap(5, call);

        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the same receipt as a list of MessageStyle lines, all in the typeface named by the
     * arial string resource. ReceiptPrintDataManager draws the list into a bitmap, and the method
     * returns JoinImage.binarization of that bitmap with threshold 180. Here each row, label and
     * amount together, is one string, so spacing comes from embedded spaces rather than separate
     * calls.
     */
    @Override
    public byte[] onLifengPrint() {

        boolean isTackOut = false;
        boolean isDining = false;
        if (order.getSale_type() == 1) {
            isTackOut = true;
        }
        if (order.getSale_type() == 2) {
            isDining = true;
        }

        List<ReceiptPrintDataManager.MessageStyle> infolist = new ArrayList<>();
        // The font name is read from resources through the context, so context must be non-null
        // for this path even though the other print methods never use it.
        final String ariel = context.getString(R.string.arial);
        Typeface typeface = Typeface.create(ariel, Typeface.NORMAL);

        infolist.add(ReceiptPrintDataManager.createPrintLine("--------------", typeface, 30, 0, 10, false, true, false));
        infolist.add(ReceiptPrintDataManager.createPrintLine(order.getTitle(), typeface, 30, 0, 10, false, false, false));

        if (isTackOut) {
            infolist.add(ReceiptPrintDataManager.createPrintLine("外卖      排号:" + order.getOrder_num(), typeface, 40, 0, 10, false, false, false));
        } else if (isDining){
            infolist.add(ReceiptPrintDataManager.createPrintLine("门店      排号:" + order.getOrder_num(), typeface, 40, 0, 10, false, false, false));
        }

        // On this receipt the seat number comes straight after the queue line at size 40, before
        // the order number. The Sunmi and Lepos receipts print it after the order time.
        if (isDining){
            infolist.add(ReceiptPrintDataManager.createPrintLine("座位号:" + order.getSeat_num(), typeface, 40, 0, 10, false, false, false));
        }

        infolist.add(ReceiptPrintDataManager.createPrintLine("订单号:" + order.getPay_id(), typeface, 30, 0, 10, false, false, false));
        infolist.add(ReceiptPrintDataManager.createPrintLine("订单时间:" + order.getCreate_time(), typeface, 30, 0, 10, false, false, false));
        if (isTackOut) {
            infolist.add(ReceiptPrintDataManager.createPrintLine("送达时间:" + order.getTimeRemark(), typeface, 30, 0, 10, false, false, false));
        }

        infolist.add(ReceiptPrintDataManager.createPrintLine("备注:" + order.getRemark(), typeface, 30, 0, 10, false, false, false));
        infolist.add(ReceiptPrintDataManager.createPrintLine("------------------------------------------------", typeface, 30, 0, 10, false, false, false));
        infolist.add(ReceiptPrintDataManager.createPrintLine("商品明细          数量          价格", typeface, 30, 0, 10, false, true, false));
        infolist.add(ReceiptPrintDataManager.createPrintLine("------------------------------------------------", typeface, 30, 0, 10, false, false, false));
        // Each item becomes one string: cutStr output, four spaces, x and the quantity, a tab,
        // then ¥ and the price. For cutStr output Rice, quantity 2 and price 12, that is Rice
        // x2\t¥12.
        for (int i = 0; i < order.getMerchantOrderDetail().size(); i++) {
            infolist.add(ReceiptPrintDataManager.createPrintLine(PrintDeviceManager.cutStr(order.getMerchantOrderDetail().get(i).getName())
                    + "    x" + order.getMerchantOrderDetail().get(i).getQuantity() + "\t"
                    + "¥" + order.getMerchantOrderDetail().get(i).getPrice(), typeface, 30, 0, 10, false, true, false));
        }
        // Same inclusion rules as the Sunmi path: fee rows only for takeout, and each amount row
        // only when valueIsZero reports it non-zero.
        if (isTackOut) {
            if (!PrintDeviceManager.valueIsZero(values.get("cost_lunch_box").toString())) {
                infolist.add(ReceiptPrintDataManager.createPrintLine("打包费:        ¥" + values.get("cost_lunch_box").toString(), typeface, 30, 0, 10, false, false, false));
            }

            if (!PrintDeviceManager.valueIsZero(order.getDelivery_fee())) {
                infolist.add(ReceiptPrintDataManager.createPrintLine("配送费:        ¥" + order.getDelivery_fee(), typeface, 30, 0, 10, false, false, false));
            }
        }
        if (!PrintDeviceManager.valueIsZero(values.get("member_discount_money").toString())) {
            infolist.add(ReceiptPrintDataManager.createPrintLine("平台会员折扣:     ¥" + values.get("member_discount_money").toString(), typeface, 30, 0, 10, false, false, false));
        }

        if (!PrintDeviceManager.valueIsZero(values.get("merchant_member_discount_money").toString())) {
            infolist.add(ReceiptPrintDataManager.createPrintLine("商家会员折扣:     ¥" + values.get("merchant_member_discount_money").toString(), typeface, 30, 0, 10, false, false, false));
        }

        if (!PrintDeviceManager.valueIsZero("" + order.getCard())) {
            infolist.add(ReceiptPrintDataManager.createPrintLine("优惠券抵扣:     ¥" + order.getCard(), typeface, 30, 0, 10, false, false, false));
        }

        if (!PrintDeviceManager.valueIsZero("" + order.getScore_money())) {
            infolist.add(ReceiptPrintDataManager.createPrintLine("积分抵扣:     ¥" + order.getScore_money(), typeface, 30, 0, 10, false, false, false));
        }

        infolist.add(ReceiptPrintDataManager.createPrintLine("总计:                ¥" + order.getTotalMoney(), typeface, 30, 0, 10, false, false, false));
        infolist.add(ReceiptPrintDataManager.createPrintLine("实际付款:                ¥" + values.get("pay_money").toString(), typeface, 30, 0, 10, false, false, false));
        infolist.add(ReceiptPrintDataManager.createPrintLine("------------------------", typeface, 30, 0, 10, false, false, false));

        if (isTackOut) {
            infolist.add(ReceiptPrintDataManager.createPrintLine("用户:" + values.get("realname").toString() + "  " + values.get("user_mobile").toString(), typeface, 30, 0, 10, false, false, false));
            infolist.add(ReceiptPrintDataManager.createPrintLine("地址:" + values.get("user_address").toString(), typeface, 30, 0, 10, false, false, false));
            infolist.add(ReceiptPrintDataManager.createPrintLine("------------------------", typeface, 30, 0, 10, false, false, false));
        }

        infolist.add(ReceiptPrintDataManager.createPrintLine("店铺:" + values.get("title").toString() + "  " + values.get("merchant_mobile").toString(), typeface, 30, 0, 10, false, false, false));
        infolist.add(ReceiptPrintDataManager.createPrintLine("店铺地址:" + values.get("merchant_address").toString(), typeface, 30, 0, 10, false, false, false));
        // A trailing empty line, built with the same flags as the opening separator, closes the
        // list before rendering.
        infolist.add(ReceiptPrintDataManager.createPrintLine("", typeface, 30, 0, 10, false, true, false));

        // The bitmap is drawn from the finished list, so every row must be added before this
        // point.
        ReceiptPrintDataManager pbu = new ReceiptPrintDataManager(infolist);
        return JoinImage.binarization(pbu.getBitmap(), 180);
    }

    /**
     * Writes the receipt through PrintUtils one whole line at a time, switching alignment with
     * printerSetLineAlign and bold with printerSetOverstriking. Each switch to 1 is followed by a
     * switch back to 0, so order data prints with both settings at 0. This path prints no order
     * title and no currency sign on amounts.
     */
    @Override
    public void onLeposPrint(PrintUtils printUtil) {
        boolean isTackOut = false;
        boolean isDining = false;
        if (order.getSale_type() == 1) {
            isTackOut = true;
        }
        if (order.getSale_type() == 2) {
            isDining = true;
        }

        // Only the opening separator is bold and aligned with 1. Both settings return to 0 before
        // any order data.
        printUtil.printerSetLineAlign(1);
        printUtil.printerSetOverstriking(1);
        printUtil.printTextAndNewLine("--------------");
        printUtil.printerSetLineAlign(0);
        printUtil.printerSetOverstriking(0);

        if (isTackOut) {
            printUtil.printTextAndNewLine("外卖      " + "排号:" + order.getOrder_num());
        } else if (isDining){
            printUtil.printTextAndNewLine("门店      排号:" + order.getOrder_num());
        }

        printUtil.printTextAndNewLine("订单号:" + order.getPay_id());
        printUtil.printTextAndNewLine("订单时间:" + order.getCreate_time());
        if (isTackOut) {
            printUtil.printTextAndNewLine("送达时间:" + order.getTimeRemark());
        }

        if (isDining) {
            printUtil.printTextAndNewLine("座位号:" + order.getSeat_num());
        }

        printUtil.printTextAndNewLine("备注:" + order.getRemark());

        printUtil.printerSetLineAlign(1);
        printUtil.printTextAndNewLine("------------------------------");
        printUtil.printTextAndNewLine("商品明细             数量   价格");
        printUtil.printerSetLineAlign(0);
        // PrintDeviceManager.itemSplit takes the name, quantity and price as strings and returns
        // an array. Each element is printed as its own line, so one item may take several lines.
        for (int i = 0; i < order.getMerchantOrderDetail().size(); i++) {
            OrderDetail idm = order.getMerchantOrderDetail().get(i);
            String[] strs = PrintDeviceManager.itemSplit(idm.getName() , idm.getQuantity() + "", idm.getPrice()+"" );
            for (int ik = 0; ik < strs.length; ik++) {
                String ss = strs[ik];
                printUtil.printTextAndNewLine(ss);
            }
        }
        printUtil.printerSetLineAlign(1);
        printUtil.printTextAndNewLine("------------------------------");
        printUtil.printerSetLineAlign(0);

        // Takeout-only fee rows and the discount rows below use the same valueIsZero checks as the
        // other two paths.
        if (isTackOut) {
            if (!PrintDeviceManager.valueIsZero(values.get("cost_lunch_box").toString())) {
                printUtil.printTextAndNewLine("打包费: " + values.get("cost_lunch_box").toString());
            }
            if (!PrintDeviceManager.valueIsZero(order.getDelivery_fee())) {
                printUtil.printTextAndNewLine("配送费: " + order.getDelivery_fee());
            }
        }

        if (!PrintDeviceManager.valueIsZero(values.get("member_discount_money").toString())) {
            printUtil.printTextAndNewLine("平台会员折扣: " + values.get("member_discount_money").toString() );
        }

        if (!PrintDeviceManager.valueIsZero(values.get("merchant_member_discount_money").toString())) {
            printUtil.printTextAndNewLine("商家会员折扣:\t " + values.get("merchant_member_discount_money").toString() );
        }

        if (!PrintDeviceManager.valueIsZero(order.getCard() + "")) {
            printUtil.printTextAndNewLine("优惠券抵扣: " + order.getCard() );
        }

        if (!PrintDeviceManager.valueIsZero(order.getScore_money() + "")) {
            printUtil.printTextAndNewLine("积分抵扣: " + order.getScore_money() );
        }

        printUtil.printTextAndNewLine("总计: " + order.getTotalMoney() );
        printUtil.printTextAndNewLine("实际付款: " + values.get("pay_money").toString());

        printUtil.printerSetLineAlign(1);
        printUtil.printTextAndNewLine("------------------------------");
        printUtil.printerSetLineAlign(0);

        // The customer block and its separator print only for takeout, matching the other paths.
        if (isTackOut) {
            printUtil.printTextAndNewLine("用户:" + values.get("realname").toString() + " " + values.get("user_mobile").toString());
            printUtil.printTextAndNewLine("地址:" + values.get("user_address").toString());
            printUtil.printerSetLineAlign(1);
            printUtil.printTextAndNewLine("------------------------------");
            printUtil.printerSetLineAlign(0);
        }

        // merchant_mobile is concatenated without toString, so a missing value prints as the text
        // null instead of throwing, unlike title and merchant_address.
        printUtil.printTextAndNewLine("店铺:" + values.get("title").toString() + "  " + values.get("merchant_mobile"));
        printUtil.printTextAndNewLine("店铺地址:" + values.get("merchant_address").toString());

        printUtil.printerSetLineAlign(1);
        printUtil.printTextAndNewLine("------------------------------");
        printUtil.printTextAndNewLine("");
        printUtil.printStepPass(5);

    }

    /**
     * Returns the order id as text, or an empty string when no order was given. This is the only
     * method that checks order for null.
     */
    @Override
    public String getOrderId() {
        return order != null ? String.valueOf(order.getId()) : "";
    }

}
