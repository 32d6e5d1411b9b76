/*
 * Shows one terminal record fetched by id, lets the user edit its fields, photos and a
 * business-licence or ID-card certificate, and posts the whole record back for registration.
 * initView binds the views, builds three image lists and starts the loads for the record, store
 * levels and brands, plus a location fix once permission is present; the first fix that carries a
 * city triggers the dealer load. Picked photos are uploaded through UImgUtils and routed back
 * through uploadImageHandler. They are then added to an adapter and mirrored in the imageUrl
 * fields, and certificate images go to OCR, whose replies fill businessBean or idBean and reveal a
 * result panel. postSubmit checks the form, those URL fields and the visibility of the OCR panels,
 * then sends one request built from all of this shared state.
 */
package com.solvirio.salesman.activity.me;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.bean.HistoryDetailBean;
import com.solvirio.salesman.bean.ImgAnalysisBean;
import com.solvirio.salesman.bean.LStoreBean;
import com.solvirio.salesman.bean.LdealerBean;
import com.solvirio.salesman.bean.LicenceRespvoBean;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.BtnUtil;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.GDLocationUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.JsonUtils;
import com.solvirio.salesman.utils.LogUtils;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.utils.UImgUtils;
import com.solvirio.salesman.utils.Util;
import com.tencent.map.geolocation.TencentLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the item and child click listener for the storefront list, as the item click listener
 * for the licence and ID lists, and as the Handler.Callback behind handler, whose what values 3 to
 * 6 start location and rebuild the picker name lists.
 */
