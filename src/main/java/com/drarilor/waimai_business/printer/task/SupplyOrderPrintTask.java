/*
 * Holds one supply order's details, filled in through setters, and prints them as a receipt on
 * whichever printer backend the caller picks. The Sunmi path sends alignment, font-sized text and
 * line feeds to an IWoyouService with one shared callback. The Lepos path drives PrintUtils and
 * then reports the printed order back through SupplyPrinterHandler. The Lifeng path returns no
 * bytes. Both receipt layouts run in the same order: a divider, the order header, an item table
 * built from menu rows via PrintDeviceManager.itemSplit, fees and totals, the seller block, and a
 * closing divider.
 */
package com.drarilor.waimai_business.printer.task;

import android.text.TextUtils;
import android.util.Log;

import com.drarilor.waimai_business.printer.PrintDeviceManager;
import com.drarilor.waimai_business.printer.PrintTask;
import com.drarilor.waimai_business.printer.SupplyPrinterHandler;
import com.obrotra.common.PrintUtils;

import java.util.List;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

public class SupplyOrderPrintTask implements PrintTask {
    private String orderId;
    private int supplyOrderState;
    private long courierCreateTime;
    private String targetAddress;
    private String supplyOrderNum;
    private String merchantName;
    private String courierName;
    /**
     * Kept as a long and concatenated unformatted, so a value of 123 prints as "下单时间：123".
     */
    private long createTime;
    private int totalNum;
    private String courierPhone;
    private String sortNum;
    private String targetPhone;
    private String targetUser;
    private String shippingName;
    private String shippingAddress;
    private String deliveryPrice;
    /**
     * Unlike createTime, a String that both print paths output exactly as given.
     */
    private String paymentTime;
    private String totalAmount;

    /**
     * Null is allowed: both print paths then skip the item rows and go straight from the table
     * header to the divider.
     */
    private List<MenuItem> menu;

