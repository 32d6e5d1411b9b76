/*
 * Runs a recharge screen: it fetches the merchant's recharge configuration, lets the user pick a
 * preset denomination from a grid or type an amount, works out the bonus and total received, and
 * hands the amount to a payment dialog whose callbacks start an Alipay or WeChat payment request.
 * selectType (1 for preset, 0 for typed) decides whether selectCmb or the input text drives the
 * confirm button. Most listeners read or reset that flag together with handlerInputTxtBool and
 * handlerKeyboardClose. loadingData fills recharge, then refreshData sets minRecharge and the
 * first selection. A successful payment reloads the data and opens a success screen.
 */
package com.drarilor.business.store.cmoney;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.supply.SubmitOrderActivity2;
import com.drarilor.business.supply.bean.ShopCart;
import com.drarilor.business.util.AlipayUtil;
import com.drarilor.business.util.PayCallBack;
import com.drarilor.business.util.SoftKeyboardStateHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.MainActivity;
import com.solvirio.salesman.common.PublicDialogUitl;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.webview.PublicWebViewActivity;
import com.solvirio.salesman.wxapi.WXPayEntryActivity;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CMoneyActivity2 extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.c_money)
    TextView c_money;
    @Bind(R.id.c_r)
    TextView c_r;
    @Bind(R.id.a_tip)
    TextView a_tip;
    @Bind(R.id.ac_gv)
    GridView ac_gv;
    /**
     * Adapter over cmBeans; the same list instance is cleared and refilled in refreshData, so
     * notifyDataSetChanged is enough to show new denominations.
     */
    CMoneyAdapter cmAdapter;
    @Bind(R.id.listener_txt)
    View listener_txt;
    @Bind(R.id.title_right)
    View r_btn;
    @Bind(R.id.input_c)
    EditText input_c;
    @Bind(R.id.input_bg)
    View input_bg;
    @Bind(R.id.ok_btn)
    View okbtn;
    /**
     * Denominations shown in the grid; the item click handler indexes into it by grid position.
     */
    List<RechargeDenomination> cmBeans;
    @Bind(R.id.zlayout)
    View zlayout;
    @Bind(R.id.k_2)
    TextView merMoney;
    @Bind(R.id.c_top)
    View c_top;

    PopupWindow mPopupWindow;
    Dialog loadingDialog, cDialog;
    BaseClient client;
    CMoneyDialog moneyDialog;
    /**
     * Screen position of r_btn, recorded when the popup is first built and reused on every later
     * showing.
     */
    int pop_x, pop_y;

    /***
     * 1：点击选择充值金额
     * 0：手动输入充值金额
     */
    int selectType = 1;
    /**
     * Server configuration from loadingData; null until the first successful load, and the confirm
     * click refuses to proceed while it is null.
     */
    RechargeList recharge;
    RechargeDenomination selectCmb;
    /**
     * Gift rule matched by the typed amount in handlerInputMoney; null when no rule applies, in
     * which case confirming sends an empty activityId.
     */
    ActivityRuleList selectRule;
    SoftKeyboardStateHelper softKeyboardStateHelper;

    /**
     * Total the user receives (amount plus gift), passed to the payment dialog and then to the
     * success screen as "info".
     */
    String okMoney;
    //标记是否可以处理文本输入框的变化
    boolean handlerInputTxtBool = false;
    boolean canCong = true;
    public static String orderId = null;
    String inputMoney = null, activityId = null;
    /**
     * When true, the keyboard-closed callback validates the typed amount; closeKeyboard and
     * checkInput clear it so that a programmatic close or a repeated close does not show the
     * minimum-amount dialog again.
     */
    boolean handlerKeyboardClose = true;

    @Override
    public int getContentViewId() {
        // Layout that the bound fields above are found in.
        return R.layout.activity_cmoney2;
    }

    @Override
    public void initView() {
        setLeftIco(R.drawable.back_gray);
        setLeftListener(this);
        setRightIco(R.drawable.unfold_gray);
        setRightListener(this);
        setCenterTxt("充值");

        ((TextView) this.findViewById(R.id.title_center_txt)).setTextColor(Color.BLACK);
        this.findViewById(R.id.tlayout).setBackgroundColor(Color.WHITE);
        c_r.setVisibility(View.INVISIBLE);
        r_btn.setOnClickListener(this);
        listener_txt.setOnClickListener(this);
        okbtn.setOnClickListener(this);
        c_r.setOnClickListener(this);
        cmBeans = new ArrayList<>();
        cmAdapter = new CMoneyAdapter(this, cmBeans);
        ac_gv.setAdapter(cmAdapter);

        ac_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectCmb(cmBeans.get(position));
            }
        });

        // zlayout is the root watched for keyboard open and close.
        softKeyboardStateHelper = new SoftKeyboardStateHelper(zlayout);

        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                System.err.println("onSoftKeyboardOpened");
            }

            @Override
            public void onSoftKeyboardClosed() {
                System.err.println("onSoftKeyboardClosed");
                //自定义充值金额的时候才检测金额是否符合要求
                if (selectType == 0 && handlerKeyboardClose) {
                    checkInput();
                }
            }
        });
        input_c.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the input ends preset mode: the highlighted denomination is deselected
                // and the grid redrawn, so the confirm path cannot use a stale selectCmb.
                if (hasFocus) {
                    input_bg.setBackgroundResource(R.drawable.pitch_on);
                    //必须重置优惠相关的数据。
                    if (selectCmb != null) {
                        selectCmb.setSelect(false);
                        selectCmb = null;
                        cmAdapter.notifyDataSetChanged();
                    }
                    selectType = 0;
                    System.err.println("获得焦点");
                } else {
                    input_bg.setBackgroundResource(R.drawable.btn_address_label_white);
                    System.err.println("失去焦点");
                }
            }
        });
        // Swallows every touch on the top area. A press while typing hides the keyboard with
        // validation armed, so the close listener then runs checkInput.
        c_top.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    System.err.println("顶部，按下了，让其获得焦点");
                    if (selectType == 0) {
                        handlerKeyboardClose = true;
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(input_c.getWindowToken(), 0);
                    }
                    return true;
                }
                return true;
            }
        });
        input_c.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit recomputes the gift tip, the shown amount and the confirm button
                // state.
                handlerInputMoney();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Returning true consumes the event, so the EditText's own focus and keyboard handling
        // never run; focus and the keyboard are driven by hand here instead. Switching from preset
        // mode clears the old text first.
        input_c.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    System.err.println("按下了，让其获得焦点");
                    if (selectType != 0) {
                        selectType = 0;
                        input_c.setFocusable(true);
                        input_c.setFocusableInTouchMode(true);
                        input_c.requestFocus();
                        input_c.setText("");
                    }
                    handlerKeyboardClose = true;
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard state rather than forcing it open.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return true;
            }
        });
        // The screen starts with the input unfocused, so no denomination is cleared by the focus
        // listener before the data arrives.
        input_c.clearFocus();
        input_c.setSelected(false);
        moneyDialog = new CMoneyDialog(this);
        // The dialog runs these runnables to start the matching payment; both read inputMoney and
        // activityId as set by the confirm click.
        moneyDialog.wx_callbackRun = wx_callback;
        moneyDialog.ali_callbackRun = ali_callback;
        loadingDialog = DialogUtil.createLoadingDialog(this, "请稍后");
        client = new BaseClient();
        loadingData();
    }


    //检测输入的金额是否符合要求，低于最低充值金额时给出提示；软键盘关闭时也会调用
    boolean checkInput() {
        handlerKeyboardClose = false;
        // Empty input returns false without a dialog. For non-empty input minRecharge is compared
        // as a double; before refreshData it is 0, so any amount passes.
        String money = input_c.getText().toString().trim();
        if (money.length() < 1) {
            return false;
        }
        double am = Double.parseDouble(money);
        if (am < minRecharge) {
            // The message shows the minimum truncated to whole yuan, e.g. 50.5 is shown as 50; the
            // catch path repeats the dialog with the raw double.
            int v = (int) minRecharge;
            try {
                PublicDialogUitl.showDialog(this, null, "充值金额要大于等于" + v + "元", null, "确定", new PublicDialogUitl.PublicDialogListener() {
                    @Override
                    public void DialogOption(boolean option) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                PublicDialogUitl.showDialog(this, null, "充值金额要大于等于" + minRecharge + "元", null, "确定", new PublicDialogUitl.PublicDialogListener() {
                    @Override
                    public void DialogOption(boolean option) {

                    }
                });
            }

            return false;
        }
        return true;
    }

    //处理从键盘输入金额
    void handlerInputMoney() {
        // While the flag is false the next text change is ignored and re-arms the flag;
        // setSelectCmb clears it just before emptying the field, so that clearing does not redo
        // the tip and button state.
        if (handlerInputTxtBool == false) {
            handlerInputTxtBool = true;
            return;
        }
        List<ActivityRuleList> ruleLists = null;
        if (recharge != null)
            ruleLists = recharge.getActivityRuleList();
        // If the text does not parse, the exception is printed and v stays 0, which then falls
        // below any positive minimum.
        double v = 0;
        String money = input_c.getText().toString().trim();
        if (money.length() < 1) {
            if (ruleLists != null && ruleLists.size() > 0) {
                // With an empty field the tip shows the threshold of the last rule in the list.
                ActivityRuleList arl = ruleLists.get(ruleLists.size() - 1);
                a_tip.setText(arl.getMoney() + "元以上才有赠送");
            } else
                a_tip.setVisibility(View.INVISIBLE);
            c_money.setText("0");
            okbtn.setBackgroundResource(R.drawable.btn_invalid);
            selectRule = null;
            return;
        }

        try {
            v = Double.parseDouble(money);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Amounts above 999999 are cut to the first six characters, e.g. "1234567" becomes
        // "123456"; setText fires this handler again with the shorter text, so this call just
        // returns.
        if (v > 999999) {
            String mv = money.substring(0, 6);
            input_c.setText(mv);
            input_c.setSelection(6);
            return;
        }
        selectRule = null;
        try {
            // parseInt succeeds only for whole numbers; for input such as "12.5" it throws, the
            // exception is printed and c_money keeps its previous text.
            c_money.setText("" + Integer.parseInt(money));
        } catch (Exception el) {
            el.printStackTrace();
        }
        a_tip.setVisibility(View.VISIBLE);
        if (recharge != null) {
            // Rules are checked in list order and the first one whose threshold v reaches wins,
            // because each match breaks out of the loop.
            for (int i = 0; i < ruleLists.size(); i++) {
                ActivityRuleList arl = ruleLists.get(i);
                // Type 0 adds a fixed gift: for v = 100, a threshold of 50 and giveWorthTotal
                // "20", the total is 120.
                if (arl.getType() == 0 && arl.getWay() == 4) {
                    double d = Double.parseDouble(arl.getMoney());
                    if (v >= d) {
                        double all = v + Double.parseDouble(arl.getGiveWorthTotal());
                        okMoney = ShopCart.getTowDouble(all);
                        a_tip.setText("赠送" + arl.getGiveWorthTotal() + "元，可得" + okMoney + "元");
                        selectRule = arl;
                        break;
                    }
                } else if (arl.getType() == 1 && arl.getWay() == 4) {
                    double d = Double.parseDouble(arl.getMoney());
                    if (v >= d) {
                        //按比例赠送的金额不足0.01元时四舍五入到分，仍不足则不赠送
                        double ak = Double.parseDouble(arl.getGiveWorthTotal()) * v / 100d;
                        // Type 1 treats giveWorthTotal as a percentage of v: "5" with v = 200
                        // gives 10, total 210. Gifts under 0.01 are rounded to cents; e.g. "1"
                        // with v = 0.4 gives 0.004, which rounds to 0, so the loop ends with no
                        // rule chosen.
                        if (ak < 0.01) {
                            ak = new BigDecimal(ak).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        }
                        if (ak < 0.01) {
                            break;
                        }
                        double all = v + ak;
                        okMoney = ShopCart.getTowDouble(all);
                        a_tip.setText("赠送" + ak + "元，可得" + okMoney + "元");
                        selectRule = arl;
                        break;
                    }
                }
            }
        }
        //不满足充值条件。
        if (v < minRecharge) {
            // Below the minimum any matched rule is dropped and the tip falls back to the last
            // rule's threshold, or is hidden when there are no rules.
            okbtn.setBackgroundResource(R.drawable.btn_invalid);
            if (selectRule != null) {
                selectRule = null;
            }
            if (recharge == null) {
                a_tip.setVisibility(View.INVISIBLE);
                return;
            }
            if (ruleLists.size() < 1) {
                a_tip.setVisibility(View.INVISIBLE);
            } else {
                ActivityRuleList arl = ruleLists.get(ruleLists.size() - 1);
                a_tip.setText(arl.getMoney() + "元以上才有赠送");
            }
            return;
        }
        // The button turns active only when the amount meets the minimum and the configuration has
        // loaded.
        if (recharge == null) {
            okbtn.setBackgroundResource(R.drawable.btn_invalid);
            return;
        }
        okbtn.setBackgroundResource(R.drawable.btn_commit);
    }


    /**
     * Makes rd the current preset: the old one is unmarked, and if the user was typing, the input
     * is cleared and unfocused and the keyboard closed without validation. The amount, tip and
     * okMoney are then computed from rd.
     */
    void setSelectCmb(RechargeDenomination rd) {
        if (selectCmb != null)
            selectCmb.setSelect(false);
        okbtn.setBackgroundResource(R.drawable.btn_commit);
        if (selectType == 0) {
            input_bg.setBackgroundResource(R.drawable.btn_address_label_white);
            input_c.clearFocus();
            input_c.setFocusable(false);
            handlerInputTxtBool = false;
            input_c.setText("");
            closeKeyboard();
        }
        selectType = 1;
        selectCmb = rd;
        selectCmb.setSelect(true);
        cmAdapter.notifyDataSetChanged();
        // money is parsed as a double for the minimum check and the total, while the label uses
        // parseInt, which leaves the label unchanged for a non-integer amount.
        double money = Double.parseDouble(selectCmb.getMoney());
        try {
            c_money.setText("" + Integer.parseInt(selectCmb.getMoney()));
        } catch (Exception el) {
            el.printStackTrace();
        }

        if (money < minRecharge) {
            okbtn.setBackgroundResource(R.drawable.btn_invalid);
        } else {
            okbtn.setBackgroundResource(R.drawable.btn_commit);
        }
        String giveTotal = selectCmb.getGiveWorthTotal();
        // A denomination with a non-empty giveWorthTotal shows amount plus gift, e.g. "100" and
        // "10" give 110; otherwise okMoney is the amount itself and the tip is hidden.
        if (giveTotal != null && giveTotal.length() >= 1) {
            a_tip.setVisibility(View.VISIBLE);
            double ak = money + Double.parseDouble(selectCmb.getGiveWorthTotal());
            okMoney = ShopCart.getTowDouble(ak);
            a_tip.setText("赠送" + giveTotal + "元，可得" + okMoney + "元");
        } else {
            okMoney = ShopCart.getTowDouble(money);
            a_tip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clearing handlerKeyboardClose first keeps the keyboard-closed listener from validating when
     * the keyboard is hidden by code.
     */
    void closeKeyboard() {
        handlerKeyboardClose = false;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input_c.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the title bar, the bound views, the popup entries and the address
        // dialog buttons, told apart by view id.
        int id = v.getId();
        if (id == R.id.listener_txt) {
            this.startActivity(new Intent(this, PublicWebViewActivity.class).putExtra("title", "商户充值协议").putExtra("url", "http://203.0.113.10:8604/agreementController/getMemberAgreement.do"));
        } else if (id == R.id.c_r) {
            showCDialog();
        } else if (id == R.id.title_right) {
            showPop();
        } else if (id == R.id.title_left) {
            this.finish();
        } else if (id == R.id.dmb_left_btn) {
            if (cDialog != null) {
                cDialog.dismiss();
                finish();
            }
        } else if (id == R.id.dmb_right_btn) {
            if (cDialog != null) {
                cDialog.dismiss();
            }
            // The result for request 100 is handled in onActivityResult.
            startActivityForResult(new Intent(this, InputAddressActivity.class), 100);
        } else if (id == R.id.order_dialog_search) {
            closeKeyboard();
            if (mPopupWindow != null)
                mPopupWindow.dismiss();
            // Both popup entries open the same detail list, told apart by the "type" extra, 0 or
            // 1.
            startActivity(new Intent(this, CMoneyDetailListActivity.class).putExtra("type", 0));
        } else if (id == R.id.order_dialog_scan) {
            closeKeyboard();
            if (mPopupWindow != null)
                mPopupWindow.dismiss();
            startActivity(new Intent(this, CMoneyDetailListActivity.class).putExtra("type", 1));
        } else if (id == R.id.ok_btn) {
            // Nothing can be paid before the configuration has loaded.
            if (recharge == null) {
                ToastUtil.showToast(this, "服务器异常，无法充值");
                return;
            }
            // In typed mode the amount must pass checkInput; the activity id comes from the
            // matched rule, and without one the amount received equals the amount paid.
            if (selectType == 0) {
                if (!checkInput()) {
                    return;
                }
                inputMoney = input_c.getText().toString().trim();
                if (selectRule != null)
                    activityId = selectRule.getActivityId();
                else {
                    activityId = "";
                    okMoney = inputMoney;
                }
                MobclickAgent.onEvent(this, "my_recharge_list", "手输金额");
            } else if (selectType == 1) {
                if (selectCmb == null) {
                    ToastUtil.showToast(this, "请选择要充值的金额");
                    return;
                }
                // In preset mode the amount and activity id come from the denomination; okMoney
                // was already set by setSelectCmb.
                inputMoney = selectCmb.getMoney();
                activityId = selectCmb.getActivityId();
                MobclickAgent.onEvent(this, "my_recharge_list", "点击金额" + inputMoney);
            }
            closeKeyboard();
            // The dialog gets the values the payment requests will later read through the fields.
            moneyDialog.setData(recharge, inputMoney, okMoney, activityId);
            moneyDialog.show();
        }
    }

    /**
     * The popup is built once; later calls only restore the dimming and show it again at the
     * cached position, 5 px below the title button.
     */
    void showPop() {
        if (mPopupWindow != null) {
            ColorDrawable dw = new ColorDrawable(0x00000000);
            mPopupWindow.setBackgroundDrawable(dw);
            backgroundAlpha(this, 0.5f);
            mPopupWindow.showAtLocation(r_btn, Gravity.NO_GRAVITY, pop_x, pop_y + r_btn.getHeight() + 5);
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.pop_cmoney, null);
        mPopupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        contentView.findViewById(R.id.order_dialog_search).setOnClickListener(this);
        contentView.findViewById(R.id.order_dialog_scan).setOnClickListener(this);
        mPopupWindow.setTouchable(true);
        int[] location = new int[2];
        r_btn.getLocationOnScreen(location);
        pop_x = location[0];
        pop_y = location[1];
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mPopupWindow.setBackgroundDrawable(dw);

        backgroundAlpha(this, 0.5f);

        // Dismissing the popup, including by an outside touch, brings the window back to full
        // opacity.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(CMoneyActivity2.this, 1f);
            }
        });
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(r_btn, Gravity.NO_GRAVITY, pop_x, pop_y + r_btn.getHeight() + 5);
    }

    /**
     * Sets the window alpha and adds the dim-behind flag; 0.5f dims the window while the popup is
     * open, and 1f restores it.
     */
    void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();

        lp.alpha = bgAlpha;

        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        context.getWindow().setAttributes(lp);

    }

    //获取数据
    void loadingData() {
        // The loading dialog is dismissed in both callbacks; an exception while parsing the
        // response is printed and leaves recharge unchanged.
        loadingDialog.show();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("merchantId", App.user.getMerchantId());
        String url = "http://203.0.113.10:8604/rechargeController.do?getRechargeList";
        client.httpRequest(this, HttpRequest.HttpMethod.GET, url, params, new Response() {
            @Override
            public void onSuccess(Object object) {
                loadingDialog.dismiss();
                try {
                    Log.e("cqjf", (String) object);
                    JSONObject json = new JSONObject((String) object);
                    // A response whose "success" is false shows its "msg" and leaves the screen as
                    // it was.
                    if (!json.optBoolean("success")) {
                        ToastUtil.showToast(getApplication(), json.optString("msg"));
                        return;
                    }
                    recharge = JsonUtil.getObj(json, "obj", new TypeToken<RechargeList>() {
                    });
                    refreshData();
                } catch (Exception d) {
                    d.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                loadingDialog.dismiss();
                if (strMsg != null && strMsg.length() > 0)
                    ToastUtil.showToast(getApplication(), strMsg);
                else
                    ToastUtil.showToast(getApplication(), "网络异常");
            }
        });
    }

    /**
     * Stays 0 until refreshData parses the server value, so before that every amount counts as
     * meeting the minimum.
     */
    double minRecharge = 0;

    /**
     * Requires recharge to be non-null; called only after a successful load.
     */
    void refreshData() {
        double ab = Double.parseDouble(recharge.getAccountBalance());
        minRecharge = Double.parseDouble(recharge.getMinRecharge());
        merMoney.setText(ShopCart.getTowDouble(ab));
        List<RechargeDenomination> as = recharge.getRechargeDenomination();
        boolean selectinput = true;
        if (as != null) {
            cmBeans.clear();
            cmBeans.addAll(as);
            // The first denomination is preselected. When the list is null or empty the screen
            // switches to typed mode and focuses the input instead.
            if (as.size() > 0) {
                selectinput = false;
                setSelectCmb(as.get(0));
            }
        }
        if (selectinput) {
            selectType = 0;
            input_c.setFocusable(true);
            input_c.setFocusableInTouchMode(true);
            input_c.requestFocus();
            input_c.setText("");
        }
        // An incomplete shop address reveals c_r, which reopens the address dialog, and shows that
        // dialog right away.
        if (!recharge.isAddressComplete()) {
            c_r.setVisibility(View.VISIBLE);
            cmAdapter.notifyDataSetChanged();
            showCDialog();
        } else {
            c_r.setVisibility(View.INVISIBLE);
            cmAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The dialog is created once and reused; the back key is consumed, so only its two buttons,
     * routed to onClick, can close it.
     */
    void showCDialog() {
        if (cDialog == null) {
            cDialog = DialogUtil.createTiDialog(this, "温馨提示", "您的店铺地址不详细，须完善后才能参加充值赠送现金活动哦~", this, "取消", this, "马上完善");
            ((TextView) cDialog.findViewById(R.id.dmb_left_btn)).setTextColor(0xffcccccc);
            ((TextView) cDialog.findViewById(R.id.dmb_right_btn)).setTextColor(0xff00a2ff);
            cDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }
        cDialog.show();
    }

    void gotoAlipay() {
        loadingDialog.show();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // Sends the payment fields stored at confirm time together with the static orderId as it
        // stands when the request is made.
        params.put("payParams", "0");
        params.put("orderId", orderId);
        params.put("userId", App.user.getUserId());
        params.put("money", this.inputMoney);
        params.put("activityId", this.activityId);
        String url = "http://203.0.113.10:8604/rechargeController.do?rechargeByAlipay";
        client.httpRequest(this, HttpRequest.HttpMethod.GET, url, params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    loadingDialog.dismiss();
                    Log.e("cqjf", (String) object);
                    JSONObject json = new JSONObject((String) object);
                    AlipayUtil payUtil = new AlipayUtil(CMoneyActivity2.this);
                    payUtil.payDoneCallBack = payCallBack;
                    payUtil.payMsgType = 0;
                    // The "obj" string from the response is handed to AlipayUtil, which reports
                    // the outcome through payCallBack.
                    payUtil.start(json.optString("obj"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                if (exception != null)
                    exception.printStackTrace();
                loadingDialog.dismiss();
                if (strMsg != null && strMsg.length() > 0)
                    ToastUtil.showToast(CMoneyActivity2.this, strMsg);
            }
        });
    }


    void gotoWxpay() {
        loadingDialog.show();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("code", "2");
        params.put("orderId", orderId);
        params.put("userId", App.user.getUserId());
        params.put("money", this.inputMoney);
        params.put("activityId", this.activityId);
        String url = "http://203.0.113.10:8604/rechargeController.do?rechargeByWeixinpay";
        client.httpRequest(this, HttpRequest.HttpMethod.GET, url, params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    loadingDialog.dismiss();
                    Log.e("cqjf", (String) object);
                    JSONObject obj = new JSONObject((String) object);
                    // The payment starts only when the server reports success; otherwise its
                    // message is shown.
                    if (!obj.optBoolean("success")) {
                        ToastUtil.show(CMoneyActivity2.this, obj.optString("msg"), false);
                        return;
                    }
                    // The static flags of WXPayEntryActivity are cleared and payCallBack is
                    // registered there before the payment is launched.
                    WXPayEntryActivity.pay = false;
                    WXPayEntryActivity.pay_ok = false;
                    WXPayEntryActivity.runnable = payCallBack;
                    SubmitOrderActivity2.WeiXinPay(CMoneyActivity2.this, obj.optJSONObject("obj"), payCallBack);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                if (exception != null)
                    exception.printStackTrace();
                loadingDialog.dismiss();
                if (strMsg != null && strMsg.length() > 0)
                    ToastUtil.showToast(CMoneyActivity2.this, strMsg);
            }
        });
    }

    /**
     * Shared by both payment paths. On failure it shows a dialog; on success it reloads the
     * configuration so the balance refreshes, then opens the success screen with the paid amount
     * and okMoney.
     */
    private PayCallBack payCallBack = new PayCallBack() {
        @Override
        public void handler(boolean ok) {
            if (error != null) {
                Log.e("pay", "支付失败：" + error);
            }
            if (!ok) {
                PublicDialogUitl.showDialog(CMoneyActivity2.this, null, "充值失败", null, "确定", null);
                return;
            } else {
                ToastUtil.showToast(MainActivity.getThis(), "充值成功");
                loadingData();
                startActivity(new Intent(CMoneyActivity2.this, CMoneySuccessActivity.class).putExtra("money", inputMoney).putExtra("info", okMoney));
            }
        }
    };

    /**
     * Both runnables are handed to moneyDialog in initView, which runs them to start the chosen
     * payment.
     */
    private Runnable wx_callback = new Runnable() {
        @Override
        public void run() {
            gotoWxpay();
        }
    };

    private Runnable ali_callback = new Runnable() {
        @Override
        public void run() {
            gotoAlipay();
        }
    };

    /**
     * When set, the next onResume clears it and reloads the recharge data.
     */
    public static boolean refresh = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (refresh) {
            refresh = false;
            loadingData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 99 closes this screen; result 100 hides c_r and reloads the data, so the address
        // check and rules are fetched again.
        if (resultCode == 99) {
            finish();
        } else if (resultCode == 100) {
            c_r.setVisibility(View.INVISIBLE);
            loadingData();
        }
    }
}
