/*
 * Lets the user pick one of their saved credit cards and start a payment with it. initView reads
 * the bank item and amount from the launching intent, then getDatas fetches the user's cards and
 * adds one clickable row per card to card_ll, tagging each row with its index in cardsList.
 * Tapping a row stores that card in nowCard and calls getSessionKeyAndRequest, which fetches a
 * session key and on success hands it to getUnionPayRequest to request a pay code. The add button
 * instead opens AddCardActivity with the same item and amount. isFinish, set in onDestroy, makes
 * late responses stop without acting.
 */
package com.solvirio.salesman.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.store.WebViewActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.ItemBankBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.Response;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择信用卡卡号
 */
public class SelectXCardActivity extends com.drarilor.business.base.BaseActivity implements View.OnClickListener {

    /**
     * Loading dialog that stays shown across both requests of a payment and is dismissed on every
     * path that ends one.
     */
    Dialog dialog;
    /**
     * Cards from the last successful load, in the order their rows were added; a row's tag is its
     * index here.
     */
    List<BankCard> cardsList = new ArrayList<>();
    @Bind(R.id.b_btn)
    View b_btn;
    /**
     * Item passed in under "obj"; it is forwarded unchanged to AddCardActivity, and its pay type
     * is sent with each payment, so onClick needs it non-null.
     */
    ItemBankBean itemBankBean;
    double money;

    @Bind(R.id.card_ll)
    LinearLayout card_ll;
    BaseClient client;
    /**
     * Card chosen by the last row tap; getUnionPayRequest sends its number as "expand", so it must
     * be set before a payment starts.
     */
    BankCard nowCard;
    /**
     * Session key from the latest successful key request.
     */
    String sessionKey;
    /**
     * Set in onDestroy so callbacks arriving afterwards return early instead of acting on the
     * finished screen.
     */
    boolean isFinish = false;