    @Override
    public void onSunmiPrint(IWoyouService prienterService, ICallback callback) {
        Log.e("cqjf", "打印：SupplyOrderTask");
        try {
            // Alignment code 1 is used for dividers and the table header, and 0 for body lines.
            // Each printTextWithFont is followed by lineWrap(1) so every field ends on its own
            // line.
            prienterService.setAlignment(1, callback);
            prienterService.printTextWithFont("------------------", "", 30, callback);
            prienterService.lineWrap(1, callback);
            prienterService.setAlignment(0, callback);
            // String fields are joined with +, so a null field prints the word "null", e.g. a null
            // sortNum gives "排号:null".
            prienterService.printTextWithFont("排号:" + sortNum, "", 28, callback);
            prienterService.lineWrap(1, callback);
            prienterService.printTextWithFont("订单号：" + supplyOrderNum, "", 28, callback);
            prienterService.lineWrap(1, callback);
            prienterService.printTextWithFont("下单时间：" + createTime, "", 28, callback);
            prienterService.lineWrap(1, callback);
            prienterService.printTextWithFont("付款时间：" + paymentTime, "", 28, callback);
            prienterService.lineWrap(1, callback);
            prienterService.printTextWithFont("买家：" + merchantName, "", 28, callback);
            prienterService.lineWrap(1, callback);
            prienterService.printTextWithFont("下单时间：" + createTime, "", 28, callback);
            prienterService.lineWrap(1, callback);
            prienterService.printTextWithFont("电话：" + targetPhone, "", 28, callback);
            prienterService.lineWrap(1, callback);
            prienterService.printTextWithFont("收货地址：" + targetAddress, "", 28, callback);
            prienterService.lineWrap(1, callback);
            prienterService.setAlignment(1, callback);
            prienterService.printTextWithFont("------------------------", "", 27, callback);
            prienterService.lineWrap(1, callback);
            // The column header is a fixed literal whose spacing is not computed from the item
            // rows below it.
            prienterService.printTextWithFont("商品明细             数量   价格", "", 27, callback);
            prienterService.lineWrap(1, callback);
            prienterService.setAlignment(0, callback);
            if (menu != null) {
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem menuItem = menu.get(i);
                    // The quantity column is num and unitName joined as text: num 2 with unitName
                    // "kg" gives "2kg", and a null unit gives "2null". Every string in the
                    // returned array is printed as a separate line.
                    String[] strs = PrintDeviceManager.itemSplit(menuItem.itemName, menuItem.num + menuItem.unitName, menuItem.price);
                    for (int ik = 0; ik < strs.length; ik++) {
                        String ss = strs[ik];
                        prienterService.printTextWithFont(ss, "", 27, callback);
                        prienterService.lineWrap(1, callback);
                    }
                }
            }
            prienterService.setAlignment(1, callback);
            prienterService.printTextWithFont("------------------------", "", 27, callback);
            prienterService.lineWrap(1, callback);
            prienterService.setAlignment(0, callback);
            prienterService.printTextWithFont("配送费：" + deliveryPrice, "", 28, callback);
            prienterService.lineWrap(1, callback);
            prienterService.printTextWithFont("总计:" + totalAmount, "", 28, callback);
            prienterService.lineWrap(1, callback);
            prienterService.setAlignment(1, callback);
            prienterService.printTextWithFont("------------------------", "", 27, callback);
            prienterService.lineWrap(1, callback);
            prienterService.setAlignment(0, callback);
            prienterService.printTextWithFont("卖家:" + shippingName, "", 28, callback);
            prienterService.lineWrap(1, callback);
            // TextUtils.isEmpty is true for both null and "", so either case prints the fixed
            // placeholder instead of "地址:null".
            if (!TextUtils.isEmpty(shippingAddress)) {
                prienterService.printTextWithFont("地址:" + shippingAddress, "", 28, callback);
            } else {
                prienterService.printTextWithFont("地址: 无", "", 28, callback);
            }
            prienterService.lineWrap(1, callback);

            prienterService.setAlignment(1, callback);
            prienterService.printTextWithFont("------------------------", "", 27, callback);
            prienterService.lineWrap(1, callback);
            // Empty text followed by a line feed leaves one blank line below the closing divider.
            prienterService.printTextWithFont("", "", 27, callback);
            prienterService.lineWrap(1, callback);
        } catch (Exception e) {
        }
    }

    @Override
    public byte[] onLifengPrint() {
        // The Lifeng backend gets an empty array, so this task produces no output there.
        return new byte[0];
    }

    @Override
    public void onLeposPrint(PrintUtils printUtils) {
        // Overstriking is turned on only for the opening divider. It is reset to 0 before the body
        // so later lines do not inherit it.
        printUtils.printerSetLineAlign(1);
        printUtils.printerSetOverstriking(1);
        printUtils.printTextAndNewLine("--------------");
        printUtils.printerSetLineAlign(0);
        printUtils.printerSetOverstriking(0);
        printUtils.printTextAndNewLine("排号：" + sortNum);
        printUtils.printTextAndNewLine("订单号：" + supplyOrderNum);
        printUtils.printTextAndNewLine("下单时间：" + createTime);
        printUtils.printTextAndNewLine("付款时间：" + paymentTime);
        printUtils.printTextAndNewLine("买家：" + merchantName);
        printUtils.printTextAndNewLine("电话：" + targetPhone);
        printUtils.printTextAndNewLine("收货地址：" + targetAddress);
        printUtils.printerSetLineAlign(1);
        // Lepos dividers are 30 dashes, while the Sunmi ones are 24. The divider width is set
        // separately for each backend.
        printUtils.printTextAndNewLine("------------------------------");
        printUtils.printTextAndNewLine("商品明细             数量   价格");
        printUtils.printerSetLineAlign(0);
        if (menu != null) {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.get(i);
                // The items are split the same way as in onSunmiPrint, so both receipts show the
                // same row text for a given menu.
                String[] strs = PrintDeviceManager.itemSplit(menuItem.itemName, menuItem.num + menuItem.unitName, menuItem.price);
                for (int ik = 0; ik < strs.length; ik++) {
                    String ss = strs[ik];
                    printUtils.printTextAndNewLine(ss);
                }
            }
        }
        printUtils.printerSetLineAlign(1);
        printUtils.printTextAndNewLine("------------------------------");
        printUtils.printerSetLineAlign(0);
        printUtils.printTextAndNewLine("配送费:" + deliveryPrice);
        printUtils.printTextAndNewLine("总计:" + totalAmount);
        printUtils.printerSetLineAlign(1);
        printUtils.printTextAndNewLine("------------------------------");
        printUtils.printerSetLineAlign(0);
        printUtils.printTextAndNewLine("卖家:" + shippingName);
        // Same null-or-empty check as the Sunmi path, with the same placeholder text.
        if (!TextUtils.isEmpty(shippingAddress)) {
            printUtils.printTextAndNewLine("地址:" + shippingAddress);
        } else {
            printUtils.printTextAndNewLine("地址: 无");
        }
        printUtils.printerSetLineAlign(1);
        printUtils.printTextAndNewLine("------------------------------");
        printUtils.printTextAndNewLine("");
        // Called after the trailing blank line and before the write-back, so the write-back
        // happens only after every print call has returned.
        printUtils.printStepPass(5);
        // orderId must hold a decimal int. A null or non-numeric id makes parseInt throw
        // NumberFormatException after the receipt has already been sent, and the write-back is
        // then skipped.
        SupplyPrinterHandler.writeBackPrintResult(Integer.parseInt(orderId));
    }

    public int getSupplyOrderState() {
        return supplyOrderState;
    }

    public void setSupplyOrderState(int supplyOrderState) {
        this.supplyOrderState = supplyOrderState;
    }

    public long getCourierCreateTime() {
        return courierCreateTime;
    }

    public void setCourierCreateTime(long courierCreateTime) {
        this.courierCreateTime = courierCreateTime;
    }

    /**
     * Required by PrintTask. It returns the raw string, which is not parsed here, unlike in
     * onLeposPrint.
     */
    @Override
    public String getOrderId() {
        return orderId;
    }

    /**
     * The value set here is later parsed by onLeposPrint with Integer.parseInt, so on that path it
     * must be numeric text.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTargetAddress() {
        return targetAddress;
    }

    public void setTargetAddress(String targetAddress) {
        this.targetAddress = targetAddress;
    }

    public List<MenuItem> getMenu() {
        return menu;
    }

    /**
     * The list reference is stored as given. Both print paths read it only at print time, so
     * entries added before printing still get printed.
     */
    public void setMenu(List<MenuItem> menu) {
        this.menu = menu;
    }

    public String getSupplyOrderNum() {
        return supplyOrderNum;
    }

    public void setSupplyOrderNum(String supplyOrderNum) {
        this.supplyOrderNum = supplyOrderNum;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getCourierName() {
        return courierName;
    }

    public void setCourierName(String courierName) {
        this.courierName = courierName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getCourierPhone() {
        return courierPhone;
    }

    public void setCourierPhone(String courierPhone) {
        this.courierPhone = courierPhone;
    }

    public String getSortNum() {
        return sortNum;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    public String getTargetPhone() {
        return targetPhone;
    }

    public void setTargetPhone(String targetPhone) {
        this.targetPhone = targetPhone;
    }

    public String getTargetUser() {
        return targetUser;
    }

    public void setTargetUser(String targetUser) {
        this.targetUser = targetUser;
    }

    public String getShippingName() {
        return shippingName;
    }

    public void setShippingName(String shippingName) {
        this.shippingName = shippingName;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public String getDeliveryPrice() {
        return deliveryPrice;
    }

    public void setDeliveryPrice(String deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * An inner, non-static class, so each instance needs an enclosing task, e.g. task.new
     * MenuItem(). Its public fields are read directly by both print methods.
     */
    public class MenuItem {
        public String itemName;
        public int num;
        public String unitName;
        /**
         * Kept as text and passed to itemSplit without being parsed or formatted.
         */
        public String price;
    }
}
