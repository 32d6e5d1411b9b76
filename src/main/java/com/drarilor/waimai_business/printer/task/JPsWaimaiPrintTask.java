/*
 * Turns a pushed takeaway order, parsed from JSON by inData, into printed receipts for the Sunmi
 * and Lepos printers; the Lifeng path returns no bytes. inData must succeed before printing,
 * because both print methods read the data, count and pushType it fills in. Each print method
 * repeats the same receipt layout count times: the copy number, a label chosen from pushType, the
 * order and seat fields, the item lines and the shop details. The Sunmi path draws all copies into
 * one bitmap sent in a single call, while the Lepos path sends text and printer settings line by
 * line.
 */
package com.drarilor.waimai_business.printer.task;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.google.gson.Gson;
import com.drarilor.waimai_business.printer.PrintDeviceManager;
import com.drarilor.waimai_business.printer.PrintTask;
import com.ralrorio.s600.common.print.ReceiptPrintDataManager;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.obrotra.common.PrintUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

public class JPsWaimaiPrintTask implements PrintTask {

    private String orderId;
    private PrintData data;
    private Context context;
    /**
     * The number of copies; inData only accepts values above zero.
     */
    private int count = 1;
    /**
     * Compared with ADD_MENU and ZONED_MENU to pick the label line; any other value, or null,
     * prints an empty label line.
     */
    private String pushType;
    public static final String ADD_MENU = "ADD_MENU";//加菜单
    public static final String ZONED_MENU = "ZONED_MENU";//划菜单

    public JPsWaimaiPrintTask(Context context) {
        this.context = context;
    }

    public boolean inData(JSONObject obj) {
        try {
            // printData holds a JSON string that Gson maps onto PrintData. orderId and pushType
            // fall back to the empty string when absent.
            String printData = obj.optString("printData");
            Gson gson = new Gson();
            data = gson.fromJson(printData,PrintData.class);
            orderId = obj.optString("orderId");
            pushType = obj.optString("pushType");
            // A missing or non-numeric printCount makes parseInt throw, and inData returns false,
            // but the fields set above stay overwritten. Example: "2" gives two copies and returns
            // true; "0" returns false.
            count = Integer.parseInt(obj.optString("printCount"));
            if (count > 0) {
                return true;
            } else {
                return false;
            }
        }catch (Exception e){
            return false;
        }
    }

