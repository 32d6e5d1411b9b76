/*
 * Prints one supply-chain order receipt through three printer paths, each reading the same order
 * model given to the constructor. onSunmiPrint streams text and alignment commands to the
 * IWoyouService one by one. onLifengPrint collects styled lines plus a QR code, renders them into
 * a single bitmap and returns it as binarized bytes. onLeposPrint writes plain lines through
 * PrintUtils. getOrderId gives the caller the order's id as a string.
 */
package com.drarilor.waimai_business.printer.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import com.drarilor.business.supplierlist.ItemDetailModle2;
import com.drarilor.business.supplierlist.OrderModle2;
import com.solvirio.salesman.utils.CreateQRImage;
import com.drarilor.waimai_business.printer.PrintDeviceManager;
import com.drarilor.waimai_business.printer.PrintTask;
import com.ralrorio.s600.common.print.ReceiptPrintDataManager;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.obrotra.common.PrintUtils;

import java.util.ArrayList;
import java.util.List;

import org.join.image.util.JoinImage;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * 供应链打印
 */
public class SupplyOrderTask implements PrintTask {

    /**
     * Order every print method reads. The loops call size() on getOrderDetail(), so the order and
     * its item list are expected to be non-null.
     */
    OrderModle2 detail;
    /**
     * Used to show the error toast and to look up the font name resource in onLifengPrint.
     */
    Context context;
    boolean complete;

    /**
     * Only stores the two references. Nothing is printed until the caller invokes one of the print
     * methods.
     */
    public SupplyOrderTask(Context context, OrderModle2 detail) {
        this.context = context;
        this.detail = detail;
    }

