/*
 * Screen where a user adds a settlement bank card. On start it fetches the bank list from a server
 * and builds a searchable popup from it; picking a bank records bankId and fills the bank-name
 * text. One shared TextWatcher re-reads all five inputs after every edit, stores them in fields
 * and enables save only when its length checks pass. Saving posts those stored values plus bankId
 * and the user id as JSON, and a reply with a true success flag closes the screen. Tapping the
 * bank field before the list has arrived starts another fetch instead of opening the popup.
 */
package com.drarilor.waimai_business.register_and_openshop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.store.bean.BankBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加提现卡页面
 */
public class AddGetMoneyCardActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.show_pop_location_v)
    View show_pop_location_v;
    @Bind(R.id.add_get_card_bank_name)
    TextView add_get_card_bank_name;
    @Bind(R.id.add_get_card_branch_bank_name)
    EditText add_get_card_branch_bank_name;
    @Bind(R.id.add_get_card_bank_nums)
    EditText add_get_card_bank_nums;
    @Bind(R.id.add_get_card_person_name)
    EditText add_get_card_person_name;
    @Bind(R.id.add_get_card_phone_num)
    EditText add_get_card_phone_num;
    @Bind(R.id.add_get_card_save_bu)
    Button add_get_card_save_bu;

    private checkEditTextsValue etvListener;
    private PopupWindow bankListPop;
    private Context mContext;
    /**
     * Written only by the text watcher; saving reads these fields rather than the views, so they
     * hold the trimmed text as of the last edit.
     */
    private String bankName = "";
    private String branchBankName = "";
    private String bankCardNum = "";
    private String personName = "";
    private String phoneNum = "";
    private ArrayList<BankBean> bankList;
    /**
     * Set only when a bank is picked in the popup; until then it is 0, and that is what save
     * sends.
     */
    private int bankId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_get_money_card_layout;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        mContext = this;
        setLeftBack();
        setCenterTxt("我的结算卡");
        setListener();
        // The fetch is asynchronous, and the popup exists only after its success callback runs,
        // which is why onClick checks bankListPop for null.
        getBankListInfo();
    }
    private void setListener() {
        etvListener = new checkEditTextsValue();
        add_get_card_bank_name.setOnClickListener(this);
        add_get_card_save_bu.setOnClickListener(this);
        // The same watcher goes on all five inputs, including the bank-name TextView, so any edit,
        // or a bank picked in the popup, re-evaluates the whole form.
        add_get_card_bank_name.addTextChangedListener(etvListener);
        add_get_card_branch_bank_name.addTextChangedListener(etvListener);
        add_get_card_bank_nums.addTextChangedListener(etvListener);
        add_get_card_person_name.addTextChangedListener(etvListener);
        add_get_card_phone_num.addTextChangedListener(etvListener);
    }
    @Override
    public void onClick(View v) {
        if (v == add_get_card_bank_name) {
            // bankListPop stays null until a bank list has loaded, so each tap in that state
            // starts another fetch instead of showing an empty popup.
            if (bankListPop == null) {
                ToastManager.showShortText(this, "正在加载银行数据，请稍后再试");
                getBankListInfo();
                return;
            }
            // INPUT_METHOD_NEEDED with ADJUST_RESIZE lets the popup's search box take keyboard
            // input while the window resizes around the keyboard.
            bankListPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            bankListPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            bankListPop.showAsDropDown(show_pop_location_v);
            bankListPop.setFocusable(true);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
        } else if (v ==  add_get_card_save_bu) {
            // This is reached only while the button is enabled, which the watcher allows only when
            // its field checks pass.
            svaeBankCardInfo();
        }
    }

    private void svaeBankCardInfo() {
        BaseClient saveBc = new BaseClient();
        BaseClient.NetRequestParams bankNrp = BaseClient.NetRequestParams.getNetRequestParams();
        JSONObject bankJson = new JSONObject();
        try {
            // Values come from the fields the watcher stored and from bankId set by the popup, not
            // from reading the views at this moment.
            bankJson.put("bankId",bankId);
            bankJson.put("cardNo",bankCardNum);
            bankJson.put("name",personName);
            bankJson.put("phone",phoneNum);
            bankJson.put("sourceBank",branchBankName);
            bankJson.put("userId", App.getUserId());
            // The whole card record travels as one JSON string under the single datas parameter.
            bankNrp.put("datas",bankJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        saveBc.httpRequest(mContext, HttpRequest.HttpMethod.POST, "http://203.0.113.1:8600/bankcardController.do?saveBankCard", bankNrp, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject obj = new JSONObject(object.toString());
                    // The reply must parse as a JSON object, and only a true success member counts
                    // as bound; a missing member defaults to false. A reply that is not JSON is
                    // only printed, with no toast.
                    if (obj.optBoolean("success",false)) {
                        ToastManager.showShortText(mContext, "绑定成功！");
                        AddGetMoneyCardActivity.this.finish();
                    } else {
                        ToastManager.showShortText(mContext, "绑定失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException exception, String strMsg){
                ToastManager.showShortText(mContext, "绑定失败！");
            }
        });

    }

    private void getBankListInfo() {
        BaseClient saveBc = new BaseClient();
        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
        saveBc.otherHttpRequest("http://203.0.113.1:8600/bankController.do?getBank", nrp, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    // If parsing throws, bankList is not assigned and no popup is built, so later
                    // taps on the bank field keep retrying the fetch.
                    ArrayList<BankBean> listAdd = JsonUtil.getRootList((String) object, new TypeToken<ArrayList<BankBean>>() {});
                    bankList = listAdd;
                    // Each successful fetch builds a new popup, replacing any earlier one.
                    createBankListPop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // A failed request only logs, leaving bankListPop as it was, null if no list has
                // ever loaded.
                Log.e("cqjf","onFailure");
            }
        });

    }

    private void createBankListPop() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_bank_list_layout, null);
        bankListPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, together with outside-touchable, taps outside the
        // popup dismiss it.
        bankListPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bankListPop.setOutsideTouchable(true);
        bankListPop.setAnimationStyle(R.style.mypopwindow_anim_style);

        popView.findViewById(R.id.pop_bank_list_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankListPop.dismiss();
            }
        });

        ListView banlListLv = (ListView) popView.findViewById(R.id.pop_bank_list_lv);
        EditText searchBank = (EditText) popView.findViewById(R.id.search_bank);
        // The adapter starts with the full list; searching swaps new lists into the adapter while
        // the activity's bankList stays intact as the source for every search.
        final BankListAdapter ba = new BankListAdapter(bankList);
        searchBank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ArrayList<BankBean> bankSearchList = new ArrayList<>();
                if ( "".equals(s)  ) {
                    bankSearchList.addAll(bankList);
                } else {
                    // Keeps the banks whose name contains the typed text, case-sensitive. Empty
                    // text is contained in every name, so clearing the box restores the full list;
                    // e.g. typing "A" over names "ABC" and "xyz" keeps only "ABC".
                    for(int i = 0 ;i < bankList.size() ; i++) {
                        if(bankList.get(i).getName().contains(s))
                            bankSearchList.add(bankList.get(i));
                    }
                }
                ba.setList(bankSearchList);
            }
        });
        banlListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This reads the adapter's current list, which after a search is the filtered one,
                // so the position matches the row the user tapped.
                BankBean bb = ba.bankList.get(position);
                bankId = bb.getId();
                // setText fires the form watcher, so picking a bank can enable the save button.
                add_get_card_bank_name.setText(bb.getName());
                bankListPop.dismiss();
            }
        });
        banlListLv.setAdapter(ba);
 }
    /**
     * List adapter over a replaceable bank list, showing one text row per bank and recycling row
     * views.
     */
    class BankListAdapter extends BaseAdapter {

        ArrayList<BankBean> bankList;

        BankListAdapter(ArrayList<BankBean> bl) {
            this.bankList = bl;
        }

        @Override
        public int getCount() {
            return bankList.size();
        }

        @Override
        public Object getItem(int position) {
            return bankList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are just positions, so they change when the list is filtered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A recycled row reuses the holder kept in its tag, skipping the inflate and
            // findViewById calls.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_bank_list_item, null);
                vh.adapter_bank_list_tv = (TextView) convertView.findViewById(R.id.adapter_bank_list_tv);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.adapter_bank_list_tv.setText(bankList.get(position).getName());
            return convertView;
        }
        /**
         * Swaps in the given list reference itself, without copying it, and redraws the list.
         */
        void setList(ArrayList<BankBean> bankList) {
            this.bankList = bankList;
            notifyDataSetChanged();
        }

        class ViewHolder {
            TextView adapter_bank_list_tv;
        }
    }

    /**
     * Form validator shared by all five inputs; it ignores which field changed and re-reads every
     * one.
     */
    class checkEditTextsValue implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            bankName = add_get_card_bank_name.getText().toString().trim();
            branchBankName = add_get_card_branch_bank_name.getText().toString().trim();
            bankCardNum = add_get_card_bank_nums.getText().toString().trim();
            personName = add_get_card_person_name.getText().toString().trim();
            phoneNum = add_get_card_phone_num.getText().toString().trim();
            // Enable rule after trimming: bank name, branch and card number non-empty, person name
            // 1 to 9 characters, phone exactly 11 characters. For example, a 10-character name or
            // a 12-digit phone keeps save disabled.
            if(bankName.length() > 0 &&
                    branchBankName.length() > 0 &&
                    bankCardNum.length() > 0 &&
                    personName.length() > 0 &&
                    personName.length() < 10 &&
                    phoneNum.length() == 11){
                // Both branches set white text; only the background drawable and the enabled flag
                // differ.
                add_get_card_save_bu.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_commit));
                add_get_card_save_bu.setTextColor(getResources().getColor(R.color.white));
                add_get_card_save_bu.setEnabled(true);
            } else {
                add_get_card_save_bu.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_gray_cor));
                add_get_card_save_bu.setTextColor(getResources().getColor(R.color.white));
                add_get_card_save_bu.setEnabled(false);
            }
        }
    }

}