    @Override
    public int getContentViewId() {
        return R.layout.activity_select_xcard;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setCenterTxt("选择信用卡");
        setLeftBack();
        dialog = DialogUtil.createLoadingDialog(this, "加载中，请稍后");
        client = new BaseClient();
        b_btn.setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            itemBankBean = (ItemBankBean) intent.getSerializableExtra("obj");
            // Amount passed in under "money", 0 when the extra is absent; it is forwarded to
            // AddCardActivity and to the payment request.
            money = intent.getDoubleExtra("money", 0);
        }
        // The dialog is shown before the request so it covers the load; both callbacks of getDatas
        // dismiss it.
        dialog.show();
        getDatas();
    }

    void getDatas() {
        String url = "http://pay-dev.paygateway.example:6064/paygateway/withdraw/getCrediCardInfo.action";
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        // The body is read as a JSON string with "success" and a "list" array of cards; when
        // "success" is false nothing is shown beyond the dismissed dialog.
        client.otherHttpRequest(url, params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    dialog.dismiss();
                    JSONObject json = new JSONObject((String) object);
                    if (json.optBoolean("success")) {
                        Gson g = new Gson();
                        // cardsList is cleared but card_ll is not, so the row tags match cardsList
                        // only while the layout starts empty, as it does on the single call from
                        // initView.
                        cardsList.clear();
                        List<BankCard> cards = g.fromJson(json.optString("list"), new TypeToken<List<BankCard>>() {
                        }.getType());
                        cardsList.addAll(cards);
                        for (int i = 0; i < cards.size(); i++) {
                            BankCard bank = cards.get(i);
                            View v = View.inflate(SelectXCardActivity.this, R.layout.widget_select_card, null);
                            ImageView bankImg = (ImageView) v.findViewById(R.id.banl_img);
                            ImageLoaders.display(SelectXCardActivity.this, bankImg, bank.getBankLogo(), R.drawable.back_default_img);
                            TextView bankName = (TextView) v.findViewById(R.id.bank_name);
                            bankName.setText(bank.getBankName());
                            TextView bankCrad = (TextView) v.findViewById(R.id.bank_crad);
                            String c = bank.getBankCard();
                            // Only the last four characters of the number are shown: "6222001234"
                            // becomes "1234"; a number of four characters or fewer is shown whole.
                            if (c.length() > 4) {
                                c = c.substring(c.length() - 4, c.length());
                                bankCrad.setText("尾号: " + c + " 信用卡");
                            } else {
                                bankCrad.setText("尾号: " + c + " 信用卡");
                            }
                            card_ll.addView(v);
                            // The tag is the card's index in cardsList, which onClick uses to look
                            // the card up.
                            v.setTag(i);
                            v.setOnClickListener(SelectXCardActivity.this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(SelectXCardActivity.this, "获取信用卡列表失败");
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                // The server message is preferred; null or empty falls back to a fixed text.
                ToastUtil.show(SelectXCardActivity.this, strMsg != null && strMsg.length() > 0 ? strMsg : "获取信用卡列表失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isFinish = true;
    }

    /**
     * Starts a payment in two steps: a POST for a session key, then getUnionPayRequest with that
     * key. The key is used only when "stateCode" is 0 and "sessionkey" is not empty; every other
     * outcome dismisses the dialog, with a toast except on a JSON parse error.
     */
    public void getSessionKeyAndRequest(String payType, double money) {
        dialog.show();
        final String payUrl = "/controller.do?login&id=getAccess&login_name=LOGIN_NAME_PLACEHOLDER&password=PASSWORD_PLACEHOLDER";
        Map<String, Object> map = new HashMap<>();
        String s = "http://203.0.113.10:8600" + payUrl;

        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
        client.httpRequest(this, HttpRequest.HttpMethod.POST, "http://203.0.113.10:8600" + payUrl, nrp, new Response() {

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                ToastUtil.show(SelectXCardActivity.this, strMsg != null && strMsg.length() > 0 ? strMsg : "获取sessionKey失败");
            }

            @Override
            public void onSuccess(Object object) {
                // Once onDestroy has run, the response is ignored apart from closing the dialog.
                if (isFinish) {
                    dialog.dismiss();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    if (jsonObject.optInt("stateCode") == 0) {
                        sessionKey = jsonObject.optString("sessionkey");
                        if (TextUtils.isEmpty(sessionKey)) {
                            dialog.dismiss();
                            ToastUtil.show(SelectXCardActivity.this, "sessionKey生成失败,请重新尝试");
                        } else {
                            getUnionPayRequest(sessionKey, payType, money);
                        }
                    } else {
                        dialog.dismiss();
                        ToastUtil.show(SelectXCardActivity.this, "获取sessionKey失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Posts the merchant id, amount, pay type, session key and the chosen card number, and reads
     * back a "qrcode" value under "obj"; needs nowCard set, which onClick does before calling in.
     */
    public void getUnionPayRequest(String sessionKey, String payType, double payMoney) {
        // The amount is scaled to hundredths and rounded, since a double times 100 can fall just
        // short: 0.29 * 100 gives 28.999999999999996, which Math.round turns into 29.
        Double d = Double.parseDouble(payMoney * 100 + "");
        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
        nrp.put("dynamic", "");
        nrp.put("merchantId", App.getMerchantId() + "");
        nrp.put("payMoney", (int) Math.round(d));
        nrp.put("payType", payType);
        nrp.put("sessionkey", sessionKey);
        nrp.put("expand", nowCard.getBankCard());
        client.httpRequest(this, HttpRequest.HttpMethod.POST, "http://203.0.113.10:8600/ci/qrcode.do", nrp, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Object object) {
                // Here the dialog is closed before the isFinish check, so it closes on every
                // successful response.
                dialog.dismiss();
                if (isFinish) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(object.toString());
                    if (obj.optBoolean("success")) {
                        JSONObject resultObj = obj.optJSONObject("obj");
                        String qrcode = resultObj.optString("qrcode");
                        // A value containing "http" is opened as a page in WebViewActivity; any
                        // other value is passed as the token to UPPayAssistEx.startPay with mode
                        // "00".
                        if (qrcode.indexOf("http") != -1) {
                            startActivity(new Intent(SelectXCardActivity.this, WebViewActivity.class).putExtra("title", "").putExtra("url", qrcode));
                        } else {
                            String tokenId = resultObj.optString("qrcode");
                            UPPayAssistEx.startPay(SelectXCardActivity.this, null, null, tokenId, "00");
                        }
                    } else {
                        // A failed response shows the server's "msg"; a missing "obj" makes
                        // resultObj null and ends in the catch below with a generic toast.
                        ToastUtil.show(SelectXCardActivity.this, obj.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(SelectXCardActivity.this, "支付请求失败");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The add button opens AddCardActivity with the same item and amount; every other click
        // comes from a card row.
        if (v.getId() == R.id.b_btn) {
            Intent intent = new Intent(this, AddCardActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj", itemBankBean);
            intent.putExtras(bundle);
            intent.putExtra("money", money);
            startActivity(intent);
        } else {
            Object tag = v.getTag();
            // Rows carry an Integer tag; a view without one is ignored.
            if (tag != null) {
                int t = (int) tag;
                nowCard = cardsList.get(t);
                getSessionKeyAndRequest(itemBankBean.getPayType(), money);
            }
        }
    }

    /**
     * Card record built by Gson from the "list" array, with fields matched by name; only the
     * number, logo and name are read here.
     */
    public static class BankCard {
        private String bankCard;
        private String bankInfo;
        private String bankLogo;
        private String bankName;

        public String getBankCard() {
            return bankCard;
        }

        public void setBankCard(String bankCard) {
            this.bankCard = bankCard;
        }

        public String getBankInfo() {
            return bankInfo;
        }

        public void setBankInfo(String bankInfo) {
            this.bankInfo = bankInfo;
        }

        public String getBankLogo() {
            return bankLogo;
        }

        public void setBankLogo(String bankLogo) {
            this.bankLogo = bankLogo;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }
    }


}