    /**
     * Each service call is sent at once, so the call order is the order on paper. Alignment
     * persists between calls: 1 centres the queue-number line and 0 returns to left alignment. Any
     * exception ends the receipt with a toast, and lines already sent stay printed.
     */
    @Override
    public void onSunmiPrint(IWoyouService prienterService, ICallback callback) {
        Log.e("cqjf", "打印：SupplyOrderTask");
        try {
            if (App.getSupplyUserType() == 1012 || App.getSupplyUserType() == 1013) {
            }
            prienterService.printTextWithFont("------------------", "", 30F, callback);
            //头
            prienterService.setAlignment(1, callback);
            // The queue-number line and its line wrap are printed only for a non-empty value.
            // Otherwise the receipt goes straight to the seller line.
            if (!TextUtils.isEmpty(detail.getOrderNum())) {
                prienterService.lineWrap(1, callback);
                prienterService.printTextWithFont("排号:" + detail.getOrderNum(), "", 28F, callback);
            }
            prienterService.setAlignment(0, callback);
            prienterService.lineWrap(1, callback);
            prienterService.printTextWithFont("卖家:" + detail.getSupplyMerchantName(), "", 28F, callback);
            prienterService.setAlignment(0, callback);
            prienterService.lineWrap(1, callback);
            prienterService.printTextWithFont("订单号:" + detail.getPayId(), "", 27F, callback);
            prienterService.lineWrap(1, callback);
            // When a time is null only its text is skipped. The lineWrap after it still runs, so
            // the receipt gets an empty line in its place.
            if (detail.getCreateTime() != null)
                prienterService.printTextWithFont("下单时间:" + detail.getCreateTime(), "", 23F, callback);
            prienterService.lineWrap(1, callback);
            if (detail.getPayTime() != null)
                prienterService.printTextWithFont("付款时间:" + detail.getPayTime(), "", 23F, callback);
            prienterService.lineWrap(1, callback);
            prienterService.printTextWithFont("买家:" + detail.getReceiverName(), "", 27F, callback);
            prienterService.lineWrap(1, callback);
            prienterService.printTextWithFont("电话:" + detail.getReceiverMobile(), "", 27F, callback);
            prienterService.lineWrap(1, callback);
            prienterService.printTextWithFont("收货地址:" + detail.getReceiverDetailAddress(), "", 27F, callback);
            prienterService.lineWrap(1, callback);
            prienterService.printTextWithFont("------------------------", "", 27F, callback);
            // The header row is built from three calls with no wrap between them. Tabs space the
            // columns, and the newline inside the third call ends the row.
            prienterService.printTextWithFont("商品明细" + "\t\t" + "  \t\t\t", "", 27F, callback);
            prienterService.printTextWithFont("数量" + " \t", "", 27F, callback);
            prienterService.printTextWithFont("价格" + "\n", "", 27F, callback);
            List<ItemDetailModle2> items = detail.getOrderDetail();
            // Each item becomes one row: the name shortened by cutStr, then "x" and the quantity,
            // then the price. The row is closed with one lineWrap. An empty list leaves only the
            // header and the separators.
            for (int ii = 0; ii < items.size(); ii++) {
                prienterService.printTextWithFont(PrintDeviceManager.cutStr(items.get(ii).getGoodsName()), "", 27F, callback);//商品
                prienterService.printTextWithFont("x" + items.get(ii).getGoodsNum() + "\t\t\t\t", "", 27F, callback);
                prienterService.printTextWithFont("¥" + items.get(ii).getPrice(), "", 26F, callback);
                prienterService.lineWrap(1, callback);
            }
            prienterService.printTextWithFont("\n------------------------", "", 26F, callback);
            prienterService.lineWrap(1, callback);
            // Runs of tabs push the amount toward the right edge. The fee and the total are
            // printed as the getters return them, after a yen sign.
            prienterService.printTextWithFont("配送费" + "\t\t\t\t\t\t\t\t\t\t\t\t\t\t" + "¥" + detail.getDeliveryFee(), "", 28F, callback);
            prienterService.lineWrap(1, callback);
            prienterService.printTextWithFont("总计" + "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" + "¥" + detail.getOrigin(), "", 28F, callback);

            prienterService.setAlignment(0, callback);
            prienterService.lineWrap(1, callback);
            prienterService.printTextWithFont("------------------------", "", 27F, callback);
            prienterService.lineWrap(1, callback);
            prienterService.setAlignment(0, callback);
            prienterService.printTextWithFont("卖家:" + detail.getSupplyMerchantName(), "", 25F, callback);
            prienterService.setAlignment(0, callback);
            prienterService.setAlignment(0, callback);
            prienterService.lineWrap(1, callback);
            // When the seller address is empty or null, the bare label is still printed, so the
            // footer keeps the same number of lines.
            if (!TextUtils.isEmpty(detail.getSupplyMerchantAddress())) {
                prienterService.printTextWithFont("地址:" + detail.getSupplyMerchantAddress(), "", 25F, callback);
                prienterService.lineWrap(1, callback);
            } else {
                prienterService.printTextWithFont("地址:", "", 25F, callback);
                prienterService.lineWrap(1, callback);
            }
            prienterService.printTextWithFont("---------------------------", "", 27F, callback);
            prienterService.lineWrap(1, callback);
            prienterService.setAlignment(0, callback);

            prienterService.lineWrap(1, callback);
            prienterService.printTextWithFont("", "", 25F, callback);
            // Feeds five blank lines after the last separator.
            prienterService.lineWrap(5, callback);
        } catch (Exception e) {
            ToastUtil.showToast(context, "打印异常");
        }
    }

