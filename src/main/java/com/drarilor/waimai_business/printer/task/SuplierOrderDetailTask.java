/*
 * Prints the receipt for one supplier order, held in a DetailModle, on three kinds of printer back
 * end. onSunmiPrint sends text commands one by one to an AIDL print service. onLifengPrint draws
 * the whole receipt, including a QR code, into one bitmap and returns it as a thresholded byte
 * array. onLeposPrint writes lines through PrintUtils. All three read only the context and order
 * given to the constructor and print largely the same sections in the same order: order number,
 * ids and times, buyer, item table, fee and total, then seller.
 */
package com.drarilor.waimai_business.printer.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.drarilor.business.supplierlist.DetailModle;
import com.drarilor.business.supplierlist.ItemDetailModle2;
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

public class SuplierOrderDetailTask implements PrintTask {



    /**
     * Used for the toasts shown on failure and, in the bitmap path, to read the font family name
     * from string resources.
     */
    Context context;
    /**
     * Every method dereferences this without a null check. A null order throws inside the try
     * blocks of the first two print paths, where it only triggers a toast. In onLeposPrint and
     * getOrderId it propagates to the caller.
     */
    DetailModle detail;
    boolean complete = false;

    /**
     * Stores both references as given; the order is read only when a print method runs, so later
     * changes to it show up in the printout.
     */
    public SuplierOrderDetailTask(Context context, DetailModle detail) {
        this.context = context;
        this.detail = detail;
    }

