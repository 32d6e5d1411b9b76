/*
 * Builds and submits a store-visit record. The user picks a store on another screen, fills in
 * free-text fields and several pickers, ticks equipment check boxes and takes up to three photos;
 * each photo is compressed and uploaded, and only its returned link is kept. initView starts three
 * lookup requests (business types, position labels and brand categories), and the first location
 * fix after permission is stored for the submission. uploadImageHandler receives the upload
 * outcomes and rebuilds the picker name lists. Shared fields such as img_num and istype carry the
 * user's choice from a click to the callback that runs later. isEmptyT must pass, and at least one
 * image link must exist, before send posts the whole map.
 */
package com.talletia.channel.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.talletia.channel.activity.MyClient1Activity;
import com.talletia.channel.utils.ScreenUtil;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.MainActivity;
import com.solvirio.salesman.activity.OperatingConditionsActivity;
import com.solvirio.salesman.activity.me.HuaShuActivity;
import com.solvirio.salesman.bean.LBaiFangBean;
import com.solvirio.salesman.bean.LMenDianBean;
import com.solvirio.salesman.bean.LPinPaiBean;
import com.solvirio.salesman.bean.LPinPaiListBean;
import com.solvirio.salesman.bean.LReasonBean;
import com.solvirio.salesman.bean.LStoreBean;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.BtnUtil;
import com.solvirio.salesman.utils.DateUtil;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.GDLocationUtil;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.utils.UImgUtils;
import com.solvirio.salesman.widget.BottomListPopup;
import com.tencent.map.geolocation.TencentLocation;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The class implements OnCheckedChangeListener so it can track which equipment check boxes are
 * ticked. The ticked labels are collected in hobbies.
 */