    @Override
    public void onSunmiPrint(IWoyouService prienterService, ICallback callback) {
        Log.e("cqjf","打印：JPsWaimaiPrintTask");
        String push_type_str = "";
        if (pushType != null) {
            if (ADD_MENU.equals(pushType)) {
                push_type_str = "加菜单";
            }else if (ZONED_MENU.equals(pushType)) {
                push_type_str = "划菜单";
            }
        }
        // Lines for every copy build up in this single list, drawn into one bitmap for the print
        // service. For example, count 2 with 3 menu items gives two blocks of 21 lines each, 42 in total.
        List<ReceiptPrintDataManager.MessageStyle> data_list = new ArrayList<>();
        Typeface typeface = Typeface.create(context.getString(R.string.arial),Typeface.NORMAL);
        try {
            for (int i = 0; i < count; i++) {
                Log.e("cqjf","开始打印");
                // Every line passes the same typeface and the same numeric and boolean arguments;
                // only the text differs.
                data_list.add(ReceiptPrintDataManager.createPrintLine("－－－第" + (i+1) + "联－－－",typeface,30, 0,10,false,false,false));
                data_list.add(ReceiptPrintDataManager.createPrintLine(push_type_str,typeface,30, 0,10,false,false,false));
                data_list.add(ReceiptPrintDataManager.createPrintLine("门店      排号:" + data.getOrder_num(),typeface,30, 0,10,false,false,false));
                data_list.add(ReceiptPrintDataManager.createPrintLine("订单号:" + data.getPay_id(),typeface,30, 0,10,false,false,false));
                data_list.add(ReceiptPrintDataManager.createPrintLine("订单时间:" + data.getCreate_time(),typeface,30, 0,10,false,false,false));
                data_list.add(ReceiptPrintDataManager.createPrintLine("座位号:" + data.getSeat_name(),typeface,30, 0,10,false,false,false));
                data_list.add(ReceiptPrintDataManager.createPrintLine("------------------------" ,typeface,30, 0,10,false,false,false));
                data_list.add(ReceiptPrintDataManager.createPrintLine("商品明细          数量          价格",typeface,30, 0,10,false,false,false));
                data_list.add(ReceiptPrintDataManager.createPrintLine("数量 \t",typeface,30, 0,10,false,false,false));
                data_list.add(ReceiptPrintDataManager.createPrintLine("价格",typeface,30, 0,10,false,false,false));
                for (int j = 0; j < data.getMenus().size(); j++) {
                    // One line per menu item: the name passed through cutStr, then the count after
                    // "x", then the price.
                    data_list.add(ReceiptPrintDataManager.createPrintLine(PrintDeviceManager.cutStr(data.getMenus().get(j).getName()) + "    x" +data.getMenus().get(j).getCount() + "    " + data.getMenus().get(j).getPrice(),typeface,30, 0,10,false,false,false));

                }
                data_list.add(ReceiptPrintDataManager.createPrintLine("------------------------" ,typeface,30, 0,10,false,false,false));
                data_list.add(ReceiptPrintDataManager.createPrintLine("店铺:" + data.getMerchant_name() + "\t\t" + data.getMerchant_mobile() ,typeface,30, 0,10,false,false,false));
                data_list.add(ReceiptPrintDataManager.createPrintLine(data.getMerchant_mobile() ,typeface,30, 0,10,false,false,false));
                data_list.add(ReceiptPrintDataManager.createPrintLine("店铺地址:" + data.getMerchant_address() ,typeface,30, 0,10,false,false,false));

                // The empty and space-only lines close each copy before the next copy's header
                // line.
                data_list.add(ReceiptPrintDataManager.createPrintLine("" ,typeface,30, 0,10,false,false,false));
                data_list.add(ReceiptPrintDataManager.createPrintLine("       " ,typeface,30, 0,10,false,false,false));
                data_list.add(ReceiptPrintDataManager.createPrintLine("       " ,typeface,30, 0,10,false,false,false));
                data_list.add(ReceiptPrintDataManager.createPrintLine("       " ,typeface,30, 0,10,false,false,false));
            }
            // An exception while building lines or the bitmap happens before printBitmap is
            // called, so nothing of this task is sent. This includes data left null after a failed
            // inData. The catch handles that case and a failing printBitmap call the same way,
            // with a toast showing error code 11.
            prienterService.printBitmap(new ReceiptPrintDataManager(data_list).getBitmap(), callback);
        }catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(context, "打印失败,错误码=11");
            return;
        }
    }

    @Override
    public byte[] onLifengPrint() {
        // Always null, so LifengPrintManager shows its no-data toast and drops this task.
        return null;
    }

    @Override
    public void onLeposPrint(PrintUtils printUtils) {
        Log.e("cqjf","打印：JPsWaimaiPrintTask");
        String push_type_str = "";
        if (pushType != null) {
            if (ADD_MENU.equals(pushType)) {
                push_type_str = "加菜单";
            }else if (ZONED_MENU.equals(pushType)) {
                push_type_str = "划菜单";
            }
        }
        try {
            for (int i = 0; i < count; i++) {
                // Alignment and overstriking are set again at the start of each copy, so every
                // copy begins with the same printer settings, whatever the previous copy left.
                printUtils.printerSetLineAlign(1);
                printUtils.printerSetOverstriking(1);
                printUtils.printTextAndNewLine("--------------");
                printUtils.printerSetLineAlign(1);
                printUtils.printerSetOverstriking(0);
                printUtils.printTextAndNewLine(" 第" + (i + 1) + "联 ");
                printUtils.printTextAndNewLine(push_type_str);
                printUtils.printerSetLineAlign(0);
                printUtils.printTextAndNewLine("门店      排号:" + data.getOrder_num());
                printUtils.printTextAndNewLine("订单号:" + data.getPay_id());
                printUtils.printTextAndNewLine("订单时间:" + data.getCreate_time());
                printUtils.printTextAndNewLine("座位号:" + data.getSeat_name());
                printUtils.printerSetLineAlign(1);
                printUtils.printTextAndNewLine("------------------------------");
                printUtils.printTextAndNewLine("商品明细             数量   价格");
                printUtils.printerSetLineAlign(0);
                for (int j = 0; j < data.getMenus().size(); j++) {
                    PrintMenuList idm = data.getMenus().get(j);
                    // itemSplit takes the name, count and price as strings and may return several
                    // strings for one item; each is printed on its own line.
                    String[] itemStrs = PrintDeviceManager.itemSplit(idm.getName(),idm.getCount()+"",idm.getPrice()+"");
                    for (String itemStr : itemStrs) {
                        printUtils.printTextAndNewLine(itemStr);
                    }
                }
                printUtils.printerSetLineAlign(1);
                printUtils.printTextAndNewLine("------------------------------");
                printUtils.printerSetLineAlign(0);
                printUtils.printTextAndNewLine("店铺：" + data.getMerchant_name());
                printUtils.printTextAndNewLine("电话：" + data.getMerchant_mobile());
                printUtils.printTextAndNewLine("店铺地址:" + data.getMerchant_address());
                printUtils.printerSetLineAlign(1);
                printUtils.printTextAndNewLine("------------------------------");
                printUtils.printTextAndNewLine("");
                printUtils.printStepPass(5);
            }
        }catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(context, "打印失败,错误码=12");
            return;
        }
    }

    @Override
    public String getOrderId() {
        // Returns an empty string before inData has run, so callers such as SunmiPrintManager's
        // error report never get null.
        return orderId == null ? "" : orderId;
    }
}