    /**
     * The service keeps its alignment between calls, so each setAlignment affects every later line
     * until changed again. Any failure, such as a remote call exception or a null item list, is
     * caught and ends in a short toast, but commands already sent have printed.
     */
    @Override
    public void onSunmiPrint(IWoyouService prienterService, ICallback callback) {

        Log.e("cqjf","打印：SuplierOrderDetailTask");

        try {
            // 1012: supplier, 1013: purchaser
            if (App.getSupplyUserType() != 1012) {
                // Only types 1012 and 1013 get past this check. For example, type 1014 fails both
                // tests, shows the toast and returns before anything is sent to the printer.
                if (App.getSupplyUserType() != 1013) {
                    ToastUtil.show(context,"未知的错误商家类型!", false);
                    return;
                }
            }

            // Sent before any alignment call, so this rule uses whatever alignment the service
            // last held.
            prienterService.printTextWithFont("------------------", "",30.0f, callback);
            // Centring stays on through the order number and seller text; it is switched back at
            // the seller line only after that text is sent.
            prienterService.setAlignment(1, callback);
            prienterService.lineWrap(1, callback);
            // Only null is skipped here; an empty order number still prints the bare label.
            if (detail.getOrderNum() != null){
                //打印排号
                prienterService.printTextWithFont("排号:" + detail.getOrderNum(),"", 28.0f, callback);
                prienterService.lineWrap(1, callback);

            }
            //打印卖家
            prienterService.printTextWithFont("卖家:" + detail.getSupplyMerchantName(), "", 28.0f, callback);
            prienterService.setAlignment(0, callback);
            prienterService.lineWrap(1, callback);
            //打印订单编号
            prienterService.printTextWithFont("订单号:" + detail.getPayId(),"", 27.0f, callback);
            prienterService.lineWrap(1, callback);
            prienterService.printTextWithFont("下单时间:" + detail.getCreateTime(), "", 23.0f, callback);
            prienterService.lineWrap(1, callback);
            prienterService.printTextWithFont("付款时间:" + detail.getPayTime(), "", 23.0f, callback);
            prienterService.lineWrap(1, callback);
            //打印买家
            prienterService.printTextWithFont("买家:" + detail.getReceiverName(), "",27.0f, callback);
            prienterService.lineWrap(1, callback);
            //打印电话
            prienterService.printTextWithFont("电话:" + detail.getReceiverMobile(),"", 27.0f, callback);
            prienterService.lineWrap(1, callback);
            //打印收货地址
            prienterService.printTextWithFont("收货地址:"+detail.getReceiverDetailAddress(), "",27.0f, callback);
            prienterService.lineWrap(1, callback);
            // The rule carries its own newline, so no lineWrap follows it.
            prienterService.printTextWithFont("------------------------\n", "",27.0f, callback);
            //打印表头
            prienterService.printTextWithFont("商品明细\t\t  \t\t\t", "",27.0f, callback);
            prienterService.printTextWithFont("数量 \t","", 27.0f, callback);
            prienterService.printTextWithFont("价格\n", "",27.0f, callback);
            //打印商品详情
            List<ItemDetailModle2> items = detail.getOrderDetail();
            // Each item takes three text calls (name shortened by cutStr, quantity with tab
            // padding, price) plus one line feed. An empty list leaves just the header between the
            // rules.
            for (int i=0;i<items.size();i++){
                prienterService.printTextWithFont(PrintDeviceManager.cutStr(items.get(i).getGoodsName()), "", 27.0f, callback);
                prienterService.printTextWithFont("x"+items.get(i).getGoodsNum() + "\t\t\t\t","", 27.0f, callback);
                prienterService.printTextWithFont("¥"+items.get(i).getPrice(),"", 26.0f, callback);
                prienterService.lineWrap(1, callback);
            }
            prienterService.printTextWithFont("\n------------------------", "",26.0f, callback);
            prienterService.lineWrap(1, callback);
            //打印配送费
            prienterService.printTextWithFont("配送费"+"\t\t\t\t\t\t\t\t\t\t\t\t\t\t"+"¥" + detail.getDeliveryFee(), "",28.0f, callback);
            prienterService.lineWrap(1, callback);
            prienterService.printTextWithFont("总计"+"\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t"+"¥" + detail.getOrigin(), "",28.0f, callback);
            prienterService.lineWrap(1, callback);
            prienterService.printTextWithFont("------------------------", "",27.0f, callback);
            prienterService.lineWrap(1, callback);
            prienterService.setAlignment(0, callback);
            //打印卖家地址
            prienterService.printTextWithFont("卖家:"+detail.getSupplyMerchantName(),"",25.0f, callback);
            prienterService.setAlignment(0, callback);
            prienterService.setAlignment(0, callback);
            prienterService.lineWrap(1, callback);
            // A null or empty address still prints the label so the footer layout stays the same.
            if (!TextUtils.isEmpty(detail.getSupplyMerchantAddress())){
                prienterService.printTextWithFont("地址:" + detail.getSupplyMerchantAddress(),"", 25.0f, callback);
            }else {
                prienterService.printTextWithFont("地址:", "",25.0f, callback);
            }
            prienterService.lineWrap(1, callback);
            prienterService.printTextWithFont("------------------------", "",27.0f, callback);
            prienterService.lineWrap(1, callback);
            prienterService.setAlignment(0, callback);
            prienterService.lineWrap(1, callback);
            prienterService.printTextWithFont("","", 25.0f, callback);
            // Five line feeds end the receipt after the last rule.
            prienterService.lineWrap(5, callback);
        }catch (Exception e){
            Toast.makeText(context,"打印异常",Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Each line is added as a MessageStyle, and the list is drawn as one bitmap. That bitmap is
     * reduced to printer bytes with a threshold of 180. On any exception a toast is shown and null
     * is returned, so callers must handle a null result. Unlike onSunmiPrint, an unknown user type
     * is not rejected.
     */
    @Override
    public byte[] onLifengPrint() {
        List <ReceiptPrintDataManager.MessageStyle> list = new ArrayList();
        Typeface tf = Typeface.create(context.getString(R.string.arial), Typeface.NORMAL);
        Bitmap bitmap_ok;
        Log.e("cqjf","打印：SupplyOrderTask");
        // Stays empty for any user type other than 1012 or 1013, so the QR code then holds only
        // the warehouse order id.
        String printCode = "";
        try {
            if (App.getSupplyUserType() == 1012) {
                printCode = "GYL_MERCHANT_ORDER/";
            }else if (App.getSupplyUserType() == 1013){
                printCode = "GYL_PLATFORMPURCHASE_ORDER/";
            }
            // The QR content is the prefix plus the warehouse order id. For example, type 1012
            // with id 55 encodes GYL_MERCHANT_ORDER/55 in a 300 by 300 image.
            Bitmap bitmap = CreateQRImage.createQRImage(printCode+detail.getWarehouseOrderId(),300,300);
            list.add(ReceiptPrintDataManager.createPrintLine(("--------------"),tf, 30, 0,10,false,true,false));
            // Here both null and empty order numbers drop the line, while null times drop their
            // lines below.
            if (!TextUtils.isEmpty(detail.getOrderNum())){
                list.add(ReceiptPrintDataManager.createPrintLine(("排号:" + detail.getOrderNum()),tf, 40, 0,10,false,false,false));
            }
            list.add(ReceiptPrintDataManager.createPrintLine(("订单号:" + detail.getPayId()),tf, 30, 0,10,false,false,false));
            if (detail.getCreateTime() != null){
                list.add(ReceiptPrintDataManager.createPrintLine(("订单时间:" + detail.getCreateTime()),tf, 30, 0,10,false,false,false));
            }
            if (detail.getPayTime() != null){
                list.add(ReceiptPrintDataManager.createPrintLine(("付款时间:" + detail.getPayTime()),tf, 30, 0,10,false,false,false));
            }
            //打印买家
            list.add(ReceiptPrintDataManager.createPrintLine(("买家:" + detail.getReceiverName()),tf, 30, 0,10,false,false,false));
            //打印电话
            list.add(ReceiptPrintDataManager.createPrintLine(("电话:" + detail.getReceiverMobile()),tf, 30, 0,10,false,false,false));
            //打印收货地址
            list.add(ReceiptPrintDataManager.createPrintLine(("收货地址:"+detail.getReceiverDetailAddress()),tf, 30, 0,10,false,false,false));
            list.add(ReceiptPrintDataManager.createPrintLine(("------------------------------------------------"),tf, 30, 0,10,false,false,false));
            //打印表头
            list.add(ReceiptPrintDataManager.createPrintLine(("商品明细          数量          价格"),tf, 30, 0,10,false,true,false));
            //打印商品详情
            List<ItemDetailModle2> items = detail.getOrderDetail();
            // Each item becomes a single line: shortened name, four spaces, x and quantity, a tab,
            // then ¥ and the price.
            for (int i=0;i<items.size();i++){
                list.add(ReceiptPrintDataManager.createPrintLine((PrintDeviceManager.cutStr(items.get(i).getGoodsName()) +"    x"+items.get(i).getGoodsNum() + "\t" + "¥" + items.get(i).getPrice()),tf, 30, 0,10,false,true,false));

            }
            list.add(ReceiptPrintDataManager.createPrintLine(("------------------------------------------------"),tf, 30, 0,10,false,false,false));

            //打印配送费

            list.add(ReceiptPrintDataManager.createPrintLine(("配送费:"  + detail.getDeliveryFee()),tf, 30, 0,10,false,false,false));
            list.add(ReceiptPrintDataManager.createPrintLine(("总计:"  + detail.getOrigin()),tf, 36, 0,10,false,false,false));
            list.add(ReceiptPrintDataManager.createPrintLine(("------------------------------------------------"),tf, 30, 0,10,false,false,false));

            //打印卖家地址
            list.add(ReceiptPrintDataManager.createPrintLine(("卖家:" + detail.getSupplyMerchantName()),tf, 30, 0,10,false,false,false));
            if (!TextUtils.isEmpty(detail.getSupplyMerchantAddress())){
                list.add(ReceiptPrintDataManager.createPrintLine(("地址:"  + detail.getSupplyMerchantAddress()),tf, 30, 0,10,false,false,false));
            }else {
                list.add(ReceiptPrintDataManager.createPrintLine(("地址:无"),tf, 30, 0,10,false,false,false));
            }

            //打印二维码

            if (bitmap != null) {
                list.add(ReceiptPrintDataManager.createBitmapLine(bitmap, true));
            }
            list.add(ReceiptPrintDataManager.createPrintLine(("扫描二维码收货"),tf, 26, 0,10,false,false,false));
            list.add(ReceiptPrintDataManager.createPrintLine((""),tf, 26, 0,10,false,false,false));
            list.add(ReceiptPrintDataManager.createPrintLine(("------------------------------------------------"),tf, 30, 0,10,false,false,false));
            ReceiptPrintDataManager pbu = new ReceiptPrintDataManager(list);
            bitmap_ok = pbu.getBitmap();

            // Binarization must run before the recycle calls below, because a recycled bitmap can
            // no longer be read.
            byte[] datas = JoinImage.binarization(bitmap_ok,180);
            // Both bitmaps are released once their pixels have been turned into bytes.
            if (bitmap != null){
                bitmap.recycle();
            }
            if (bitmap_ok != null){
                bitmap_ok.recycle();
            }

            return datas;
        }catch (Exception e){
            ToastUtil.showToast(context,"打印异常");
        }


        return null;
    }

    /**
     * Nothing here is wrapped in a try block, so a print or data exception reaches the caller.
     * There is no user type check. Every header field is printed even when null, and string
     * concatenation then shows it as null after the label.
     */
    @Override
    public void onLeposPrint(PrintUtils printUtils) {
        // The opening rule is centred and bold; both settings are then turned off before the order
        // fields.
        printUtils.printerSetLineAlign(1);
        printUtils.printerSetOverstriking(1);
        printUtils.printTextAndNewLine("--------------");
        printUtils.printerSetLineAlign(0);
        printUtils.printerSetOverstriking(0);
        printUtils.printerSetLineAlign(0);
        printUtils.printerSetOverstriking(0);
        printUtils.printTextAndNewLine("排号：" + detail.getOrderNum());
        printUtils.printTextAndNewLine("订单号：" + detail.getPayId());
        printUtils.printTextAndNewLine("下单时间：" + detail.getCreateTime());
        printUtils.printTextAndNewLine("付款时间：" + detail.getPayTime());
        printUtils.printTextAndNewLine("买家：" + detail.getReceiverName());
        printUtils.printTextAndNewLine("电话：" + detail.getReceiverMobile());
        printUtils.printTextAndNewLine("收货地址：" + detail.getReceiverDetailAddress());



        printUtils.printerSetLineAlign(1);
        printUtils.printTextAndNewLine("------------------------------");
        // Column spacing is done with fixed spaces, not tabs.
        printUtils.printTextAndNewLine("商品明细             数量   价格");
        printUtils.printerSetLineAlign(0);
        printUtils.printerSetLineAlign(0);
        List<ItemDetailModle2> items = detail.getOrderDetail();
        for (int i=0;i<items.size();i++){
            ItemDetailModle2 idm = items.get(i);
            // itemSplit gets the name, the quantity followed by its unit, and the price, and
            // returns the item as one or more text lines. Each line is printed on its own.
            String [] strs = PrintDeviceManager.itemSplit(idm.getGoodsName(),idm.getGoodsNum() + idm.getGoodsUnit(),idm.getPrice());
            for (int ik = 0; ik < strs.length; ik++) {
                String ss = strs[ik];
                printUtils.printTextAndNewLine(ss);
            }
        }
        printUtils.printerSetLineAlign(1);
        printUtils.printTextAndNewLine("------------------------------");
        printUtils.printerSetLineAlign(0);
        printUtils.printTextAndNewLine("配送费:" + detail.getDeliveryFee());
        printUtils.printTextAndNewLine("总计:" + detail.getOrigin());
        printUtils.printerSetLineAlign(1);
        printUtils.printTextAndNewLine("------------------------------");
        printUtils.printerSetLineAlign(0);
        printUtils.printTextAndNewLine("卖家:" + detail.getSupplyMerchantName());
        // A null or empty seller address prints 无 with a leading space instead.
        if (!TextUtils.isEmpty(detail.getSupplyMerchantAddress())) {
            printUtils.printTextAndNewLine("地址:" + detail.getSupplyMerchantAddress());
        } else {
            printUtils.printTextAndNewLine("地址:" + " 无");
        }

        printUtils.printerSetLineAlign(1);
        printUtils.printTextAndNewLine("------------------------------");
        printUtils.printTextAndNewLine("");
        // Advances the paper by five steps after the final rule and blank line.
        printUtils.printStepPass(5);


    }

    /**
     * Identifies the task by the order id, not by the pay id or warehouse order id printed on the
     * receipt; String.valueOf turns it into text.
     */
    @Override
    public String getOrderId() {
        return String.valueOf(detail.getOrderId());
    }


}