public class HomeAddOneFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    private View view;          //这个fragment 的视图
    private BaseClient client;   //网络请求
    private InputMethodManager imm;  //管理输入法
    private TimePickerView pvTime;  //时间选择
    private Dialog loadingDialog;  // 加载动画
    private Dialog uploadDialog;   //上传图片动画
    //图片上传的参数
    @Bind(R.id.iv_img3_aav)
    ImageView iv_img3_aav;
    @Bind(R.id.iv_img2_aav)
    ImageView iv_img2_aav;
    @Bind(R.id.iv_img1_aav)
    ImageView iv_img1_aav;
    /**
     * latitude1 and longitude1 hold the first location fix as decimal strings. They stay null
     * until getLocation receives a fix, and send passes them on as they are.
     */
    String latitude1;
    String longitude1;
    @Bind(R.id.activity_add_merchant)
    LinearLayout activity_add_merchant;
    @Bind(R.id.leiming)
    TextView leiming;
    @Bind(R.id.add_top_avvname)
    TextView add_top_avvname;
    @Bind(R.id.add_top_tvtelman)
    TextView add_top_tvtelman;
    @Bind(R.id.add_top_tvtel)
    TextView add_top_tvtel;
    @Bind(R.id.ll_add_client_aav)
    LinearLayout ll_add_client_aav;
    @Bind(R.id.add_top_rl)
    RelativeLayout rl_top;        //顶部 门店类型
    @Bind(R.id.ll_chose_time_aav)
    LinearLayout ll_chose_time_aav;
    @Bind(R.id.tv_time_aav)
    TextView tv_time_aav;
    @Bind(R.id.bianjiRid)
    EditText bianjiRid;
    @Bind(R.id.mjingyingTv)
    TextView mjingyingTv;        //门店经营属性
    @Bind(R.id.qijiandianTv)
    TextView qijiandianTv;       //店招分类
    @Bind(R.id.jingyingTv)
    TextView foodServiceLicense_txt;     //经营范围
    @Bind(R.id.checkBoxOne)
    CheckBox checkBoxOne;
    @Bind(R.id.checkBoxTwo)
    CheckBox checkBoxTwo;
    @Bind(R.id.checkBoxThree)
    CheckBox checkBoxThree;
    @Bind(R.id.jiuyuanTv)
    TextView jiuyuanTv;
    @Bind(R.id.locationTv)
    TextView locationTv;       //位置属性
    @Bind(R.id.storeArea)
    EditText storeArea;
    @Bind(R.id.numberOfPeople)
    EditText numberOfPeople;
    @Bind(R.id.tv_address_aav)
    TextView tv_address_aav;
    @Bind(R.id.li_lianbo)
    LinearLayout li_lianbao;
    @Bind(R.id.liabaoTv)
    TextView liabaoTv;
    @Bind(R.id.li_sos)
    LinearLayout li_sos;
    @Bind(R.id.sosTv)
    TextView sosTv;
    @Bind(R.id.add_top_tvpp)
    TextView tv_pp;
    @Bind(R.id.add_top_rlbz)
    RelativeLayout rlbz;
    @Bind(R.id.add_top_tvlb)
    TextView tv_lb;
    @Bind(R.id.add_top_tvsos)
    TextView tv_sos;



    /**
     * img_num takes the value 1, 2 or 3 when a photo slot is tapped. It is read again only when
     * the upload result reaches the handler, so it selects which imgUrl field and which ImageView
     * receive the result.
     */
    private int img_num = 0;        //上传图片序列号 有三个图片需要上传
    private static final int TAKE_PHOTO_REQUEST_CODE = 1;
    String mCurrentPhotoPath;     //拍照的路径
    /**
     * An empty string means that slot has no uploaded photo. send refuses to submit while all
     * three are empty and leaves empty slots out of the request.
     */
    private String imgUrl1 = "";       //上传照片所返回的链接
    private String imgUrl2 = "";
    private String imgUrl3 = "";
    /**
     * time holds milliseconds since the epoch for the picked next-visit date. Zero means no date
     * has been picked yet, and isEmptyT blocks submission on that value.
     */
    private long time = 0;           //中下次拜访时间
    /**
     * type is replaced by the "type" extra that comes back with a picked store (request code 119).
     */
    private String type = "1";    //被拜访的门店类型

    /**
     * bean stays null until the request code 119 result arrives. The leiming and tv_pp click
     * branch calls bean.getManageType().
     */
    private LMenDianBean bean = null;       //存储门店对象
    /**
     * terminalId is copied from the picked store. send posts it under both puserId and terminalId.
     */
    private String terminalId = "";      //门店id

    /**
     * mJingYing holds the code of the chosen brandList entry, not its display name.
     */
    private String mJingYing = "";    // 经营属性
    /**
     * manageType holds the id passed back by BottomListPopup in getMenDian.
     */
    private String manageType = "";    //类名 门店类型 秤 商超...
    /**
     * foodServiceLicense holds the JSON array text built by creatOperating. It stays null until
     * the first request code 17 result, and isEmptyT treats null as missing.
     */
    private String foodServiceLicense;   //经营品牌
    /**
     * jiuyuanCar is "1" for option 0 of jiuyuanList, "0" for the other option, and empty until a
     * choice is made.
     */
    private String jiuyuanCar = "";      //是否救援车

    /**
     * locations holds the code of the chosen addressList entry.
     */
    private String locations = "";   //位置属性
    /**
     * operatingConditionsBeans starts empty and is filled by getOperatingConditions. It is
     * replaced by the list edited on OperatingConditionsActivity when request code 17 returns.
     */
    private List<LPinPaiBean> operatingConditionsBeans = new ArrayList<>();  //经营范围
    /**
     * tag is only ever set to true. Once the first fix has been written, every later location
     * callback is ignored.
     */
    private boolean tag = false;   //是否已经定位

    /**
     * brandList and brandListTest are kept in the same order by handler case 2. The picker index
     * chosen in brandListTest is used directly as an index into brandList.
     */
    private List<LStoreBean> brandList = new ArrayList<>();  //门店经营属性
    private List<String> brandListTest = new ArrayList<>();  // 转化之后的list
    /**
     * sosListTest is filled in initView with two entries. Option 0 maps to code 1 and option 1
     * maps to code 2 for both lianbaocode and soscode.
     */
    private List<String> sosListTest = new ArrayList<>();    //是或否的List
    private List<String> jiuyuanList = new ArrayList<>();           // 有或无的list

    private String address;   //定位得到的地址
    /**
     * addressList and addressListTest are parallel in the same way, rebuilt by handler case 3 and
     * read by locationAttribute.
     */
    private List<LStoreBean> addressList = new ArrayList<>();    //门店位置
    private List<String> addressListTest = new ArrayList<>();  // 转化后的addressList
    /**
     * hobbies holds the trimmed labels of ticked check boxes, in the order they were ticked.
     * Unticking a box removes one matching label.
     */
    ArrayList<String> hobbies = new ArrayList<>();    //存放 已勾选的设备
    private int istype = 0;   // 0 是 联保  1是sos
    /**
     * lianbaocode is 0 until it is set. The picker sets it to 1 or 2, and a store result can
     * preset it to 1.
     */
    private int lianbaocode = 0;  //设置联保值
    /**
     * soscode is 0 until it is set. The picker sets it to 1 or 2, and a store result can preset it
     * to 3.
     */
    private int soscode = 0;     //sos 值

    //处理图片上传结果和列表数据的消息
    private Handler uploadImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message codes used by this handler: 1 is an upload success with the link in obj, 11
            // is an upload failure, and 2 and 3 ask for the brand and address name lists to be
            // rebuilt.
            switch (msg.what) {
                case 11:
                    uploadDialog.dismiss();
                    Toast.makeText(getContext(), "上传失败", Toast.LENGTH_SHORT).show();
                    break;

                case 0:
                    break;
                // The link is stored in the slot named by the current img_num. For example, with
                // img_num 2 the link goes to imgUrl2 and is shown in iv_img2_aav.
                case 1:  //上传成功
                    uploadDialog.dismiss();
                    ToastManager.showShortText(getActivity(), "图片上传成功");
                    if (img_num == 1) {
                        imgUrl1 = msg.obj + "";
                    } else if (img_num == 2) {
                        imgUrl2 = msg.obj + "";
                    } else if (img_num == 3) {
                        imgUrl3 = msg.obj + "";
                    }
                    setImageBitmap(msg.obj + "");
                    break;
                // The list is rebuilt from brandList in index order, so that a picker position
                // chosen later points back to the same bean.
                case 2:  //门店经营属性
                    //初始化数据 门店经营属性
                    if (brandListTest != null) {
                        brandListTest.clear();
                    }
                    for (int i = 0; i < brandList.size(); i++) {
                        brandListTest.add(brandList.get(i).getName());
                    }
                    break;
                // This is the same rebuild for position labels. Until it has run, addressListTest
                // is empty and locationAttribute shows an empty picker.
                case 3:
                    //初始化数据 门店位置属性
                    if (addressListTest != null) {
                        addressListTest.clear();
                    }
                    for (int i = 0; i < addressList.size(); i++) {
                        addressListTest.add(addressList.get(i).getName());
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment keeps its inflated view across view recreation, so a second onCreateView
        // reuses that view instead of inflating again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            // The view must be bound again here because onDestroyView calls ButterKnife.unbind,
            // which nulls every bound field.
            ButterKnife.bind(this, view);
            // A view can belong to only one parent at a time. It is detached from its old
            // container so the framework can attach it to the new one.
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            // initView runs only on this first inflation, so its requests and list setup happen
            // once per view instance.
            view = inflater.inflate(R.layout.fragment_homeadd_one, container, false);
            ButterKnife.bind(this, view);
            initView();
        }
        return view;
    }

    /**
     * Prepares the upload service, the dialogs and the HTTP client, then starts three asynchronous
     * lookups. The pickers show whatever data has arrived by the time they are opened.
     */
    private void initView() {   // 在onCreatView 中初始化数据
        ll_add_client_aav.setVisibility(View.VISIBLE);  //显示 请选择门店
        ll_chose_time_aav.setVisibility(View.VISIBLE);  //下次拜访 时间显示
        //初始化图片上传服务
        UImgUtils.getInstance().initCosService(getActivity());
        //初始化dialog
        try {
            uploadDialog = DialogUtil.createLoadingDialog(getActivity(), "正在上传...");
            loadingDialog = DialogUtil.createLoadingDialog(getActivity(), "正在发送...");
            client = new BaseClient();
        } catch (Exception e) {
        }
        imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);

        getOperatingConditions();    /// 获取经营品牌
        // These lists fix the option order that the pickers' index-to-code mapping depends on.
        jiuyuanList.add("有");
        jiuyuanList.add("无");
        sosListTest.add("是");
        sosListTest.add("否");
        sendOperate();
        sendaddress();
        // The listeners are registered after ButterKnife has filled the check box fields, because
        // those fields are null before binding.
        checkBoxOne.setOnCheckedChangeListener(this);
        checkBoxTwo.setOnCheckedChangeListener(this);
        checkBoxThree.setOnCheckedChangeListener(this);
    }


    @OnClick({R.id.ll_add_client_aav, R.id.tv_time_aav, R.id.qijiandianTv, R.id.jingyingTv, R.id.tv_send_add_visiting,
            R.id.iv_img1_aav, R.id.iv_img2_aav, R.id.iv_img3_aav, R.id.add_top_rl, R.id.add_top_tvpp,
            R.id.mjingyingTv, R.id.locationTv, R.id.jiuyuanTv, R.id.tv_address_aav, R.id.liabaoTv, R.id.leiming, R.id.sosTv})
    public void onViewClicked(View view) {
        // Most branches act only when BtnUtil.isFastClick() returns true. The jingyingTv branch
        // has no such check.
        switch (view.getId()) {
            case R.id.add_top_rl:     //请选择门店
            case R.id.ll_add_client_aav:
                if (BtnUtil.isFastClick()) {
                    Intent intent = new Intent(getActivity(), MyClient1Activity.class);
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, 119);
                }
                break;
            case R.id.add_top_tvpp:    // 顶部 品牌
            case R.id.leiming:
                if (BtnUtil.isFastClick()) {
                    Intent inr = new Intent(getActivity(), HuaShuActivity.class);
                    // bean is assigned only in the request code 119 result, so this branch depends
                    // on a store having been picked first.
                    inr.putExtra("manageType",bean.getManageType());
                    startActivity(inr);
                }
                break;
            case R.id.iv_img1_aav:
                // img_num is updated before the isFastClick check, so it changes even when the
                // rest of the click is skipped.
                img_num = 1;
                if (BtnUtil.isFastClick()) {
                    checkSelfPermission();
                }
                break;
            case R.id.iv_img2_aav:
                img_num = 2;
                if (BtnUtil.isFastClick()) {
                    checkSelfPermission();
                }
                break;
            case R.id.iv_img3_aav:
                img_num = 3;
                if (BtnUtil.isFastClick()) {
                    checkSelfPermission();
                }
                break;
            case R.id.jingyingTv:  //经营范围
                imm.hideSoftInputFromWindow(activity_add_merchant.getWindowToken(), 0);  //强制隐藏键盘
                // The current selection is sent as one Gson string per bean and comes back with
                // request code 17. While the list is still empty, this tap only triggers a new
                // fetch, and the user must tap again once it has arrived.
                if (operatingConditionsBeans != null && operatingConditionsBeans.size() > 0) {
                    Gson gson = new Gson();
                    ArrayList<String> operatingConditionsStrs = new ArrayList<>();
                    for (int i = 0; i < operatingConditionsBeans.size(); i++) {
                        LPinPaiBean OperatingConditionsBean = operatingConditionsBeans.get(i);
                        operatingConditionsStrs.add(gson.toJson(OperatingConditionsBean));
                    }
                    Intent mIntent = new Intent(getActivity(), OperatingConditionsActivity.class);
                    mIntent.putStringArrayListExtra("data", operatingConditionsStrs);
                    startActivityForResult(mIntent, 17);
                } else {
                    getOperatingConditions();
                }
                break;          //经营范围
            case R.id.locationTv:    //位置属性
                if (BtnUtil.isFastClick()) {
                    locationAttribute();
                }
                break;
            case R.id.jiuyuanTv:   //是否有救援车
                if (BtnUtil.isFastClick()) {
                    rescueVehicle();
                }
                break;
            case R.id.tv_time_aav:   //拜访时间
                if (BtnUtil.isFastClick()) {
                    showTimePicker();
                }
                break;
            case R.id.tv_address_aav:   //定位
                if (BtnUtil.isFastClick()) {
                    checkPermi();
                }
                break;
            case R.id.tv_send_add_visiting:    //添加拜访
                if (BtnUtil.isFastClick()) {
                    // isEmptyT returns true, after showing a toast, when a required field is
                    // missing. In that case send is not called.
                    if (!isEmptyT()) {
                        send();
                    }
                }
                break;
            case R.id.mjingyingTv:   //门店经营属性
                if (BtnUtil.isFastClick()) {
                    businessAttributes();
                }
                break;
            case R.id.qijiandianTv:        //店招分类
                if (BtnUtil.isFastClick()) {
                    getMenDian();
                }
                break;
            case R.id.liabaoTv:    //联保
                //点击显示是否是联保还是sos
                if (BtnUtil.isFastClick()) {
                    // istype must be set before lianbaoandsos, because the picker's single
                    // listener reads it to decide which field to update.
                    istype = 0;
                    lianbaoandsos();
                }
                break;

            case R.id.sosTv:    //sos
                if (BtnUtil.isFastClick()) {
                    istype = 1;
                    lianbaoandsos();
                }
                break;
        }
    }




    /**
     * A new day-precision picker (year, month and day only) is built on every call, and a
     * confirmed choice goes to setTime.
     */
    private void showTimePicker() {  //展示时间选择器
        //时间选择器
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                setTime(date);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})             //分别是 年 月 日 时 分 秒
                .setCancelText("取消")                //取消按钮的文字
                .setTitleText("选择时间")
                .setSubmitText("确定")                //确定按钮的文字
                .setSubmitColor(0xFF4465F7)           //按钮的颜色
                .setCancelColor(0xFF4465F7)
                .setTextColorCenter(0xFF333333)       //被选中的时间颜色
                .setTextColorOut(0xFFaaaaaa)
                .setDividerColor(0xFFE6E6E6)
                .setContentTextSize(18)             //滚轮字体的大小
                .setBgColor(0xFFffffff)
                .setTitleBgColor(0xFFffffff)
                .setOutSideCancelable(false)           //点击外侧无法 取消
                .isCenterLabel(false)                   //单位是否标在数字旁
                .setLabel("年", "月", "日", null, null, null)
                .isCyclic(false)
                .isDialog(false)//是否弹出一个dialog装饰
                .build();
        //然后显示出来
        pvTime.show();
        //有导航栏时把选择器抬到导航栏上方
        if (ScreenUtil.getRealScreenHeight(getActivity()) - ScreenUtil.getScreenHeight(getActivity()) > 0) {
            // A positive difference between the real and usable screen heights is taken as a
            // navigation bar. The picker is lifted by getNavigationHeight so that the bar does not
            // cover it.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) pvTime.getDialogContainerLayout()
                    .getLayoutParams();
            lp.bottomMargin = ScreenUtil.getNavigationHeight(getActivity());
            pvTime.getDialogContainerLayout().setLayoutParams(lp);
        }
    }

    private void setTime(Date date) {
        // Any non-zero value here satisfies the time check in isEmptyT.
        time = date.getTime();
        // The display text includes the full weekday name, formatted with the device's default
        // locale.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日  EEEE");
        tv_time_aav.setText(sf.format(date));
        tv_time_aav.setTextColor(getResources().getColor(R.color.tv_color33));
    }

    private void checkSelfPermission() {  //检查相机权限
        // Request code 1 passed to requestPermissions below is matched by case 1 in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {    //如果拥有权限
            //拍照
            takePhoto1();
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA}, 1);
        }
    }

    private void takePhoto1() {  //拍照
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // When no app can handle the capture intent, the method does nothing and shows no message.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (photoFile != null) {
                // The authority string must match a FileProvider declared for this app. The camera
                // then writes into the app's own file through the resulting content URI.
                Uri photoURI = FileProvider.getUriForFile(getActivity(),
                        "com.solvirio.salesman.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Request code 1000 is handled in onActivityResult, which then compresses the
                // photo at mCurrentPhotoPath and uploads it.
                startActivityForResult(takePictureIntent, 1000);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which happens when the request is interrupted, is ignored.
        if (grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            case 1: {    //相机的申请
                // Only the first requested permission is checked. It is the single camera
                // permission asked for in checkSelfPermission.
                if (permissions[0].equals(android.Manifest.permission.CAMERA)) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        //用户许可了
                        Toast.makeText(getActivity(), "非常感谢您的同意,再会", Toast.LENGTH_SHORT).show();
                        takePhoto1();
                    } else {   //用户没有同意
                        startAlertDiaLog();
                    }
                }
            }
            break;
            case 100: {  //定位
                // Two results are read because checkPermi requests coarse and fine location
                // together, and both must be granted.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {  //同意了
                    getLocation();
                } else {
                    ToastManager.showShortText(getActivity(), "请打开定位权限！");
                }
            }
            break;

        }

    }

    ////   如果是 拍照 没有授权   申请权限 ，可以跳转到手机

    public void startAlertDiaLog() {
        // Shown when the camera permission is refused. The positive button opens this app's system
        // settings page.
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("说明");
        alert.setMessage("需要相机权限 去拍照");
        alert.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startSetting();
            }
        });
        alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getActivity(), "当您点击我们会再次询问", Toast.LENGTH_SHORT).show();
            }
        });
        alert.create();
        alert.show();
    }

    public void startSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        // Request code 10 leads onActivityResult to check the camera permission again, but only
        // when the settings screen returns RESULT_OK.
        startActivityForResult(intent, 10);
    }


    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.CHINA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir returns an app-specific pictures directory. The absolute path of the
        // created file is kept in mCurrentPhotoPath for reslutToBitmap1.
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Save a file: path for use with ACTION_VIEW intents
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }


