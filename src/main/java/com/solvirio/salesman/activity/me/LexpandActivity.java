/*
 * Runs a form for registering a new store. The user picks a parent dealer, store type and brand
 * from wheel pickers, takes region and street from a location fix, types name, address and
 * contacts, and attaches up to two storefront photos and one license photo. At start it requests
 * store types and brands, and after the first fix that has a city it requests that city's dealers.
 * Each response fills a bean list, and a message on handler then rebuilds the name list that
 * picker shows, so names and beans share indexes. Photo URLs return through uploadImageHandler
 * into imageUrl1-3 and the two adapters, and postSubmit validates the form and posts it as one
 * map.
 */
package com.solvirio.salesman.activity.me;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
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
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.StoreTappedRecordActivity;
import com.solvirio.salesman.bean.LStoreBean;
import com.solvirio.salesman.bean.LdealerBean;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.BtnUtil;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.GDLocationUtil;
import com.solvirio.salesman.utils.JsonUtil;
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

/*
* 门店拓展
*
* */
public class LexpandActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, Handler.Callback {
    @Bind(R.id.tv_history_record)
    TextView historyRecord;         //历史记录
    @Bind(R.id.dealerTv)
    TextView dealerTv;              //请选择  上级经销商
    @Bind(R.id.storeTv)
    TextView storeTv;               //点击选择    门店类型
    @Bind(R.id.storeNameTv)
    EditText storeNameTv;           //门店名称
    @Bind(R.id.brandTv)
    TextView brandTv;               //点击选择    品牌
    @Bind(R.id.provinceTv)
    TextView provinceTv;              //点击选择    区域
    @Bind(R.id.streetTv)
    TextView streetTv;              //点击选择    街道
    @Bind(R.id.addressDetails)
    EditText addressDetails;        //详情地址
    @Bind(R.id.contactTv)
    EditText contactTv;             //联系人名字
    @Bind(R.id.phoneTv)
    EditText phoneTv;               //联系电话
    @Bind(R.id.remarkTv)
    EditText remarkTv;              //备注
    @Bind(R.id.recy_layout)
    RecyclerView recy_layout;
    @Bind(R.id.tv_check_img)
    LinearLayout tv_check_img;
    @Bind(R.id.doorHeadTv)
    TextView doorHeadTv;
    @Bind(R.id.businessLicenseRec)
    RecyclerView businessLicenseRec;
    @Bind(R.id.businessLicenseimg)
    LinearLayout businessLicenseimg;
    @Bind(R.id.businessLicenseTv)
    TextView businessLicenseTv;
    /**
     * uploadDialog is shown around each photo upload and closed by uploadImageHandler;
     * loadingDialog is shown for the submit request and closed in its callbacks.
     */
    private Dialog uploadDialog,loadingDialog;//上传、加载dialog

    private BaseClient client;
    /**
     * Dealer id, code and name stay empty strings until a dealer is picked. They are sent empty in
     * that case, because checkNotNull does not require a dealer.
     */
    private String dealerId="";
    private String dealerCode="";
    private String dealerName="";
    private String provinceCode;                   //进入页面获取的省市区街道信息
    private String cityCode;
    private String countyCode;
    /**
     * Set by getLocation. province, city and county stay null until a fix with a non-empty city
     * code arrives, and that is what the buttonRid branch tests before copying them into the
     * region views.
     */
    private String province, city, county, jiedao;
    private String lat, lng;
    /**
     * level and brand hold the code of the picked store type and brand. An empty level blocks
     * submission, while an empty brand only leaves the brand key out of the request.
     */
    private String level = "";
    private String brand = "";
    /**
     * imageUrl1 and imageUrl2 mirror positions 0 and 1 of adapter, and imageUrl3 mirrors position
     * 0 of yadapter. An empty string means that slot has no photo.
     */
    private String imageUrl1 = "";
    private String imageUrl2 = "";
    private String imageUrl3 = "";
    WorkImageAdapter adapter;
    YWorkImageAdapter yadapter;