    /**
     * Builds the whole receipt as a list of MessageStyle lines and renders it into one bitmap. The
     * bitmap is turned into bytes with threshold 180, and those bytes are returned. If anything
     * throws, a toast is shown and the method returns null.
     */
    @Override
    public byte[] onLifengPrint() {
        List<ReceiptPrintDataManager.MessageStyle> messageStyles = new ArrayList<>();
        // The font family name comes from a string resource and has normal weight.
        Typeface tf = Typeface.create(context.getString(R.string.arial), Typeface.NORMAL);
        Log.e("cqjf", "打印：SupplyOrderTask");
        try {
            String printCode = "";
            // The QR prefix depends on the supply user type: 1012 gives "GYL_MERCHANT_ORDER/" and
            // 1013 gives "GYL_PLATFORMPURCHASE_ORDER/". Any other type leaves the prefix empty.
            // For example, type 1012 with warehouse order id 88 encodes "GYL_MERCHANT_ORDER/88" in
            // a 300×300 image.
            if (App.getSupplyUserType() == 1012) {
                printCode = "GYL_MERCHANT_ORDER/";
            } else if (App.getSupplyUserType() == 1013) {
                printCode = "GYL_PLATFORMPURCHASE_ORDER/";
            }
            Bitmap bitmapCode = CreateQRImage.createQRImage(printCode +
                    detail.getWarehouseOrderId(), 300, 300);
            messageStyles.add(ReceiptPrintDataManager.createPrintLine("--------------", tf, 30, 0, 10, false, true, false));
            // As on the other path, the queue-number line is added only when the value is
            // non-empty.
            if (!TextUtils.isEmpty(detail.getOrderNum()))
                messageStyles.add(ReceiptPrintDataManager.createPrintLine("排号:" + detail.getOrderNum(), tf, 40, 0, 10, false, false, false));
            messageStyles.add(ReceiptPrintDataManager.createPrintLine("订单号:" + detail.getPayId(), tf, 30, 0, 10, false, false, false));
            if (detail.getCreateTime() != null)
                messageStyles.add(ReceiptPrintDataManager.createPrintLine("订单时间:" + detail.getCreateTime(), tf, 30, 0, 10, false, false, false));
            if (detail.getPayTime() != null)
                messageStyles.add(ReceiptPrintDataManager.createPrintLine("付款时间:" + detail.getPayTime(), tf, 30, 0, 10, false, false, false));
            messageStyles.add(ReceiptPrintDataManager.createPrintLine("买家:" + detail.getReceiverName(), tf, 30, 0, 10, false, false, false));
            messageStyles.add(ReceiptPrintDataManager.createPrintLine("电话:" + detail.getReceiverMobile(), tf, 30, 0, 10, false, false, false));
            messageStyles.add(ReceiptPrintDataManager.createPrintLine("收货地址:" + detail.getReceiverDetailAddress(), tf, 30, 0, 10, false, false, false));
            messageStyles.add(ReceiptPrintDataManager.createPrintLine("------------------------------------------------", tf, 30, 0, 10, false, false, false));
            messageStyles.add(ReceiptPrintDataManager.createPrintLine("商品明细          数量          价格", tf, 30, 0, 10, false, true, false));
            List<ItemDetailModle2> items = detail.getOrderDetail();
            for (int ik = 0; ik < items.size(); ik++) {
                // Each item is one line: the name, four spaces, "x" with the quantity, then a tab
                // and the yen price. Unlike onSunmiPrint, the name is not passed through cutStr
                // here.
                messageStyles.add(ReceiptPrintDataManager.createPrintLine(items.get(ik).getGoodsName() + "    x" + items.get(ik).getGoodsNum() + "\t¥" + items.get(ik).getPrice(), tf, 30, 0, 10, false, true, false));
            }
            messageStyles.add(ReceiptPrintDataManager.createPrintLine("------------------------------------------------", tf, 30, 0, 10, false, false, false));
            messageStyles.add(ReceiptPrintDataManager.createPrintLine("配送费:" + detail.getDeliveryFee(), tf, 30, 0, 10, false, false, false));
            messageStyles.add(ReceiptPrintDataManager.createPrintLine("总计:" + detail.getOrigin(), tf, 36, 0, 10, false, false, false));
            messageStyles.add(ReceiptPrintDataManager.createPrintLine("------------------------------------------------", tf, 30, 0, 10, false, false, false));

            messageStyles.add(ReceiptPrintDataManager.createPrintLine("卖家:" + detail.getSupplyMerchantName(), tf, 30, 0, 10, false, false, false));
            if (!TextUtils.isEmpty(detail.getSupplyMerchantAddress())) {
                messageStyles.add(ReceiptPrintDataManager.createPrintLine("地址:" + detail.getSupplyMerchantAddress(), tf, 30, 0, 10, false, false, false));
            } else {
                // An empty address prints the placeholder "无" instead of a bare label.
                messageStyles.add(ReceiptPrintDataManager.createPrintLine("地址:无", tf, 30, 0, 10, false, false, false));
            }
            // The QR line is added only if the image was created. The scan prompt below it is
            // added in either case.
            if (bitmapCode != null)
                messageStyles.add(ReceiptPrintDataManager.createBitmapLine(bitmapCode, true));
            messageStyles.add(ReceiptPrintDataManager.createPrintLine("扫描二维码收货", tf, 26, 0, 10, false, false, false));
            messageStyles.add(ReceiptPrintDataManager.createPrintLine("", tf, 26, 0, 10, false, false, false));
            messageStyles.add(ReceiptPrintDataManager.createPrintLine("------------------------------------------------", tf, 30, 0, 10, false, false, false));
            // Rendering waits until the list is complete, so every line above ends up in the
            // single bitmap.
            ReceiptPrintDataManager pbu = new ReceiptPrintDataManager(messageStyles);
            Bitmap bitmap_ok = pbu.getBitmap();
            // Pixels are split into black and white at threshold 180, giving the byte array
            // returned to the caller.
            byte[] datas = JoinImage.binarization(bitmap_ok, 180);
            // Both bitmaps are recycled only after binarization has read bitmap_ok, and before the
            // bytes are returned.
            if(bitmapCode != null)
                bitmapCode.recycle();
            if(bitmap_ok != null)
                bitmap_ok.recycle();
              return datas;
          } catch (
          Exception e)
          {
              ToastUtil.showToast(context, "打印异常");
          }
        // Reached only through the catch block, so a null result means building the receipt
        // failed.
        return null;
        }