//////////////////////     拍照结束 ////////////////////////////

    @Override
    public void onResume() {
        super.onResume();
        // The location permission is checked on every resume. Because of tag, a fix is written
        // only the first time one arrives.
        checkPermi();
    }

    private void checkPermi() {  //检查权限
        //需要 位置
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ) {
            //进行定位的操作
            getLocation();
        } else {   //没有定位权限
            // Request code 100 is matched by case 100 in onRequestPermissionsResult, which calls
            // getLocation once both permissions are granted.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                    }, 100);
        }
    }

    private void getLocation() {
        // The location listener replaces any earlier one on the shared GDLocationUtil instance.
        // Only a non-null fix is used.
        GDLocationUtil.getInstance().startLocation(getActivity());
        GDLocationUtil.getInstance().setOnLocationListener(new GDLocationUtil.OnLocationListener() {
            @Override
            public void onLocation(TencentLocation aMapLocation) {
                if (aMapLocation != null) {
                    // The first fix sets longitude1, latitude1 and address together, so send
                    // receives a matching set of coordinates and address text.
                    if (!tag) {
                        tag = true;
                        longitude1 = aMapLocation.getLongitude() + "";
                        latitude1 = aMapLocation.getLatitude() + "";
                        address = aMapLocation.getAddress();
                        tv_address_aav.setText(address + "");
                    }

                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code below is handled only when the result is RESULT_OK. A cancelled
        // camera, settings or picker screen changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    // Compression and upload run asynchronously. The dialog shown here is
                    // dismissed by the handler's success (1) or failure (11) message.
                    reslutToBitmap1();
                    uploadDialog.show();
                    break;
                case 10:
                    if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {    //如果拥有权限
                        Toast.makeText(getActivity(), "非常感谢您的同意", Toast.LENGTH_SHORT).show();
                    } else {
                        startAlertDiaLog();
                    }
                    break;
                case 119:     //选择门店
                    // The picked store fills the header text. Its manageTypeName, when present, is
                    // shown in both leiming and tv_pp, and an empty value hides both.
                    bean = (LMenDianBean) data.getSerializableExtra("LMenDianBean");
                    terminalId = bean.getId();
                    add_top_avvname.setText(bean.getName());
                    add_top_tvtelman.setText("联系人：" + bean.getTelMan());
                    add_top_tvtel.setText("联系方式：" + bean.getPhone());
                    if (!TextUtils.isEmpty(bean.getManageTypeName())) {
                        leiming.setVisibility(View.VISIBLE);
                        leiming.setText(bean.getManageTypeName());
                        tv_pp.setVisibility(View.VISIBLE);
                        tv_pp.setText(bean.getManageTypeName());
                    } else {
                        tv_pp.setVisibility(View.GONE);
                        leiming.setVisibility(View.GONE);
                    }
                    type = data.getStringExtra("type");
                    ll_add_client_aav.setVisibility(View.GONE);
                    rl_top.setVisibility(View.VISIBLE);
                    //按审核状态和门店状态决定联保、sos 是否可选
                    if ((bean.getAuditState() != null && bean.getAuditState().equals("1")) || (bean.getStatus()!=null&&bean.getStatus().equals("3"))) {
                        rlbz.setVisibility(View.VISIBLE);
                        if (bean.getAuditState() != null && bean.getAuditState().equals("1")&&bean.getStatus()!=null&&bean.getStatus().equals("3")){
                            li_lianbao.setVisibility(View.GONE);
                            liabaoTv.setVisibility(View.GONE);
                            li_sos.setVisibility(View.GONE);
                            sosTv.setVisibility(View.GONE);
                        }else {
                            if (bean.getStatus() != null && bean.getStatus().equals("3")) {
                                li_lianbao.setVisibility(View.GONE);
                                liabaoTv.setVisibility(View.GONE);
                                tv_lb.setVisibility(View.VISIBLE);

                            } else {
                                lianbaocode=1;
                                li_lianbao.setVisibility(View.VISIBLE);
                                liabaoTv.setVisibility(View.VISIBLE);
                                tv_lb.setVisibility(View.GONE);
                            }
                            if (bean.getAuditState() != null && bean.getAuditState().equals("1")) {
                                tv_sos.setVisibility(View.VISIBLE);
                                li_sos.setVisibility(View.GONE);
                                sosTv.setVisibility(View.GONE);
                            } else {
                                soscode=3;
                                tv_sos.setVisibility(View.GONE);
                                li_sos.setVisibility(View.VISIBLE);
                                sosTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }else {
                        li_lianbao.setVisibility(View.VISIBLE);
                        liabaoTv.setVisibility(View.VISIBLE);
                        li_sos.setVisibility(View.VISIBLE);
                        sosTv.setVisibility(View.VISIBLE);
                        rlbz.setVisibility(View.GONE);
                    }


                    break;
                case 110:

                    break;
                case 17: //选择经营范围
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        try {
                            // ArrayList.toString joins the JSON strings as "[a, b]". Wrapping that
                            // in {"obj": ...} gives valid JSON that JsonUtil.getBodyList can read
                            // back as LPinPaiBean objects.
                            ArrayList<String> operatingConditionsStrs = data.getStringArrayListExtra("data");
                            operatingConditionsBeans = JsonUtil.getBodyList("{\"obj\":" + operatingConditionsStrs.toString() + "}", "obj",
                                    new TypeToken<List<LPinPaiBean>>() {
                                    });
                            // foodServiceLicense is rebuilt from the returned list first, then the
                            // summary text is refreshed from the same list.
                            foodServiceLicense=creatOperating();
                            setOperating();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }


    /**
     * Returns early when no photo path has been recorded. Otherwise Luban compresses the photo
     * (files under 100 KB are not compressed), and the result is uploaded through UImgUtils.
     */
    private void reslutToBitmap1() {
        if (mCurrentPhotoPath == null || mCurrentPhotoPath.isEmpty()) {
            return;
        }
        Luban.with(getActivity())
                .load(mCurrentPhotoPath)
                .ignoreBy(100)
                .setFocusAlpha(false)
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Both upload callbacks post a Message instead of touching views, so the
                        // slot update and the dialog dismissal run in the handler's handleMessage.
                        UImgUtils.getInstance().upload(getActivity(), file.getPath(), new UImgUtils.UpLoadCallBack() {
                            @Override
                            public void success(String urlstr) {
                                android.os.Message msg = android.os.Message.obtain();
                                msg.what = 1;
                                msg.obj = urlstr;
                                uploadImageHandler.sendMessage(msg);
                            }

                            @Override
                            public void onfail() {
                                android.os.Message msg = android.os.Message.obtain();
                                msg.what = 11;
                                msg.obj = "";
                                uploadImageHandler.sendMessage(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure only logs and shows a toast. No handler message is
                        // sent.
                        System.out.println("错误信息： " + e.getMessage());
                        ToastUtil.show(getActivity(), "图片压缩失败");
                    }
                }).launch();
    }

    /**
     * Loads the uploaded image link into the slot named by img_num and reveals the next slot. Slot
     * 1 reveals slot 2, slot 2 reveals slot 3, and slot 3 reveals nothing.
     */
    private void setImageBitmap(String bitmap) {
        if (img_num == 1) {
            ImageLoaders.loadNetRoundImage2(getActivity(), iv_img1_aav, bitmap);
            iv_img2_aav.setVisibility(View.VISIBLE);
        } else if (img_num == 2) {
            ImageLoaders.loadNetRoundImage2(getActivity(), iv_img2_aav, bitmap);
            iv_img3_aav.setVisibility(View.VISIBLE);
        } else if (img_num == 3) {
            ImageLoaders.loadNetRoundImage2(getActivity(), iv_img3_aav, bitmap);
        }
    }

    /**
     *   计算两个经纬度之间的距离
     * @param sourceLatLng 源经纬度
     * @param destLatLng 目标经纬度
     * @return 距离/m
     */
    public double getLatLngDistance(LatLng sourceLatLng, LatLng destLatLng)
    {
        // Uses the spherical law of cosines with an Earth radius in kilometres, then converts to
        // metres. For example, two points on the same meridian 1° apart give acos(cos 1°) =
        // 0.017453 rad, and 6371.004 × 0.017453 × 1000 ≈ 111195 m.
        double radLat1 = sourceLatLng.latitude * (Math.PI / 180);
        double radLat2 = destLatLng.latitude * (Math.PI / 180);
        double radLng1 = sourceLatLng.longitude * (Math.PI / 180);
        double radLng2 = destLatLng.longitude * (Math.PI / 180);
        //地球半径
        double R = 6371.004;
        double distance =R*(Math.acos(Math.sin(radLat1)*Math.sin(radLat2)+Math.cos(radLat1)*Math.cos(radLat2)*Math.cos(radLng2-radLng1)));
        return distance*1000;
    }

    @Override
    public void onDestroyView() {
        if (view != null) {
            // Unbinding nulls the bound fields. This is why onCreateView binds again when it
            // reuses the kept view.
            ButterKnife.unbind(view);
        }
        super.onDestroyView();
        if (uploadImageHandler != null) {
            // Pending messages are dropped so that no upload or list message runs against views
            // that are going away.
            uploadImageHandler.removeCallbacksAndMessages(null);
            uploadImageHandler = null;
        }
        // Location updates stop together with the view. onResume starts them again through
        // checkPermi.
        GDLocationUtil.getInstance().stopLocation();
    }

    /**
     * 校验必填项，缺少时提示并返回 true
     **/
    private boolean isEmptyT() {
        // Checks run in on-screen order and stop at the first missing field, so only one toast is
        // shown per attempt.
        if (terminalId == null || ("").equals(terminalId)) {
            ToastManager.showShortText(getActivity(), "请选择门店");
            return true;
        }
        if ("".equals(bianjiRid.getText().toString().trim())) {
            ToastManager.showShortText(getActivity(), "请输入拜访沟通内容");
            return true;
        }
        if (TextUtils.isEmpty(mJingYing)) {
            ToastManager.showShortText(getActivity(), "请选择门店经营属性");
            return true;
        }

        if (TextUtils.isEmpty(manageType)) {
            ToastManager.showShortText(getActivity(), "请选择店招分类");
            return true;
        }
        if (TextUtils.isEmpty(foodServiceLicense)) {
            ToastManager.showShortText(getActivity(), "请选择门店经营品牌");
            return true;
        }
        if (TextUtils.isEmpty(jiuyuanCar)) {
            ToastManager.showShortText(getActivity(), "请选择门店救援车辆");
            return true;
        }
        if (TextUtils.isEmpty(locations)) {
            ToastManager.showShortText(getActivity(), "请选择门店位置属性");
            return true;
        }
        if (storeArea.getText().toString().trim().isEmpty()) {
            ToastManager.showShortText(getActivity(), "请输入门店面积大小");
            return true;
        }
        if (numberOfPeople.getText().toString().trim().isEmpty()) {
            ToastManager.showShortText(getActivity(), "请输入门店人员数量");
            return true;
        }

        // Zero is the field's initial value and means setTime has not run yet.
        if (time == 0) {
            ToastManager.showShortText(getActivity(), "请选择下次拜访时间");
            return true;
        }

        return false;
    }

    /**
     * 提交拜访
     */
    public void send() {
        // Photos are checked here rather than in isEmptyT, so the photo message appears only after
        // every other required field is filled.
        if ("".equals(imgUrl1) && "".equals(imgUrl2) && "".equals(imgUrl3)) {
            ToastManager.showShortText(getActivity(), "请至少上传一张照片");
            return;
        }
        loadingDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("puserId", terminalId);
        map.put("content", bianjiRid.getText().toString().trim());
        // date is added only when a next-visit time has been picked, and its value comes from
        // DateUtil.getNowData().
        if (time > 0) {
            map.put("date", DateUtil.getNowData());
        }
        map.put("terminalId", terminalId);
        map.put("manageType", manageType);
        if (!TextUtils.isEmpty(foodServiceLicense)) {
            // The JSON array text from creatOperating is parsed with fastjson into LBaiFangBean
            // objects, so the request carries a list instead of a string.
            List<LBaiFangBean> brandCategory = JSON.parseArray(foodServiceLicense, LBaiFangBean.class);
            map.put("brandCategory", brandCategory);
        }

        if (!TextUtils.isEmpty(imgUrl1)) {
            map.put("imageUrl1", imgUrl1);
        }
        if (!TextUtils.isEmpty(imgUrl2)) {
            map.put("imageUrl2", imgUrl2);
        }
        if (!TextUtils.isEmpty(imgUrl3)) {
            map.put("imageUrl3", imgUrl3);
        }
        // address, latitude1 and longitude1 are null when no location fix has arrived yet, and
        // they are put into the map as they are.
        map.put("location", address);     //定位
        map.put("latitude", latitude1);
        map.put("longitude", longitude1);
        map.put("businessType", mJingYing);  //经营属性
        // equips is the comma-joined label list built by shebei.
        map.put("equips", shebei());

        map.put("isHaveVehicle", jiuyuanCar);     //是否救援车辆
        map.put("terPositionLabel", locations);    //位置属性
        map.put("isGuaranteed", lianbaocode);     //联保
        map.put("isAssistance", soscode);         //sos
        String reque = storeArea.getText().toString().trim();
        // The last three characters of the trimmed text are dropped before the rest is parsed. For
        // example, "80.0000" becomes "80.0", which parses to 80.0. The text must be at least three
        // characters long, and the remainder must parse as a double.
        map.put("floorArea", Double.parseDouble(reque.substring(0,reque.length()-3)));     //门店面积，去掉末尾三个字符
        map.put("headcount", numberOfPeople.getText().toString().trim());      //门店人员数量
        // This call uses postHttpT with an Object-valued map, because the map holds a list,
        // integers and a double. The lookup calls below use postHttp with String maps.
        client.postHttpT(getActivity(), "https://sales-api.example/sales-center/front/visit/save", map, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // A null or empty server message falls back to a fixed message.
                String st = (strMsg == null || strMsg.equals("")) ? "服务器异常" : strMsg;
                Toast.makeText(getActivity(), st, Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    // 拜访添加成功后发广播通知为已拜访，并回到主页
                    Toast.makeText(getActivity(), JsonUtil.getja(object.toString(), "respMsg").toString(), Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                    Intent intent = new Intent();
                    // Other components listening for the action "baifangOrribao" are told a visit
                    // was saved (info "baifang"), and MainActivity is then started with flag 3.
                    intent.setAction("baifangOrribao");
                    intent.putExtra("info", "baifang");
                    getActivity().sendBroadcast(intent);

                    Intent tiao = new Intent(getActivity(), MainActivity.class);
                    tiao.putExtra("flag", 3);
                    getActivity().startActivity(tiao);
                } catch (JSONException e) {
                    loadingDialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "添加拜访失败", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Categories are fetched again on every tap. The popup opens only when the list is non-empty.
     */
    private void getMenDian() {
        Map<String, String> map = new HashMap<>();
        client.postHttp(getActivity(), "https://sales-api.example/sales-center/front/terminal/category", map, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(getActivity(), "获取数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    List<LReasonBean> menDianList = JsonUtil.getAr(jsonObject.toString(), "datas",
                            new TypeToken<List<LReasonBean>>() {
                            });
                    if (menDianList != null && menDianList.size() != 0) {
                        BottomListPopup popups = new BottomListPopup(getActivity(), menDianList);
                        popups.setOnItemOnClickListener(new BottomListPopup.OnItemOnClickListener() {
                            @Override
                            public void itemOnclick(String tv,String id) {    //当点击 时候调用本方法
                                 // The id is what gets submitted as manageType. The text is only
                                 // displayed.
                                 manageType = id;
                                 qijiandianTv.setText(tv);
                                qijiandianTv.setTextColor(getResources().getColor(R.color.tv_color33));
                                popups.dismiss();
                            }
                        });
                        popups.show(qijiandianTv);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), "获取数据失败");
                }
            }
        });
    }


    //经营品牌
    private void getOperatingConditions() {
        Map<String, String> map = new HashMap<>();
        // pageSize is sent as "-1" with the brand request.
        map.put("pageSize", "-1");
        client.postHttp(getActivity(), "https://sales-api.example/sales-center/front/terminal/brand", map, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(getActivity(), "获取数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    List<LPinPaiBean> foodServiceLicenseList = JsonUtil.getAr(jsonObject.toString(), "datas",
                            new TypeToken<List<LPinPaiBean>>() {
                            });
                    if (foodServiceLicenseList != null && foodServiceLicenseList.size() != 0) {
                        // An empty or missing result keeps the previous list, so the jingyingTv
                        // click can tell that nothing has loaded yet.
                        operatingConditionsBeans = foodServiceLicenseList;
                    }
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), "获取数据失败");
                }
            }
        });
    }

    /**
     * Builds JSON text with one object per brand entry whose saleCount is non-null. For example,
     * category "A" with brand "X" and saleCount "5" gives
     * [{"category":"A","saleCount":"5","brand":"X"}]. Returns "[]" when the list is null or no
     * entry qualifies.
     */
    private String creatOperating(){
        if (operatingConditionsBeans == null) {
         return "[]";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < operatingConditionsBeans.size(); i++) {
            LPinPaiBean operatingConditions = operatingConditionsBeans.get(i);
            List<LPinPaiListBean> bean = operatingConditions.getBrand();
            for (int j = 0; j < bean.size(); j++) {
                LPinPaiListBean b = bean.get(j);
                if (b.getSaleCount() != null) {
                    sb.append("{\"category\":");
                    sb.append("\"");
                    sb.append(operatingConditions.getCategory());
                    sb.append("\",");
                    sb.append("\"saleCount\":");
                    sb.append("\"");
                    sb.append(b.getSaleCount());
                    sb.append("\",");
                    sb.append("\"brand\":");
                    sb.append("\"");
                    sb.append(b.getBrand());
                    sb.append("\"");
                    sb.append("}");
                    sb.append(",");
                }

            }
        }
        // Every appended object ends with a comma, so the final comma is removed before the array
        // brackets are added.
        if (sb.toString().length() > 0) {
            sb.deleteCharAt(sb.toString().length() - 1);
            return  "[" + sb.toString() + "]";
        }else {
            return "[]";
        }
    }

    /**
     * Shows each category that has at least one brand with a saleCount, separated by "/". For
     * example, categories A and B give "/A/B", which becomes "A/B".
     */
    private void setOperating() {
        if (operatingConditionsBeans == null){
            foodServiceLicense_txt.setText("");
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < operatingConditionsBeans.size(); i++) {
            LPinPaiBean operatingConditions = operatingConditionsBeans.get(i);
            List<LPinPaiListBean> bean = operatingConditions.getBrand();
            for (int j = 0; j < bean.size(); j++) {
                LPinPaiListBean b = bean.get(j);
                if (b.getSaleCount() != null) {
                    sb.append(  "/" + operatingConditions.getCategory());
                    // The break stops after the first qualifying brand, so each category is listed
                    // once however many brands have counts.
                    break;
                }

            }
        }
        if (sb.toString().length() > 0) {
            // deleteCharAt(0) removes the leading "/" that the first category added.
            foodServiceLicense_txt.setText(sb.deleteCharAt(0));
            foodServiceLicense_txt.setTextColor(getResources().getColor(R.color.tv_color33));
        } else {
            foodServiceLicense_txt.setText("");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden when the fragment pauses, using the root layout's window token.
        imm.hideSoftInputFromWindow(activity_add_merchant.getWindowToken(), 0);
    }

    private void businessAttributes() {   //门店经营属性
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes both brandListTest (what the user saw) and brandList. This
                // works only because handler case 2 built them in the same order.
                mJingYing = brandList.get(options1).getCode();
                mjingyingTv.setText(brandList.get(options1).getName());
                mjingyingTv.setTextColor(getResources().getColor(R.color.tv_color33));
            }
        })
                .setCancelText("取消")
                .setTitleText("请选择")
                .setSubmitText("确定")
                .setSubmitColor(0xFF4465F7)           //按钮的颜色
                .setCancelColor(0xFF4465F7)
                .setTextColorCenter(0xFF333333)       //被选中项的颜色
                .setTextColorOut(0xFFaaaaaa)
                .setDividerColor(0xFFE6E6E6)
                .setContentTextSize(18)             //滚轮字体的大小
                .setBgColor(0xFFffffff)
                .setTitleBgColor(0xFFffffff)
                .setOutSideCancelable(false)               //点击外侧无法 取消
                .isCenterLabel(false)                   //单位是否标在数字旁
                .setSelectOptions(0)
                .setLineSpacingMultiplier(2.5f)
                .isDialog(false)
                .build();
        pvOptions.show();
        // The names are loaded into the picker after show. An empty brandListTest, before
        // sendOperate's data arrives, gives an empty picker.
        pvOptions.setPicker(brandListTest);
    }

    private void lianbaoandsos() {   //选择联保或sos
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                 // istype was set by the tap, 0 for liabaoTv and 1 for sosTv, which decides
                 // whether the choice goes to lianbaocode or soscode.
                 if (istype == 0) {
                     // Option 0 of sosListTest gives code 1 and option 1 gives code 2. A user
                     // choice here overrides any value preset by the store result.
                     if (sosListTest.get(options1).equals("是")) {
                         lianbaocode = 1;
                     } else {
                         lianbaocode = 2;
                     }
                     liabaoTv.setText(sosListTest.get(options1));
                     liabaoTv.setTextColor(getResources().getColor(R.color.tv_color33));
                 } else {
                     if (sosListTest.get(options1).equals("是")) {
                         soscode = 1;
                     } else {
                         soscode = 2;
                     }

                     sosTv.setText(sosListTest.get(options1));
                     sosTv.setTextColor(getResources().getColor(R.color.tv_color33));
                 }
            }
        })
                .setCancelText("取消")
                .setTitleText("请选择")
                .setSubmitText("确定")
                .setSubmitColor(0xFF4465F7)           //按钮的颜色
                .setCancelColor(0xFF4465F7)
                .setTextColorCenter(0xFF333333)       //被选中项的颜色
                .setTextColorOut(0xFFaaaaaa)
                .setDividerColor(0xFFE6E6E6)
                .setContentTextSize(18)             //滚轮字体的大小
                .setBgColor(0xFFffffff)
                .setTitleBgColor(0xFFffffff)
                .setOutSideCancelable(false)               //点击外侧无法 取消
                .isCenterLabel(false)                   //单位是否标在数字旁
                .setSelectOptions(0)
                .setLineSpacingMultiplier(2.5f)
                .isDialog(false)
                .build();
        pvOptions.show();
        pvOptions.setPicker(sosListTest);
    }

    private void rescueVehicle() {   //门店救援车辆
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Option 0 of jiuyuanList is stored as "1" and option 1 as "0".
                if (jiuyuanList.get(options1).equals("有")) {
                    jiuyuanCar = "1";
                } else {
                    jiuyuanCar = "0";
                }
                jiuyuanTv.setText(jiuyuanList.get(options1));
                jiuyuanTv.setTextColor(getResources().getColor(R.color.tv_color33));
            }
        })
                .setCancelText("取消")
                .setTitleText("请选择")
                .setSubmitText("确定")
                .setSubmitColor(0xFF4465F7)           //按钮的颜色
                .setCancelColor(0xFF4465F7)
                .setTextColorCenter(0xFF333333)       //被选中项的颜色
                .setTextColorOut(0xFFaaaaaa)
                .setDividerColor(0xFFE6E6E6)
                .setContentTextSize(18)             //滚轮字体的大小
                .setBgColor(0xFFffffff)
                .setTitleBgColor(0xFFffffff)
                .setOutSideCancelable(false)               //点击外侧无法 取消
                .isCenterLabel(false)                   //单位是否标在数字旁
                .setSelectOptions(0)
                .setLineSpacingMultiplier(2.5f)
                .isDialog(false)
                .build();
        pvOptions.show();
        pvOptions.setPicker(jiuyuanList);
    }

    private void locationAttribute() {    //位置属性
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The code is taken from addressList at the same index as the name the user saw in
                // addressListTest.
                locations = addressList.get(options1).getCode();
                locationTv.setText(addressList.get(options1).getName());
                locationTv.setTextColor(getResources().getColor(R.color.tv_color33));
            }
        })
                .setCancelText("取消")
                .setTitleText("请选择")
                .setSubmitText("确定")
                .setSubmitColor(0xFF4465F7)           //按钮的颜色
                .setCancelColor(0xFF4465F7)
                .setTextColorCenter(0xFF333333)       //被选中项的颜色
                .setTextColorOut(0xFFaaaaaa)
                .setDividerColor(0xFFE6E6E6)
                .setContentTextSize(18)             //滚轮字体的大小
                .setBgColor(0xFFffffff)
                .setTitleBgColor(0xFFffffff)
                .setOutSideCancelable(false)               //点击外侧无法 取消
                .isCenterLabel(false)                   //单位是否标在数字旁
                .setSelectOptions(0)
                .setLineSpacingMultiplier(2.5f)
                .isDialog(false)
                .build();
        pvOptions.show();
        pvOptions.setPicker(addressListTest);
    }


     /**
      * Loads the store business types. On a non-empty result it replaces brandList and posts
      * message 2, so the handler rebuilds the name list that businessAttributes shows.
      */
     public void sendOperate() {   //获取门店经营属性
        Map<String, String> map = new HashMap<String, String>();
        client.postHttp(getActivity(), "https://sales-api.example/sales-center/front/terminal/get-ter-business-type", map, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                String st = (msg == null || msg.equals("")) ? "服务器异常" : msg;
                Toast.makeText(getActivity(), st, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                loadingDialog.dismiss();
                //解析json
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    List<LStoreBean> beanList = JsonUtil.getAr(jsonObject.toString(), "datas",
                            new TypeToken<List<LStoreBean>>() {
                            });
                    if (beanList != null && beanList.size() != 0) {
                        // The old list is emptied before brandList is pointed at the new one.
                        if (brandList != null) {
                            brandList.clear();
                        }
                        brandList = beanList;
                        android.os.Message message1 = android.os.Message.obtain();  //初始化数据
                        message1.what = 2;
                        uploadImageHandler.sendMessage(message1);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    Toast.makeText(getActivity(), "确认门店经营属性", Toast.LENGTH_SHORT).show();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the position labels the same way. A non-empty result replaces addressList and posts
     * message 3 to rebuild addressListTest.
     */
    public void sendaddress() {   //获取门店位置属性
        Map<String, String> map = new HashMap<String, String>();
        client.postHttp(getActivity(), "https://sales-api.example/sales-center/front/terminal/get-ter-position-label", map, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                String st = (msg == null || msg.equals("")) ? "服务器异常" : msg;
                Toast.makeText(getActivity(), st, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                loadingDialog.dismiss();
                //解析json
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    List<LStoreBean> beanList = JsonUtil.getAr(jsonObject.toString(), "datas",
                            new TypeToken<List<LStoreBean>>() {
                            });
                    if (beanList != null && beanList.size() != 0) {
                        if (addressList != null) {
                            addressList.clear();
                        }
                        addressList = beanList;
                        android.os.Message message1 = android.os.Message.obtain();
                        message1.what = 3;
                        uploadImageHandler.sendMessage(message1);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();

                    Toast.makeText(getActivity(), "确认门店位置属性", Toast.LENGTH_SHORT).show();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The box's trimmed label is used as its value. Unticking removes the first equal entry
        // from hobbies.
        if (isChecked) {
            hobbies.add(buttonView.getText().toString().trim());
        } else {
            hobbies.remove(buttonView.getText().toString().trim());
        }
    }

    /**
     * Joins the ticked labels in tick order with commas and no trailing comma. For example,
     * ["A","B"] gives "A,B", and an empty list gives "".
     */
    private String shebei() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hobbies.size(); i++) {
            if (i == hobbies.size() - 1) {
                sb.append(hobbies.get(i));
            } else {
                sb.append(hobbies.get(i) + ",");
            }
        }
        return sb.toString();
    }
}
