/*
 * Binds the history of merchant applications to a list, one row per application, showing its name
 * and time plus a status label, tip text and colour chosen from the state code "0" to "3", and the
 * refusal reason for state "3". Tapping a row asks the server for the full application by id and
 * state and parses the "obj" member of the JSON reply into a MerchantBean. It then copies the
 * bean's fields into the "Merchant" preferences and a set of section labels into
 * "MerchantRegisterState", and opens AddMerchantActivity1 with the bean and the row's id and
 * state. The constructor's flag plays no part in binding; it only travels as the "falg" extra of
 * that Intent.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.AddMerchantActivity1;
import com.solvirio.salesman.domain.MerchantBean;
import com.solvirio.salesman.domain.OpenHistoryBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.utils.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenMerchantAdapter extends BaseGenericAdapter<OpenHistoryBean>{
    private LayoutInflater inflater;
    /**
     * Value handed in by the constructor and passed unchanged to AddMerchantActivity1 as the
     * "falg" extra on every row tap.
     */
    private int falg;
    public OpenMerchantAdapter(Context context, List<OpenHistoryBean> list,int mflag) {
        super(context, list);
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        falg=mflag;
    }

    /**
     * Inflates a row once and caches its children in a ViewHolder kept as the view's tag. On every
     * call, fresh or recycled, it resets the tip text and the refusal line before applying the
     * state, so a recycled row never keeps the text or visibility of the item it showed before.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if(convertView==null){
            holder = new ViewHolder();
            convertView=mInflater.inflate(R.layout.open_history_list_item1,null);
            holder.ll_open_list_item=(LinearLayout) convertView.findViewById(R.id.ll_open_list_item);
            holder.tv_message_name=(TextView) convertView.findViewById(R.id.tv_message_name);
            holder.tv_message_time=(TextView) convertView.findViewById(R.id.tv_message_time);
            holder.tv_message_state=(TextView) convertView.findViewById(R.id.tv_message_state);
            holder.tv_refruse_state = (TextView) convertView.findViewById(R.id.tv_refruse_state);
            holder.tv_tip_ohli = (TextView) convertView.findViewById(R.id.tv_tip_ohli);
            // Captures the tip text the layout starts with, at inflation time; states "1" to "3"
            // overwrite it, so it is restored from here on each bind.
            holder.tip_default = holder.tv_tip_ohli.getText();
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final OpenHistoryBean ob = list.get(position);
        // A new listener per bind holds this row's bean, so a tap on a recycled view acts on the
        // item now shown, not on the one the view was first created for.
        MyOnclickListener onclickListener = new MyOnclickListener(context,ob);
        holder.ll_open_list_item.setOnClickListener(onclickListener);
        holder.tv_message_name.setText(ob.getMerchantName());
        holder.tv_message_time.setText(ob.getCreateTime());
        holder.tv_tip_ohli.setText(holder.tip_default);
        // Hidden by default on every bind; only state "3" makes the refusal reason visible again.
        holder.tv_refruse_state.setVisibility(View.GONE);
        // State codes: "0" keeps the default tip and uses the app colour, "1" and "2" switch the
        // tip to a details label, and "3" switches it to a resubmit label and shows the refusal
        // reason. equals is called on the state itself, so each bean needs a non-null state.
        if (ob.getState().equals("0")){
            holder.tv_message_state.setText("未提交");
            holder.tv_message_state.setTextColor(context.getResources().getColor(R.color.app_color));
        }else if (ob.getState().equals("1")) {
            holder.tv_message_state.setText("审核中");
            holder.tv_message_state.setTextColor(0xff6a89cc);
            holder.tv_tip_ohli.setText("查看详情");
        }else if (ob.getState().equals("2")){
            holder.tv_message_state.setText("已通过");
            holder.tv_tip_ohli.setText("查看详情");
            holder.tv_message_state.setTextColor(0xff079992);
        } else if (ob.getState().equals("3")) {
            holder.tv_message_state.setText("审核未通过");
            holder.tv_tip_ohli.setText("再次提交");
            holder.tv_message_state.setTextColor(0xffe55039);
            holder.tv_refruse_state.setVisibility(View.VISIBLE);
            holder.tv_refruse_state.setText("拒绝原因："+ob.getRefuseReason());
        }
        return convertView;
    }

    /**
     * Click handler tied to one history row: it fetches that application and opens the editing
     * screen once the reply has been parsed.
     */
    class MyOnclickListener implements View.OnClickListener {

        private OpenHistoryBean ob;
        private Context context;

        private MyOnclickListener(Context context, OpenHistoryBean ob) {
            this.context = context;
            this.ob = ob;
        }



        /**
         * Sends the row's id and state as request parameters. Nothing is written and no screen
         * opens until the reply arrives, and a network failure only shows a toast.
         */
        public void onClick(View v) {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("id",ob.getId());
            params.put("state",ob.getState());
            // Prints the request path and the row id to standard error before the call is made.
            System.err.println("/ci/courierOpenUpMerchantController.do?getMerchantApplyInfo?id="+ob.getId());
            new BaseClient().httpRequest(context, "http://203.0.113.10:8600/ci/courierOpenUpMerchantController.do?getMerchantApplyInfo", params, new Response() {
                @Override
                public void onSuccess(Object s) {


                    try {
                        // The reply is a JSON object whose "obj" member holds the merchant as a
                        // string, which Gson then turns into a MerchantBean.
                        JSONObject object = new JSONObject(s.toString());
                        String obj = object.optString("obj");
                        MerchantBean mb = null;
                        mb = (MerchantBean) GsonUtil.fromJson(obj, new TypeToken<MerchantBean>() {
                        }.getType());

                        // If no bean is parsed, the tap ends here silently: no preferences are
                        // touched, no screen opens and the user sees no message.
                        if (mb==null){
                            return;
                        }

                        // The fetched merchant's fields are written to the "Merchant" preferences
                        // under fixed keys. All puts are batched on one editor and saved by a
                        // single commit further down.
                        SharedPreferences sp = context.getSharedPreferences("Merchant", Context.MODE_PRIVATE);
                        SharedPreferences.Editor se = sp.edit();
                        se.putString("id", mb.getId()+"");
                        se.putString("groupName", mb.getGroupName());
                        se.putString("courierId", mb.getCourierId());
                        se.putString("groupId", mb.getGroupId());
                        se.putString("merchantImgUrl", mb.getMerchantImgUrl());
                        se.putString("shopkeeper", mb.getShopkeeper());
                        se.putString("orgName", mb.getOrgName());
                        se.putString("professionType", mb.getProfession_type());
                        se.putString("otherIndustry", mb.getOtherIndustly());
                        se.putString("servicePhone", mb.getService_phone());
                        se.putString("companyFlag", mb.getCompany_flag());
                        se.putString("merchantNature", mb.getMerchant_nature());
                        se.putString("business_a", mb.getBusinessType());
                        se.putString("business", mb.getBusiness());
                        se.putString("business_b", mb.getBusinessName());
                        se.putString("servicePhone", mb.getService_phone());
                        se.putString("scanCablePoint", mb.getDeduction());
                        se.putString("mobile", mb.getMobile());
                        se.putString("businessLicense", mb.getBusinessLicense());
                        se.putString("foodServiceLicense", mb.getFoodServiceLicense());
                        se.putString("address", mb.getAddress());
                        se.putString("longitude", mb.getLongitude());
                        se.putString("latitude", mb.getLatitude());
                        se.putString("merchantName", mb.getMerchantName());
                        se.putString("shopkeeper", mb.getShopkeeper());
                        se.putString("supportSaleType", mb.getSupportSaleType());
                        se.putString("merchantSource", mb.getMerchantSource());
                        se.putString("idCardNo", mb.getIdCardNo());
                        se.putString("idCardFrontImgUrl", mb.getIdCardFrontImgUrl());
                        se.putString("merchantHoldIdCardImgUrl", mb.getMerchantHoldIdCardImgUrl());
                        se.putString("idCardBackImgUrl", mb.getIdCardBackImgUrl());
                        se.putString("businessLicenseImgUrl", mb.getBusinessLicenseImgUrl());
                        se.putString("shopIndoorSceneImgUrl", mb.getShopIndoorSceneImgUrl());
                        se.putString("checkoutCounterImgUrl", mb.getCheckoutCounterImgUrl());
                        se.putString("courierImgUrl", mb.getCourierImgUrl());
                        se.putString("merchantImgUrl", mb.getMerchantImgUrl());
                        se.putString("foodServiceLicenseImgUrl", mb.getFoodServiceLicenseImgUrl());
                        se.putString("bankCardFrontImgUrl", mb.getBankCardFrontImgUrl());
                        se.putString("contractNo", mb.getContractNo());
                        se.putString("contractId", mb.getContractNo());
                        se.putString("cityId", mb.getCityId());
                        se.putString("accountHolder", mb.getAccountHolder());
                        se.putString("sourceBank", mb.getSourceBank());
                        se.putString("bankCardNo", mb.getBankCardNo());
                        se.putString("bankId", mb.getBankId());
                        se.putString("bankName", mb.getBankName());
                        se.putString("bankCity", mb.getBankCity());
                        se.putString("contractImgUrl0", mb.getContractImgUrl0());
                        se.putString("contractImgUrl1", mb.getContractImgUrl1());
                        se.putString("contractImgUrl2", mb.getContractImgUrl2());
                        se.putString("contractImgUrl3", mb.getContractImgUrl3());
                        se.putString("qrcodeLibraryId", mb.getQrcodeLibraryId());
                        se.putString("income_date",mb.getIncome_date());
                        se.putString("deduction_type",mb.getDeduction_type());
                        se.putString("remarks",mb.getRemarks());
                        se.putString("vulnerableParts",mb.getVulnerableParts());
                        se.putInt("cooperation",mb.getCooperation());
                        se.putString("merchantImgUrll", mb.getMerchantImgUrll());
                        se.putString("merchantImgUrlll", mb.getMerchantImgUrlll());

                        // This "state" flag follows the server bean's state: true for "1" or "2",
                        // false for "3" or "0". Any other value leaves the previously stored flag
                        // as it was.
                        if("1".equals(mb.getState())||"2".equals(mb.getState())){
                            se.putBoolean("state", true);
                        }else if("3".equals(mb.getState())||"0".equals(mb.getState())){
                            se.putBoolean("state", false);

                        }
                        // commit writes synchronously, so both preference files are saved before
                        // the activity below is started.
                        se.commit();
                        // Becomes the "issave" extra: true only when the row's state is "1" or
                        // "2".
                        boolean is ;
                        SharedPreferences  sp_state = context.getSharedPreferences("MerchantRegisterState", Context.MODE_PRIVATE);
                        SharedPreferences.Editor state_ed = sp_state.edit();
                        // Section labels follow the row's state, not the bean's. States "1"/"2"
                        // and "3" both mark every section as filled and set "state" true; they
                        // differ only in is, so a refused application reopens with its sections
                        // filled but issave false. Any other state, including "0", marks every
                        // section as not filled and sets "state" false.
                        if ("2".equals(ob.getState())||"1".equals(ob.getState())){
                            is =true;
                            state_ed.putBoolean("state", true);
                            state_ed.putString("MerchantDetail", "已填写");
                            state_ed.putString("MerchantCheck", "已填写");
                            state_ed.putString("CheckId", "已填写");
                            state_ed.putString("CheckContract", "已填写");
                            state_ed.putString("MerchantCode","已设置");
                            state_ed.putString("MerchantAddressDetail","已标记");
                            state_ed.putString("CheckBussinessServices","已填写");

                        }else if ("3".equals(ob.getState())){
                            is = false;
                            state_ed.putBoolean("state", true);
                            state_ed.putString("MerchantDetail", "已填写");
                            state_ed.putString("MerchantCheck", "已填写");
                            state_ed.putString("CheckId", "已填写");
                            state_ed.putString("CheckContract", "已填写");
                            state_ed.putString("MerchantCode","已设置");
                            state_ed.putString("MerchantAddressDetail","已标记");
                            state_ed.putString("CheckBussinessServices","已填写");
                        }else {
                            is =false;
                            state_ed.putBoolean("state", false);
                            state_ed.putString("MerchantDetail", "未填写");
                            state_ed.putString("MerchantCheck", "未填写");
                            state_ed.putString("CheckId", "未填写");
                            state_ed.putString("CheckContract", "未填写");
                            state_ed.putString("MerchantCode","未设置");
                            state_ed.putString("MerchantAddressDetail","未标记");
                            state_ed.putString("CheckBussinessServices","未填写");
                        }
                        state_ed.putString("address", mb.getAddress());
                        state_ed.commit();
                        // Opens the editing screen with the row's id and state, the issave flag,
                        // the parsed bean itself as "data", and the adapter's flag.
                        Intent intent = new Intent(context, AddMerchantActivity1.class);
                        intent.putExtra("user_id", ob.getId());
                        intent.putExtra("state", ob.getState());
                        intent.putExtra("issave", is);
                        intent.putExtra("data", mb);
                        intent.putExtra("falg", falg);
                        context.startActivity(intent);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "数据解析失败", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(HttpException exception, String strMsg) {
                    Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                }


            });

        }
    }


    /**
     * Views of one row, found once at inflation, plus the tip text the layout started with; kept
     * on the row view as its tag.
     */
    public class ViewHolder{
        private LinearLayout ll_open_list_item;
        private TextView tv_message_name,tv_message_time,tv_message_state,tv_refruse_state,tv_tip_ohli;
        private CharSequence tip_default;
    }
}