public class HistoryLexpandDetailActivity extends BaseActivity implements  BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, Handler.Callback {
    @Bind(R.id.history_tvTitle)
    TextView history_tvTitle;
    private BaseClient client;
    private Handler handler;
    @Bind(R.id.dealerTv)
    TextView dealerTv;
    @Bind(R.id.storeTv)
    TextView storeTv;
    @Bind(R.id.storeNameTv)
    EditText storeNameTv;
    @Bind(R.id.brandTv)
    TextView brandTv;
    @Bind(R.id.provinceTv)
    TextView provinceTv;
    @Bind(R.id.streetTv)
    TextView streetTv;
    @Bind(R.id.addressDetails)
    EditText addressDetails;
    @Bind(R.id.contactTv)
    EditText contactTv;
    @Bind(R.id.phoneTv)
    EditText phoneTv;
    @Bind(R.id.remarkTv)
    EditText remarkTv;
    @Bind(R.id.recy_layout)
    RecyclerView recy_layout;
    @Bind(R.id.store_Submission)
    TextView store_Submission;
    @Bind(R.id.TypeRg)
    RadioGroup TypeRg;
    @Bind(R.id.BusinessRb)
    RadioButton BusinessRb;
    @Bind(R.id.IdRb)
    RadioButton IdRb;
    @Bind(R.id.businessLicenseimg)
    LinearLayout businessLicenseimg;
    @Bind(R.id.businessLicenseTv)
    TextView businessLicenseTv;
    @Bind(R.id.businessLicenseRec)
    RecyclerView businessLicenseRec;
    @Bind(R.id.businessTvname)
    TextView businessTvname;
    @Bind(R.id.idLicenseimg)
    RelativeLayout idLicenseimg;
    @Bind(R.id.idLicenseTv)
    TextView idLicenseTv;
    @Bind(R.id.idLicenseRec)
    RecyclerView idLicenseRec;
    @Bind(R.id.BusinessTopLi)
    LinearLayout BusinessTopLi;
    @Bind(R.id.BusinessBottomLi)
    LinearLayout BusinessBottomLi;
    @Bind(R.id.IdTopLi)
    LinearLayout IdTopLi;
    @Bind(R.id.IdBottomLi)
    LinearLayout IdBottomLi;
    @Bind(R.id.TypeLi)
    LinearLayout TypeLi;
    @Bind(R.id.history_yz_li)
    LinearLayout history_yz_li;
    @Bind(R.id.history_id_li)
    LinearLayout history_id_li;
    @Bind(R.id.history_business_tvdwname)
    TextView history_business_tvdwname;
    @Bind(R.id.history_business_tvdm)
    TextView history_business_tvdm;
    @Bind(R.id.history_business_tvtype)
    TextView history_business_tvtype;
    @Bind(R.id.history_business_tvaddress)
    TextView history_business_tvaddress;
    @Bind(R.id.history_business_tvfrname)
    TextView history_business_tvfrname;
    @Bind(R.id.history_business_tvzb)
    TextView history_business_tvzb;
    @Bind(R.id.history_business_tvcltime)
    TextView history_business_tvcltime;
    @Bind(R.id.history_business_tvqx)
    TextView history_business_tvqx;
    @Bind(R.id.history_business_tvfw)
    TextView history_business_tvfw;
    @Bind(R.id.history_id_tvname)
    TextView history_id_tvname;
    @Bind(R.id.history_id_tvjg)
    TextView history_id_tvjg;
    @Bind(R.id.history_id_tvyxqtime)
    TextView history_id_tvyxqtime;
    @Bind(R.id.history_id_tvmz)
    TextView history_id_tvmz;
    @Bind(R.id.history_id_tvxb)
    TextView history_id_tvxb;
    @Bind(R.id.history_id_tvcstime)
    TextView history_id_tvcstime;
    @Bind(R.id.history_id_tvidnum)
    TextView history_id_tvidnum;
    @Bind(R.id.history_id_tvaddress)
    TextView history_id_tvaddress;
    @Bind(R.id.historyexpand_tvsave)
    TextView tv_callsave;
    @Bind(R.id.doorHeadTv)
    TextView doorHeadTv;
    @Bind(R.id.tv_check_img)
    LinearLayout tv_check_img;
    private String jiedao;
    /**
     * Coordinates as strings, first taken from the fetched record and then overwritten by every
     * location fix; postSubmit sends whichever value was written last.
     */
    private String lng;
    private String lat;
    /**
     * Dealer fields start from the record and are replaced by the dealer picker. level and brand
     * hold codes rather than display names; checkNotNull tests level and postSubmit sends brand
     * only when it is non-empty.
     */
    private String dealerId = "", dealerCode = "", dealerName = "", level = "", brand = "";
    /**
     * Region names and codes start from the record and are rebuilt in getLocation whenever a fix
     * carries a city code; if neither source supplies them they stay null and are sent that way.
     */
    private String provinceCode, province, cityCode, city, countyCode, county;
    /**
     * Intent extras: id keys every request for this record, type "y" reveals the submit,
     * certificate-type and contact-save controls, and name only fills the title.
     */
    private String id = "", type = "", name = "";
    /**
     * Contact phone and contact name as loaded; the save button compares the edit fields against
     * both, and a successful save refreshes only diphone.
     */
    private String diphone = "";
    private String dtelman = "";
    /**
     * imageUrl1 and imageUrl2 are the storefront photos, imageUrl3 the business licence, imageUrl4
     * and imageUrl5 the ID card front and back. An empty string means no image, and postSubmit
     * tests for exactly that value.
     */
    private String imageUrl1 = "", imageUrl2 = "", imageUrl3 = "", imageUrl4 = "", imageUrl5 = "";
    /**
     * "2" selects the business-licence path and "1" the ID-card path; the radio listener,
     * getImgurl and postSubmit all branch on this value.
     */
    private String certificatesType = "2";
    /**
     * Each *ListTest list holds the display names a picker shows, rebuilt from the bean list
     * beside it, so the index a picker returns addresses the same entry in both lists.
     */
    private List<String> dealerListTest = new ArrayList<>();
    private List<LdealerBean> dealerList = new ArrayList<>();//经销商名
    private List<String> storeListTest = new ArrayList<>();
    private List<LStoreBean> storeList = new ArrayList<>();//门店类型
    private List<String> brandListTest = new ArrayList<>();
    private List<LStoreBean> brandList = new ArrayList<>();//经营品牌
    /**
     * Shown by getdata, updataTel and postSubmit and dismissed in their callbacks; store's
     * callbacks dismiss it as well.
     */
    private Dialog loadingDialog;
    /**
     * Shown before each image upload and dismissed by every branch of uploadImageHandler, whether
     * the upload succeeded or failed.
     */
    private Dialog uploadDialog;
    /**
     * adapter lists storefront photos, yadapter the single licence photo and idadapter the ID
     * front then back; list positions 0 and 1 correspond to imageUrl1/imageUrl2 or
     * imageUrl4/imageUrl5.
     */
    WorkImageAdapter adapter;
    YWorkImageAdapter yadapter;
    WorkImageAdapter idadapter;
    /**
     * OCR replies accumulate in these beans, which postSubmit serializes into licenceRespVo;
     * onDestroy sets both to null.
     */
    private LicenceRespvoBean businessBean = new LicenceRespvoBean();
    private LicenceRespvoBean idBean = new LicenceRespvoBean();
    /**
     * Upload callbacks are funnelled through this handler so adapter and view updates run on the
     * thread that created the activity. what 1, 2 and 3 match the request codes 110 (storefront
     * photo), 111 (business licence) and 222 (ID card) handled in onActivityResult; what 4 is a
     * failed upload.
     */
    private Handler uploadImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Every case dismisses uploadDialog first because that single dialog covers
                    // all three kinds of upload.
                    uploadDialog.dismiss();
                    ToastManager.showShortText(HistoryLexpandDetailActivity.this, "图片上传成功");
                    // The object is the uploaded image URL; concatenating it with an empty string
                    // turns it into a String, so a null object would arrive as "null".
                    loadImageInfo("" + msg.obj);
                    break;
                case 2:
                    uploadDialog.dismiss();
                    ToastManager.showShortText(HistoryLexpandDetailActivity.this, "图片上传成功");
                    yloadImageInfo("" + msg.obj);
                    break;
                case 3:
                    uploadDialog.dismiss();
                    ToastManager.showShortText(HistoryLexpandDetailActivity.this, "图片上传成功");
                    idloadImageInfo("" + msg.obj);
                    break;
                case 4:
                    uploadDialog.dismiss();
                    ToastManager.showShortText(HistoryLexpandDetailActivity.this, "图片上传失败");
                    break;
            }
        }
    };
    /**
     * Upload callbacks go through this method because onDestroy nulls uploadImageHandler; a result
     * that arrives after that point is dropped instead of being posted. The local copy means the
     * field is read only once.
     */
    private void sendUploadMessage(Message msg) {
        Handler h = uploadImageHandler;
        if (h != null) {
            h.sendMessage(msg);
        }
    }

    /**
     * Layout resource that the base class uses for this screen.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_historyexpand;
    }

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");
        history_tvTitle.setText("" + name);
        // Only type "y" shows submit, the certificate-type switch and the contact save button; any
        // other value, including a missing extra, hides them.
        if ("y".equals(type)) {
            store_Submission.setVisibility(View.VISIBLE);
            TypeLi.setVisibility(View.VISIBLE);
            TypeRg.setVisibility(View.VISIBLE);
            tv_callsave.setVisibility(View.VISIBLE);
        } else {
            store_Submission.setVisibility(View.GONE);
            TypeLi.setVisibility(View.GONE);
            TypeRg.setVisibility(View.GONE);
            tv_callsave.setVisibility(View.GONE);
        }


        setColorTitleBar(R.color.white, true);
        // Both dialogs are created once here and reused for every request and upload on this
        // screen.
        uploadDialog = DialogUtil.createLoadingDialog(HistoryLexpandDetailActivity.this, "正在上传...");
        loadingDialog = DialogUtil.toastDialog(this, "请稍后", true);
        client = new BaseClient();
        // Gives the contact phone field a phone-number keyboard.
        phoneTv.setInputType(InputType.TYPE_CLASS_PHONE);
        // All three image lists scroll horizontally and share one item layout. Storefront deletes
        // reach onItemChildClick, licence deletes are handled inside YWorkImageAdapter, and ID
        // deletes use the listener defined just below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy_layout.setLayoutManager(layoutManager);
        adapter = new WorkImageAdapter(R.layout.work_img_itemge);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        recy_layout.setAdapter(adapter);
        LinearLayoutManager ylayoutManager = new LinearLayoutManager(this);
        ylayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        businessLicenseRec.setLayoutManager(ylayoutManager);
        yadapter = new YWorkImageAdapter(R.layout.work_img_itemge);
        yadapter.setOnItemChildClickListener(this);
        yadapter.setOnItemClickListener(this);
        businessLicenseRec.setAdapter(yadapter);
        LinearLayoutManager idlayoutManager = new LinearLayoutManager(this);
        idlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        idLicenseRec.setLayoutManager(idlayoutManager);
        idadapter = new WorkImageAdapter(R.layout.work_img_itemge);
        // Deleting an ID photo clears the URL for that side and shows the add button again;
        // position 0 is the front (imageUrl4) and position 1 the back (imageUrl5). businessTvname
        // then names the side that is wanted next.
        idadapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                idLicenseimg.setVisibility(View.VISIBLE);
                businessTvname.setVisibility(View.VISIBLE);
                switch (position) {
                    case 0:
                        businessTvname.setText("身份证正面照");
                        imageUrl4 = "";
                        idLicenseTv.setText("0/2");
                        break;
                    case 1:
                        businessTvname.setText("身份证背面照");
                        imageUrl5 = "";
                        idLicenseTv.setText("1/2");
                        break;
                }
                idadapter.remove(position);
                // The ID OCR panel is hidden only when both sides are empty; while either side
                // remains, postSubmit's visibility check still passes.
                if (imageUrl4.isEmpty() && imageUrl5.isEmpty()) {
                    history_id_li.setVisibility(View.GONE);
                }
            }
        });
        idadapter.setOnItemClickListener(this);
        idLicenseRec.setAdapter(idadapter);
        // Switching certificate type swaps the upload rows and sets certificatesType. The OCR
        // panel for the chosen type is shown only if its image URL is present, so the visibility
        // check in postSubmit follows the stored images. getdata's setChecked calls can also
        // trigger this listener.
        TypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.BusinessRb) {
                    BusinessTopLi.setVisibility(View.VISIBLE);
                    BusinessBottomLi.setVisibility(View.VISIBLE);
                    IdTopLi.setVisibility(View.GONE);
                    IdBottomLi.setVisibility(View.GONE);
                    certificatesType = "2";
                    businessTvname.setVisibility(View.GONE);
                    if (imageUrl3 == null || imageUrl3.isEmpty()) {
                        history_yz_li.setVisibility(View.GONE);
                        history_id_li.setVisibility(View.GONE);
                    } else {
                        history_yz_li.setVisibility(View.VISIBLE);
                        history_id_li.setVisibility(View.GONE);
                    }
                } else if (checkedId == R.id.IdRb) {
                    BusinessTopLi.setVisibility(View.GONE);
                    BusinessBottomLi.setVisibility(View.GONE);
                    IdTopLi.setVisibility(View.VISIBLE);
                    IdBottomLi.setVisibility(View.VISIBLE);
                    certificatesType = "1";
                    businessTvname.setVisibility(View.VISIBLE);
                    if ((imageUrl4 == null || imageUrl4.isEmpty()) && (imageUrl5 == null || imageUrl5.isEmpty())) {
                        history_id_li.setVisibility(View.GONE);
                        history_yz_li.setVisibility(View.GONE);
                    } else {
                        history_yz_li.setVisibility(View.GONE);
                        history_id_li.setVisibility(View.VISIBLE);
                    }


                }

            }
        });
        // Sends a save only when the contact name or the phone differs from the loaded values;
        // otherwise it just shows a toast.
        tv_callsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contactTv.getText().toString().equals(dtelman) && phoneTv.getText().toString().equals(diphone)) {
                    ToastUtil.show(HistoryLexpandDetailActivity.this, "无联系人和电话修改");
                } else {
                    updataTel();
                }
            }
        });
        // While the remark field can still scroll, the parent is told not to intercept touches so
        // that the field keeps the gesture; ACTION_UP releases that hold. Returning false lets the
        // EditText process the event as usual.
        remarkTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.remarkTv) {
                    if (canVerticalScroll(remarkTv)) {
                        //垂直滑动
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
        // The image service must be initialized before any upload in onActivityResult. The record,
        // store-level and brand requests then start without waiting on each other, and each fills
        // its own fields when it replies.
        UImgUtils.getInstance().initCosService(this);
        getdata();
        store();
        getbrand();

        // handler is created after the three requests start; store's callback posts to it on
        // success without a null check.
        handler = new Handler(this);
        checkPermi();
    }

    /**
     * Sends the contact name on every call but sends the phone only when it differs from diphone.
     * On success diphone takes the field value, so an unchanged second save is stopped by the
     * button's comparison, while dtelman keeps its loaded value.
     */
    private void updataTel() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("terId", id);
        map.put("telMan", contactTv.getText().toString().trim());
        if (!phoneTv.getText().toString().equals(diphone)) {
            map.put("phone", phoneTv.getText().toString().trim());
        }

        client.postHttp(this, "https://backend.example/sales-center/front/terminal/updateUntappedList", map, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                loadingDialog.dismiss();
                // An empty or null failure message is replaced with a generic server-error text
                // before it is shown.
                if (msg == null || msg.equals("")) {
                    msg = "服务器异常";
                }
                Toast.makeText(HistoryLexpandDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object t) {
                loadingDialog.dismiss();
                try {
                    diphone = phoneTv.getText().toString().trim();
                    // The toast shows the respMsg field of the reply; a JSONException while
                    // reading it is only logged, and diphone has already been updated by then.
                    Toast.makeText(HistoryLexpandDetailActivity.this, JsonUtil.getja(t.toString(), "respMsg").toString(), Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Sends an uploaded image URL for OCR, with cardType "1" for an ID card or "2" for a licence
     * and cardSide "FRONT", "BACK" or empty. The reply is applied according to certificatesType at
     * the moment it arrives, not according to the typr argument. For ID cards, which side a reply
     * belongs to is found by comparing imageUrl with imageUrl4 and imageUrl5.
     */
    private void getImgurl(String imageUrl, String typr, String card) {
        Map<String, String> map = new HashMap<>();
        map.put("imageUrl", imageUrl);
        map.put("cardSide", card);
        map.put("cardType", typr);//证件类型
        client.postHttp(this, "https://backend.example/user-center/new-terminal/ocrCard", map, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed OCR request only shows a toast; the result panels keep their earlier
                // state, so postSubmit can still reject the certificate later.
                if (msg == null || msg.equals("")) {
                    msg = "服务器异常";
                }
                Toast.makeText(HistoryLexpandDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject json = new JSONObject(t.toString());
                    // The reply text is parsed as a JSON object first, which throws on malformed
                    // text, and is then mapped onto ImgAnalysisBean.
                    ImgAnalysisBean bean = JsonUtil.getS(json.toString(), new TypeToken<ImgAnalysisBean>() {
                    });
                    // Filling the licence panel and making it visible is what postSubmit later
                    // treats as successful recognition. The same values are copied into
                    // businessBean, with license type 2 and the current imageUrl3.
                    if (certificatesType.equals("2")) {
                        history_id_li.setVisibility(View.GONE);
                        history_yz_li.setVisibility(View.VISIBLE);
                        history_business_tvdwname.setText(bean.getName() + "");
                        history_business_tvdm.setText(bean.getRegNum() + "");
                        history_business_tvfrname.setText(bean.getPerson() + "");
                        history_business_tvaddress.setText(bean.getAddress() + "");
                        history_business_tvzb.setText(bean.getCapital() + "");
                        history_business_tvcltime.setText(bean.getSetDate() + "");
                        history_business_tvqx.setText(bean.getPeriod() + "");
                        history_business_tvfw.setText(bean.getBusiness() + "");
                        history_business_tvtype.setText(bean.getType() + "");
                        businessBean.setLicenseType(2);
                        businessBean.setCompanyName(bean.getName());
                        businessBean.setCreditCode(bean.getRegNum());
                        businessBean.setLegalPerson(bean.getPerson());
                        businessBean.setLicenseAddress(bean.getAddress());
                        businessBean.setRegisterCapital(bean.getCapital());
                        businessBean.setEstablishDate(bean.getSetDate());
                        businessBean.setLicenseDate(bean.getPeriod());
                        businessBean.setManageRange(bean.getBusiness());
                        businessBean.setManageType(bean.getType());
                        businessBean.setLicenseImg(imageUrl3);
                    } else {
                        // Any certificatesType other than "2" takes the ID path, and both side
                        // checks below can run for one reply if the two URLs happen to be equal.
                        businessBean.setLicenseType(1);
                        // A front-side reply supplies name, ID number, sex, nation, birth date and
                        // address, and only this side makes the ID panel visible.
                        if (imageUrl.equals(imageUrl4)) {
                            history_id_li.setVisibility(View.VISIBLE);
                            history_yz_li.setVisibility(View.GONE);
                            history_id_tvname.setText(bean.getName() + "");
                            history_id_tvidnum.setText(bean.getIdNum() + "");
                            history_id_tvxb.setText(bean.getSex() + "");
                            history_id_tvmz.setText(bean.getNation() + "");
                            history_id_tvcstime.setText(bean.getBirth() + "");
                            history_id_tvaddress.setText(bean.getAddress() + "");
                            idBean.setBossName(bean.getName());
                            idBean.setBossIdNumber(bean.getIdNum());
                            idBean.setSex(bean.getSex());
                            idBean.setNation(bean.getNation());
                            idBean.setBossBirthDate(bean.getBirth());
                            idBean.setBossAddress(bean.getAddress());
                            idBean.setBossJustImg(imageUrl4);
                        }
                        // A back-side reply supplies the issuing authority and validity date; on
                        // its own it fills these fields but leaves the panel's visibility
                        // unchanged.
                        if (imageUrl.equals(imageUrl5)) {
                            history_id_tvjg.setText(bean.getAuthority() + "");
                            history_id_tvyxqtime.setText(bean.getValidDate() + "");
                            idBean.setIssuingAuthority(bean.getAuthority());
                            idBean.setBossDate(bean.getValidDate());
                            idBean.setBossBackImg(imageUrl5);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Loads the record for id. The reply is a JSON array and only its first element is used: it
     * seeds the dealer, level, brand, region, coordinate, contact and photo fields, fills the form
     * and picks the certificate branch from licenseType. OCR is queued for each stored certificate
     * image so that the result panels are filled again.
     */
    private void getdata() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        client.postHttp(this, "https://backend.example/sales-center/front/terminal/untappedList", map, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                loadingDialog.dismiss();
                if (msg == null || msg.equals("")) {
                    msg = "服务器异常";
                }
                Toast.makeText(HistoryLexpandDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object t) {
                loadingDialog.dismiss();
                try {
                    List<HistoryDetailBean> bean = JsonUtil.getS((String) t, new TypeToken<List<HistoryDetailBean>>() {
                    });
                    if (bean != null && bean.size() > 0) {
                        diphone = bean.get(0).getPhone();
                        dtelman = bean.get(0).getTelMan();
                        dealerId = bean.get(0).getDealerId() + "";
                        dealerCode = bean.get(0).getDealerCode();
                        dealerName = bean.get(0).getDealerName();
                        level = bean.get(0).getLevel();
                        brand = bean.get(0).getBrand();
                        provinceCode = bean.get(0).getProvinceCode();
                        province = bean.get(0).getProvince();
                        cityCode = bean.get(0).getCityCode();
                        city = bean.get(0).getCity();
                        countyCode = bean.get(0).getCountyCode();
                        county = bean.get(0).getCounty();
                        // getLat and getLng are dereferenced here; if either is null the exception
                        // is caught by the generic handler below, and no form field below this
                        // point is filled.
                        lat = bean.get(0).getLat().toString();
                        lng = bean.get(0).getLng().toString();

                        // These may be null when the record has no photo; postSubmit compares only
                        // against the empty string.
                        imageUrl1 = bean.get(0).getPhoto1();
                        imageUrl2 = bean.get(0).getPhoto2();
                        // A null or empty dealer name leaves dealerTv with its previous text.
                        if (bean.get(0).getDealerName() != null && !bean.get(0).getDealerName().equals("")) {
                            dealerTv.setText(bean.get(0).getDealerName());
                        }
                        storeTv.setText(bean.get(0).getLevelName());
                        storeNameTv.setText(bean.get(0).getTerName());
                        brandTv.setText(bean.get(0).getBrandName());
                        provinceTv.setText(bean.get(0).getProvince() + " " + bean.get(0).getCity() + " " + bean.get(0).getCounty());
                        addressDetails.setText(bean.get(0).getAddress());
                        contactTv.setText(bean.get(0).getTelMan());
                        phoneTv.setText(bean.get(0).getPhone());
                        remarkTv.setText(bean.get(0).getRemarks());
                        // Null and empty photo URLs are skipped, so the list holds between zero
                        // and two entries. For example, photo1 set and photo2 empty gives one
                        // entry, the counter "1/2" and a visible add button; two entries hide the
                        // add button.
                        List<String> list = new ArrayList<>();
                        if (bean.get(0).getPhoto1() != null && !"".equals(bean.get(0).getPhoto1())) {
                            list.add(bean.get(0).getPhoto1());
                        }
                        if (bean.get(0).getPhoto2() != null && !"".equals(bean.get(0).getPhoto2())) {
                            list.add(bean.get(0).getPhoto2());
                        }

                        if (list.size() == 2) {
                            tv_check_img.setVisibility(View.GONE);
                        } else {
                            tv_check_img.setVisibility(View.VISIBLE);
                        }
                        adapter.addData(list);
                        doorHeadTv.setText(list.size() + "/2");
                        // licenseType "1" selects the ID branch and any other non-empty value
                        // selects the licence branch; a null or empty value picks neither, leaving
                        // certificatesType at its default "2".
                        if (bean.get(0).getLicenseType() != null && !"".equals(bean.get(0).getLicenseType())) {
                            if (bean.get(0).getLicenseType().equals("1")) {
                                certificatesType = "1";
                                BusinessRb.setChecked(false);
                                IdRb.setChecked(true);
                                BusinessTopLi.setVisibility(View.GONE);
                                BusinessBottomLi.setVisibility(View.GONE);
                                IdTopLi.setVisibility(View.VISIBLE);
                                IdBottomLi.setVisibility(View.VISIBLE);
                                List<String> idlist = new ArrayList<>();
                                if (bean.get(0).getLicense1() != null && !"".equals(bean.get(0).getLicense1())) {
                                    idlist.add(bean.get(0).getLicense1());
                                    // getImgurl matches its reply against imageUrl4, which is
                                    // assigned right after this call; the same holds for the back
                                    // side and imageUrl5.
                                    getImgurl(bean.get(0).getLicense1(), "1", "FRONT");
                                    imageUrl4 = bean.get(0).getLicense1();
                                }
                                if (bean.get(0).getLicense2() != null && !"".equals(bean.get(0).getLicense2())) {
                                    idlist.add(bean.get(0).getLicense2());
                                    getImgurl(bean.get(0).getLicense2(), "1", "BACK");
                                    imageUrl5 = bean.get(0).getLicense2();
                                }

                                // Two stored sides hide the ID add button; fewer keep it visible,
                                // and the counter reflects how many are present.
                                if (idlist.size() == 2) {
                                    idLicenseimg.setVisibility(View.GONE);
                                } else {
                                    idLicenseimg.setVisibility(View.VISIBLE);
                                }
                                idLicenseTv.setText(idlist.size() + "/2");
                                idadapter.addData(idlist);
                            } else {
                                // imageUrl3 is assigned before the radio buttons change, so the
                                // radio listener sees it and shows the licence panel.
                                imageUrl3 = bean.get(0).getLicense1();
                                certificatesType = "2";
                                BusinessRb.setChecked(true);
                                IdRb.setChecked(false);
                                BusinessTopLi.setVisibility(View.VISIBLE);
                                BusinessBottomLi.setVisibility(View.VISIBLE);
                                IdTopLi.setVisibility(View.GONE);
                                IdBottomLi.setVisibility(View.GONE);
                                List<String> zhizlist = new ArrayList<>();
                                if (bean.get(0).getLicense1() != null && !"".equals(bean.get(0).getLicense1())) {
                                    zhizlist.add(bean.get(0).getLicense1());
                                    // A stored licence hides the add button, because the licence
                                    // list accepts only one image.
                                    businessLicenseimg.setVisibility(View.GONE);
                                    getImgurl(bean.get(0).getLicense1(), "2", "");
                                } else {
                                    businessLicenseimg.setVisibility(View.VISIBLE);
                                }
                                yadapter.addData(zhizlist);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSON parsing error shows the "failed to load details" toast; any other
                    // exception, including a null coordinate, is only logged.
                    e.printStackTrace();
                    Toast.makeText(HistoryLexpandDetailActivity.this, "获取详情失败", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Handles the back button, the three pickers, submit and the three add-photo buttons. The
     * store picker, submit and dealer picker run only when BtnUtil.isFastClick returns true, while
     * the brand picker opens on every tap.
     */
    @OnClick({R.id.iv_back_acm, R.id.store_Submission, R.id.storeTv, R.id.brandTv, R.id.dealerTv, R.id.businessLicenseimg, R.id.idLicenseimg, R.id.tv_check_img, 2131231922})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_acm:
                finish();
                break;
            case R.id.storeTv:
                if (BtnUtil.isFastClick()) {
                    initStorePicker();
                }
                break;
            case R.id.brandTv:
                initBrandPicker();
                break;
            case R.id.store_Submission:
                if (BtnUtil.isFastClick()) {
                    postSubmit();
                }
                break;
            case R.id.dealerTv:
                if (BtnUtil.isFastClick()) {
                    initDealerPicker();

                }
                break;
            case R.id.businessLicenseimg:
                // The licence list accepts one image; with room left, the selector opens for a
                // single image under request code 111.
                List<String> zhizao = yadapter.getData();
                if (zhizao.size() < 1) {
                    // Without both permissions the app settings screen opens instead of a permission
                    // request.
                    if (ContextCompat.checkSelfPermission(HistoryLexpandDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(HistoryLexpandDetailActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(HistoryLexpandDetailActivity.this, MultiImageSelectorActivity.class);
                        // 是否显示调用相机拍照
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                        // 最大图片选择数量
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
                        // 设置模式 (支持 单选/MultiImageSelectorActivity.MODE_MULTI 多选/MultiImageSelectorActivity.MODE_MULTI)
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, 1);
                        startActivityForResult(intent, 111);
                    } else {
                        Toast.makeText(HistoryLexpandDetailActivity.this, "请先开启相机和存储权限", Toast.LENGTH_LONG).show();
                        Intent intent = Util.getAppDetailSettingIntent(HistoryLexpandDetailActivity.this);
                        startActivity(intent);
                    }

                } else {
                    ToastUtil.show(this, "最多上传1张图片");
                }


                break;
            // The ID list accepts two images, front then back, and picks arrive under request code
            // 222.
            case R.id.idLicenseimg:
                List<String> idlist = idadapter.getData();
                if (idlist.size() < 2) {
                    if (ContextCompat.checkSelfPermission(HistoryLexpandDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(HistoryLexpandDetailActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(HistoryLexpandDetailActivity.this, MultiImageSelectorActivity.class);
                        // 是否显示调用相机拍照
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                        // 最大图片选择数量
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
                        // 设置模式 (支持 单选/MultiImageSelectorActivity.MODE_MULTI 多选/MultiImageSelectorActivity.MODE_MULTI)
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, 1);
                        startActivityForResult(intent, 222);
                    } else {
                        Toast.makeText(HistoryLexpandDetailActivity.this, "请先开启相机和存储权限", Toast.LENGTH_LONG).show();
                        Intent intent = Util.getAppDetailSettingIntent(HistoryLexpandDetailActivity.this);
                        startActivity(intent);
                    }

                } else {
                    ToastUtil.show(this, "最多上传2张图片");
                }


                break;
            // The storefront list accepts two photos, and picks arrive under request code 110.
            case R.id.tv_check_img:
                List<String> list = adapter.getData();
                if (list.size() < 2) {
                    if (ContextCompat.checkSelfPermission(HistoryLexpandDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(HistoryLexpandDetailActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(HistoryLexpandDetailActivity.this, MultiImageSelectorActivity.class);
                        // 是否显示调用相机拍照
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                        // 最大图片选择数量
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
                        // 设置模式 (支持 单选/MultiImageSelectorActivity.MODE_MULTI 多选/MultiImageSelectorActivity.MODE_MULTI)
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, 1);
                        startActivityForResult(intent, 110);
                    } else {
                        Toast.makeText(HistoryLexpandDetailActivity.this, "请先开启相机和存储权限", Toast.LENGTH_LONG).show();
                        Intent intent = Util.getAppDetailSettingIntent(HistoryLexpandDetailActivity.this);
                        startActivity(intent);
                    }

                } else {
                    ToastUtil.show(this, "最多上传2张图片");
                }
                break;
        }
    }

    /**
     * Checks the form in display order and stops at the first gap, showing a toast. Dealer, brand
     * and location are judged by their TextView text against placeholder strings, store type by
     * the level code, and the typed fields after trimming, so input made only of spaces counts as
     * empty.
     */
    private boolean checkNotNull() {
        if (TextUtils.isEmpty(dealerTv.getText().toString()) || dealerTv.getText().toString().equals("请选择")) {
            ToastUtil.show(this, "请选择所属经销商");
            return false;
        }
        if (TextUtils.isEmpty(level)) {
            ToastUtil.show(this, "请选择门店类型");
            return false;
        }
        if (storeNameTv.getText().toString().trim().isEmpty()) {
            ToastUtil.show(this, "请输入门店名称");
            return false;
        }
        if (brandTv.getText().toString().equals("请选择")) {
            ToastUtil.show(this, "请选择经营品牌");
            return false;
        }
        if (provinceTv.getText().toString().equals("请定位")) {
            ToastUtil.show(this, "请定位");
            return false;
        }
        if (addressDetails.getText().toString().trim().isEmpty()) {
            ToastUtil.show(this, "请输入详情地址");
            return false;
        }
        if (contactTv.getText().toString().trim().isEmpty()) {
            ToastUtil.show(this, "请输入联系人名字");
            return false;
        }
        if (phoneTv.getText().toString().trim().isEmpty()) {
            ToastUtil.show(this, "请输入联系人电话");
            return false;
        }

        return true;
    }

    /**
     * Runs checkNotNull, then checks image presence, then checks OCR panel visibility, and only
     * then sends. Each check returns after its own toast, so the user sees one problem at a time.
     */
    public void postSubmit() {
        if (!checkNotNull()) {
            return;
        }
        // Both storefront photos are required; an image counts as missing only when its field
        // equals the empty string.
        if ("".equals(imageUrl1) || "".equals(imageUrl2)) {
            ToastManager.showShortText(this, "请至少上传两张照片");
            return;
        }

        if (certificatesType.equals("1")) {
            if ("".equals(imageUrl4) || "".equals(imageUrl5)) {
                ToastManager.showShortText(this, "请至少上传两张照片");
                return;
            }
        } else {
            if ("".equals(imageUrl3)) {
                ToastManager.showShortText(this, "请上传营业执照");
                return;
            }
        }
        // Panel visibility stands for successful recognition: getImgurl shows the panel on
        // success, while deletions and type switches can hide it again.
        if (certificatesType.equals("2") && history_yz_li.getVisibility() == View.GONE) {
            ToastUtil.show(this, "营业执照未成功识别，请重新上传图片");
            return;
        }
        if (certificatesType.equals("1") && history_id_li.getVisibility() == View.GONE) {
            ToastUtil.show(this, "身份证件未成功识别，请重新上传图片");
            return;
        }
        loadingDialog.show();
        // Values are mixed in type, mostly strings plus one parsed JSON object, so the map is
        // typed Map<String, Object> and sent with postHttpT.
        Map<String, Object> map = new HashMap<>();
        map.put("terId", id);
        map.put("dealerId", dealerId);
        map.put("dealerCode", dealerCode);
        map.put("dealerName", dealerName);
        map.put("level", level);
        map.put("name", storeNameTv.getText().toString().trim());
        if (!TextUtils.isEmpty(brand)) {
            map.put("brand", brand);
        }
        map.put("provinceCode", provinceCode);
        map.put("province", province);
        map.put("cityCode", cityCode);
        map.put("city", city);
        map.put("countyCode", countyCode);
        map.put("county", county);
        // Street text and detail text are joined with no separator; for example, street "A" and
        // detail "12" give "A12".
        map.put("address", streetTv.getText().toString().trim() + addressDetails.getText().toString().trim());

        map.put("lat", lat);
        map.put("lng", lng);
        map.put("telMan", contactTv.getText().toString().trim());
        map.put("phone", phoneTv.getText().toString().trim());
        map.put("remarks", remarkTv.getText().toString().trim());
        // Fixed flags sent with every registration from this screen.
        map.put("isActive", "Y");
        map.put("delFlag", "N");
        map.put("buildSource", "3");

        if (!TextUtils.isEmpty(imageUrl1)) {
            map.put("photo1", imageUrl1);
        }
        if (!TextUtils.isEmpty(imageUrl2)) {
            map.put("photo2", imageUrl2);
        }
        // The two certificate branches below also differ in which image fields fill license1 and
        // license2 and in which bean becomes licenceRespVo.
        map.put("licenseType", certificatesType + "");
        if (certificatesType.equals("1")) {
            if (!TextUtils.isEmpty(imageUrl4)) {
                map.put("license1", imageUrl4);
            }
            if (!TextUtils.isEmpty(imageUrl5)) {
                map.put("license2", imageUrl5);
            }
            idBean.setLicenseType(1);    //证件类型 1：身份证；2：营业执照
            // The bean is serialized with JsonUtils and parsed again into a fastjson JSONObject,
            // so the map holds a structured object rather than a JSON string.
            map.put("licenceRespVo", com.alibaba.fastjson.JSONObject.parseObject(JsonUtils.serialize(idBean)));
        } else {
            if (!TextUtils.isEmpty(imageUrl3)) {
                map.put("license1", imageUrl3);
            }
            map.put("licenceRespVo", com.alibaba.fastjson.JSONObject.parseObject(JsonUtils.serialize(businessBean)));
        }
        // Logs the complete request map as JSON before sending.
        LogUtils.setLog(new Gson().toJson(map));
        client.postHttpT(this, "https://backend.example/sales-center/front/terminal/registerTerminal", map, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                if (msg == null || msg.equals("")) {
                    msg = "服务器异常";
                }
                Toast.makeText(HistoryLexpandDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();

            }

            @Override
            public void onSuccess(Object t) {
                try {
                    // On success the reply's respMsg is shown and the screen closes; if that field
                    // cannot be read, the screen stays open with a failure toast.
                    Toast.makeText(HistoryLexpandDetailActivity.this, JsonUtil.getja(t.toString(), "respMsg").toString(), Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                    finish();
                } catch (JSONException e) {
                    loadingDialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(HistoryLexpandDetailActivity.this, "添加门店拓展失败", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Storefront deletes land here. YWorkImageAdapter wires its delete button itself, and
     * idadapter has its own listener. Position 0 moves a second photo's imageUrl2 into imageUrl1,
     * as the list shifts down, and position 1 clears imageUrl2.
     * The add button reappears since fewer than two photos remain.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        tv_check_img.setVisibility(View.VISIBLE);
        switch (position) {
            case 0:
                // With photos [a, b], deleting position 0 leaves imageUrl1 = b, imageUrl2 = "" and
                // the counter "1/2"; with only [a], both fields end up empty and the counter reads
                // "0/2".
                imageUrl1 = adapter.getData().size() > 1 ? imageUrl2 : "";
                imageUrl2 = "";
                doorHeadTv.setText(TextUtils.isEmpty(imageUrl1) ? "0/2" : "1/2");
                break;
            case 1:
                imageUrl2 = "";
                doorHeadTv.setText("1/2");
                break;
        }
        // The data is removed after the URL fields are updated because the size check above must
        // see the list as it was before the removal.
        adapter.remove(position);
    }


    /**
     * Each request code uploads only the first selected path. A null data returns early and an
     * empty list does nothing. The upload callback then posts what 1, 2 or 3, so the adapter
     * update runs in uploadImageHandler.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 110:
                if (data == null) {
                    return;
                }
                List<String> path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                if (path.size() > 0) {
                    uploadDialog.show();
                    UImgUtils.getInstance().upload(HistoryLexpandDetailActivity.this, path.get(0), new UImgUtils.UpLoadCallBack() {
                        @Override
                        public void success(String imgurl) {
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = imgurl;
                            sendUploadMessage(msg);
                        }

                        @Override
                        public void onfail() {
                            // Failures from all three kinds of upload share what 4, which only
                            // dismisses the dialog and shows a toast.
                            sendUploadMessage(Message.obtain(null, 4));
                        }
                    });


                }
                break;
            case 111:  //营业执照id
                if (data == null) {
                    return;
                }
                List<String> ypath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                if (ypath.size() > 0) {
                    uploadDialog.show();
                    UImgUtils.getInstance().upload(HistoryLexpandDetailActivity.this, ypath.get(0), new UImgUtils.UpLoadCallBack() {
                        @Override
                        public void success(String imgurl) {
                            Message msg = Message.obtain();
                            msg.what = 2;
                            msg.obj = imgurl;
                            sendUploadMessage(msg);
                        }

                        @Override
                        public void onfail() {
                            sendUploadMessage(Message.obtain(null, 4));
                        }
                    });


                }
                break;
            case 222:       //身份证id
                if (data == null) {
                    return;
                }
                List<String> idpath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                if (idpath.size() > 0) {
                    uploadDialog.show();
                    UImgUtils.getInstance().upload(HistoryLexpandDetailActivity.this, idpath.get(0), new UImgUtils.UpLoadCallBack() {
                        @Override
                        public void success(String imgurl) {
                            Message msg = Message.obtain();
                            msg.what = 3;
                            msg.obj = imgurl;
                            sendUploadMessage(msg);
                        }

                        @Override
                        public void onfail() {
                            sendUploadMessage(Message.obtain(null, 4));
                        }
                    });


                }
                break;
        }

    }

    /**
     * Appends the uploaded URL and assigns it according to the list size after adding: size 1
     * fills imageUrl1, size 2 fills imageUrl2 from index 1 and hides the add button. onViewClicked
     * refuses a third photo, so larger sizes do not come up through that path.
     */
    private void loadImageInfo(String imgUrl) {
        List<String> list = new ArrayList<>();
        list.add(imgUrl);
        adapter.addData(list);
        int size = adapter.getData().size();
        switch (size) {
            case 1:
                imageUrl1 = adapter.getData().get(0);
                tv_check_img.setVisibility(View.VISIBLE);
                doorHeadTv.setText("1/2");

                break;
            case 2:
                imageUrl2 = adapter.getData().get(1);
                tv_check_img.setVisibility(View.GONE);
                doorHeadTv.setText("2/2");
                break;
        }
    }

    /**
     * Stores the first licence image in imageUrl3, hides the add button and sets the counter to
     * "1/1". OCR then runs on imageUrl3, and its reply fills businessBean and reveals the licence
     * panel.
     */
    private void yloadImageInfo(String imgUrl) {
        List<String> list = new ArrayList<>();
        list.add(imgUrl);
        yadapter.addData(list);
        if (yadapter.getData().size() == 1) {
            imageUrl3 = yadapter.getData().get(0);
            businessLicenseimg.setVisibility(View.GONE);
            businessLicenseTv.setText("1/1");
        }
        getImgurl(imageUrl3, "2", "");
    }

    /**
     * The list position after adding decides the side: the first image is the front (imageUrl4),
     * the second the back (imageUrl5). After the front, the hint asks for the back; once both
     * exist, the hint and the add button hide. Each side gets its own OCR request with the
     * matching cardSide.
     */
    private void idloadImageInfo(String imgUrl) {

        List<String> list = new ArrayList<>();
        list.add(imgUrl);
        idadapter.addData(list);
        int size = idadapter.getData().size();
        switch (size) {
            case 1:
                businessTvname.setText("身份证背面照");
                imageUrl4 = idadapter.getData().get(0);
                idLicenseimg.setVisibility(View.VISIBLE);
                idLicenseTv.setText("1/2");
                getImgurl(imageUrl4, "1", "FRONT");
                break;
            case 2:
                businessTvname.setVisibility(View.GONE);
                imageUrl5 = idadapter.getData().get(1);
                idLicenseimg.setVisibility(View.GONE);
                idLicenseTv.setText("2/2");
                getImgurl(imageUrl5, "1", "BACK");
                break;
        }
    }

    /**
     * Shared by all three lists: tapping a thumbnail opens a preview of that list, starting at the
     * tapped position.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<String> list = adapter.getData();
        startBigImage(list, position);
    }

    /**
     * Downloading is switched off in the preview, and images are loaded according to the
     * NetworkAuto strategy.
     */
    private void startBigImage(List<String> images, int index) {
        ImagePreview.getInstance()
                // 上下文，必须是activity
                .setContext(this)
                // 设置从第几张开始看（索引从0开始）
                .setIndex(index)
                // 图片数据
                .setImageInfoList(createImageInfo(images))
                // 加载策略
                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                .setShowDownButton(false)
                // 开始预览
                .start();
    }

    /**
     * Uses the same URL as both original and thumbnail, keeping the input order so the preview
     * index matches the tapped position.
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
     * Shows the dealer names from dealerListTest. The chosen index options1 is read from
     * dealerList, so both lists must match in length and order, which getDealer and handleMessage
     * case 5 keep. An empty dealerList shows a toast asking the user to re-enter the screen.
     */
    private void initDealerPicker() {
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (dealerList != null && dealerList.size() > 0) {
                    dealerTv.setText(dealerList.get(options1).getName());
                    dealerId = dealerList.get(options1).getId();
                    dealerCode = dealerList.get(options1).getCustomercodeC();
                    dealerName = dealerList.get(options1).getName();
                } else {
                    ToastUtil.show(HistoryLexpandDetailActivity.this, "数据获取失败，请退出拓展重新进入");
                }

            }
        }).setCancelText("取消").setTitleText("请选择")
                .setSubmitText("确定").setSubmitColor(-12294665)
                .setCancelColor(-12294665)
                .setTextColorCenter(-13421773)
                .setTextColorOut(-5592406)
                .setDividerColor(-1644826)
                .setContentTextSize(18).setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE)
                .setOutSideCancelable(false).isCenterLabel(false) // 是否只显示中间的label文字，false则每项item全部都带有label。
                .setSelectOptions(0) //选中某个，默认选中第一个
                .setLineSpacingMultiplier(2.5f) // 设置两横线之间的间隔倍数
                .isDialog(false).build();

        // Here the options are set before show, whereas the store and brand pickers call show
        // first.
        pickerView.setPicker(dealerListTest);//一级选择器
        pickerView.show();
    }

    /**
     * The chosen index reads storeList, which handleMessage case 4 keeps aligned with
     * storeListTest; level gets the code and storeTv the name.
     */
    private void initStorePicker() {
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                level = storeList.get(options1).getCode();
                storeTv.setText(storeList.get(options1).getName());
            }
        }).setCancelText("取消").setTitleText("请选择")
                .setSubmitText("确定").setSubmitColor(-12294665)
                .setCancelColor(-12294665)
                .setTextColorCenter(-13421773)
                .setTextColorOut(-5592406)
                .setDividerColor(-1644826)
                .setContentTextSize(18).setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE)
                .setOutSideCancelable(false).isCenterLabel(false) // 是否只显示中间的label文字，false则每项item全部都带有label。
                .setSelectOptions(0) //选中某个，默认选中第一个
                .setLineSpacingMultiplier(2.5f) // 设置两横线之间的间隔倍数
                .isDialog(false).build();
        pickerView.show();
        pickerView.setPicker(storeListTest);
    }

    /**
     * Works like the store picker on the brand lists: brand gets the code, which postSubmit sends,
     * and brandTv the name that checkNotNull tests.
     */
    private void initBrandPicker() {
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                brand = brandList.get(options1).getCode();
                brandTv.setText(brandList.get(options1).getName());
            }
        }).setCancelText("取消").setTitleText("请选择")
                .setSubmitText("确定").setSubmitColor(-12294665)
                .setCancelColor(-12294665)
                .setTextColorCenter(-13421773)
                .setTextColorOut(-5592406)
                .setDividerColor(-1644826)
                .setContentTextSize(18).setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE)
                .setOutSideCancelable(false).isCenterLabel(false) // 是否只显示中间的label文字，false则每项item全部都带有label。
                .setSelectOptions(0) //选中某个，默认选中第一个
                .setLineSpacingMultiplier(2.5f) // 设置两横线之间的间隔倍数
                .isDialog(false).build();
        pickerView.show();
        pickerView.setPicker(brandListTest);
    }

    /**
     * Requests dealers for the current city under the key dummy2. getLocation calls this once per
     * screen, when the first fix with a city arrives. An empty or failed reply leaves the previous
     * dealerList unchanged.
     */
    private void getDealer() {
        Map<String, String> map = new HashMap<>();
        map.put("dummy2", city);
        client.postHttp(this, "https://backend.example/sales-center/front/terminal/findDealerList", map, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show(HistoryLexpandDetailActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject json = new JSONObject(t.toString());
                    List<LdealerBean> bean = JsonUtil.getAr(json.toString
                            (), "datas", new TypeToken<List<LdealerBean>>() {
                    });
                    if (bean != null && bean.size() != 0) {
                        if (dealerList != null) {
                            dealerList.clear();
                        }
                        dealerList.addAll(bean);
                        if (handler != null) {
                            // The posted runnable only enqueues message 5; the name list is
                            // rebuilt later in handleMessage on handler's thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Message message = Message.obtain();
                                    message.what = 5;
                                    handler.sendMessage(message);

                                }
                            });
                        } else {
                            // Once onDestroy has nulled handler, the name list is rebuilt directly
                            // here instead.
                            if (dealerListTest != null) {
                                dealerListTest.clear();
                            }
                            for (int i = 0; i < dealerList.size(); i++) {
                                dealerListTest.add(dealerList.get(i).getName());

                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the store levels from the reply's datas array into storeList, then message 4 rebuilds
     * storeListTest. Both callbacks also dismiss loadingDialog, which getdata showed.
     */
    public void store() {
        Map<String, String> map = new HashMap<>();
        client.postHttp(this, "https://backend.example/sales-center/front/terminal/getLevelAndType", map, new Response() {

            @Override
            public void onFailure(HttpException error, String msg) {
                loadingDialog.dismiss();
                if (msg == null || msg.equals("")) {
                    msg = "服务器异常";
                }
                Toast.makeText(HistoryLexpandDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object t) {
                loadingDialog.dismiss();
                try {
                    JSONObject json = new JSONObject(t.toString());
                    List<LStoreBean> bean = JsonUtil.getAr(json.toString
                            (), "datas", new TypeToken<List<LStoreBean>>() {
                    });
                    if (bean != null && bean.size() != 0) {
                        if (storeList != null) {
                            storeList.clear();
                        }
                        // The parsed list replaces the field outright; the clear above empties the
                        // old list object before the reference changes.
                        storeList = bean;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Message message = Message.obtain();
                                message.what = 4;
                                handler.sendMessage(message);

                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(HistoryLexpandDetailActivity.this, "获取门店积分失败", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the brands the same way: datas replaces brandList, and message 6 rebuilds
     * brandListTest. A failure only shows a toast and leaves the earlier lists unchanged.
     */
    private void getbrand() {

        Map<String, String> map = new HashMap<>();
        client.postHttp(this, "https://backend.example/sales-center/front/terminal/getTerminalBrand", map, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {

                ToastUtil.show(HistoryLexpandDetailActivity.this, "获取数据失败");



            }

            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject json = new JSONObject(t.toString());
                    List<LStoreBean> bean = JsonUtil.getAr(json.toString
                            (), "datas", new TypeToken<List<LStoreBean>>() {
                    });
                    if (bean != null && bean.size() != 0) {
                        if (brandList != null) {
                            brandList.clear();
                        }
                        brandList = bean;
                        if (handler != null) handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Message message = Message.obtain();
                                message.what = 6;
                                handler.sendMessage(message);

                            }
                        });

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        });
    }

    /**
     * When both location permissions are already granted, location starts through handler message
     * 3; otherwise the permissions are requested with code 100 and the result is handled in
     * onRequestPermissionsResult.
     */
    private void checkPermi() {
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.what = 3;
                    handler.sendMessage(message);

                }
            });
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }

    }

    /**
     * Location starts only when both requested permissions, coarse at index 0 and fine at index 1,
     * are granted. An empty result array, which Android returns when the request is interrupted,
     * only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    getLocation();
                } else {
                    ToastUtil.show(this, "请打开定位权限！");
                }

            } else {
                ToastUtil.show(this, "请打开定位权限！");
            }
        }
    }

    /**
     * Callback for handler, which is separate from uploadImageHandler even though their what
     * values overlap. 3 starts location, and 4, 5 and 6 rebuild the store, dealer and brand name
     * lists from their bean lists. Returning false lets the Handler's own handleMessage run
     * afterwards.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 3:
                getLocation();
                break;
            case 6:
                if (brandListTest != null) {
                    brandListTest.clear();
                }
                for (int i = 0; i < brandList.size(); i++) {
                    brandListTest.add(brandList.get(i).getName());
                }
                break;
            case 4:
                if (storeListTest != null) {
                    storeListTest.clear();
                }
                for (int i = 0; i < storeList.size(); i++) {
                    storeListTest.add(storeList.get(i).getName());
                }
                break;
            case 5:
                if (dealerListTest != null) {
                    dealerListTest.clear();
                }
                for (int i = 0; i < dealerList.size(); i++) {
                    dealerListTest.add(dealerList.get(i).getName());
                }
                break;
        }
        return false;
    }

    /**
     * Set by the first fix that carries a city, so getDealer runs only once even though fixes keep
     * arriving.
     */
    private boolean tag = false;

    /**
     * Starts location updates and registers a listener. Every fix overwrites the coordinates, and
     * a fix that carries a city code also rewrites the region codes and names. onDestroy stops the
     * updates.
     */
    private void getLocation() {
        GDLocationUtil.getInstance().startLocation(this);
        GDLocationUtil.getInstance().setOnLocationListener(new GDLocationUtil.OnLocationListener() {
            @Override
            public void onLocation(TencentLocation location) {
                if (location != null) {
                    if (!TextUtils.isEmpty(location.getCityCode())) {
                        // The province and city codes come from the city code by replacing the
                        // last four or two digits with zeros. For example, "440305" gives province
                        // "440000" and city "440300"; the county code comes from adCode.
                        provinceCode = location.getCityCode().substring(0, location.getCityCode().length() - 4) + "0000";
                        cityCode = location.getCityCode().substring(0, location.getCityCode().length() - 2) + "00";
                        countyCode = location.getadCode();
                        province = location.getProvince();
                        city = location.getCity();
                        county = location.getDistrict();
                    }
                    lng = location.getLongitude() + "";
                    lat = location.getLatitude() + "";
                    jiedao = location.getTown();    //镇/乡，即街道
                    // getDealer needs a city, so it waits for the first fix that supplies one, or
                    // uses a city already loaded from the record.
                    if (city != null && !city.isEmpty() && !tag) {
                        tag = true;
                        getDealer();
                    }

                }
            }
        });
    }

    /**
     * Loads each URL into the thumbnail with Glide and registers iv_delete as a child-click view,
     * so a delete tap reaches the adapter's child click listener together with the item position.
     */
    class WorkImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public WorkImageAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView iv_work_img = helper.getView(R.id.iv_work_img);
            helper.addOnClickListener(R.id.iv_delete);
            Glide.with(HistoryLexpandDetailActivity.this).load(item).error(-986896).into(iv_work_img);
        }
    }

    /**
     * Compares the content height with the visible height inside the compound padding. For
     * example, content 300 and visible 200 give a difference of 100, and scrollY 0 satisfies 0 <
     * 99, so the field counts as scrollable; content shorter than the view gives a negative
     * difference and returns false when scrollY is 0.
     */
    private boolean canVerticalScroll(EditText contentEt) {
        //滚动的距离
        int scrollY = contentEt.getScrollY();
        //控件内容的总高度
        int scrollRange = contentEt.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = contentEt.getHeight() - contentEt.getCompoundPaddingTop() - contentEt.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
    /**
     * Removes pending messages and nulls both handlers, so late upload and dealer callbacks see
     * null and skip their posts. It also stops the location updates started in getLocation.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (uploadImageHandler != null) {
            uploadImageHandler.removeCallbacksAndMessages(null);
            uploadImageHandler = null;
        }
        businessBean = null;
        idBean = null;
        GDLocationUtil.getInstance().stopLocation();
    }

    /**
     * Unlike WorkImageAdapter, this adapter wires the delete button itself, so licence deletes
     * never reach onItemChildClick. It always removes index 0, which fits the one-image limit on
     * this list.
     */
    class YWorkImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public YWorkImageAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView iv_work_img = helper.getView(R.id.iv_work_img);
            ImageView delete = helper.getView(R.id.iv_delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageUrl3 = "";
                    businessLicenseTv.setText("0/1");
                    businessLicenseimg.setVisibility(View.VISIBLE);
                    yadapter.remove(0);
                    yadapter.notifyDataSetChanged();
                    // imageUrl3 has just been cleared, so the licence panel hides and postSubmit
                    // will require a new upload that OCR recognises.
                    if (imageUrl3.isEmpty()) {
                        history_yz_li.setVisibility(View.GONE);
                    }
                }
            });
            Glide.with(HistoryLexpandDetailActivity.this).load(item).error(-986896).into(iv_work_img);
        }
    }
}
