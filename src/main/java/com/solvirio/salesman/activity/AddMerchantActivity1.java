/*
 * Runs a salesman's merchant-registration form. On open it either starts a blank record, which
 * fetches a contract number and the city list, or fills the form from a MerchantBean intent extra
 * for viewing or editing, depending on the "falg" extra. Pickers for category, area, business
 * positioning, brands, parts and cooperation get their data from HTTP lookups and keep it in
 * fields; three of those lists are static, so every instance in the process shares them. A photo
 * goes from camera capture through Luban compression and upload to a Handler, which adds the
 * returned key to one of three image grids chosen by request code 1000, 1001 or 1002. submit
 * checks the fields in a fixed order, then posts either an edit of an existing record or a new
 * save, and a success tip closes the activity.
 */
package com.solvirio.salesman.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.tool.utility.ui.ToastUtil;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.talletia.channel.bean.OperatingConditionsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.supply.BaiduAddressActivity;
import com.drarilor.business.supply.LocationAddress;
import com.drarilor.business.util.BaiduLocationManager1;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BusinessPositioningAdapter;
import com.solvirio.salesman.adapter.CooperationIntentionAdapter;
import com.solvirio.salesman.adapter.MerchantCityAdapter;
import com.solvirio.salesman.adapter.MerchantFromAdapter;
import com.solvirio.salesman.adapter.OrgBusinessAdapter;
import com.solvirio.salesman.domain.Body;
import com.solvirio.salesman.domain.MerchantBean;
import com.solvirio.salesman.domain.MerchantCityBean;
import com.solvirio.salesman.domain.MerchantFromBean;
import com.solvirio.salesman.domain.OptionalItemBean;
import com.solvirio.salesman.domain.OrgBusinessVo;
import com.solvirio.salesman.domain.ResponseMessage;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.utils.ImageUploadUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.JsonUtils;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.StringUtil;
import com.solvirio.salesman.utils.TypeBean;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The activity is itself the click listener for most form views, and onClick dispatches on the
 * view id. A newly wired view therefore needs both a setOnClickListener(this) call in initListener
 * and a matching case in onClick.
 */
public class AddMerchantActivity1 extends BaseActivity implements View.OnClickListener {
    private EditText et_merchant_name, et_username_name, et_merchant_phone, et_remark_add_merchant;
    private TextView et_merchant_address;
    private Button btn_confirm;
    private LinearLayout ll_merchant_city;
    private TextView tv_merchant_city, tv_merchant_send, con_id, tv_contract_state, tv_merchant_area, tv_business_positioning_anl;
    private LinearLayout activity_add_merchant, ll_bussiness_index_layout, ll_car_model_layout, ll_consumables_full_layout;
    private ImageView xy_simg;
    private TextView  tv_operating_car_anl, tv_full_vehicle_purchase,
            tv_cooperation_intention, foodServiceLicense_txt, tv_consumable_parts_procurement;
    /**
     * Drop-down arrows next to the pickers; editInfo shows them all and setView hides them all, so
     * they mirror whether the form is editable.
     */
    private ImageView iv_down, iv_down1, iv_down2, iv_down3, iv_down4, iv_down5, iv_down6;
    private View location_btn;

    /**
     * isCarModel, carModelBrand, carModelType and carModelId are filled by the car-series result
     * (request 120) and by the business positioning dialog, and are read only by creatCarModel
     * when building businessJson. setBusinessPositioning resets isCarModel when the category
     * changes.
     */
    private  boolean isCarModel = false;
    private String carModelBrand = "";
    private Dialog business_positioning_dialog;
    private String carModelType = "";
    private int carModelId;
    /**
     * Id of the chosen merchant category. It is sent as groupId by both submit methods and is also
     * the filter for getBusinessPositioningData, so picking positioning before a category sends
     * whatever this currently holds.
     */
    private String merchantFromId;
    private MerchantFromBean merchantFrom;
    /**
     * Cooperation intention code, sent as cooperation. The values 0 and 1 match the two entries
     * built by createOptional, and a loaded record shows 1 as cooperated and any other value as
     * not cooperated.
     */
    private int optionalId =0;

    /**
     * merchant_from_dialog, merchant_city_dialog, cooperation_intention_dialog and
     * org_business_dialog are each built on first show and then reused, so each keeps the adapter
     * and list it was first built with.
     */
    private Dialog merchant_from_dialog;
    /**
     * Message codes that mHandler checks in msg.what.
     */
    private static final int TYPE_FROMTYPE = 1;

    private Dialog merchant_city_dialog;
    private Dialog cooperation_intention_dialog;
    private static final int TYPE_CITY = 3;
    private static final int TYPE_COMPANY = 6;
    /**
     * loadingDialog covers the lookup requests. upload_dialog covers photo compression, upload and
     * the final submission; its text is replaced with a submitting message before each submit.
     */
    private Dialog loadingDialog;
    private Dialog upload_dialog;
    private InputMethodManager imm;