    /**
     * Each bean list has a matching name list (the *Test lists) that its picker displays. A picker
     * index selects the bean at the same index, so both lists must be rebuilt from the same
     * response.
     */
    private List<LdealerBean> dealerList = new ArrayList<>();
    private List<String> dealerListTest = new ArrayList<>();
    private List<LStoreBean> storeList = new ArrayList<>();
    private List<String> storeListTest = new ArrayList<>();
    private List<LStoreBean> brandList = new ArrayList<>();
    private List<String> brandListTest = new ArrayList<>();
    /**
     * Main-thread handler that uses this activity as its callback. It is created in initView and
     * set to null in onDestroy, so code that sends to it must run in between or check for null.
     */
    private Handler handler;
    /**
     * Set on the first location fix that has a city, so getDealer runs once per screen while
     * location callbacks keep arriving.
     */
    private boolean tag=false;

    @Override
    public int getContentViewId() {
        return R.layout.activity_expand;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        uploadDialog = DialogUtil.createLoadingDialog(this, "正在上传...");
        loadingDialog = DialogUtil.toastDialog(this,"请稍后",true);
        client = new BaseClient();
        // The phone input type only brings up a phone keypad. The content is still free text, and
        // submission checks only that it is not empty.
        phoneTv.setInputType(InputType.TYPE_CLASS_PHONE);
        //门头照
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(RecyclerView.HORIZONTAL);
        recy_layout.setLayoutManager(layoutManager1);
        // Both photo lists use the same item layout. This activity receives item clicks (for
        // preview) and child clicks (for delete) from both.
        adapter = new WorkImageAdapter(R.layout.work_img_itemge);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        recy_layout.setAdapter(adapter);
        //营业执照
        LinearLayoutManager playout = new LinearLayoutManager(this);
        playout.setOrientation(RecyclerView.HORIZONTAL);
        businessLicenseRec.setLayoutManager(playout);
        yadapter = new YWorkImageAdapter(R.layout.work_img_itemge);
        yadapter.setOnItemChildClickListener(this);
        yadapter.setOnItemClickListener(this);
        businessLicenseRec.setAdapter(yadapter);
        //腾讯云初始化
        UImgUtils.getInstance().initCosService(this);
        //滑动冲突 此EditText需要滑动，否则ScrollView会上下滑动
        remarkTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While remarkTv can still scroll, the parent is told not to intercept the touch,
                // so a drag scrolls the text instead of the page. On ACTION_UP interception is
                // allowed again. Returning false leaves the event to the EditText itself.
                if (v.getId() == R.id.remarkTv) {
                    if (canVerticalScroll(remarkTv)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
        // Store types and brands are requested straight away. Dealers wait for a location fix,
        // because that request needs the city.
        store();
        getbrand();
        // handler must exist before checkPermi runs, because checkPermi posts to it at once when
        // location permission is already granted.
        handler = new Handler(this);
        checkPermi();
    }
    @OnClick({R.id.iv_back_acm, R.id.store_Submission,R.id.dealerTv, R.id.storeTv,
             R.id.brandTv, R.id.buttonRid, R.id.tv_check_img,R.id.businessLicenseimg, R.id.tv_history_record})
    public void onViewClicked(View view) {
        Intent intent;
        // All bound clicks arrive here and are told apart by view id. The dealer, store-type and
        // submit branches act only when BtnUtil.isFastClick() returns true, while the brand picker
        // opens on every click.
        switch (view.getId()) {
            //返回
            case R.id.iv_back_acm:
                finish();
                break;
            //选择上级经销商
            case R.id.dealerTv:
                if(BtnUtil.isFastClick()) {
                    initDealerPicker();
                }
                break;
            //门店类型
            case R.id.storeTv:
                if(BtnUtil.isFastClick()) {
                    initStorePicker();
                }
                break;
            //门店品牌
            case R.id.brandTv:
                initBrandPicker();
                break;
            case R.id.buttonRid:
                // Reuses the last location fix if it set province; otherwise it restarts the
                // permission check, which leads to a new fix. For example, province A, city B and
                // county C are shown as "A B C".
                if (!TextUtils.isEmpty(province)) {
                    provinceTv.setText(province + " " + city + " " + county);
                    streetTv.setText(jiedao);
                } else {
                    checkPermi();
                }
                break;
            //提交
            case R.id.store_Submission:
                if(BtnUtil.isFastClick()) {
                    postSubmit();
                }
                break;
            case R.id.tv_check_img:
                List<String> list = adapter.getData();
                // The storefront list holds at most 2 photos. With 0 or 1 it opens the selector
                // for a single image, camera allowed, under request 110; with 2 it only shows a
                // toast.
                if (list.size() < 2) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        intent = new Intent(this, MultiImageSelectorActivity.class);
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
                        startActivityForResult(intent, 110);
                    } else {
                        Toast.makeText(this, "请先开启相机和存储权限", Toast.LENGTH_LONG).show();
                        Intent localIntent = Util.getAppDetailSettingIntent(this);
                        startActivity(localIntent);
                    }

                } else {
                    ToastUtil.show(this, "最多上传2张图片");
                }
                break;
            case R.id.businessLicenseimg:
                List<String> zhizhao = yadapter.getData();
                // The license list holds a single photo, and its selector result comes back under
                // request 111.
                if (zhizhao.size() < 1) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        intent = new Intent(this, MultiImageSelectorActivity.class);
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
                        startActivityForResult(intent, 111);
                    } else {
                        Toast.makeText(this, "请先开启相机和存储权限", Toast.LENGTH_LONG).show();
                        Intent localIntent = Util.getAppDetailSettingIntent(this);
                        startActivity(localIntent);
                    }

                } else {
                    ToastUtil.show(this, "最多上传1张图片");
                }
                break;
            case R.id.tv_history_record:
                startActivity(new Intent(this, StoreTappedRecordActivity.class));
                break;
        }
    }


    /**
     * Checks the required fields in order and stops at the first gap with a toast, so the user
     * sees one message per tap. Region and street count as missing while they still show the
     * placeholder prompt text. Dealer, brand and remarks are not required.
     */
    private boolean checkNotNull() {
        if(TextUtils.isEmpty(level)){
            ToastUtil.show(this, "请选择门店类型");
            return false;
        }
        if (storeNameTv.getText().toString().trim().isEmpty()) {
            ToastUtil.show(this, "请输入门店名称");
            return false;
        }
        if (provinceTv.getText().toString().equals("请定位")) {
            ToastUtil.show(this, "请定位");
            return false;
        }
        if (streetTv.getText().toString().equals("请定位")) {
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
    public void postSubmit() {
        if (!checkNotNull()) return;
        // At least one storefront URL must be set before the request map is built.
        if ("".equals(imageUrl1) && "".equals(imageUrl2)) {
            ToastManager.showShortText(this, "请至少上传一张照片");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("dealerId", dealerId);                                        //上级经销商id
        map.put("dealerCode", dealerCode);                                  //上级经销商code
        map.put("dealerName", dealerName);                                  //上级经销商名字

        map.put("level", level);                          //门店类型
        map.put("name", storeNameTv.getText().toString().trim());     //门店名称
        // Brand, photos and license are added only when non-empty, so the request lacks those keys
        // instead of carrying empty strings. The dealer and location values are put even when
        // empty or null.
        if (!TextUtils.isEmpty(brand)) {
            map.put("brand", brand);                                                //门店品牌
        }
        map.put("provinceCode", provinceCode);                             //省代码
        map.put("province", province);                                        //省字段
        map.put("cityCode", cityCode);                                      //市代码
        map.put("city", city);                                                //市字段
        map.put("countyCode", countyCode);                                  //区代码
        map.put("county", county);                                            //区字段
        // The street from the location fix and the typed details are joined with no separator. For
        // example, street "S" and details "No. 8" give "SNo. 8".
        map.put("address", streetTv.getText().toString().trim() + addressDetails.getText().toString().trim());        //详细地址
        map.put("lat", lat);                                                //经纬度
        map.put("lng", lng);
        map.put("telMan", contactTv.getText().toString().trim());            //联系人
        map.put("phone", phoneTv.getText().toString().trim());               //联系电话
        map.put("remarks", remarkTv.getText().toString().trim());            //备注
        if(!TextUtils.isEmpty(imageUrl1)){
            map.put("photo1", imageUrl1);                                        //门店图1
        }
        if(!TextUtils.isEmpty(imageUrl2)){
            map.put("photo2", imageUrl2);                                        //门店图2
        }
        // licenseType is always sent as "2", whether or not a license photo is attached.
        map.put("licenseType", "2");//证照类型
        if(!TextUtils.isEmpty(imageUrl3)){
            map.put("license1", imageUrl3);                                    //营业执照1
        }

        // The request is sent only when the storefront list holds two photos. With one photo the
        // method ends at the toast below.
        if(adapter.getData()!=null&&adapter.getData().size()>1) {
            loadingDialog.show();
            client.postHttp(this, "https://portal.example/sales-center/front/terminal/add", map, new Response() {
                @Override
                public void onFailure(HttpException error, String strMsg) {
                    // Falls back to a fixed message when the server gives none, then closes the
                    // loading dialog.
                    String strMsg2 = strMsg;
                    if (strMsg == null || strMsg.equals("")) {
                        strMsg2 = "服务器异常";
                    }
                    Toast.makeText(LexpandActivity.this, strMsg2, Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                }

                @Override
                public void onSuccess(Object o) {
                    try {
                        // On success it shows the respMsg value of the response and closes the
                        // screen. If that value cannot be read, it closes the dialog and shows a
                        // failure toast, and the screen stays open.
                        Toast.makeText(LexpandActivity.this, JsonUtil.getja(o.toString(), "respMsg").toString(), Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                        finish();
                    } catch (JSONException e) {
                        loadingDialog.dismiss();
                        e.printStackTrace();
                        Toast.makeText(LexpandActivity.this, "添加门店拓展失败", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }else{
            ToastUtil.show(this,"门头及店内照不满两张");
        }
    }
    //门头照删除
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only WorkImageAdapter registers iv_delete with addOnClickListener, so this handles
        // storefront deletes; yadapter deletes through its own listener. The add button reappears
        // because the list drops below its limit of 2.
        tv_check_img.setVisibility(View.VISIBLE);
        // Position 0 moves imageUrl2 into imageUrl1, as the list shifts down, and position 1
        // clears imageUrl2. The counter text shows the count left after removal.
        switch (position) {
            case 0:
                imageUrl1 = imageUrl2;
                imageUrl2 = "";
                doorHeadTv.setText(TextUtils.isEmpty(imageUrl1) ? "0/2" : "1/2");
                break;
            case 1:
                imageUrl2 = "";
                doorHeadTv.setText("1/2");
                break;
        }
        // The adapter parameter hides the field of the same name. The slot fields are updated
        // before the item is removed, while position still matches them.
        adapter.remove(position);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 110 is the storefront selector and 111 is the license selector. A cancelled
        // selection returns null data and is ignored. Only the first selected path is uploaded,
        // matching the single-image limit set when the selector was opened.
        if (requestCode == 110) {
            if (data == null) {
                return;
            }
            List<String> path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            if (path.size() > 0) {
                uploadDialog.show();
                // The upload callbacks do not touch views. They pass the URL to uploadImageHandler
                // with what 1 for storefront, 2 for license and 3 for failure, so the list and
                // counter update on the main thread where that handler was created.
                UImgUtils.getInstance().upload(this, path.get(0), new UImgUtils.UpLoadCallBack() {
                    @Override
                    public void success(String url) {
                        Message msg = Message.obtain();
                        msg.obj = url;
                        msg.what = 1;
                        sendUploadMessage(msg);
                    }

                    @Override
                    public void onfail() {
                        sendUploadMessage(Message.obtain(null, 3));
                    }
                });
            }
        }else if(requestCode == 111) {
            if (data == null) {
                return;
            }
            List<String> ypath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            if (ypath.size() > 0) {
                uploadDialog.show();
                UImgUtils.getInstance().upload(this, ypath.get(0), new UImgUtils.UpLoadCallBack() {
                    @Override
                    public void success(String url) {
                        Message msg = Message.obtain();
                        msg.obj = url;
                        msg.what = 2;
                        sendUploadMessage(msg);
                    }

                    @Override
                    public void onfail() {
                        sendUploadMessage(Message.obtain(null, 3));
                    }
                });
            }
        }
    }
    /**
     * Its what codes are separate from handler's: here 3 means a failed upload, while on handler 3
     * starts location. Each case closes the upload dialog first.
     */
    private Handler uploadImageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    uploadDialog.dismiss();
                    ToastManager.showShortText(LexpandActivity.this, "图片上传成功");
                    loadImageInfo("" + msg.obj);
                    break;
                case 2:
                    uploadDialog.dismiss();
                    ToastManager.showShortText(LexpandActivity.this, "图片上传成功");
                    yloadImageInfo("" + msg.obj);
                    break;
                case 3:
                    uploadDialog.dismiss();
                    ToastManager.showShortText(LexpandActivity.this, "图片上传失败");
                    break;
            }
        }
    };
    /**
     * Reads the field once into a local and skips the send after onDestroy has set it to null, so
     * an upload that finishes after the screen closes does nothing.
     */
    private void sendUploadMessage(Message msg) {
        Handler h = uploadImageHandler;
        if (h != null) {
            h.sendMessage(msg);
        }
    }
    /**
     * Appends the URL, then uses the new size to pick the slot. Size 1 stores it in imageUrl1;
     * size 2 stores it in imageUrl2 and hides the add button, because the limit of 2 is reached.
     * For example, the first photo shows 1/2 and a second upload shows 2/2.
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
     * With the single license photo in place the add button is hidden, so no second license can be
     * selected until the first is deleted.
     */
    private void yloadImageInfo(String imgUrl) {
        List<String> list = new ArrayList<>();
        list.add(imgUrl);
        yadapter.addData(list);
        int size = yadapter.getData().size();
            if (size == 1) {
                imageUrl3 = yadapter.getData().get(0);
                businessLicenseimg.setVisibility(View.GONE);
                businessLicenseTv.setText("1/1");
            }
    }
    //图片查看
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Serves both photo lists. The adapter parameter is the list that was tapped, so the
        // preview shows that list starting at the tapped photo.
        List<String> list = adapter.getData();
        startBigImage(list, position);
    }
    //图片查看
    private void startBigImage(List<String> images, int index) {
        ImagePreview.getInstance()
                .setContext(this)
                .setIndex(index)//索引
                .setImageInfoList(createImageInfo(images))//设置图片地址
                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                .setShowDownButton(false)//关闭图片下载按钮
                .start();
    }
    /**
     * Each URL serves as both original and thumbnail, because only one address per photo is kept.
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
    //选择上级经销商
    private void initDealerPicker() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int opt2, int options3, View v) {
                // options1 indexes dealerListTest, the list being shown, and the dealer at the
                // same index in dealerList is read. An empty dealerList means the city's dealers
                // never loaded, so nothing is stored.
                if(dealerList!=null&&dealerList.size()>0) {
                    dealerTv.setText(dealerList.get(options1).getName());
                    dealerId=dealerList.get(options1).getId();
                    dealerCode=dealerList.get(options1).getCustomercodeC();
                    dealerName=dealerList.get(options1).getName();
                }else{
                    ToastUtil.show(LexpandActivity.this,"数据获取失败，请退出门店拓展重新进入");
                }
            }
        })
                .setCancelText("取消")
                .setTitleText("请选择")
                .setSubmitText("确定")
                .setSubmitColor(0xFF4465F7)
                .setCancelColor(0xFF4465F7)
                .setTextColorCenter(0xFF333333)
                .setTextColorOut(0xFFAAAAAA)
                .setDividerColor(0xFFE6E6E6)
                .setContentTextSize(18)
                .setBgColor(0xFFFFFFFF)
                .setTitleBgColor(0xFFFFFFFF)
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCenterLabel(false)
                .setSelectOptions(0)//设置默认选中项
                .setLineSpacingMultiplier(2.5f) //item高度
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvOptions.setPicker(dealerListTest);
        pvOptions.show();
    }
    //门店类型
    private void initStorePicker() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int opt2, int options3, View v) {

                // The picked type's code goes to level, which checkNotNull requires; the name is
                // only displayed.
                level = storeList.get(options1).getCode();
                storeTv.setText(storeList.get(options1).getName());
            }
        })
                .setCancelText("取消")
                .setTitleText("请选择")
                .setSubmitText("确定")
                .setSubmitColor(0xFF4465F7)
                .setCancelColor(0xFF4465F7)
                .setTextColorCenter(0xFF333333)
                .setTextColorOut(0xFFAAAAAA)
                .setDividerColor(0xFFE6E6E6)
                .setContentTextSize(18)
                .setBgColor(0xFFFFFFFF)
                .setTitleBgColor(0xFFFFFFFF)
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCenterLabel(false)
                .setSelectOptions(0)//设置默认选中项
                .setLineSpacingMultiplier(2.5f) //item高度
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvOptions.show();
        pvOptions.setPicker(storeListTest);
    }
    //品牌
    private void initBrandPicker() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int opt2, int options3, View v) {
                // The picked brand's code becomes the optional brand value for submission; the
                // name is only displayed.
                brand = brandList.get(options1).getCode();
                brandTv.setText(brandList.get(options1).getName());
            }
        })
                .setCancelText("取消")
                .setTitleText("请选择")
                .setSubmitText("确定")
                .setSubmitColor(0xFF4465F7)
                .setCancelColor(0xFF4465F7)
                .setTextColorCenter(0xFF333333)
                .setTextColorOut(0xFFAAAAAA)
                .setDividerColor(0xFFE6E6E6)
                .setContentTextSize(18)
                .setBgColor(0xFFFFFFFF)
                .setTitleBgColor(0xFFFFFFFF)
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCenterLabel(false)
                .setSelectOptions(0)//设置默认选中项
                .setLineSpacingMultiplier(2.5f) //item高度
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvOptions.show();
        pvOptions.setPicker(brandListTest);
    }
    //经销商
    private void getDealer() {
        Map<String, String> map = new HashMap<>();
        // The city name from the location fix is sent under the key dummy2. getLocation calls this
        // only once city is non-empty.
        map.put("dummy2", city);
        client.postHttp(this, "https://portal.example/sales-center/front/terminal/findDealerList", map, new Response() {
            @Override
            public void onFailure(HttpException error, String strMsg) {
                // Failure only shows a toast. Dealers are requested once per screen, so the dealer
                // picker stays empty until the screen is opened again.
                ToastUtil.show(LexpandActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    List<LdealerBean> bean = JsonUtil.getAr(jsonObject.toString(), "datas", new TypeToken<List<LdealerBean>>() {
                    });
                    // An empty or missing list leaves the previous dealers in place.
                    if (bean != null && bean.size() != 0) {
                        if (dealerList != null)
                            dealerList.clear();
                        dealerList.addAll(bean);
                        // The name list is rebuilt through handler message 5 when the handler
                        // exists. After onDestroy has cleared the handler, the names are rebuilt
                        // right here instead.
                        if(handler!=null){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Message message = Message.obtain();
                                    message.what = 5;
                                    handler.sendMessage(message);
                                }
                            });
                        }else {
                            if (dealerListTest != null)
                                dealerListTest.clear();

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

    //门店类型
    public void store() {
        Map<String, String> map = new HashMap<>();
        client.postHttp(this, "https://portal.example/sales-center/front/terminal/getLevelAndType", map, new Response() {
            @Override
            public void onFailure(HttpException error, String strMsg) {
                // Falls back to a fixed message when the server gives none.
                String strMsg2 = strMsg;
                if (strMsg == null || strMsg.equals("")) {
                    strMsg2 = "服务器异常";
                }
                Toast.makeText(LexpandActivity.this, strMsg2, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onSuccess(Object o) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    List<LStoreBean> bean = JsonUtil.getAr(jsonObject.toString(), "datas", new TypeToken<List<LStoreBean>>() {
                    });
                    // For a non-empty list, storeList is pointed at the parsed list (the clear
                    // only empties the old one), and message 4 then rebuilds storeListTest from
                    // it.
                    if (bean != null && bean.size() != 0) {
                        if (storeList != null)
                            storeList.clear();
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
                    Toast.makeText(LexpandActivity.this, "获取门店积分失败", Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    //品牌
    private void getbrand() {
        Map<String, String> map = new HashMap<>();
        client.postHttp(this, "https://portal.example/sales-center/front/terminal/getTerminalBrand", map, new Response() {
            @Override
            public void onFailure(HttpException error, String strMsg) {
                ToastUtil.show(LexpandActivity.this, "获取数据失败");
            }
            @Override
            public void onSuccess(Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    List<LStoreBean> bean = JsonUtil.getAr(jsonObject.toString(), "datas", new TypeToken<List<LStoreBean>>() {
                    });
                    // Same pattern as store(): brandList takes the parsed list and message 6
                    // rebuilds brandListTest, unless the handler is already gone.
                    if (bean != null && bean.size() != 0) {
                        if (brandList != null)
                            brandList.clear();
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
    /***
     * 获取地理位置权限
     */
    private void checkPermi() {
        // Both coarse and fine location must be granted; then message 3 starts location through
        // handleMessage. Otherwise the system dialog is shown, and its answer arrives in
        // onRequestPermissionsResult under request code 100.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //具有权限
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.what = 3;
                    handler.sendMessage(message);
                }
            });
        } else {
            //不具有获取权限，需要进行权限申请
            ActivityCompat.requestPermissions(LexpandActivity.this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Location starts only when the first two results are granted, in the coarse-then-fine
        // order checkPermi requested them. An empty result array, as when the request is
        // cancelled, only shows the toast.
        if (requestCode == 100) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    //具有权限
                    getLocation();
                } else {
                    //不具有获取权限
                    ToastUtil.show(this, "请打开定位权限！");
                }
            } else {
                ToastUtil.show(this, "请打开定位权限！");
            }
        }
    }
    //3:定位  4:门店类型  5:经销商  6:品牌
    @Override
    public boolean handleMessage(Message message) {
        // Runs on the main thread. Messages 4, 5 and 6 rebuild a picker's name list from its bean
        // list in the same order, keeping indexes aligned. Returning false lets the Handler's own
        // handleMessage run as well.
        switch (message.what) {
            case 3:
                getLocation();
                break;
            case 4:
                if (storeListTest != null)
                    storeListTest.clear();

                for (int i = 0; i < storeList.size(); i++) {
                    storeListTest.add(storeList.get(i).getName());
                }
                break;
            case 5:
                if (dealerListTest != null)
                    dealerListTest.clear();

                for (int i = 0; i < dealerList.size(); i++) {
                    dealerListTest.add(dealerList.get(i).getName());
                }
                break;
            case 6:
                if (brandListTest != null)
                    brandListTest.clear();

                for (int i = 0; i < brandList.size(); i++) {
                    brandListTest.add(brandList.get(i).getName());
                }
                break;
        }
        return false;
    }
    private void getLocation() {
        GDLocationUtil.getInstance().startLocation(this);
        GDLocationUtil.getInstance().setOnLocationListener(new GDLocationUtil.OnLocationListener() {
            @Override
            public void onLocation(TencentLocation tencentLocation) {
                // Coordinates and street are refreshed on every non-null fix. Region names and
                // codes change only when a city code is present; otherwise earlier values remain.
                if (tencentLocation != null) {
                    if (!TextUtils.isEmpty(tencentLocation.getCityCode())) {
                        //省市区
                        provinceCode = tencentLocation.getCityCode().substring(0, tencentLocation.getCityCode().length() - 4) + "0000"; //获取省编码
                        cityCode = tencentLocation.getCityCode().substring(0, tencentLocation.getCityCode().length() - 2) + "00";        //获取城市编码
                        countyCode = tencentLocation.getadCode(); //获取区县编码
                        province = tencentLocation.getProvince();
                        city = tencentLocation.getCity();
                        county = tencentLocation.getDistrict();
                    }
                    lng = tencentLocation.getLongitude() + "";
                    lat = tencentLocation.getLatitude() + "";
                    jiedao = tencentLocation.getTown();
                    if (city != null && !city.isEmpty()) {

                            // tag makes the dealer request fire only on the first fix with a city;
                            // later fixes update the fields but do not reload dealers.
                            if(tag==false) {
                                tag=true;
                                getDealer();
                            }

                    }
                }
            }
        });
    }

    //判断此EditText是否满足滚动条件
    private boolean canVerticalScroll(EditText contentEt) {
        //滚动的距离
        int scrollY = contentEt.getScrollY();
        // Compares the text layout height with the visible height inside the padding. For example,
        // layout 300, view 200 and paddings 10 and 10 give extent 180 and difference 120, so at
        // scrollY 0 the result is true since 0 < 119. When the text fits, the difference is zero
        // or negative and the result at scrollY 0 is false.
        int scrollRange = contentEt.getLayout().getHeight();
        int scrollExtent = contentEt.getHeight() - contentEt.getCompoundPaddingTop() - contentEt.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }
        return scrollY > 0 || scrollY < scrollDifference - 1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending messages and sets both handlers to null so late callbacks do not reach
        // views. sendUploadMessage, getDealer and getbrand check for null before sending.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (uploadImageHandler != null) {
            uploadImageHandler.removeCallbacksAndMessages(null);
            uploadImageHandler = null;
        }
            // Stops location updates, so the listener set in getLocation gets no more fixes.
            GDLocationUtil.getInstance().stopLocation();
    }
    /**
     * Storefront photo list. Each URL is loaded with Glide, which shows a light grey fill on
     * error, and iv_delete is registered so its taps reach onItemChildClick.
     */
    class WorkImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public WorkImageAdapter(int layoutResId) {
            super(layoutResId);
        }
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView iv_work_img = (ImageView) helper.getView(R.id.iv_work_img);
            helper.addOnClickListener(R.id.iv_delete);
            // Glide is bound to this activity, so image loads follow the activity's lifecycle.
            Glide.with(LexpandActivity.this)
                    .load(item)
                    .error(new ColorDrawable(0xfff0f0f0))
                    .into(iv_work_img);
        }
    }
    /**
     * License photo list. Instead of a child-click registration, it sets a click listener directly
     * on iv_delete that clears imageUrl3, resets the counter to 0/1 and shows the add button again
     * before removing the only item.
     */
    class YWorkImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public YWorkImageAdapter(int layoutResId) {
            super(layoutResId);
        }
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView iv_work_img = (ImageView) helper.getView(R.id.iv_work_img);
            ImageView delete= (ImageView)helper.getView(R.id.iv_delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageUrl3 = "";
                    businessLicenseTv.setText("0/1");
                    businessLicenseimg.setVisibility(View.VISIBLE);
                    //删除index=0 的数据
                    yadapter.remove(0);
                    //刷新UI界面（因为没有用本体自带的删除效果）
                    yadapter.notifyDataSetChanged();
                }
            });
            Glide.with(LexpandActivity.this)
                    .load(item)
                    .error(new ColorDrawable(0xfff0f0f0))
                    .into(iv_work_img);
        }
    }
}