    /**
     * Has no try/catch, so exceptions go to the caller. The queue number and both times are
     * printed without the empty and null checks used on the other paths. Java string concatenation
     * therefore prints a null value as the text "null".
     */
    @Override
    public void onLeposPrint(PrintUtils printUtils) {
        // Bold and centring apply only to the top separator and are reset right after it.
        printUtils.printerSetLineAlign(1);
        printUtils.printerSetOverstriking(1);
        printUtils.printTextAndNewLine("--------------");
        printUtils.printerSetLineAlign(0);
        printUtils.printerSetOverstriking(0);

        // Labels here use full-width colons, while the later labels use ASCII colons.
        printUtils.printTextAndNewLine("排号：" + detail.getOrderNum());
        printUtils.printTextAndNewLine("订单号：" + detail.getPayId());
        printUtils.printTextAndNewLine("下单时间："+detail.getCreateTime());
        printUtils.printTextAndNewLine("付款时间："+detail.getPayTime());
        printUtils.printTextAndNewLine("买家："+detail.getReceiverName());
        printUtils.printTextAndNewLine("电话："+detail.getReceiverMobile());
        printUtils.printTextAndNewLine("收货地址："+detail.getReceiverDetailAddress());

        printUtils.printerSetLineAlign(1);
        printUtils.printTextAndNewLine("-------------------------------");
        printUtils.printTextAndNewLine("商品明细             数量   价格");
          printUtils.printerSetLineAlign(0);
        List<ItemDetailModle2> items = detail.getOrderDetail();
        for (int ii = 0; ii < items.size(); ii++) {
            ItemDetailModle2 idm = items.get(ii);
            // itemSplit receives the name, a second argument that combines quantity and unit, and
            // the price. It returns one or more ready-made lines, and the inner loop prints each
            // on its own line, so one item can take several lines.
            String[] strs = PrintDeviceManager.itemSplit(idm.getGoodsName(), idm.getGoodsNum() + idm.getGoodsUnit(), idm.getPrice());
            for(int ik=0; ik < strs.length ;ik++ ){
                String ss = strs[ik];
                printUtils.printTextAndNewLine(ss);
            }
        }
        // Separators are centred and content lines are left-aligned. Each separator switches the
        // alignment back and forth.
        printUtils.printerSetLineAlign(1);
        printUtils.printTextAndNewLine("-------------------------------");
        printUtils.printerSetLineAlign(0);
        printUtils.printTextAndNewLine("配送费:"+detail.getDeliveryFee());
        printUtils.printTextAndNewLine("总计:"+detail.getOrigin());

        printUtils.printerSetLineAlign(1);
        printUtils.printTextAndNewLine("-------------------------------");
        printUtils.printerSetLineAlign(0);
        printUtils.printTextAndNewLine("卖家:" + detail.getSupplyMerchantName());
        // An empty or null address prints the "无" placeholder, the same as the bitmap path.
        if (!TextUtils.isEmpty(detail.getSupplyMerchantAddress())){
            printUtils.printTextAndNewLine("地址:"+detail.getSupplyMerchantAddress());
        }else {
            printUtils.printTextAndNewLine("地址: 无");
        }

        printUtils.printerSetLineAlign(1);
        printUtils.printTextAndNewLine("------------------------------");
        printUtils.printTextAndNewLine("");
        // Feeds the paper five steps after the final separator and blank line.
        printUtils.printStepPass(5);
    }

    /**
     * Returns the model's id as a string, giving the caller a key for this task.
     */
    @Override
    public String getOrderId() {
        return String.valueOf(detail.getId());
    }
}