    /**
     * Server id of a loaded merchant. It stays empty for a new record, which keeps submitTo from
     * sending an id.
     */
    private String id = "";
    /**
     * Option groups from getOptionalItem, addressed by position: 0 holds consumable-parts options,
     * 1 full-vehicle parts and 2 cooperation choices. The results of requests 121 and 23 replace
     * the item list of group 0 or 1, carrying the new choose flags.
     */
    private List<OptionalItemBean> optional_list = new ArrayList<>();
    private String TAG = AddMerchantActivity1.class.getSimpleName();
    /**
     * These start as empty strings. They are overwritten from a loaded record, the address picker
     * (request 159) or the location callback, and are sent unchanged as longitude and latitude.
     */
    private String lon = "";
    private String lat = "";
    private boolean isAgreeProtocol = false;//是否同意协议
    /**
     * Written by the address picker result and by locationStart before checkAddress runs.
     * setAddressImpl reads both fields, so they must be assigned first.
     */
    private String city = null;    //地址里的城市
    private String address = null; //地址信息
    /**
     * Selected city. It is set by the city dialog, by setAddressImpl on a name match, or to the
     * first list entry when mHandler gets TYPE_CITY. It is null after a failed match, and both
     * submits then send cityId "0".
     */
    private MerchantCityBean cityBean = new MerchantCityBean();
    /**
     * Static, so once filled these lookups last for the process, and later instances of the
     * activity use them without a request. The city list is cleared and refilled in place, while
     * the category and area lists are replaced by new list objects.
     */
    private static List<MerchantCityBean> merchant_city_list = new ArrayList<MerchantCityBean>();
    private static List<MerchantFromBean> merchant_from_list = new ArrayList<MerchantFromBean>();
    private static List<OrgBusinessVo> orgBusinessVos = new ArrayList<>();
    private String proviceAndCity = null;//地址里的省、市
    /**
     * Mode taken from the "falg" intent extra. Modes 1 and 2 open read-only and 3 opens in edit
     * state. Mode 2 also offers an edit button in the title bar and sends submit to
     * submitEditInfoTo.
     */
    int flag;
    /**
     * Taken from a loaded record or from getContractId, and sent as contractNo by submitTo.
     */
    private String contractId;//合同编号
    /**
     * Set to false only when initData loads an existing record. The phone watcher checks
     * registration only while this is true.
     */
    private boolean isFrist = true;
    private RecyclerView mRecyclerView, mRecyclerView1, mRecyclerView2;
    /**
     * Three photo grids. adapter is the storefront grid with at most one image and is required by
     * both submits; adapter1 holds at most one image and adapter2 at most two. Request codes 1000,
     * 1001 and 1002 route uploaded keys back to them in that order.
     */
    private NewRecordAdapter adapter, adapter1, adapter2;
    boolean isEditSate = false;//编辑状态 false设置状态  true正在输入状态
    private Dialog org_business_dialog;
    /**
     * Id of the chosen area; submitTo refuses to send without it and posts it as areaId.
     */
    private String orgBusinessId;
    /**
     * When true, a freshly downloaded city list is followed by a TYPE_CITY message that picks a
     * default city.
     */
    private boolean b = true;
    /**
     * Brand catalogue with a number for each brand. getOperatingConditions preloads it, the result
     * of request 119 replaces it, and creatOperating turns it into the foodServiceLicense JSON.
     */
    private List<OperatingConditionsBean> operatingConditionsBeans = new ArrayList<>();
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For TYPE_CITY the loop stops at the first entry, so the first city in
            // merchant_city_list becomes cityBean and replaces any earlier choice, including the
            // city id copied from a loaded record.
            if (msg.what == TYPE_CITY) {
                if (merchant_city_list != null && merchant_city_list.size() > 0) {
                    for (int i = 0; i < merchant_city_list.size(); i++) {
                        MerchantCityBean mCityBean = merchant_city_list.get(i);
                        cityBean = mCityBean;
                        break;
                    }
                }
            } else if (msg.what == TYPE_FROMTYPE) {
                if (merchant_from_list != null && merchant_from_list.size() > 0) {
                    return;
                }
                if (msg.what == -1) {
                    upload_dialog.dismiss();
                    ToastUtil.getInstance()._short(AddMerchantActivity1.this, "图片上传失败");
                }
            }
        }
    };
    /**
     * Created with the default constructor while the activity's fields are set up, so messages
     * sent from the upload callback are handled on the main thread. what -1 reports a failure and
     * what 1 a success, and arg1 carries the camera request code that picks the grid.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == -1) {
                ToastUtil.getInstance()._short(AddMerchantActivity1.this, "图片上传失败");
            } else if (msg.what == 1) {
                ToastUtil.getInstance()._short(AddMerchantActivity1.this, "图片上传成功");
                switch (msg.arg1) {
                    case 1000:
                        setAdapterData(adapter, msg);
                        break;
                    case 1001:
                        setAdapterData(adapter1, msg);
                        break;
                    case 1002:
                        setAdapterData(adapter2, msg);
                        break;
                }
            }
        }
    };
    /**
     * Dispatches on request code: 159 is the address picker, 119 brands, 120 car series, 121
     * consumable parts, 23 full-vehicle parts, 1000 to 1002 camera captures, and 10 the app
     * settings screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 110:
                if(data == null){
                    return;
                }
                List<String> path = data.getStringArrayListExtra("select_result");
                if (path == null || path.size() < 1) {
                    return;
                }
                break;
            case 159:
                if(data == null){
                    return;
                }
                city = data.getStringExtra("city");
                Log.e(TAG, "city639:"+city);
                address = data.getStringExtra("address");
                Log.e(TAG, "address639:"+address);
                proviceAndCity = data.getStringExtra("provice_city");
                Log.e(TAG, "proviceAndCity639:"+proviceAndCity);
                // When the picked address lacks the province marker 省, province text is put in
                // front. If the address already names a city (市), only the part of proviceAndCity
                // up to and including 省 is used, so "A省B市" with "B市C路" gives "A省B市C路". Without 市,
                // the whole "A省B市" is prepended. If proviceAndCity has no 省, indexOf returns -1
                // and substring(0,0) adds nothing.
                if(!address.contains("省")  && !TextUtils.isEmpty(proviceAndCity)){
                    if(address.contains("市")){
                        String subCity = proviceAndCity.substring(0,proviceAndCity.indexOf("省")+1);
                        address = subCity+address;
                    }else{
                        address = proviceAndCity + address;
                    }
                }
                lat = data.getStringExtra("latitude");
                // The longitude is read under the key "longtitude", which has to match the key the
                // picker writes.
                lon = data.getStringExtra("longtitude");
                checkAddress(address, proviceAndCity, lat, lon);
                break;
            case 119:   //经营品牌返回
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        isState = data.getIntExtra("isState",-1);
                        ArrayList<String> list = data.getStringArrayListExtra("data");
                        // Each returned string is one JSON object, so ArrayList.toString yields
                        // "[{...}, {...}]". Wrapping that as {"obj":[...]} lets
                        // JsonUtil.getBodyList parse it as a list. foodServiceLicense is rebuilt
                        // before the label, so the stored JSON and the displayed text come from
                        // the same selection.
                        operatingConditionsBeans = JsonUtil.getBodyList("{\"obj\":" + list.toString() + "}", "obj", new TypeToken<List<OperatingConditionsBean>>() {
                        });
                        foodServiceLicense = creatOperating();
                        setOperating();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 120:  //车系返回
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (data.getBooleanExtra("isChoose", false)) {

                        // Only a result flagged isChoose replaces the car-series state.
                        // carModelBrand is kept as raw text and is later inserted verbatim inside
                        // the car array built by creatCarModel.
                        isCarModel = true;
                        carModelBrand = data.getStringExtra("carModelBrand");
                        tv_operating_car_anl.setText(data.getStringExtra("carModelBrandText"));

                    }
                }
                break;

            case 121://易损
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        isType = data.getIntExtra("isType",-1);
                        ArrayList<String> list = data.getStringArrayListExtra("data");
                        List<OptionalItemBean.ListBean> listBean = JsonUtil.getBodyList("{\"obj\":" + list.toString() + "}", "obj", new TypeToken<List<OptionalItemBean.ListBean>>() {
                        });

                        // Replaces group 0's item list with the returned one and serialises
                        // vulnerableParts right away. Full-vehicle parts, by contrast, are
                        // serialised only when submitTo runs.
                        optional_list.get(0).setList(listBean);
                        vulnerableParts = creatOptional(0);
                        setOptionalView(tv_consumable_parts_procurement, 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }


                break;

            case 1000:
                if (resultCode == Activity.RESULT_OK) {
                    // With EXTRA_OUTPUT set, the capture result carries no image, so the photo is
                    // read from mCurrentPhotoPath. The request code travels through compression
                    // and upload to pick the target grid.
                    reslutToBitmap1(requestCode);
                }
                break;
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    reslutToBitmap1(requestCode);
                }
                break;
            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    reslutToBitmap1(requestCode);
                }
                break;
            case 10:
                //从设置页返回，重新检测相机权限
                if (resultCode == Activity.RESULT_OK) {
                    // Back from the app settings screen, the camera permission is checked again;
                    // if it is still missing, the explanation dialog is shown again.
                    boolean prems = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                    if (prems) {
                        Toast.makeText(this, "非常感谢您的同意", Toast.LENGTH_SHORT).show();
                    } else {
                        startAlertDiaLog();
                    }
                }
                break;
            case 23://全车
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        // Uses the same wrap-and-parse step as request 119 and replaces group 1's
                        // items. The JSON for full-vehicle parts is built later, in submitTo.
                        List<OptionalItemBean.ListBean> list = JsonUtil.getBodyList("{\"obj\":" + data.getStringArrayListExtra("data").toString() + "}", "obj", new TypeToken<List<OptionalItemBean.ListBean>>() {
                        });
                        optional_list.get(1).setList(list);
                        setOptionalView(tv_full_vehicle_purchase, 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Prefixes the uploaded object key with the image host to form the URL. Outside edit state the
     * URL is always appended. In edit state it is appended when isAdd is 1, which the add button
     * sets; otherwise it replaces the image at mPosition, the cell the user tapped.
     */
    private void setAdapterData(NewRecordAdapter adapter, Message msg) {
        List<String> arrList = new ArrayList<>();
        arrList.add("http://images.example/" + (String) msg.obj);
        if (isEditSate) {
            if (isAdd == 1) {
                adapter.setData(arrList);
            } else {
                adapter.setNewData("http://images.example/" + msg.obj, mPosition);
            }
        } else {
            adapter.setData(arrList);
        }
    }

    /**
     * Must run before initData, which fills these adapters through echoData.
     */
    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.rv_layout);
        mRecyclerView1 = findViewById(R.id.rv_layout1);
        mRecyclerView2 = findViewById(R.id.rv_layout2);
        adapter = new NewRecordAdapter(this, new ArrayList<>());
        adapter1 = new NewRecordAdapter(this, new ArrayList<>());
        adapter2 = new NewRecordAdapter(this, new ArrayList<>());
    }

    /**
     * Wires one photo grid: three columns, a cap of maxSize images, and listeners that pass
     * requestCode into the camera flow. Add always captures a new photo. Tapping a cell retakes
     * that photo in edit state and otherwise opens the full-screen preview. Remove deletes the
     * cell.
     */
    private void setRecyclerView(RecyclerView rv_layout, NewRecordAdapter adapter1, int maxSize, int requestCode) {
        rv_layout.setLayoutManager(new GridLayoutManager(this, 3));//设置布局为每行3个
        adapter1.setMaxSize(maxSize);
        rv_layout.setAdapter(adapter1);
        NewRecordAdapter finalAdapter = adapter1;
        adapter1.setAddListener(new NewRecordAdapter.AddListener() {
            @Override
            public void addImage() {
                isAdd = 1;
                checkSelfPermission(requestCode);
            }

            @Override
            public void startImage(int position) {
                mPosition = position;
                if (isEditSate) {//编辑状态
                    checkSelfPermission(requestCode);
                } else {
                    List<String> list = finalAdapter.getData();
                    if (list != null && list.size() > 0)
                        startBigImage(list, position);
                }

            }
        });
        adapter1.setRemoveListener(position -> adapter1.removeData(position));
    }

    @Override
    public void initView() {
        flag = getIntent().getIntExtra("falg", -1);
        if (flag == 1) {
            isEditSate = false;
        } else if (flag == 2) {
            isEditSate = false;
        } else if (flag == 3) {
            isEditSate = true;
        }
        setRightTxt("开拓历史");
        setRightListener(this);
        setLeftBack();
        setColorStatu(R.color.app_color, false, 18);
        loadingDialog = DialogUtil.toastDialog(this, "请稍后");
        upload_dialog = DialogUtil.toastDialog(this, "正在上传照片...");
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        setCenterTxt("市场开拓");
        et_merchant_name = findViewById(R.id.et_merchant_name);
        et_username_name = findViewById(R.id.username_txt);
        et_merchant_phone = findViewById(R.id.merchant_phone_et);
        et_merchant_phone.addTextChangedListener(watcher);

        tv_merchant_send = findViewById(R.id.tv_merchant_send);

        btn_confirm = findViewById(R.id.btn_confirm);
        tv_merchant_area = findViewById(R.id.tv_merchant_area);
        ll_merchant_city = findViewById(R.id.ll_merchant_city);
        findViewById(R.id.hy_area).setOnClickListener(this);
        et_merchant_address = findViewById(R.id.et_merchant_address);
        tv_merchant_city = findViewById(R.id.tv_merchant_city);
        location_btn = findViewById(R.id.location_btn);

        et_remark_add_merchant = findViewById(R.id.et_remark_add_merchant);
        foodServiceLicense_txt = findViewById(R.id.foodServiceLicense_txt);
        tv_business_positioning_anl = findViewById(R.id.tv_business_positioning_anl);
        tv_operating_car_anl = findViewById(R.id.tv_operating_car_anl);
        tv_consumable_parts_procurement = findViewById(R.id.tv_consumable_parts_procurement);
        tv_full_vehicle_purchase = findViewById(R.id.tv_full_vehicle_purchase);
        tv_cooperation_intention = findViewById(R.id.tv_cooperation_intention);
        ll_consumables_full_layout = findViewById(R.id.ll_consumables_full_layout);
        con_id = findViewById(R.id.con_id);
        tv_contract_state = findViewById(R.id.tv_contract_state);
        activity_add_merchant = findViewById(R.id.activity_add_merchant);
        ll_bussiness_index_layout = findViewById(R.id.ll_bussiness_index_layout);
        ll_car_model_layout = findViewById(R.id.ll_car_model_layout);
        xy_simg = findViewById(R.id.xy_simg);

        iv_down = findViewById(R.id.iv_down);
        iv_down1 = findViewById(R.id.iv_down1);
        iv_down2 = findViewById(R.id.iv_down2);
        iv_down3 = findViewById(R.id.iv_down3);
        iv_down4 = findViewById(R.id.iv_down4);
        iv_down5 = findViewById(R.id.iv_down5);
        iv_down6 = findViewById(R.id.iv_down6);

        // initRecyclerView comes before initData so echoData has adapters to fill.
        // getOperatingConditions and getOptionalItem(0) preload the brand and option catalogues,
        // so the pickers can open without waiting for a request.
        initRecyclerView();
        initListener();
        initData();
        getOperatingConditions();
        getOptionalItem(0);
        setRecyclerView(mRecyclerView, adapter, 1, 1000);
        setRecyclerView(mRecyclerView1, adapter1, 1, 1001);
        setRecyclerView(mRecyclerView2, adapter2, 2, 1002);
    }

    private void initListener() {
        btn_confirm.setOnClickListener(this);
        tv_merchant_send.setOnClickListener(this);
        ll_merchant_city.setOnClickListener(this);
        et_merchant_address.setOnClickListener(this);
        location_btn.setOnClickListener(this);

        tv_contract_state.setOnClickListener(this);
        tv_business_positioning_anl.setOnClickListener(this);
        tv_operating_car_anl.setOnClickListener(this);
        xy_simg.setOnClickListener(this);
        foodServiceLicense_txt.setOnClickListener(this);
        tv_consumable_parts_procurement.setOnClickListener(this);
        tv_full_vehicle_purchase.setOnClickListener(this);
        tv_cooperation_intention.setOnClickListener(this);

    }

    /**
     * 易损件采购和全车件采购拼接
     */
    private String getOptionJionStr1(List<OptionalItemBean.ListBean> list) {
        // Comma-joins option texts, so options "A" and "B" give "A,B", and a null or empty list
        // gives "". It displays a loaded record's consumable parts, while setOptionalView joins
        // fresh selections with "/".
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    sb.append(list.get(i).getOption() + ",");
                } else {
                    sb.append(list.get(i).getOption());
                }
            }
        }
        return sb.toString();
    }

    /**
     * 品牌拼接
     *
     * @param list
     * @return
     */
    private String getOptionJionStr(List<OperatingConditionsBean> list) {
        // The same comma join over category names, used to show a loaded record's brands;
        // setOperating shows fresh selections with "/" instead.
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    sb.append(list.get(i).getCategory() + ",");
                } else {
                    sb.append(list.get(i).getCategory());
                }
            }
        }
        return sb.toString();
    }

    /**
     * Reverses getLoadAliyImage: it splits the stored comma list and drops empty parts, so
     * "u1,,u2" shows two images. A null or empty string leaves the adapter untouched.
     */
    private void echoData(String zImageUrl_web, NewRecordAdapter adapter) {
        if (zImageUrl_web != null && !zImageUrl_web.equals("")) {
            String[] arr = zImageUrl_web.split(",");
            List<String> img = new ArrayList<>();
            for (int i = 0; i < arr.length; i++) {
                String s = arr[i];
                if (s != null && !"".equals(s)) {
                    img.add(s);
                }
            }
            adapter.setData(img);
        }
    }

    private void initData() {
        // A MerchantBean extra means an existing record. Ids, coordinates and the stored JSON
        // strings foodServiceLicense and vulnerableParts are copied into fields, so a resubmit
        // without changes sends them back as they were loaded.
        MerchantBean bean = (MerchantBean) getIntent().getSerializableExtra("data");
        if (bean != null) {
            findViewById(R.id.title_right).setVisibility(View.GONE);
            isFrist = false;
            id = bean.getId();
            merchantFromId = bean.getGroupId();
            lon = bean.getLongitude();
            lat = bean.getLatitude();
            cityBean.setCityId(bean.getCityId());
            et_remark_add_merchant.setText(bean.getRemarks());
            et_merchant_name.setText(bean.getMerchantName());
            et_merchant_address.setText(bean.getAddress());
            et_merchant_phone.setText(bean.getMobile());
            con_id.setText("合同编号：" + bean.getContractNo());
            et_username_name.setText(bean.getShopkeeper());
            Log.e(TAG, "groupName:" + bean.getGroupName());
            tv_merchant_send.setText(bean.getGroupName());
            merchantFromId = bean.getGroupId();

            foodServiceLicense = bean.getFoodServiceLicense();
            List<OperatingConditionsBean> bean1 = JsonUtils.deserializeList(bean.getFoodServiceLicense(), OperatingConditionsBean.class);
            foodServiceLicense_txt.setText(getOptionJionStr(bean1));
            String zImageUrl_web = bean.getMerchantImgUrl();
            String zImageUrl_web1 = bean.getMerchantImgUrll();
            String zImageUrl_web2 = bean.getMerchantImgUrlll();
            tv_merchant_city.setText(bean.getOrgName());
            contractId = bean.getContractNo();
            optionalId = bean.getCooperation();
            tv_cooperation_intention.setText(optionalId == 1 ? "已合作" : "未合作");
            vulnerableParts = bean.getVulnerableParts();
            List<OptionalItemBean.ListBean> bean2 = JsonUtils.deserializeList(bean.getVulnerableParts(), OptionalItemBean.ListBean.class);

            tv_consumable_parts_procurement.setText(getOptionJionStr1(bean2));
            echoData(zImageUrl_web, adapter);
            echoData(zImageUrl_web1, adapter1);
            echoData(zImageUrl_web2, adapter2);
            b = true;
            // Mode 3 keeps the form editable and relabels the button with the resubmit text that
            // submitTo checks before sending id. Other modes hide the button and lock the form
            // through setView.
            if (flag == 3) {
                btn_confirm.setText("再次提交");
            } else {
                btn_confirm.setVisibility(View.GONE);
                setView();
            }
        } else {
            // Without a record, the city list is loaded, and the loading dialog is shown only when
            // a request was actually sent. contractId has not been set on this path, so a contract
            // number is requested.
            boolean needLoading = initMerchantCityList();
            if (needLoading) {
                loadingDialog.show();
            }
            if (contractId != null && !"".equals(contractId)) {
                con_id.setText("合同编号：" + contractId);
            } else {
                con_id.setText("合同编号：");
                getContractId();
            }
        }
        // In mode 2 the title-bar button becomes the edit action, replacing the history link set
        // in initView.
        if (flag == 2) {
            findViewById(R.id.title_right).setVisibility(View.VISIBLE);
            setRightTxt("编辑");
            setRightListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    isEditSate = true;
                    editInfo();
                }
            });
        }
    }

    /**
     * 获取经营品牌
     */
    private void getOperatingConditions() {
        // Fetches the brand catalogue and replaces operatingConditionsBeans only on code 0,
        // otherwise keeping the old list. A brand tap while the list is empty calls this instead
        // of opening the picker, so the user has to tap again once it has loaded.
        BaseClient client = new BaseClient();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        client.postHttpRequest("http://203.0.113.10:8604/merchantController/getBrandAndCategory.do", params, new Response() {
            @Override
            public void onSuccess(Object strMsg) {
                upload_dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(strMsg.toString());

                    if (jsonObject.getInt("code") == 0) {
                        operatingConditionsBeans = JsonUtil.getBodyList(strMsg.toString(), "obj", new TypeToken<List<OperatingConditionsBean>>() {
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                upload_dialog.dismiss();
                ToastUtil.getInstance()._short(AddMerchantActivity1.this, "未获取到数据");
            }
        });
    }

    /**
     * 易损件采购  和全车件采购
     *
     * @param flag
     */
    private void getOptionalItem(int flag) {
        // On code 0, reloads the whole option catalogue into optional_list, which discards any
        // choose flags set earlier. Only flag 3 acts afterwards, by opening the cooperation picker
        // from group 2; for other flags the user's tap has to be repeated.
        BaseClient client = new BaseClient();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        client.postHttpRequest("http://203.0.113.10:8604/merchantController/getOption.do", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                upload_dialog.dismiss();
                ToastUtil.getInstance()._short(AddMerchantActivity1.this, "数据获取失败");
            }

            @Override
            public void onSuccess(Object strMsg) {
                upload_dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(strMsg.toString());
                    if (jsonObject.getInt("code") == 0) {
                        optional_list = JsonUtil.getBodyList(strMsg.toString(), "obj", new TypeToken<List<OptionalItemBean>>() {
                        });
                        switch (flag) {
                            case 3:
                                showCooperationIntentionPicker(optional_list.get(2).getList());
                                break;

                        }

                    } else {
                        ToastUtil.getInstance()._short(AddMerchantActivity1.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    upload_dialog.dismiss();
                }
            }
        });
    }

    /**
     * Unlocks the form: the photo adapters switch to editable, fields and pickers are enabled, and
     * the arrows, location button and submit button are shown. The phone field stays disabled, so
     * the mobile number cannot be changed here.
     */
    private void editInfo() {
        adapter.refreshData(true);
        adapter1.refreshData(true);
        adapter2.refreshData(true);
        et_merchant_name.setEnabled(true);
        et_merchant_phone.setEnabled(false);
        et_username_name.setEnabled(true);
        et_remark_add_merchant.setEnabled(true);
        tv_merchant_send.setEnabled(true);
        tv_business_positioning_anl.setEnabled(true);
        tv_cooperation_intention.setEnabled(true);
        foodServiceLicense_txt.setEnabled(true);
        tv_consumable_parts_procurement.setEnabled(true);
        tv_operating_car_anl.setEnabled(true);

        tv_full_vehicle_purchase.setEnabled(true);

        ll_bussiness_index_layout.setEnabled(true);
        et_merchant_address.setEnabled(true);

        location_btn.setVisibility(View.VISIBLE);
        iv_down.setVisibility(View.VISIBLE);
        iv_down1.setVisibility(View.VISIBLE);
        iv_down2.setVisibility(View.VISIBLE);
        iv_down3.setVisibility(View.VISIBLE);
        iv_down4.setVisibility(View.VISIBLE);
        iv_down5.setVisibility(View.VISIBLE);
        iv_down6.setVisibility(View.VISIBLE);
        xy_simg.setEnabled(true);
        xy_simg.setImageResource(R.mipmap.marketexplore_icon_agreementssel);
        btn_confirm.setVisibility(View.VISIBLE);
    }

    /**
     * Locks the form for viewing and clears every hint, so fields with no value show blank instead
     * of prompt text.
     */
    private void setView() {
        adapter.refreshData(false);
        adapter1.refreshData(false);
        adapter2.refreshData(false);
        et_merchant_name.setEnabled(false);
        et_merchant_phone.setEnabled(false);
        et_username_name.setEnabled(false);
        et_remark_add_merchant.setEnabled(false);
        tv_merchant_send.setEnabled(false);
        tv_business_positioning_anl.setEnabled(false);
        tv_cooperation_intention.setEnabled(false);
        foodServiceLicense_txt.setEnabled(false);
        tv_consumable_parts_procurement.setEnabled(false);
        tv_operating_car_anl.setEnabled(false);

        tv_full_vehicle_purchase.setEnabled(false);

        ll_bussiness_index_layout.setEnabled(false);
        et_merchant_address.setEnabled(false);

        location_btn.setVisibility(View.GONE);
        iv_down.setVisibility(View.GONE);
        iv_down1.setVisibility(View.GONE);
        iv_down2.setVisibility(View.GONE);
        iv_down3.setVisibility(View.GONE);
        iv_down4.setVisibility(View.GONE);
        iv_down5.setVisibility(View.GONE);
        iv_down6.setVisibility(View.GONE);
        xy_simg.setEnabled(false);
        xy_simg.setImageResource(R.mipmap.marketexplore_icon_agreementssel);
        tv_consumable_parts_procurement.setHint("");
        tv_operating_car_anl.setHint("");
        tv_full_vehicle_purchase.setHint("");
        et_merchant_name.setHint("");
        et_merchant_phone.setHint("");
        et_username_name.setHint("");
        tv_merchant_send.setHint("");
        tv_business_positioning_anl.setHint("");
        foodServiceLicense_txt.setHint("");
        tv_merchant_city.setHint("");
        et_merchant_address.setHint("");
        tv_cooperation_intention.setHint("");
        et_remark_add_merchant.setHint("");
    }

    /**
     * 根据类型设置经营定位的内容
     *
     * @param isSame
     */
    private void setBusinessPositioning(boolean isSame) {
        // Six workshop-type category names show the business positioning block, and of those "汽配店"
        // hides the consumables block. isSame is true when the re-picked category equals the
        // current label; then the existing positioning and parts are kept, while a different
        // category clears them and isCarModel. Any other category hides positioning and clears it.
        // Because of the label comparison, this must be called before tv_merchant_send is updated.
        String name = merchantFrom.getName();
        if ("修理厂".equals(name) || "汽配店".equals(name) || "轮胎店".equals(name) || "电瓶店".equals(name) || "4S店".equals(name) || "玻璃店".equals(name)) {//业务定位
            ll_bussiness_index_layout.setVisibility(View.VISIBLE);
            ll_car_model_layout.setVisibility(View.GONE);
            ll_consumables_full_layout.setVisibility(View.VISIBLE);
            if (!isSame) {
                tv_business_positioning_anl.setText("");
                tv_operating_car_anl.setText("");
                tv_consumable_parts_procurement.setText("");
                tv_full_vehicle_purchase.setText("");
                isCarModel = false;
            }

            if ("汽配店".equals(name)) {
                ll_consumables_full_layout.setVisibility(View.GONE);
            } else {
                ll_consumables_full_layout.setVisibility(View.VISIBLE);
            }
        } else {
            ll_bussiness_index_layout.setVisibility(View.GONE);
            ll_car_model_layout.setVisibility(View.GONE);
            ll_consumables_full_layout.setVisibility(View.VISIBLE);

            tv_business_positioning_anl.setText("");
            tv_operating_car_anl.setText("");
            tv_full_vehicle_purchase.setText("");
            tv_consumable_parts_procurement.setText("");
            isCarModel = false;
        }
    }

    /**
     * 获取经营定位的数据
     */
    private void getBusinessPositioningData() {
        // Posts groupId so the returned types belong to the chosen category, and a non-empty list
        // opens a new picker on every call. Both callbacks re-enable the positioning label, which
        // onClick disables to block repeat taps while the request runs.
        loadingDialog.show();
        BaseClient client = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("groupId", merchantFromId);
        client.otherHttpRequest("http://203.0.113.10:8604/customerManagement/getBusinessType.do", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                tv_business_positioning_anl.setEnabled(true);
                loadingDialog.dismiss();
                ToastUtil.getInstance()._short(AddMerchantActivity1.this, "数据获取失败");
            }

            @Override
            public void onSuccess(Object strMsg) {
                loadingDialog.dismiss();
                tv_business_positioning_anl.setEnabled(true);
                try {
                    JSONObject jsonObject = new JSONObject(strMsg.toString());
                    if (jsonObject.getInt("code") == 0) {
                        List<TypeBean> list = JsonUtil.getBodyList(strMsg.toString(), "obj", new TypeToken<List<TypeBean>>() {
                        });
                        if (list != null && list.size() > 0) {
                            showBusinessPositioningPicker(list);
                        } else {
                            ToastUtil.getInstance()._short(AddMerchantActivity1.this, "暂无数据");
                        }
                    } else {
                        ToastUtil.getInstance()._short(AddMerchantActivity1.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 检测手机是否已经注册
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs a registration check on every change while the trimmed number has at least 11
            // characters, and only for new records. A number that is already registered is
            // cleared; that fires the watcher again with an empty field, and no request is sent.
            String phone = et_merchant_phone.getText().toString().trim();
            if (phone != null && phone.length() >= 11 && isFrist) {
                getIsUserExist(phone);
            }
        }

    };

    /**
     * 检测手机号是否注册
     *
     * @param phone
     */
    private void getIsUserExist(String phone) {
        // The server answers code "0" when the number already has an account. A failed request is
        // ignored and the number is kept.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("mobile", phone);
        BaseClient client = new BaseClient();
        client.postHttpRequest("http://203.0.113.10:8600/userController.do?existUser", params, new Response() {

            @Override
            public void onSuccess(Object strMsg) {
                try {
                    JSONObject jsonObject = new JSONObject(strMsg.toString());
                    if (jsonObject.getString("code").equals("0")) {
                        ToastUtil.getInstance()._short(AddMerchantActivity1.this, "该手机号码已经注册，您可以直接登录");
                        et_merchant_phone.setText("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
        anim.start();
        Intent intent1 = new Intent();
        switch (v.getId()) {
            case R.id.hy_area:
                imm.hideSoftInputFromWindow(activity_add_merchant.getWindowToken(), 0);
                // The area list is static, so after the first fetch in the process the dialog
                // opens directly.
                if (orgBusinessVos != null && orgBusinessVos.size() > 0) {
                    showOrgBusiness();
                } else {
                    getOrgBusiness();
                }
                break;
            case R.id.location_btn://城市定位
                // When the city list is empty, it is requested and location starts at once.
                // setAddressImpl can match a city only if the list arrives before the location
                // callback does.
                if (merchant_city_list.size() > 0) {
                    locationStart();
                } else {
                    initMerchantCityList();
                    locationStart();
                }
                break;
            case R.id.btn_confirm:
            // The submit button and the contract-state label both run the same validation and
            // submit.
            case R.id.tv_contract_state:
                submit();
                break;
            case R.id.title_right: //开拓历史
                intent1.setClass(this, MarketOpenHistoryActivity1.class);
                startActivity(intent1);
                break;
            case R.id.xy_simg:
                // The icon is switched to show the state the flag is about to take, then the flag
                // is flipped.
                if (isAgreeProtocol) {
                    xy_simg.setImageResource(R.mipmap.marketexplore_icon_agreementsnor);
                } else {
                    xy_simg.setImageResource(R.mipmap.marketexplore_icon_agreementssel);
                }
                isAgreeProtocol = !isAgreeProtocol;
                break;
            case R.id.ll_merchant_city://城市
                imm.hideSoftInputFromWindow(activity_add_merchant.getWindowToken(), 0);
                ToastUtil.getInstance()._short(AddMerchantActivity1.this, "请通过地图定位获取城市信息");
                // The toast points the user to map location, but the manual city list still opens
                // when it is loaded; otherwise the list is only requested.
                if (merchant_city_list.size() > 0) {
                    if (merchant_city_dialog == null) {
                        merchant_city_dialog = selectMerchantCityDialog(AddMerchantActivity1.this);
                    }
                    merchant_city_dialog.show();
                } else {
                    initMerchantCityList();
                }

                break;
            case R.id.tv_merchant_send://商家类别
                imm.hideSoftInputFromWindow(activity_add_merchant.getWindowToken(), 0);
                if (merchant_from_list != null && merchant_from_list.size() > 0) {
                    showMerchantTypePicker();
                } else {
                    initMerchantFromList();
                }
                break;
            case R.id.et_merchant_address:
                // The address picker opens in both branches; when the city list is empty it is
                // also requested in the background, so setAddressImpl can later match against it.
                if (merchant_city_list.size() > 0) {
                    Intent intent = new Intent(this, BaiduAddressActivity.class);
                    startActivityForResult(intent, 159);
                } else {
                    initMerchantCityList();
                    Intent intent = new Intent(this, BaiduAddressActivity.class);
                    startActivityForResult(intent, 159);
                }

                break;
            case R.id.tv_business_positioning_anl://经营定位

                imm.hideSoftInputFromWindow(activity_add_merchant.getWindowToken(), 0);
                // Disabled until getBusinessPositioningData finishes, so repeated taps cannot
                // stack requests.
                tv_business_positioning_anl.setEnabled(false);
                getBusinessPositioningData();
                break;
            case R.id.tv_cooperation_intention://合作意向
                imm.hideSoftInputFromWindow(activity_add_merchant.getWindowToken(), 0);
                // Opens the picker with the local two-entry list from createOptional. Because the
                // dialog is cached, whichever list first built it is the one shown from then on.
                showCooperationIntentionPicker(createOptional());
                break;
            case R.id.foodServiceLicense_txt://经营品牌
                imm.hideSoftInputFromWindow(activity_add_merchant.getWindowToken(), 0);
                // Each brand bean is serialised with Gson into one string for
                // OperatingConditionsActivity, and the edited list comes back under request 119.
                if (operatingConditionsBeans != null && operatingConditionsBeans.size() > 0) {
                    Gson gson = new Gson();
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < operatingConditionsBeans.size(); i++) {
                        OperatingConditionsBean bean = operatingConditionsBeans.get(i);
                        list.add(gson.toJson(bean));
                    }
                    Intent intent = new Intent(this, OperatingConditionsActivity.class);
                    intent.putStringArrayListExtra("data", list);
                    startActivityForResult(intent, 119);
                } else {
                    getOperatingConditions();
                }
                break;
            //易损件采购
            case R.id.tv_consumable_parts_procurement:
                imm.hideSoftInputFromWindow(activity_add_merchant.getWindowToken(), 0);
                upload_dialog.dismiss();
                // Options are needed to build the picker; with none loaded, a reload is started
                // and the user taps again afterwards.
                if (optional_list != null && optional_list.size() > 0) {
                    startIntentConsumable();
                } else {
                    getOptionalItem(1);
                }
                break;
            //全车件采购
            case R.id.tv_full_vehicle_purchase:
                imm.hideSoftInputFromWindow(activity_add_merchant.getWindowToken(), 0);
                if (optional_list != null && optional_list.size() > 0) {
                    startIntentFull();
                } else {
                    getOptionalItem(2);
                }
                break;
        }
    }
    /**
     * The two cooperation choices: id 0 is not cooperated and id 1 is cooperated, matching how
     * initData labels optionalId.
     */
    private List<OptionalItemBean.ListBean> createOptional() {
        List<OptionalItemBean.ListBean> list = new ArrayList<>();
        list.add(new OptionalItemBean.ListBean(0, "未合作"));
        list.add(new OptionalItemBean.ListBean(1, "已合作"));
        return list;
    }


    /**
     * Full-screen preview of the grid's URLs starting at the tapped index. The download button is
     * hidden, and the preview closes by tap or drag.
     */
    private void startBigImage(List<String> data, int index) {
        ImagePreview.getInstance()
                .setContext(this)
                // 从第几张图片开始
                .setIndex(index)
                .setImageInfoList(createImageInfo(data))
                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                .setShowDownButton(false)
                .setShowCloseButton(true)
                .setEnableDragClose(true)
                .setEnableClickClose(true)
                .start();

    }
    /**
     * Each URL serves as both the original and the thumbnail.
     */
    private List<ImageInfo> createImageInfo(List<String> images) {
        List<ImageInfo> imageInfoList = new ArrayList<>();
        for (String image : images) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(image);
            imageInfo.setThumbnailUrl(image);
            imageInfoList.add(imageInfo);
        }
        return imageInfoList;
    }

    /**
     * Serialises group 0's items for OptionalActivity and expects the edited list back under
     * request 121. onClick calls this only when optional_list is non-empty.
     */
    private void startIntentConsumable() {
        //optional_list.get(0).getList() ---易损件采购
        Gson gson = new Gson();
        ArrayList<String> list = new ArrayList<>();
        List<OptionalItemBean.ListBean> item = optional_list.get(0).getList();
        for (int i = 0; i < item.size(); i++) {
            OptionalItemBean.ListBean bean = item.get(i);
            list.add(gson.toJson(bean));
        }
        Intent intent2 = new Intent(this, OptionalActivity.class);
        intent2.putExtra("title", "易损件采购");
        intent2.putStringArrayListExtra("data", list);
        startActivityForResult(intent2, 121);
    }
    /**
     * Same as startIntentConsumable but for group 1, with the result returning under request 23.
     */
    private void startIntentFull() {
        //全车件采购
        Gson gson = new Gson();
        ArrayList<String> list = new ArrayList<>();
        List<OptionalItemBean.ListBean> item = optional_list.get(1).getList();
        for (int i = 0; i < item.size(); i++) {
            OptionalItemBean.ListBean bean = item.get(i);
            list.add(gson.toJson(bean));
        }
        Intent intent3 = new Intent(this, OptionalActivity.class);
        intent3.putExtra("title", "全车件采购");
        intent3.putStringArrayListExtra("data", list);
        startActivityForResult(intent3, 23);
    }

    /**
     * 判断是否为空
     *
     * @param str
     * @return
     */
    public boolean isEmpty(String str) {
        // Treats "" and the placeholder "请选择" as empty, so picker labels still showing their
        // placeholder fail validation.
        return str.equals("") || str.equals("请选择");
    }

    /**
     * 提示
     *
     * @param str
     */
    public void ToastLog(String str) {
        ToastUtil.getInstance()._short(this, str);
    }

    /**
     * 校验输入并提交
     */
    void submit() {
        // Checks the fields in a fixed order and toasts only the first failure: name; phone
        // present; phone 11 characters and accepted by StringUtil.isMobiles; contact; category;
        // positioning (only while its block is visible); brands; car series (only while visible);
        // city; then address with non-null coordinates. Mode 2 then goes to submitEditInfoTo and
        // every other mode to submitTo.
        String m_name = et_merchant_name.getText().toString().trim();
        String m_phone = et_merchant_phone.getText().toString().trim();
        String m_username = et_username_name.getText().toString().trim();
        String m_send = tv_merchant_send.getText().toString().trim();
        String merchantCity = tv_merchant_city.getText().toString().trim();
        String address = et_merchant_address.getText().toString().trim();
        if (m_name == null || m_name.length() < 1) {
            et_merchant_name.setText("");
            ToastLog("请填写商家名称");

        } else if (m_phone == null || "".equals(m_phone) || m_phone.length() < 1) {
            et_merchant_phone.setText("");
            ToastLog("请填写商家手机号");

        } else if (m_phone.length() != 11 || !StringUtil.isMobiles(m_phone)) {
            ToastLog("手机号码输入有误");

        } else if (isEmpty(m_username) || m_username.length() < 1) {
            ToastLog("请填写联系人");

        }
        else if (isEmpty(m_send)) {
            ToastLog("请选择商家类别");

        } else if (ll_bussiness_index_layout.getVisibility() == View.VISIBLE && isEmpty(tv_business_positioning_anl.getText().toString().trim())) {
            ToastLog("请选择经营定位");

        } else if (isEmpty(foodServiceLicense_txt.getText().toString().trim())) {
            ToastLog("请选择经营品牌");

        } else if (ll_car_model_layout.getVisibility() == View.VISIBLE && isEmpty(tv_operating_car_anl.getText().toString().trim())) {
            ToastLog("请选择经营车系");

        } else if (isEmpty(merchantCity)) {
            ToastLog("请选择城市");

        } else if (isEmpty(address) || lon == null || lat == null) {
            ToastLog("请在地图上标志地址");

        } else {
            if (flag == 2) {
                //编辑客情资料
                submitEditInfoTo();
            } else {
                submitTo();//提交
            }

        }
    }

    /**
     * 获取图片
     */
    private String getLoadAliyImage(NewRecordAdapter adapter) {
        // Comma-joins the adapter's URLs in grid order and returns "" for an empty grid, which
        // both submit methods treat as a missing storefront photo.
        List<String> list = adapter.getData();
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    sb.append(list.get(i) + ",");
                } else {
                    sb.append(list.get(i));
                }
            }
        }
        return sb.toString();
    }

    /**
     * 编辑客情资料
     */
    void submitEditInfoTo() {
        // Edits an existing record by id and needs a storefront photo. It sends the stored
        // foodServiceLicense and vulnerableParts strings and puts the note under "remarks". Unlike
        // submitTo, it sends no mobile, contract number, businessJson or full-vehicle parts. The
        // server reports success with code 1.
        String url = getLoadAliyImage(adapter);
        if (url == null || url.isEmpty()) {
            ToastUtil.getInstance()._short(AddMerchantActivity1.this, "店面图片必传");
            return;
        }
        ((TextView) upload_dialog.findViewById(R.id.progress_content)).setText("正在提交信息...");
        upload_dialog.show();
        BaseClient.NetRequestParams param = new BaseClient.NetRequestParams();
        param.put("id", id);
        param.put("merchantName", et_merchant_name.getText().toString().trim());
        param.put("shopkeeper", et_username_name.getText().toString().trim());
        param.put("groupId", merchantFromId);
        param.put("address", et_merchant_address.getText().toString().trim());
        param.put("longitude", lon);
        param.put("latitude", lat);
        param.put("cityId", cityBean == null ? "0" : cityBean.getCityId());
        param.put("cooperation", optionalId);
        param.put("merchantImgUrl", getLoadAliyImage(adapter));
        param.put("merchantImgUrll", getLoadAliyImage(adapter1));
        param.put("merchantImgUrlll", getLoadAliyImage(adapter2));
        param.put("foodServiceLicense", foodServiceLicense);
        param.put("vulnerableParts", vulnerableParts);
        param.put("remarks", et_remark_add_merchant.getText().toString().trim());
        param.put("agentId", "1957866");
        BaseClient client = new BaseClient();
        client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/developDetailsEditor.do", param, new Response() {

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                upload_dialog.dismiss();
                if (strMsg != null && !strMsg.isEmpty()) {
                    ToastUtil.getInstance()._short(AddMerchantActivity1.this, strMsg);
                } else {
                    ToastUtil.getInstance()._short(AddMerchantActivity1.this, "提交数据异常");

                }
            }

            @Override
            public void onSuccess(Object s) {
                Log.e(TAG, s.toString());
                upload_dialog.dismiss();
                try {
                    JSONObject json = new JSONObject(s.toString());
                    Log.e(TAG, s.toString());
                    // Success shows the server message with a close action, so dismissing the tip
                    // finishes the activity; any other code keeps the form open and appends the
                    // raw response for support.
                    if (json.optInt("code") == 1) {
                        showTip(json.optString("msg"), "知道了", true);
                    } else {
                        showTip(json.optString("msg") + "请截图联系客服：--返回信息：" + s, "确定", false);
                    }
                } catch (JSONException e) {
                    ToastUtil.getInstance()._short(AddMerchantActivity1.this, "请截图联系客服：--返回信息：" + s);
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 提交商家信息
     */
    void submitTo() {
        // Creates a merchant, or updates it when id is set and the button shows the resubmit text
        // of mode 3. The photo and area checks run before the dialog appears; the logged-in user
        // is checked after, so that failure must dismiss the dialog itself.
        String url = getLoadAliyImage(adapter);
        if (url == null || url.isEmpty()) {
            ToastUtil.getInstance()._short(AddMerchantActivity1.this, "店面图片必传");
            return;
        }
        if (orgBusinessId == null || orgBusinessId.isEmpty()) {
            ToastUtil.getInstance()._short(AddMerchantActivity1.this, "所属区域必填");
            return;
        }
        ((TextView) upload_dialog.findViewById(R.id.progress_content)).setText("正在提交信息...");
        upload_dialog.show();
        BaseClient.NetRequestParams param = new BaseClient.NetRequestParams();

        if (App.user == null) {
            upload_dialog.dismiss();
            ToastUtil.getInstance()._short(AddMerchantActivity1.this, "登录信息失效");
            return;
        }
        String courierId = App.user.getUserId() + "";
        // The id is sent only for a loaded record opened in mode 3, since only that path relabels
        // the button.
        if (!"".equals(id) && "再次提交".equals(btn_confirm.getText().toString().trim())) {
            param.put("id", id);
        }
        param.put("courierId", courierId);
        // --商家信息
        param.put("merchantName", et_merchant_name.getText().toString().trim());
        param.put("mobile", et_merchant_phone.getText().toString().trim());
        param.put("shopkeeper", et_username_name.getText().toString().trim());
        param.put("groupId", merchantFromId);
        param.put("address", et_merchant_address.getText().toString().trim());
        param.put("longitude", lon);
        param.put("latitude", lat);
        param.put("cityId", cityBean == null ? "0" : cityBean.getCityId());
        //--图片信息

        param.put("merchantImgUrl", url);
        param.put("merchantImgUrll", getLoadAliyImage(adapter1));
        param.put("merchantImgUrlll", getLoadAliyImage(adapter2));
        //其它信息
        param.put("contractNo", contractId);
        param.put("foodServiceLicense", foodServiceLicense);
        // businessJson is built from the positioning and car-series state, and fullVehicleParts
        // from group 1's choose flags at this moment. The note field is sent as "contacts" here.
        param.put("businessJson", creatCarModel());
        param.put("vulnerableParts", vulnerableParts);
        param.put("fullVehicleParts", creatOptional(1));
        param.put("cooperation", optionalId + "");
        param.put("contacts", et_remark_add_merchant.getText().toString().trim());
        //业务员id;
        param.put("agentId", "1957866");
        param.put("areaId", orgBusinessId);
        BaseClient client = new BaseClient();
        client.httpRequest(this, "http://203.0.113.10:8600/ci/courierOpenUpMerchantController.do?saveMerchantInformation", param, new Response() {

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                upload_dialog.dismiss();
                showTip(strMsg != null && strMsg.length() > 0 ? strMsg : "服务器异常", "确定", false);
            }

            @Override
            public void onSuccess(Object s) {
                Log.e(TAG, s.toString());
                upload_dialog.dismiss();
                try {
                    JSONObject json = new JSONObject(s.toString());
                    Log.e(TAG, s.toString());
                    // Success is the boolean success flag; this endpoint does not use a code. Only
                    // the save-failure message gets the raw response appended; other failure
                    // messages are shown as they are.
                    if (json.optBoolean("success")) {
                        showTip(json.optString("msg"), "知道了", true);
                    } else {
                        if (json.optString("msg").equals("保存商家信息失败")) {
                            showTip(json.optString("msg") + "请截图联系客服：--返回信息：" + s, "确定", false);
                        } else {
                            showTip(json.optString("msg"), "确定", false);
                        }
                    }
                } catch (JSONException e) {
                    ToastUtil.getInstance()._short(AddMerchantActivity1.this, "请截图联系客服：--返回信息：" + s);
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Shows the address and picks the first city whose org name contains city or is contained in
     * it; for example, org "B市事业部" matches city "B市". With no match, cityBean becomes null and the
     * city label keeps whatever it already showed.
     */
    void setAddressImpl() {
        et_merchant_address.setText(address);
        for (int i = 0; i < merchant_city_list.size(); i++) {
            MerchantCityBean mCityBean = merchant_city_list.get(i);
            if (mCityBean.getOrgName().indexOf(city) != -1 || city.indexOf(mCityBean.getOrgName()) != -1) {// 获取到省/市与事业部名称 如果不相同则无结果
                tv_merchant_city.setText(mCityBean.getOrgName());
                cityBean = mCityBean;
                return;
            }
        }
        cityBean = null;
    }

    Dialog tipDialog;

    /**
     * A close value of true finishes the activity when the user dismisses the tip.
     */
    void showTip(String msg, String btn, final boolean close) {
        tipDialog = DialogUtil.createTiDialog(this, "温馨提示", msg, null, null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                if (close) {
                    finish();
                }
            }
        }, btn);
        tipDialog.show();
    }


    @Override
    public int getContentViewId() {
        // Layout inflated for this screen; initView looks up its views by these ids.
        return R.layout.addmerchant_new_layout;
    }
    /**
     * Builds a JSON array of the chosen items in group index. Items id 3 "A" and id 5 "B", both
     * chosen, give [{"id":3,"option":"A"},{"id":5,"option":"B"}], and the trailing comma is
     * removed before wrapping. A missing group, an empty list or no chosen item gives "[]".
     */
    private String creatOptional(int index) {
        if (optional_list != null && optional_list.size() >= index + 1) {
        } else {
            return "[]";
        }

        List<OptionalItemBean.ListBean> list = optional_list.get(index).getList();
        if (list != null && list.size() > 0) {

        } else {
            return "[]";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            OptionalItemBean.ListBean bean = list.get(i);
            if (bean.isChoose()) {
                sb.append("{");
                sb.append("\"id\":");
                sb.append(bean.getId());
                sb.append(",\"option\":\"");
                sb.append(bean.getOption());
                sb.append("\"},");
            }
        }
        if (sb.toString().length() > 0) {
            sb.deleteCharAt(sb.toString().length() - 1);
            return "[" + sb.toString() + "]";
        } else {
            return "[]";
        }
    }

    /**
     * Joins the chosen options with "/" and drops the leading slash, so "A" and "B" show "A/B";
     * with none chosen the label is cleared.
     */
    private void setOptionalView(TextView tv, int index) {
        StringBuilder sb = new StringBuilder();
        List<OptionalItemBean.ListBean> listBeans = optional_list.get(index).getList();
        for (int i = 0; i < listBeans.size(); i++) {
            OptionalItemBean.ListBean bean = listBeans.get(i);
            if (bean.isChoose()) {
                sb.append("/");
                sb.append(bean.getOption());

            }
        }
        if (sb.toString().length() > 0) {
            tv.setText(sb.deleteCharAt(0).toString());
        } else {
            tv.setText("");
        }
    }
    /**
     * The request code is stored before asking for permission, because onRequestPermissionsResult
     * has to resume the capture for the same grid.
     */
    private void checkSelfPermission(int requestCode) {
        //检测是否有相机权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            takePhoto1(requestCode);
        } else {
            //没有权限，申请权限。
            pendingPhotoRequestCode = requestCode;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    1);
        }
    }

    /**
     * Does nothing when no camera app handles the intent or the file cannot be created. The
     * FileProvider authority must match the provider declared for the app. EXTRA_OUTPUT makes the
     * camera write the full-size photo into the file.
     */
    private void takePhoto1(int requestCode) {
        //调用相机
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.solvirio.salesman.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, requestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1, from checkSelfPermission, is handled. A grant resumes the pending
        // capture and a denial explains the need and offers the settings screen.
        if (requestCode == 1 && grantResults.length > 0) {
            if (permissions[0].equals(Manifest.permission.CAMERA)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "非常感谢您的同意,再会", Toast.LENGTH_SHORT).show();
                    takePhoto1(pendingPhotoRequestCode);
                } else {
                    startAlertDiaLog();
                }
            }
        }
    }

    /**
     * The positive button opens the app settings screen; the negative button only shows a toast.
     */
    public void startAlertDiaLog() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("说明");
        alert.setMessage("需要相机权限 去拍照");
        alert.setPositiveButton("立即开启", (dialog, which) -> startSetting());
        alert.setNegativeButton("取消", (dialog, which) -> Toast.makeText(this, "当您点击我们会再次询问", Toast.LENGTH_SHORT).show());
        alert.create();
        alert.show();

    }

    /**
     * 跳转到设置页面，开启camera权限
     */
    public void startSetting() {
        // Opens this app's details page in system settings; the return under request 10 triggers a
        // new permission check in onActivityResult.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 10);
    }

    /**
     * Holds only the most recent capture path, written by createImageFile and read after the
     * camera returns.
     */
    String mCurrentPhotoPath;
    int pendingPhotoRequestCode;

    /**
     * Returns silently when no capture path is recorded. ignoreBy(100) leaves files under about
     * 100 KB uncompressed. upload_dialog is shown at compression start and dismissed by the upload
     * callbacks or a compression error.
     */
    private void reslutToBitmap1(int requestCode) {
        if (mCurrentPhotoPath == null || mCurrentPhotoPath.isEmpty()) {
            return;
        }
        //压缩图片
        Luban.with(this)
                .load(mCurrentPhotoPath)
                .ignoreBy(100)
                .setFocusAlpha(false)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        upload_dialog.show();
                    }

                    @Override
                    public void onSuccess(File file) {
                        //压缩成功后调用，返回压缩后的图片
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                        upzImg(bitmap, requestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        //当压缩过程出现问题时调用
                        upload_dialog.dismiss();
                        System.out.println("错误信息： " + e.getMessage());
                        ToastUtil.getInstance()._short(AddMerchantActivity1.this, "图片压缩失败");
                    }
                }).launch();
    }
    /**
     * Creates an empty .jpg in the app's external pictures directory. createTempFile names it
     * "JPEG_" plus a yyyyMMdd_HHmmss time, an underscore and a random suffix. Recording the path
     * here lets reslutToBitmap1 find the photo after capture.
     */
    private File createImageFile() throws IOException {
        //创建文件时间戳名字
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        //创建文件的父文件
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        //创建空文件
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        //记录照片路径，供拍照返回后压缩上传
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }
    /**
     * On success the object key and request code go to handler, which builds the URL and adds it
     * to the right grid; on failure handler shows an error toast.
     */
    private void upzImg(Bitmap bitmap, int requestCode) {
        try {
            ImageUploadUtil.doUploadRegisters(bitmap, new SaveCallback() {

                @Override
                public void onSuccess(String objectKey) {
                    upload_dialog.dismiss();
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = objectKey;
                    msg.arg1 = requestCode;
                    handler.sendMessage(msg);
                }

                @Override
                public void onProgress(String objectKey, int current, int total) {
                }

                @Override
                public void onFailure(String objectKey, OSSException exception) {
                    upload_dialog.dismiss();
                    Message msg = new Message();
                    msg.what = -1;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    int isState;
    /**
     * JSON array of numbered brands sent as foodServiceLicense. It is loaded from a record or
     * rebuilt by creatOperating after request 119.
     */
    private String foodServiceLicense;
    /**
     * Lists each category once if any of its brands has a non-null number, joined with "/". For
     * example, categories X with one numbered brand and Y with none show "X".
     */
    private void setOperating() {
        if (operatingConditionsBeans == null) {
            foodServiceLicense_txt.setText("");
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < operatingConditionsBeans.size(); i++) {
            OperatingConditionsBean bean = operatingConditionsBeans.get(i);
            List<OperatingConditionsBean.BrandListBean> list = bean.getBrandList();
            for (int j = 0; j < list.size(); j++) {
                OperatingConditionsBean.BrandListBean b = list.get(j);
                if (b.getNumber() != null) {
                    sb.append("/");
                    sb.append(bean.getCategory());
                    break;
                }
            }
        }

        if (sb.toString().length() > 0) {
            foodServiceLicense_txt.setText(sb.deleteCharAt(0));
        } else {
            foodServiceLicense_txt.setText("");
        }
    }

    /**
     * Emits one object per brand with a non-null number. Category X with brand b1 numbered "2" and
     * brand b2 unnumbered gives [{"category":"X","number":"2","brand":"b1"}]; nothing numbered
     * gives "[]".
     */
    private String creatOperating() {
        if (operatingConditionsBeans == null) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < operatingConditionsBeans.size(); i++) {
            OperatingConditionsBean bean = operatingConditionsBeans.get(i);
            List<OperatingConditionsBean.BrandListBean> list = bean.getBrandList();
            for (int j = 0; j < list.size(); j++) {
                OperatingConditionsBean.BrandListBean b = list.get(j);
                if (b.getNumber() != null) {
                    sb.append("{\"category\":\"");
                    sb.append(bean.getCategory());
                    sb.append("\",\"number\":\"");
                    sb.append(b.getNumber());
                    sb.append("\",\"brand\":\"");
                    sb.append(b.getBrand());
                    sb.append("\"}");
                    sb.append(",");
                }
            }

        }

        if (sb.toString().length() > 0) {
            sb.deleteCharAt(sb.toString().length() - 1);
            return "[" + sb.toString() + "]";
        } else {
            return "[]";
        }

    }

    /**
     * 获取合同编号
     */
    void getContractId() {
        // On success with a non-empty obj, it shows the number and saves it in the "Merchant"
        // preferences. An empty obj makes another request at once, with a toast, and this repeats
        // as long as the server keeps returning an empty value.
        BaseClient.NetRequestParams param = new BaseClient.NetRequestParams();
        BaseClient client = new BaseClient();
        client.otherHttpRequest("http://203.0.113.10:8600/ci/courierOpenUpMerchantController.do?getContractId", param, new Response() {
            @Override
            public void onSuccess(Object strMsg) {
                try {
                    JSONObject json = new JSONObject(strMsg.toString());
                    if (json.optBoolean("success")) {
                        AddMerchantActivity1.this.contractId = json.optString("obj");
                        if (contractId == null || contractId.equals("")) {
                            getContractId();
                            ToastUtil.getInstance()._short(AddMerchantActivity1.this, "请截图联系客服" + json.optString("msg"));
                            return;
                        } else {
                            Log.e("dev_tag", "---------->拿到的合同号：" + contractId);
                            con_id.setText("合同编号：" + contractId);
                            SharedPreferences merchant_sp = getSharedPreferences("Merchant", MODE_PRIVATE);
                            SharedPreferences.Editor merchant_editor = merchant_sp.edit();
                            merchant_editor.putString("contractId", contractId);
                            merchant_editor.commit();

                        }
                    } else {
                        ToastUtil.getInstance()._short(AddMerchantActivity1.this, "请截图联系客服" + json.optString("msg"));
                        return;
                    }
                } catch (Exception e) {
                    ToastUtil.getInstance()._short(AddMerchantActivity1.this, "获取合同编号异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the activity leaves the foreground, such as when a
        // picker activity or the camera opens.
        imm.hideSoftInputFromWindow(activity_add_merchant.getWindowToken(), 0);
    }

    /**
     * 获取事业部
     */
    private void getOrgBusiness() {
        // Success is statusCode "1". The body list replaces the static orgBusinessVos and the area
        // dialog opens at once.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        BaseClient client = new BaseClient();
        client.otherHttpRequest("http://203.0.113.10:8604/businessLinkController/getOrgBusiness.do", params, new Response() {
            @Override
            public void onSuccess(Object strMsg) {
                setLoadingOk(1);
                ResponseMessage<Body<List<OrgBusinessVo>>> responseMessage = JsonUtils.deserialize(strMsg.toString(),
                        new TypeToken<ResponseMessage<Body<List<OrgBusinessVo>>>>() {
                            // 泛型类型
                        }.getType());


                if ("1".equals(responseMessage.getStatusCode())) {
                    orgBusinessVos = responseMessage.getData().getBody();
                    showOrgBusiness();
                } else {
                    String msg = responseMessage.getStatusMessage();
                    if (msg != null && !msg.isEmpty()) {
                        ToastUtil.getInstance()._short(AddMerchantActivity1.this, msg);
                    } else {
                        ToastUtil.getInstance()._short(AddMerchantActivity1.this, "未知错误");
                    }
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                setLoadingOk(0);
                ToastUtil.getInstance()._short(AddMerchantActivity1.this, "服务器异常");
            }
        });
    }

    /**
     * 展示事业部
     */
    private void showOrgBusiness() {
        // Built once on first use; the dialog's adapter keeps the list orgBusinessVos held at that
        // moment.
        if (org_business_dialog == null) {
            org_business_dialog = selectOrgBusinessDialog(AddMerchantActivity1.this);
        }
        org_business_dialog.show();
    }


    /**
     * The dialog is nine tenths of the screen width, so 1080 px gives 972 px. Picking an entry
     * sets the area label and orgBusinessId, which submitTo requires.
     */
    public Dialog selectOrgBusinessDialog(Context mContext) {

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        final Dialog dialog = new Dialog(mContext, R.style.Dialog);
        View view = View.inflate(mContext, R.layout.select_dialog_layout, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_select_dialog);
        OrgBusinessAdapter adapter = new OrgBusinessAdapter(mContext, orgBusinessVos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (orgBusinessVos.size() > 0) {
                    dialog.dismiss();
                    OrgBusinessVo orgBusinessVo = orgBusinessVos.get(position);
                    tv_merchant_area.setText(orgBusinessVo.getOrgName());
                    orgBusinessId = orgBusinessVo.getId();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    /**
     * 获取商家类别
     */
    private boolean initMerchantFromList() {
        // Requests categories with zone "group". On success it replaces the static
        // merchant_from_list and opens the picker, and it reports progress through setLoadingOk.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("zone", "group");
        BaseClient client = new BaseClient();
        client.httpRequest(this, "http://203.0.113.10:8600/ci/courierOpenUpMerchantController.do?getMerchantGroup", params, new Response() {

            @Override
            public void onSuccess(Object strMsg) {
                Log.e("商家类别", strMsg.toString() + "  ");
                setLoadingOk(1);
                try {
                    JSONObject json = new JSONObject(strMsg.toString());
                    if (json.optBoolean("success")) {
                        merchant_from_list = JsonUtil.getBodyList(
                                json.toString(), "obj", new TypeToken<List<MerchantFromBean>>() {
                                });
                        showMerchantTypePicker();
                    } else {
                        ToastUtil.getInstance()._short(AddMerchantActivity1.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                setLoadingOk(0);
                ToastUtil.getInstance()._short(AddMerchantActivity1.this, "网络异常");
            }
        });
        return true;
    }



    /**
     * 获取城市列表
     */
    private boolean initMerchantCityList() {
        // With a cached list it posts TYPE_CITY so a default city is chosen, and returns false,
        // meaning no request was sent. Otherwise it downloads the list, refills it in place and
        // returns true so initData shows the loading dialog.
        if (merchant_city_list != null && merchant_city_list.size() > 0) {
            Message msg = mHandler.obtainMessage();
            msg.what = TYPE_CITY;
            mHandler.sendMessage(msg);
            setLoadingOk(3);
            return false;
        }
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        BaseClient client = new BaseClient();
        client.postHttpRequest("http://203.0.113.10:8600/orgController.do?getOrgIdAndName", params, new Response() {

            @Override
            public void onSuccess(Object strMsg) {
                setLoadingOk(3);
                Log.e("111", strMsg + " ");
                try {
                    JSONObject json = new JSONObject(strMsg.toString());
                    List<MerchantCityBean> list = GsonUtil.fromJson(json.optString("obj"),
                            new TypeToken<List<MerchantCityBean>>() {
                            }.getType());
                    if (list != null && list.size() > 0) {
                        merchant_city_list.clear();
                        merchant_city_list.addAll(list);
                        if (b == true) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = TYPE_CITY;
                            mHandler.sendMessage(msg);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                setLoadingOk(3);
                ToastUtil.getInstance()._short(AddMerchantActivity1.this, "网络异常");
            }
        });
        return true;
    }

    int isType;
    int isAdd = 0;
    int mPosition = 0;

    /**
     * 根据地址匹配城市信息
     * @param mAddress
     * @param proviceAndCity
     */
    void checkAddress(String mAddress, String proviceAndCity,String latitude,String longitude) {
        // Clears cityBean, then relies on setAddressImpl, which works from the city and address
        // fields rather than these arguments.
        loadingDialog.show();
        cityBean = null;
        loadingDialog.dismiss();
        setAddressImpl();
    }



    /**
     * 城市定位
     */
    void locationStart() {
        // Requests the camera permission through getPersimmions, then waits for one location fix.
        // The callback rebuilds the address with the province prefix, shows the city label, and
        // matches the city through checkAddress.
        getPersimmions(this);
        loadingDialog.show();
        BaiduLocationManager1.startLocation(new BaiduLocationManager1.BaiduLocationNotify() {
            @Override
            public void callNotify(LocationAddress location, String provice) {
                loadingDialog.dismiss();
                city = location.getCity();
                Log.e(TAG, "city838:"+city);
                address = location.getAddress();
                Log.e(TAG, "address838:"+address);
                Log.e(TAG, "provice838:"+provice);
                lat = location.getLatitude();
                lon = location.getLongtitude();
                if (city != null && address != null) {
                    if(!address.contains("省") ){
                        if(address.contains("市")){
                            address = provice + address;
                        }else {
                            address = provice + city + address;
                        }
                    }
                    // When province and city are equal, only one name is shown; otherwise the
                    // label shows "province city".
                    if (provice.equals(city)){
                        tv_merchant_city.setText(city);
                    }else {
                        tv_merchant_city.setText(provice + " " + city);
                    }
                    checkAddress(address, provice,lat,lon);
                }
            }
        });
    }

    /**
     * The dialog is built on the first call only, so the list passed in matters only then.
     */
    private void showCooperationIntentionPicker(List<OptionalItemBean.ListBean> list) {
        if (cooperation_intention_dialog == null) {
            cooperation_intention_dialog = selectCooperationIntentionDialog(AddMerchantActivity1.this, list);
        }
        cooperation_intention_dialog.show();
    }

    private void showMerchantTypePicker() {
        if (merchant_from_dialog == null) {
            merchant_from_dialog = selectMerchantDialog(AddMerchantActivity1.this);
        }
        merchant_from_dialog.show();
    }

    /**
     * Built again on every call, because the positioning types depend on the category chosen at
     * the time.
     */
    private void showBusinessPositioningPicker(List<TypeBean> list) {
        business_positioning_dialog = selectBusinessPositioningDialog(this, list);
        business_positioning_dialog.show();
    }

    private String vulnerableParts;
    /**
     * Returns "{}" while the positioning block is hidden. Otherwise, with id 5 and type "T", it
     * gives {"id":5,"type":"T","car": []}, and carModelBrand is placed inside the brackets only
     * when isCarModel is true.
     */
    private String creatCarModel() {
        if (ll_bussiness_index_layout.getVisibility() == View.GONE) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("{\"id\":" + carModelId + ",\"type\":\"" + carModelType + "\",\"car\": [");
        if (isCarModel) {
            sb.append(carModelBrand);
        }
        sb.append("]}");

        return sb.toString();
    }

    /**
     * The same-category check compares the label before it is overwritten, so
     * setBusinessPositioning must run before setText.
     */
    public Dialog selectMerchantDialog(Context mContext) {

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        final Dialog dialog = new Dialog(mContext, R.style.Dialog);
        View view = View.inflate(mContext, R.layout.select_dialog_layout, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_select_dialog);
        MerchantFromAdapter adapter = new MerchantFromAdapter(mContext, merchant_from_list);
        adapter.showName = true;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (merchant_from_list.size() > 0) {
                    dialog.dismiss();
                    merchantFrom = merchant_from_list.get(position);
                    setBusinessPositioning(tv_merchant_send.getText().toString().trim().equals(merchantFrom.getName()));
                    tv_merchant_send.setText(merchantFrom.getName());
                    merchantFromId = merchantFrom.getId();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    /**
     * Unlike the other pickers, this one is not dismissed by a touch outside, and picking an entry
     * directly replaces cityBean.
     */
    public Dialog selectMerchantCityDialog(Context mContext) {

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        final Dialog dialog = new Dialog(mContext, R.style.Dialog);
        View view = View.inflate(mContext, R.layout.select_dialog_layout, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_select_dialog);
        MerchantCityAdapter adapter = new MerchantCityAdapter(mContext, merchant_city_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (merchant_city_list.size() > 0) {
                    dialog.dismiss();
                    cityBean = merchant_city_list.get(position);
                    tv_merchant_city.setText(cityBean.getOrgName());
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    //经营定位
    public Dialog selectBusinessPositioningDialog(Context mContext, List<TypeBean> list) {

        // The new type is compared with the current label before the label is updated. The
        // car-series block is hidden unless the type is "专业维修".
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        final Dialog dialog = new Dialog(mContext, R.style.Dialog);
        View view = View.inflate(mContext, R.layout.select_dialog_layout, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_select_dialog);
        BusinessPositioningAdapter adapter = new BusinessPositioningAdapter(mContext, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.size() > 0) {
                    dialog.dismiss();
                    TypeBean bean = list.get(position);
                    carModelType = bean.getType();
                    carModelId = bean.getId();
                    setBusiness(carModelType.equals(tv_business_positioning_anl.getText().toString().trim()));
                    tv_business_positioning_anl.setText(carModelType);

                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }
    /**
     * Hides the car-series block for any type other than "专业维修"; it does not show the block for
     * that type.
     */
    private void setBusiness(boolean b) {
        if (!"专业维修".equals(carModelType)) {
            ll_car_model_layout.setVisibility(View.GONE);
        }
    }
    //选择合作意向

    public Dialog selectCooperationIntentionDialog(Context mContext, List<OptionalItemBean.ListBean> list) {

        // Stores the picked item's id as optionalId and its text as the label. The index check
        // keeps a stale position from reading outside the list.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        final Dialog dialog = new Dialog(mContext, R.style.Dialog);
        View view = View.inflate(mContext, R.layout.select_dialog_layout, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_select_dialog);
        CooperationIntentionAdapter adapter = new CooperationIntentionAdapter(mContext, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                List<OptionalItemBean.ListBean>  listBeans = list;
                if (position >= 0 && position < listBeans.size()){
                    optionalId = listBeans.get(position).getId();

                    tv_cooperation_intention.setText(listBeans.get(position).getOption());}
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }


    //    用于记录各个加载请求的结束状态
    boolean[] loading_bools = new boolean[6];

    /**
     * Marks the request at index as finished in loading_bools, then dismisses loadingDialog.
     */
    void setLoadingOk(int index) {
        loading_bools[index] = true;
        for (int i = 0; i < loading_bools.length; i++) {
            if (!loading_bools[index]) {
                return;
            }
        }
        loadingDialog.dismiss();
    }

    /**
     * Request code for the batch permission request in getPersimmions; onRequestPermissionsResult
     * only handles code 1, so results for this code are not acted on.
     */
    public static final int SDK_PERMISSION_REQUEST = 127;

    @TargetApi(23)
    public static void getPersimmions(Activity activity) {
        // Runtime permission requests apply only from API 23, so older devices skip this. CAMERA
        // is requested only when addPermission put it in the list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            addPermission(activity, permissions, Manifest.permission.CAMERA);//相机
            if (permissions.size() > 0) {
                activity.requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    @TargetApi(23)
    public static boolean addPermission(Activity activity, ArrayList<String> permissionsList, String permission) {
        // Returns true and adds nothing when the permission is granted or a rationale should be
        // shown. Otherwise it adds the permission to the batch and returns false.
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return true;
        }
    }

}
