/*
 * Holds one shared printer selection (a device name, an auto-print flag and an optional printer
 * code) together with the PrintDevice serving it. The selection round-trips through a saved string
 * of the form name_auto[_code]: toString and inputToSave produce it, and loadPrintCode parses it
 * back. updatePrintCode and loadPrintCode close any open device before start() builds and
 * initialises a new one, which needs initManager to have supplied a Context first. Print jobs go
 * through the static addPrintTask; the other static helpers lay out receipt text in width units
 * where a CJK character counts as two.
 */
package com.drarilor.waimai_business.printer;

import android.content.Context;

import com.drarilor.waimai_business.printer.lepos.LePosPrinterManager;
import com.drarilor.waimai_business.printer.lifeng.LifengPrintManager;
import com.drarilor.waimai_business.printer.sunmi.SunmiPrintManager;

import java.util.ArrayList;
import java.util.List;

public class PrintDeviceManager {

    /**
     * Eagerly created single instance; the static methods addPrintTask and inputToSave read its
     * state.
     */
    public static PrintDeviceManager mger = new PrintDeviceManager();

    /**
     * Column widths in display units; a full item line is 18 + 6 + 8 = 32 units wide.
     */
    private static int ITEM_NAME_WIDTH = 18;
    private static int NUM_WIDTH = 6;
    private static int PRICE_WIDTH = 8;
    private static final String default_device_name = "lepos";

    /**
     * Must run before any selection change that reaches start(), because start() passes this
     * context to PrintDevice.init.
     */
    public static void initManager(Context context) {
        mger.context = context;
    }

    /** 打印机名字:lepos，xl，mi，lf，xp, yun */
    private String name = default_device_name;
    /** 是否自动打印: true or false */
    private boolean auto = true;
    /** 打印机编号: lepos,xl,none时不需该参数 */
    private String code = null;
    /** 打印机适配类 */
    private PrintDevice printDevice = null;
    /** application上下文 */
    private Context context;


    public PrintDevice getPrintDevice() {
        return printDevice;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public boolean isAuto() {
        return auto;
    }
    public void setAuto(boolean auto) {
        this.auto = auto;
    }
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }


    public boolean isLePos() {
        return name!=null && default_device_name.equals(name);
    }
    public boolean isSunmi() {
        return name!=null && "mi".equals(name);
    }
    public boolean isLefeng() {
        return name!=null && "lf".equals(name);
    }
    public boolean isXprinter() {
        return name!=null && "xp".equals(name);
    }
    /**
     * Also true when name is null, matching toString, which writes a null name as yun.
     */
    public boolean isYun() {
        return name==null || "yun".equals(name);
    }

    /**
     * Without a code, shows the device name unless it is yun or null, which give an empty string;
     * for example name mi with code null gives mi.
     */
    public String getShowPrintDeviceCode() {
        if (code == null) {
            if (name!=null && "yun".equals(name)==false)
                return name;
            return "";
        }
        return code;
    }




    /**
     * Checks run in order and the first match wins; a yun selection shows its code in the label,
     * or a not-set notice when the code is empty.
     */
    public String getShowPrintDeviceCodeCn() {
        if (name==null) {
            return "未设置";
        }
        if (isSunmi()) {
            return "商米";
        }
        if (isLePos()) {
            return "乐POS";
        }
        if (isYun()) {
            if (code==null || code.length()<1) {
                return "云打印机(未设置编号)";
            }
            return "云打印机(" + code + ")";
        }
        if (isXprinter()) {
            return "乐POS";
        }

        return "未设置";
    }


    public String getSavePrintDeviceCode() {
        return toString();
    }

