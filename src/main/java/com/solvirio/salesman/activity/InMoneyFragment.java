/*
 * Amount-entry screen for taking a payment. A twelve-key keypad builds a decimal amount in a
 * StringBuilder, with up to six digits before the point and two after, and shows it live. The
 * screen then hands the amount either to a scan-capture activity or to a pay-type activity. On
 * setup it posts the merchant id to fetch the channel configuration, which decides whether the
 * scan paths are available and what their min/max limits are. Flags and counters on the instance
 * track the keypad state. clearAllMoney resets them after a successful payment or when the clear
 * button is pressed.
 */
package com.solvirio.salesman.activity;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseFragment;
import com.drarilor.business.widget.TipClickListener;
import com.drarilor.business.widget.TipDialog;
import com.drarilor.waimai_business.printer.lepos.LePosPrinterManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.ItemBankBean;
import com.solvirio.salesman.getmoney.InMoneyPayTypeActivity;
import com.solvirio.salesman.getmoney.ShangMiGetMoneyFragment;
import com.solvirio.salesman.getmoney.TwoCodeGetActivity;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Is the click listener for every keypad and action view. onClick tells the keypad buttons apart
 * by their tag, not their id.
 */
public class InMoneyFragment extends BaseFragment implements View.OnClickListener {
    public static final int ADD_EDIT_REQUEXT_CODE = 1;
    public static final int BASE_REQUEST_CODE = 0;
    /**
     * Request code for the pay-type activity; onActivityResult reacts only to this code.
     */
    public static final int GO_GET_MONEY = 2;
    @Bind(R.id.title_left)
    View title_left;
    @Bind(R.id.title_right)
    View title_right;
    @Bind(R.id.money_txt)
    TextView money_txt;
    @Bind(R.id.table_ll)
    View table_ll;
    @Bind(R.id.clear_btn)
    View clear_btn;
    @Bind(R.id.wx_scan)
    View wx_scan;
    @Bind(R.id.go_get_money)
    View go_get_money;
    @Bind(R.id.info_ll)
    View info_ll;
    @Bind(R.id.info_u)
    View info_u;
    @Bind(R.id.info_txt)
    TextView info_txt;
    @Bind(R.id.default_ll)
    View default_ll;
    @Bind(R.id.lepos_ll)
    View lepos_ll;
    @Bind(R.id.alipay_scan_lepos)
    View alipay_scan_lepos;
    @Bind(R.id.wx_scan_lepos)
    View wx_scan_lepos;
    @Bind(R.id.dae_lepos)
    View dae_lepos;
    /**
     * Remains null until the remark dialog is confirmed once; after that it is "" for a blank
     * entry or the entered text.
     */
    String remark = null;
    /**
     * Both colors are loaded from resources in initView and stay 0 until then.
     */
    int haveRemarkColor = 0;
    int noRemarkColor = 0;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_money_input;
    }

    @Override
    public void initView() {
        noRemarkColor = getResources().getColor(R.color.blue);
        haveRemarkColor = getResources().getColor(R.color.gray12);
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        clear_btn.setOnClickListener(this);
        clear_btn.setVisibility(View.GONE);
        // The LE_POS_OPEN flag chooses one of two button rows. Only the visible row's buttons get
        // this listener, so the other row's views never reach onClick.
        if (LePosPrinterManager.LE_POS_OPEN) {
            default_ll.setVisibility(View.GONE);
            lepos_ll.setVisibility(View.VISIBLE);
            dae_lepos.setOnClickListener(this);
            alipay_scan_lepos.setOnClickListener(this);
            wx_scan_lepos.setOnClickListener(this);
        } else {
            default_ll.setVisibility(View.VISIBLE);
            lepos_ll.setVisibility(View.GONE);
            wx_scan.setOnClickListener(this);
            go_get_money.setOnClickListener(this);
            info_ll.setOnClickListener(this);
        }

        // The array index becomes each button's tag, and onClick uses that tag as an index into
        // btn_strs. The btn1..btn12 order must therefore match btn_strs: index 9 is "0", 10 is
        // ".", 11 is delete.
        btns = new View[12];
        btns[0] = view.findViewById(R.id.btn1);
        btns[1] = view.findViewById(R.id.btn2);
        btns[2] = view.findViewById(R.id.btn3);
        btns[3] = view.findViewById(R.id.btn4);
        btns[4] = view.findViewById(R.id.btn5);
        btns[5] = view.findViewById(R.id.btn6);
        btns[6] = view.findViewById(R.id.btn7);
        btns[7] = view.findViewById(R.id.btn8);
        btns[8] = view.findViewById(R.id.btn9);
        btns[9] = view.findViewById(R.id.btn10);
        btns[10] = view.findViewById(R.id.btn11);
        btns[11] = view.findViewById(R.id.btn12);

        for (int i = 0; i < btns.length; i++) {
            btns[i].setOnClickListener(this);
            btns[i].setTag(String.valueOf(i));
        }

        int height = getResources().getDisplayMetrics().heightPixels;

        // The dialog must exist before getPayChanelConf runs, because that method shows it
        // immediately.
        waitDialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后");
        getPayChanelConf();
    }

    View[] btns;
    String[] btn_strs = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", ".", "d"};
    /**
     * Holds the amount exactly as typed, for example "12.5". refresTxt displays it and
     * checkInputMoney parses it.
     */
    StringBuilder inputStr = new StringBuilder();
    /**
     * isPointBool is true once "." has been typed. beforPointCount and lastPointCount count the
     * digits on each side of the point, and checkLength uses them to cap entry.
     */
    boolean isPointBool = false;
    int beforPointCount;
    int lastPointCount;
    /**
     * Both beans are set only by the channel response; while one is null its scan button shows an
     * unavailable toast.
     */
    ItemBankBean wxItemBankBean = null;
    ItemBankBean alipayItemBankBean = null;

    TipDialog tipDialog = null;
    Animation ani = null;
    /**
     * Action cases read the amount through checkInputMoney, and a value of 0 (empty or unparsable
     * input) stops with a prompt. Keypad presses fall to default and edit inputStr through the
     * point and count state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left: {
                // The shared background image must be non-empty before showFxActivity is called;
                // otherwise the click does nothing.
                if (MainActivity.fxData != null) {
                    String bg = MainActivity.fxData.getBackgroundImg();
                    if (bg == null || bg.length() < 1) {
                        return;
                    }
                    MainActivity.showFxActivity();
                }
                break;
            }
            case R.id.title_right: {
                Intent intent = new Intent(getActivity(), TwoCodeGetActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.wx_scan_lepos:
            case R.id.wx_scan: {
                double inMoney = checkInputMoney();
                if (inMoney == 0) {
                    ToastUtil.show(getActivity(), "请输入金额");
                    return;
                }
                if (wxItemBankBean == null) {
                    ToastUtil.show(getActivity(), "功能不可用");
                    return;
                }
                // The limits come from the channel bean. With min 1 and max 5000, an entry of 0.5
                // or 6000 is rejected with a toast before any activity starts.
                if (inMoney < wxItemBankBean.getOrderMinLimit()) {
                    ToastUtil.show(getActivity(), "金额不能小于" + wxItemBankBean.getOrderMinLimit() + "元");
                    return;
                }
                if (inMoney > wxItemBankBean.getOrderMaxLimit()) {
                    ToastUtil.show(getActivity(), "金额不能大于" + wxItemBankBean.getOrderMaxLimit() + "元");
                    return;
                }
                String money = String.valueOf(inMoney);
                // Converts the amount to hundredths and rounds it. For example 12.5 becomes 1250,
                // and rounding absorbs binary error, as when 0.29 * 100 gives 28.999….
                int moneyf = (int) Math.round(inMoney * 100);
                Intent myintent = new Intent();

                myintent.putExtra("intoFlag", 100);
                myintent.putExtra("moneyf", moneyf);
                myintent.putExtra("money", money);
                myintent.putExtra("title", "微信二维码收款");
                myintent.putExtra("payType", wxItemBankBean.getPayType());
                myintent.putExtra("selectphones", false);
                myintent.setClass(getActivity(), MipcaActivityCapture.class);
                // Started through the host activity, so the 12345 result goes to that activity's
                // onActivityResult, not to this fragment's.
                getActivity().startActivityForResult(myintent, 12345);
                break;
            }
            case R.id.dae_lepos:
            case R.id.go_get_money: {
                double inMoney = checkInputMoney();
                if (inMoney == 0) {
                    ToastUtil.show(getActivity(), "请输入金额");
                    return;
                }
                String r = "";
                if (remark != null) {
                    r = remark;
                }
                // A null remark is sent as "". Using the fragment's own startActivityForResult
                // lets GO_GET_MONEY come back to onActivityResult below.
                startActivityForResult(new Intent(getActivity(), InMoneyPayTypeActivity.class)
                                .putExtra("remark", r)
                                .putExtra("money", inMoney),
                        GO_GET_MONEY);
                break;
            }
            case R.id.info_ll: {
                // The dialog and its listener are created once and reused. The listener reads the
                // dialog's text only when the dialog was not cancelled.
                if (tipDialog == null) {
                    tipDialog = new TipDialog(getActivity());
                    tipDialog.setTipClickListener(new TipClickListener() {
                        @Override
                        public void onClick(boolean isCancel) {
                            if (!isCancel) {
                                remark = tipDialog.getEtMessage();
                                // A blank or whitespace-only entry resets remark to "" and
                                // restores the prompt text, the no-remark color and the hidden
                                // info_u.
                                if (remark == null || remark.trim().length() < 1) {
                                    remark = "";
                                    info_txt.setText("添加收款备注");
                                    info_txt.setTextColor(noRemarkColor);
                                    info_u.setVisibility(View.GONE);
                                } else {
                                    info_txt.setText(remark);
                                    info_txt.setTextColor(haveRemarkColor);
                                    info_u.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                    tipDialog.setTitle("收款备注");
                    tipDialog.setEtMessage("", "请输入备注");
                }
                // Pre-fills the dialog with the current remark so that reopening it edits rather
                // than replaces.
                if (remark != null) {
                    tipDialog.setEtMessage(remark, "请输入备注");
                }
                tipDialog.show();
                break;
            }
            case R.id.clear_btn: {
                clearAllMoney();
                break;
            }
            case R.id.alipay_scan_lepos: {
                double inMoney = checkInputMoney();
                if (inMoney == 0) {
                    ToastUtil.show(getActivity(), "请输入金额");
                    return;
                }
                if (alipayItemBankBean == null) {
                    ToastUtil.show(getActivity(), "功能不可用");
                    return;
                }
                if (inMoney < alipayItemBankBean.getOrderMinLimit()) {
                    ToastUtil.show(getActivity(), "金额不能小于" + alipayItemBankBean.getOrderMinLimit() + "元");
                    return;
                }
                if (inMoney > alipayItemBankBean.getOrderMaxLimit()) {
                    ToastUtil.show(getActivity(), "金额不能大于" + alipayItemBankBean.getOrderMaxLimit() + "元");
                    return;
                }
                String money = String.valueOf(inMoney);
                int moneyf = (int) Math.round(inMoney * 100);
                Intent myintent = new Intent();
                myintent.putExtra("intoFlag", 100);
                myintent.putExtra("moneyf", moneyf);
                myintent.putExtra("money", money);
                myintent.putExtra("title", "支付宝二维码收款");
                myintent.putExtra("payType", alipayItemBankBean.getPayType());
                myintent.putExtra("selectphones", false);
                myintent.setClass(getActivity(), MipcaActivityCapture.class);
                getActivity().startActivityForResult(myintent, 12345);
                break;
            }
            default: {

                // Only keypad buttons have a String tag, so every non-keypad view with this
                // listener needs its own case above, or parseInt here would fail.
                String tag = (String) v.getTag();
                int v1 = Integer.parseInt(tag);
                // Zero key. It respects the length cap and refuses a second leading zero, so "0"
                // cannot become "00", while "10" or "0.0" still accept another zero.
                if (v1 == 9) {//0
                    if (!checkLength()) {
                        return;
                    }
                    if (inputStr.length() > 0 && inputStr.charAt(0) == '0' && inputStr.length() == 1) {
                        return;
                    }
                    // Counts the new digit on whichever side of the point is active.
                    if (isPointBool) {
                        lastPointCount++;
                    } else {
                        beforPointCount++;
                    }
                    inputStr.append("0");
                    refresTxt();
                } else if (v1 == 10) {//点
                    // A second point is ignored, and a point cannot be the first character, so "."
                    // alone never occurs.
                    if (isPointBool) {
                        return;
                    }
                    if (inputStr.length() > 0) {
                        isPointBool = true;
                        inputStr.append(".");
                        refresTxt();
                    }
                } else if (v1 == 11) {//删除

                    if (inputStr.length() < 1) {
                        return;
                    }
                    // Decrements the active side's count, floored at 0. When the removed character
                    // is ".", lastPointCount is already 0 and stays 0, and only isPointBool is
                    // cleared.
                    if (isPointBool) {
                        lastPointCount--;
                        if (lastPointCount < 0) {
                            lastPointCount = 0;
                        }
                    } else {
                        beforPointCount--;
                        if (beforPointCount < 0) {
                            beforPointCount = 0;
                        }
                    }
                    char lastchar = inputStr.charAt(inputStr.length() - 1);
                    inputStr.delete(inputStr.length() - 1, inputStr.length());
                    if (lastchar == '.') {
                        isPointBool = false;
                    }
                    refresTxt();
                } else {//数字键
                    if (!checkLength()) {
                        return;
                    }
                    if (isPointBool) {
                        lastPointCount++;
                    } else {
                        beforPointCount++;
                    }
                    // Replaces a lone leading zero. Typing 0 then 5 moves beforPointCount 1→2 and
                    // then back to 1, leaving "5" instead of "05".
                    if (inputStr.length() == 1 && inputStr.charAt(0) == '0') {
                        beforPointCount--;
                        inputStr.delete(0, 1);
                    }
                    inputStr.append(btn_strs[v1]);
                    refresTxt();
                }
                break;
            }
        }
    }

    /**
     * Tells whether one more digit fits: at most 6 before the point and 2 after. "123456" rejects
     * a seventh digit, and "1.25" rejects a third decimal.
     */
    boolean checkLength() {
        if (isPointBool) {
            if (lastPointCount + 1 > 2) {
                return false;
            }
        } else {
            if (beforPointCount + 1 > 6) {
                return false;
            }
        }
        return true;
    }

    /**
     * An empty buffer shows "0.00" and hides the clear button; otherwise the raw text is shown,
     * including a trailing point such as "12.".
     */
    void refresTxt() {
        String txt = inputStr.toString();
        if (txt == null || txt.length() < 1) {
            money_txt.setText("0.00");
            clear_btn.setVisibility(View.GONE);
        } else {
            money_txt.setText(txt);
            clear_btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns 0 for an empty buffer and also for a parse failure, so callers cannot tell empty
     * input from bad input.
     */
    double checkInputMoney() {

        String inputPriceStr = inputStr.toString().trim();
        double inputPrice = 0;
        try {
            // A trailing point like "12." still parses to 12.0.
            if (!"".equalsIgnoreCase(inputPriceStr)) {
                inputPrice = Double.valueOf(inputPriceStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(),
                    "你输入的金额格式有误，请重新输入", Toast.LENGTH_SHORT).show();
            return 0;
        }
        return inputPrice;
    }

    Dialog waitDialog = null;
    ArrayList<ItemBankBean> itemList = new ArrayList<ItemBankBean>();
    BaseClient client = new BaseClient();

    /**
     * 获取收款方式
     */
    void getPayChanelConf() {
        // The loading dialog stays up until the callback dismisses it, on both the success and the
        // failure path.
        waitDialog.show();
        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
        String payUrl = "/ci/payChanelController.do?getPayChanelConf";
        nrp.put("merchantId", App.getMerchantId());
        client.httpRequest(getActivity(), HttpRequest.HttpMethod.POST, "http://203.0.113.10:8600" + payUrl, nrp, new Response() {
            @Override
            public void onSuccess(Object object) {
                waitDialog.dismiss();
                try {
                    Log.e("cqjf", "收款结果：" + (String) object);
                    JSONObject chanelResultJson = new JSONObject((String) object);
                    // When success is false or missing, nothing is changed, so both scan beans
                    // stay null and their buttons report the feature unavailable.
                    if (chanelResultJson.optBoolean("success", false)) {
                        Gson gson = new Gson();
                        List<ItemBankBean> beans = gson.fromJson(chanelResultJson.optString("obj"),
                                new TypeToken<List<ItemBankBean>>() {
                                }.getType());

                        itemList.clear();
                        // The null check in the loop condition covers an absent or null "obj",
                        // which yields no beans.
                        for (int i = 0; beans != null && i < beans.size(); i++) {
                            ItemBankBean ibb = beans.get(i);
                            // Channel type 5 entries only fill the two scan beans; all other types
                            // are collected in itemList.
                            if (ibb.getChannelType() == 5) {
                                boolean wx = ibb.getPayType().indexOf("weixin") != -1;
                                if (wx) {
                                    // A "weixin" entry is used when its channelState is 2, or
                                    // unconditionally when LE_POS_OPEN is set. If several match,
                                    // the last one wins, and it also sets
                                    // ShangMiGetMoneyFragment's static wx_scan_payType.
                                    if (ibb.getChannelState() == 2 || LePosPrinterManager.LE_POS_OPEN) {
                                        ShangMiGetMoneyFragment.wx_scan_payType = ibb.getPayType();
                                        wxItemBankBean = ibb;
                                        wx_scan.setVisibility(View.VISIBLE);
                                    }
                                }

                                // The alipay bean is recorded only when LE_POS_OPEN is set, since
                                // only that layout has an alipay button.
                                boolean alipay = ibb.getPayType().indexOf("alipay") != -1;
                                if (alipay) {
                                    if (LePosPrinterManager.LE_POS_OPEN) {
                                        alipayItemBankBean = ibb;
                                    }
                                }
                            } else {
                                itemList.add(ibb);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                waitDialog.dismiss();
                // The server message is toasted only when it is non-empty; otherwise the failure
                // is silent apart from dismissing the dialog.
                if (msg != null && msg.length() > 0) {
                    ToastUtil.show(getActivity(), msg, true);
                }
            }
        });
    }

    /**
     * Returns the keypad state to its initial values. The flag and both counters must be reset
     * along with the buffer, or the next entry would inherit stale length limits.
     */
    void clearAllMoney() {
        isPointBool = false;
        beforPointCount = 0;
        lastPointCount = 0;
        inputStr.delete(0, inputStr.length());
        money_txt.setText("0.00");
        clear_btn.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clears the amount only when the pay-type activity reports payState true. A cancelled
        // screen or a missing intent keeps the entry so it can be retried.
        if (requestCode == GO_GET_MONEY && data != null && data.getBooleanExtra("payState", false)) {
            clearAllMoney();
        }
    }
}