    /**
     * 由输入的打印机名字或编号生成保存用的字符串
     * @param print_code
     */
    public static String inputToSave(String print_code) {
        // Builds the same name_auto[_code] text as toString from raw input without changing any
        // state; auto comes from the current flag. For example lf gives lf_true when auto is true,
        // and unrecognised input such as P100 gives yun_true_P100.
        boolean auto = mger.auto;
        String name = null;
        String code = null;
        if (print_code==null || print_code.length()<1) {
            code = null;
            name = "yun";
        } else {
            if (default_device_name.equals(print_code)) {
                name = print_code;
            } else if ("xl".equals(print_code)) {
                name = print_code;
            } else if ("mi".equals(print_code)) {
                name = print_code;
            } else if ("lf".equals(print_code)) {
                name = print_code;
            } else {
                name = "yun";
                code = print_code;
            }
        }
        return name + "_" +String.valueOf(auto)
                + ((code==null || code.length()<1) ? "" : ("_"+code));
    }

    /**
     * 修改：打印机名字
     * @param print_code
     */
    public void updatePrintCode(String print_code) {
        // Empty input selects yun with no code and closes the current device without starting
        // another.
        if (print_code==null || print_code.length()<1) {
            code = null;
            name = "yun";
            close();
            return;
        }
        // Re-selecting the current name keeps the running device; for yun it only clears the code.
        if (print_code.equals(name)) {
            if ("yun".equals(print_code))
                code = null;
            return;
        }
        // The code is cleared and the old device closed before the name changes, so start() begins
        // without a live device.
        code = null;
        close();

        if (default_device_name.equals(print_code)) {
            name = print_code;
        } else if ("xl".equals(print_code)) {
            name = print_code;
        } else if ("mi".equals(print_code)) {
            name = print_code;
        } else if ("lf".equals(print_code)) {
            name = print_code;
        } else {
            // Any other input is taken as a cloud printer code, and no local device is started for
            // it.
            name = "yun";
            code = print_code;
            return;//not init
        }
        start();
    }


    /**
     * 读取保存的编号
     * @param print_code
     */
    public void loadPrintCode(String print_code) {
        // null, empty or the literal text null fall back to the default lepos name, then start()
        // builds that device.
        if (print_code==null || print_code.length()<1 || "null".equals(print_code)) {
            name = default_device_name;
            code = null;
            close();
            if (name==null || "yun".equals(name)) {
                return;
            }
            start();
            return;
        }
        try {
            // For example mi_false gives name mi, auto false, code null, and xyz_true_A1 gives
            // code A1. Only exactly three parts set a code, so a code containing an underscore
            // splits further and ends as null. Boolean.parseBoolean gives false for anything but
            // true, ignoring case.
            String[] strs = print_code.split("_");
            if (strs.length > 1) {
                name = strs[0];
                auto = Boolean.parseBoolean(strs[1]);

                if (strs.length == 3) {
                    code = strs[2];
                } else {
                    code = null;
                }
                close();
                start();
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached when the text has no underscore: the whole string becomes a cloud printer code,
        // so P100 gives name yun and code P100, and no device is started.
        name = "yun";
        code = print_code;
        close();
    }

    @Override
    public String toString() {
        // A null name is written as yun, so the output always starts with a name_auto prefix.
        String print_code = name;
        if (name == null) {
            print_code = "yun";
        }
        print_code += '_' + String.valueOf(auto);
        if (code!=null && code.length()>=1) {
            print_code += "_" + code;
        }
        return print_code;
    }

    /**
     * If the device's close throws, the error is printed and printDevice keeps its old reference.
     */
    public void close() {
        if (printDevice != null) {
            try {
                printDevice.close();
                printDevice = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds a device only for lf, for lepos when LePosPrinterManager.LE_POS_OPEN is set, and for
     * mi; for any other name printDevice keeps its current value, which is null after a successful
     * close().
     */
    private void start() {
        if (isLefeng()) {
            printDevice = new LifengPrintManager();
        } else if (isLePos()) {
            if (LePosPrinterManager.LE_POS_OPEN) {
                printDevice = new LePosPrinterManager();
            }
        } else if (isSunmi()) {
            printDevice = new SunmiPrintManager();
        } else if (isXprinter()) {
        }
        if (printDevice != null) {
            printDevice.init(context);
        }
    }


    /**
     * A task is dropped silently while no device is active, as with a yun selection.
     */
    public static void addPrintTask(PrintTask print_task) {
        if (mger.printDevice != null) {
            mger.printDevice.addPrintTask(print_task);
        }
    }


    /**
     * 按宽度拆分商品名，并与数量、价格对齐成打印行
     *
     * @param content_name
     *            商品名
     * @param content_num
     *            数量
     * @param content_price
     *            价格
     * @return 打印输出字符串，第一行含数量和价格，其余为商品名的续行
     */
    public static String[] itemSplit(String content_name, String content_num, String content_price) {
        StringBuilder sb = new StringBuilder();
        List<String> strs = new ArrayList<String>();
        int count = 0;
        int one_w = 0;
        int start = -1;
        // Adds up width per character; when the next character would bring count to 18 or more,
        // the text before it becomes a segment, and that character opens the next segment without
        // being counted. With ten CJK characters, count is 16 after eight, and the ninth would
        // make 18. So segment one holds eight characters with one_w 16, and the last two form
        // segment two.
        for (int i = 0; i < content_name.length(); i++) {
            char c = content_name.charAt(i);
            int w = 1;
            if (isChinese(c)) {
                w = 2;
            }
            if (count+w >= ITEM_NAME_WIDTH) {
                String str = content_name.substring(start+1, i);
                strs.add(str);
                start = i - 1;
                if (one_w == 0) {
                    one_w = count;
                }
                count = 0;
            } else {
                count += w;
            }
        }
        // For a non-empty name the tail after the last cut is always added; content_name must not
        // be empty, because strs.get(0) is read below without a check.
        if (start+1 != content_name.length()) {
            String str = content_name.substring(start+1, content_name.length());
            strs.add(str);
        }
        sb.append(strs.get(0));
        // A name that never split keeps its full width, so Cola gives one_w 4 and 14 padding
        // spaces.
        if (one_w == 0) {
            one_w = count;
        }
        // Pads the first segment to 18 units, then right-aligns num in 6 and price in 8; a value
        // already as wide as its column gets no padding and pushes the later columns right.
        for (int i = one_w; i < ITEM_NAME_WIDTH; i++) {
            sb.append(" ");
        }
        int num_w = checkWidth(content_num);
        for (int i = num_w; i < NUM_WIDTH; i++) {
            sb.append(" ");
        }
        sb.append(content_num);
        int price_w = checkWidth(content_price);
        for (int i = price_w; i < PRICE_WIDTH; i++) {
            sb.append(" ");
        }
        sb.append(content_price);
        // Only rs[0] is padded and carries quantity and price; the later entries are the bare
        // continuation segments of the name.
        String[] rs = new String[strs.size()];
        rs[0] = sb.toString();
        for (int i = 1; i < rs.length; i++) {
            rs[i] = strs.get(i);
        }
        return rs;
    }


    private static int checkWidth(String str) {
        int w = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (isChinese(c)) {
                w += 2;
            } else {
                w += 1;
            }
        }
        return w;
    }



    /**
     * Counts as double width: CJK ideographs including extensions A and B, CJK symbols and
     * punctuation, halfwidth and fullwidth forms, and general punctuation.
     */
    public static boolean isChinese(char a) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(a);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    /**
     * Text longer than 7 characters is cut to 7; shorter text gets two spaces per missing
     * character, counted from the starting length, so ab gains 10 spaces. Any exception, such as
     * from a null argument, returns 14 tabs instead.
     */
    public static String cutStr(String str){
        try {
            if (str.length()>7){
                return (String) str.subSequence(0,7);
            }
            for (int i = str.length();i<7;i++){
                str += "  ";
            }
        } catch (Exception e){
            e.printStackTrace();
            return "\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
        }
        return str;
    }

    /**
     * 判断字符串是否为数值0
     *
     * @param value
     *            输入金额字符串
     * @return boolean 是否为0
     */
    public static boolean valueIsZero(String value) {
        // Throws NumberFormatException for non-numeric text; 0, 0.00 and -0 all count as zero,
        // since -0.0 == 0.0 holds.
        double va = Double.valueOf(value);
        if (va == 0.0) {
            return true;
        } else {
            return false;
        }
    }


}
