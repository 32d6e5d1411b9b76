/*
 * Lets a merchant create a product or edit one: the "intoFlag" extra picks the mode, setup fills
 * the form from intent extras, three bottom popups set the type, shelf status and sales channel,
 * and Save posts the form as one JSON string. A picture goes from gallery or camera into a square
 * crop that returns a bitmap, then an upload whose callback reports through a Handler; the
 * returned path becomes the image URL saved with the product. Shared fields such as typeId,
 * goodsIsUpOrDown and upLoadImagePath are written by popups and callbacks and read when saving.
 */
package com.drarilor.business.merchant.goods;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.ActivityManager;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.PublicDialogUitl;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.ImageUploadUtil;
import com.solvirio.salesman.utils.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增或者修改商品界面
 *
 */

public class AddOrEditGoodsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this activity in initView and used as the context for toasts, dialogs, image loading
     * and the adapter, including from anonymous listeners.
     */
    private Context mContext;
    //Layout
    @Bind(R.id.add_or_edit_goods_parent)
    RelativeLayout add_or_edit_goods_parent;
    @Bind(R.id.back_view)
    View back_view;

    @Bind(R.id.add_or_edit_goods_iv)
    ImageView add_or_edit_goods_iv;
    @Bind(R.id.add_or_edit_goods_num_ll)
    LinearLayout add_or_edit_goods_num_ll;
    @Bind(R.id.add_or_edit_goods_num)
    EditText add_or_edit_goods_num;
    @Bind(R.id.add_or_edit_goods_name)
    EditText add_or_edit_goods_name;
    @Bind(R.id.add_or_edit_goods_type)
    TextView add_or_edit_goods_type;
    @Bind(R.id.add_or_edit_goods_into_price)
    EditText add_or_edit_goods_into_price;
    @Bind(R.id.add_or_edit_goods_sale_price)
    EditText add_or_edit_goods_sale_price;
    @Bind(R.id.add_or_edit_goods_count_ll)
    LinearLayout add_or_edit_goods_count_ll;
    @Bind(R.id.add_or_edit_goods_count)
    EditText add_or_edit_goods_count;
    @Bind(R.id.add_or_edit_goods_new_count)
    EditText add_or_edit_goods_new_count;
    @Bind(R.id.add_or_edit_goods_upOrDown)
    TextView add_or_edit_goods_upOrDown;
    @Bind(R.id.add_or_edit_goods_onOrOutLine)
    TextView add_or_edit_goods_onOrOutLine;
    @Bind(R.id.add_or_edit_goods_subscribe)
    EditText add_or_edit_goods_subscribe;
    @Bind(R.id.add_or_edit_goods_save)
    Button add_or_edit_goods_save;

    /**
     * Holds the starting intent after getIntentData and is read by setListener and refreshView;
     * onClick later reuses the same field for the gallery and camera intents, so the starting
     * extras are only read during setup.
     */
    private Intent intent = null;

    /**
     * Entry mode from the "intoFlag" extra, 0 when absent: 0 fills the barcode from the "encode"
     * extra, 1 presets the type from "typeId"/"typeName" and makes the barcode field editable, 2
     * loads an existing product as a new one, and 3 edits an existing product and asks for
     * confirmation before leaving.
     */
    private int intoFlag = 0;

    /**
     * Type picker; it stays null until getGoodsTypeData succeeds, which is why onClick checks it
     * before use.
     */
    private PopupWindow bankListPop;
    private PopupWindow upOrDownPop;
    private PopupWindow onOrOutLinePop;

    /**
     * Latest cropped bitmap from onActivityResult; it appears in the image view only after its
     * upload succeeds.
     */
    private Bitmap currentImageBitmap;
    private Dialog saveDialog;
    private Dialog uploadDialog;
    /**
     * Set to true only by uploadImageHandler after a successful upload; it makes checkSaveData
     * rebuild menuImg from the uploaded path even in modes 2 and 3.
     */
    private boolean isUpdataImage;
    /**
     * editPb is the product taken from the intent in modes 2 and 3; menuImg is the image URL sent
     * on save, taken from editPb in those modes and otherwise built in checkSaveData as photo_url
     * plus upLoadImagePath.
     */
    private ProductBean editPb;
    private String menuImg;

    //拍照
    private static final int ALBUM_REQUEST_CODE = 1;
    /**
     * Request codes for the activities started to obtain a picture; onActivityResult switches on
     * them, and every source ends in the crop request.
     */
    private static final int CAMERA_REQUEST_CODE = 2;
    private static final int CROP_REQUEST_CODE = 4;

    private static final int PHOTO_RESOULT = 4;
    private static final String IMAGE_UNSPECIFIED = "image/*";
    private String photo_url = "http://oss.shop.example/";
    /**
     * Path returned by the upload callback; it stays empty until an upload succeeds, and
     * checkSaveData refuses to save in modes 0 and 1 while it is empty.
     */
    private String upLoadImagePath = "";
    /**
     * This is the same file the camera intent is told to write through EXTRA_OUTPUT, so the camera
     * result is read from here rather than from the returned intent.
     */
    private String urlPath = Environment.getExternalStorageDirectory() + "/temp.jpg";

    //商品类别数据
    private ArrayList<ProductTypeBean> goodTypeLits;

    //参数
    //menuId:菜单编号	 menuImg:菜单图片 typeId:商品类型 repertory:原始库存 intro:商品简介
    // barcode:条形码	 name:商品名称 stockPrice:商品进价 price:商品售价 merchantId:商户编号
    // instockType:入库类型	addRepertory:新进货 display:是否上架：( N | Y ) isonline :线上|线下|同时：（ 1|2|3 ）
    private String menuId = "";
    /**
     * Form values copied from the views by checkSaveData and sent by saveGoodsData; menuId stays
     * empty except in mode 3, where refreshView fills it from the product.
     */
    private String goodsNum = "";
    private String goodsName = "";
    private String goodsInPrice = "";
    private String goodsSalePrice = "";
    private String repertory = "";
    private String goodsNewCount = "";
    /**
     * Display flag "Y"/"N" and channel code 1, 2 or 3 sent on save; a new form starts at "Y" and 3
     * until a popup or refreshView changes them.
     */
    private String goodsIsUpOrDown = "Y";
    private int goodsIsOnOrOutLine = 3;
    private String goodsDescribe = "";
    /**
     * Empty until a type is chosen in the popup, preset in mode 1 or loaded in mode 3;
     * checkSaveData blocks saving while it is empty.
     */
    private String typeId = "";

    @Override
    public int getContentViewId() {
        setTranslucentStatus();
        return R.layout.activity_merchant_add_or_edit_goods_layout;
    }

    @Override
    public void initView() {
        // Both loading dialogs are created up front so the save and upload callbacks can dismiss
        // the same instances that were shown.
        mContext = this;
        uploadDialog = DialogUtil.createLoadingDialog(this, "正在上传商品图片,请稍后...");
        saveDialog = DialogUtil.createLoadingDialog(this, "保存中,请稍后...");

        // Must run before the branch below and before setListener, because both read intoFlag and
        // the intent.
        getIntentData();

        // Only edit mode replaces the toolbar back action with a discard confirmation; finish runs
        // only when the dialog reports true.
        if (intoFlag == 3) {
            setLeftIco(R.drawable.back);
            setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PublicDialogUitl.showDialog(mContext, "温馨提示", "编辑信息尚未保存，是否放弃？", "取消", "确定", new PublicDialogUitl.PublicDialogListener() {
                        @Override
                        public void DialogOption(boolean option) {
                            if (option) {
                                finish();
                            }
                        }
                    }, false);
                }
            });
        } else {
            setLeftBack();
        }

        setListener();

        // The status and channel popups are built synchronously here, whereas the type popup waits
        // for the network request started next.
        createUpOrDownDialog();
        createOnOrOutLineDialog();
        getGoodsTypeData();

    }

    //获取传递过来的数据
    private void getIntentData() {
        intent = getIntent();
        if (intent != null)
            intoFlag = intent.getIntExtra("intoFlag", 0);
    }

    //设置公用监听事件
    private void setListener() {
        // All five clickable views share onClick, which tells them apart by identity.
        add_or_edit_goods_iv.setOnClickListener(this);
        add_or_edit_goods_type.setOnClickListener(this);
        add_or_edit_goods_upOrDown.setOnClickListener(this);
        add_or_edit_goods_onOrOutLine.setOnClickListener(this);
        add_or_edit_goods_save.setOnClickListener(this);

        // In mode 0 the barcode comes from the "encode" extra; this check stands apart from the
        // else-if chain below, which has no branch for 0.
        if (intoFlag == 0) {
            goodsNum = intent.getStringExtra("encode");
            add_or_edit_goods_num.setText(goodsNum);
            instockType = 1;
            setCenterTxt("新增商品");
        }

        if (intoFlag == 1) {
            setCenterTxt("新增商品");
            instockType = 1;
            typeId = intent.getStringExtra("typeId");
            add_or_edit_goods_type.setText(intent.getStringExtra("typeName"));
            // Mode 1 turns the barcode row white and makes the barcode field focusable, including
            // by touch, so it can be typed into.
            add_or_edit_goods_num_ll.setBackgroundColor(getResources().getColor(R.color.white));
            add_or_edit_goods_num.setFocusable(true);
            add_or_edit_goods_num.setFocusableInTouchMode(true);
        } else if (intoFlag == 2) {
            setCenterTxt("新增商品");
            instockType = 1;
            refreshView();
        } else if (intoFlag == 3) {
            setCenterTxt("编辑商品");
            instockType = 2;
            refreshView();
        }

    }

    //刷新界面
    private void refreshView() {
        // Requires an "editPb" extra in modes 2 and 3, since refreshView calls getters on it
        // directly.
        editPb = (ProductBean) intent.getSerializableExtra("editPb");
        menuImg = editPb.getMenuImg();
        ImageLoaders.display(mContext,add_or_edit_goods_iv,menuImg);
        add_or_edit_goods_num.setText(editPb.getBarcode());
        add_or_edit_goods_name.setText(editPb.getName());
        // Mode 2 starts the stock at "0" as a new product; mode 3 overwrites it with the stored
        // stock and also takes the product's menuId and type, so a mode-2 copy must be given a
        // type before it can be saved.
        add_or_edit_goods_count.setText("0");
        if (intoFlag == 3) {
            menuId = editPb.getMenuId() + "";
            typeId = editPb.getTypeId();
            add_or_edit_goods_type.setText(editPb.getTypeName());
            add_or_edit_goods_count.setText(editPb.getRepertory() + "");
        }
        add_or_edit_goods_into_price.setText(editPb.getStockPrice());
        add_or_edit_goods_sale_price.setText(editPb.getPrice());

        add_or_edit_goods_subscribe.setText(editPb.getIntro());

        // The raw display value is kept for saving even if it is neither Y nor N, comparing
        // case-insensitively; for any other value the label keeps its layout text.
        goodsIsUpOrDown = editPb.getDisplay();
        if ("Y".equalsIgnoreCase(editPb.getDisplay())) {
            add_or_edit_goods_upOrDown.setText("上架");
        } else if ("N".equalsIgnoreCase(editPb.getDisplay())) {
            add_or_edit_goods_upOrDown.setText("下架");
        }

        // A channel code other than 1, 2 or 3 leaves the label empty, while the code itself is
        // still sent on save.
        goodsIsOnOrOutLine = editPb.getIsonline();

        String onOrOutStr = "";
        if (goodsIsOnOrOutLine == 1) {
            onOrOutStr = "只支持线上";
        } else if (goodsIsOnOrOutLine == 2) {
            onOrOutStr = "只支持线下";
        } else if (goodsIsOnOrOutLine == 3) {
            onOrOutStr = "同时支持线上线下";
        }
        add_or_edit_goods_onOrOutLine.setText(onOrOutStr);

    }

    @Override
    public void onClick(View v) {
        if (v == add_or_edit_goods_iv) {
            // Choice 0 picks from the gallery and choice 1 takes a photo saved as temp.jpg in
            // external storage; both results arrive in onActivityResult and go on to cropping.
            PublicDialogUitl.showSelectImageMethodDialog(AddOrEditGoodsActivity.this, new PublicDialogUitl.GetImageMethodListener() {
                @Override
                public void selectMethodId(int select) {
                    if (select == 0) {
                        intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                        startActivityForResult(intent, ALBUM_REQUEST_CODE);
                    } else if (select == 1) {
                        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                        startActivityForResult(intent, CAMERA_REQUEST_CODE);
                    }
                }
            });
        } else if (v == add_or_edit_goods_type) {
            // The type list loads asynchronously, so until createBankListPop has run there is no
            // popup to show.
            if (bankListPop == null) {
                Toast.makeText(this, "正在加载商品类别数据，请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }

            // Tapping a field while its popup is open closes it; opening a popup also shows
            // back_view, which each popup's dismiss listener hides again.
            if (bankListPop.isShowing()) {
                bankListPop.dismiss();
            } else {
                back_view.setVisibility(View.VISIBLE);
                bankListPop.showAtLocation(add_or_edit_goods_parent, Gravity.BOTTOM, 0, 0);
                bankListPop.showAsDropDown(add_or_edit_goods_type);
            }
        } else if (v == add_or_edit_goods_upOrDown) {
            if (upOrDownPop == null) {
                Toast.makeText(this, "正在加载银行数据，请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }

            if (upOrDownPop.isShowing()) {
                upOrDownPop.dismiss();
            } else {
                back_view.setVisibility(View.VISIBLE);
                upOrDownPop.showAtLocation(add_or_edit_goods_parent, Gravity.BOTTOM, 0, 0);
            }
        } else if (v == add_or_edit_goods_onOrOutLine) {
            if (onOrOutLinePop == null) {
                Toast.makeText(this, "正在加载银行数据，请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }

            if (onOrOutLinePop.isShowing()) {
                onOrOutLinePop.dismiss();
            } else {
                back_view.setVisibility(View.VISIBLE);
                onOrOutLinePop.showAtLocation(add_or_edit_goods_parent, Gravity.BOTTOM, 0, 0);
            }

        } else if (v == add_or_edit_goods_save) {
            // checkSaveData both validates and copies the form into the fields that saveGoodsData
            // reads, so it must run first.
            if (checkSaveData()) {
                saveGoodsData();
            }
        }
    }

    //参数
    //menuId:菜单编号	 menuImg:菜单图片 typeId:商品类型 repertory:原始库存 intro:商品简介
    // barcode:条形码	 name:商品名称 stockPrice:商品进价 price:商品售价 merchantId:商户编号
    // instockType:入库类型	addRepertory:新进货 display:是否上架：( N | Y ) isonline :线上|线下|同时：（ 1|2|3 ）
    private boolean checkSaveData() {
        // Every text field is re-read and trimmed on each attempt, so the values sent reflect the
        // form at the moment Save is tapped.
        goodsNum = add_or_edit_goods_num.getText().toString().trim();
        goodsName = add_or_edit_goods_name.getText().toString().trim();
        goodsInPrice = add_or_edit_goods_into_price.getText().toString().trim();
        goodsSalePrice = add_or_edit_goods_sale_price.getText().toString().trim();
        goodsNewCount = add_or_edit_goods_new_count.getText().toString().trim();
        repertory = add_or_edit_goods_count.getText().toString().trim();
        goodsDescribe = add_or_edit_goods_subscribe.getText().toString().trim();

        // New products (modes 0 and 1) and any product with a newly uploaded picture need the
        // upload path; modes 2 and 3 without a new upload keep editPb's image URL. menuImg is
        // assigned before the empty check, and each attempt recomputes it.
        if (intoFlag == 0 || intoFlag == 1 || isUpdataImage) {
            menuImg = photo_url + upLoadImagePath;
            if ("".equals(upLoadImagePath)) {
                ToastUtil.show(this, "请上传商品图片", true);
                return false;
            }
        }
        if (intoFlag == 1)
            if ("".equalsIgnoreCase(goodsNum)) {
            }
        // Name, type and sale price are required, and each failure shows a toast and stops; the
        // purchase price may be left empty.
        if ("".equalsIgnoreCase(goodsName)) {
            ToastUtil.show(this, "请输入商品名称", true);
            return false;
        }
        if ("".equalsIgnoreCase(typeId)) {
            ToastUtil.show(this, "请选择商品类别", true);
            return false;
        }

        if ("".equalsIgnoreCase(goodsInPrice)) {

        }
        if ("".equalsIgnoreCase(goodsSalePrice)) {
            ToastUtil.show(this, "请输入商品售价", true);
            return false;
        }
        // A blank new-stock field is sent as "0"; for example, editing only the price sends
        // addRepertory "0".
        if ("".equalsIgnoreCase(goodsNewCount)) {
            goodsNewCount = "0";
        }

        if ("".equalsIgnoreCase(goodsSalePrice)) {

        }
        return true;
    }

    /**
     * Set to 1 for the add modes and 2 for edit mode in setListener, and sent as instockType.
     */
    private int instockType = 1;

    private void saveGoodsData() {
        BaseClient saveBc = new BaseClient();
        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
        // Every value gathered by checkSaveData goes into one JSON object, which is then sent as
        // the single "data" request parameter rather than as separate fields.
        JSONObject saveObj = new JSONObject();
        try {
            saveObj.put("addRepertory", goodsNewCount);
            saveObj.put("barcode", goodsNum);
            saveObj.put("display", goodsIsUpOrDown);
            saveObj.put("instockType", instockType);
            saveObj.put("intro", goodsDescribe);
            saveObj.put("isonline", goodsIsOnOrOutLine);
            saveObj.put("menuId", menuId);
            saveObj.put("menuImg", menuImg);
            saveObj.put("merchantId", App.getMerchantId());
            saveObj.put("name", goodsName);
            saveObj.put("price", goodsSalePrice);
            saveObj.put("repertory", repertory);
            saveObj.put("stockPrice", goodsInPrice);
            saveObj.put("typeId", typeId);

            nrp.put("data", saveObj.toString());
            Log.i("data=", saveObj.toString());
            // The save dialog is shown just before the request, and both callbacks dismiss it
            // before doing anything else.
            saveDialog.show();
            saveBc.otherHttpRequest(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8604/menuController.do?createOrUpdateMenu", nrp, new Response() {
                @Override
                public void onSuccess(Object object) {
                    saveDialog.dismiss();
                    try {
                        JSONObject resultObj = new JSONObject(object.toString());
                        // A missing or false "success" key counts as failure; the server's "msg"
                        // is shown when present, otherwise a default text, and only success
                        // finishes the screen.
                        if (resultObj.optBoolean("success", false)) {
                            Toast.makeText(mContext, resultObj.optString("msg", "保存成功"), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(mContext, resultObj.optString("msg", "保存失败"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON is only logged; the dialog is already
                        // dismissed and the screen stays open.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException exception, String strMsg) {
                    saveDialog.dismiss();
                    Toast.makeText(mContext, strMsg, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取商品类型数据
     */
    private void getGoodsTypeData() {
        BaseClient getTypeBc = new BaseClient();
        // Requests one page of up to 999 types, so the popup can show every type as long as there
        // are no more than that.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId", App.user.getMerchantId());
        params.put("pageNum", 1);
        params.put("pageSize", 999);
        getTypeBc.httpRequest(this, "http://203.0.113.10:8604/menuTypeController.do?getMenuTypeListByMerchantId", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonobj = new JSONObject(object.toString());
                    // The list sits under the "obj" key; the popup is built only after the list is
                    // assigned, because the adapter reads goodTypeLits for its count.
                    goodTypeLits = (ArrayList<ProductTypeBean>) GsonUtil.fromJson(jsonobj.getString("obj"), new TypeToken<List<ProductTypeBean>>() {
                    }.getType());
                    createBankListPop();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failure does nothing, so bankListPop stays null and tapping the type field keeps
            // showing the loading toast.
            @Override
            public void onFailure(HttpException exception, String strMsg) {

            }
        });
    }

    /**
     * 创建商品类型弹框
     */
    private void createBankListPop() {

        View popView = LayoutInflater.from(this).inflate(R.layout.pop_bank_list_layout, null);
        // The last argument makes the popup focusable; with the transparent background and the
        // outside-touchable flag, a touch outside closes it and fires the dismiss listener.
        bankListPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        bankListPop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        bankListPop.setOutsideTouchable(true);
        bankListPop.setAnimationStyle(R.style.mypopwindow_anim_style);

        bankListPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // back_view is hidden on every dismissal, whether it comes from an item, the
                // cancel button or an outside touch.
                back_view.setVisibility(View.GONE);
            }
        });

        popView.findViewById(R.id.pop_bank_list_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankListPop.dismiss();
            }
        });

        ListView banlListLv = (ListView) popView.findViewById(R.id.pop_bank_list_lv);
        // The adapter reads goodTypeLits directly, so it shows the list assigned just before this
        // method ran.
        GoodsTypeAdapter ba = new GoodsTypeAdapter();
        banlListLv.setAdapter(ba);

    }

    /**
     * 创建商品上下架弹框
     */
    private void createUpOrDownDialog() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_goods_upordown_select_layout, null);
        upOrDownPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);


        upOrDownPop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        upOrDownPop.setOutsideTouchable(true);
        upOrDownPop.setAnimationStyle(R.style.mypopwindow_anim_style);

        upOrDownPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                back_view.setVisibility(View.GONE);
            }
        });

        TextView pop_goods_upordown_select_up = (TextView) popView.findViewById(R.id.pop_goods_upordown_select_up);
        TextView pop_goods_upordown_select_down = (TextView) popView.findViewById(R.id.pop_goods_upordown_select_down);

        pop_goods_upordown_select_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Label and code are updated together so the text shown matches the value saved:
                // "Y" for the first option, "N" for the second.
                add_or_edit_goods_upOrDown.setText("上架");
                goodsIsUpOrDown = "Y";
                upOrDownPop.dismiss();
            }
        });

        pop_goods_upordown_select_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_or_edit_goods_upOrDown.setText("下架");
                goodsIsUpOrDown = "N";
                upOrDownPop.dismiss();
            }
        });

    }

    /**
     * 创建商品线上线下上架弹框
     */
    private void createOnOrOutLineDialog() {

        View popView = LayoutInflater.from(this).inflate(R.layout.pop_goods_onoroutline_select_layout, null);
        onOrOutLinePop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);


        onOrOutLinePop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        onOrOutLinePop.setOutsideTouchable(true);
        onOrOutLinePop.setAnimationStyle(R.style.mypopwindow_anim_style);

        onOrOutLinePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                back_view.setVisibility(View.GONE);
            }
        });

        TextView pop_goods_on_or_out_line_select_up_and_out = (TextView) popView.findViewById(R.id.pop_goods_on_or_out_line_select_up_and_out);
        TextView pop_goods_on_or_out_line_select_out = (TextView) popView.findViewById(R.id.pop_goods_on_or_out_line_select_out);
        TextView pop_goods_on_or_out_line_select_up = (TextView) popView.findViewById(R.id.pop_goods_on_or_out_line_select_up);

        pop_goods_on_or_out_line_select_up_and_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option writes the channel code that is sent on save: 3 for both channels, 2
                // for offline only, 1 for online only.
                add_or_edit_goods_onOrOutLine.setText("同时支持线上线下");
                goodsIsOnOrOutLine = 3;

                onOrOutLinePop.dismiss();
            }
        });

        pop_goods_on_or_out_line_select_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_or_edit_goods_onOrOutLine.setText("只支持线下");
                goodsIsOnOrOutLine = 2;
                onOrOutLinePop.dismiss();
            }
        });

        pop_goods_on_or_out_line_select_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_or_edit_goods_onOrOutLine.setText("只支持线上");
                goodsIsOnOrOutLine = 1;
                onOrOutLinePop.dismiss();
            }
        });

    }

    /**
     * Created on the main thread along with the activity, so messages posted by the upload
     * callbacks are handled on that thread, where views may be updated; what is 0, and arg1 is 0
     * for failure and 1 for success.
     */
    private Handler uploadImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (msg.arg1 == 0) {
                    Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                } else if (msg.arg1 == 1) {
                    // Success marks the image as replaced before showing the cropped bitmap, so a
                    // failed upload leaves the previous picture visible and isUpdataImage
                    // unchanged.
                    isUpdataImage = true;
                    add_or_edit_goods_iv.setImageBitmap(currentImageBitmap);
                    Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routed on requestCode. A cancelled gallery pick returns null data and a cancelled photo
        // a result code other than RESULT_OK; both stop here.
        switch (requestCode) {
            case ALBUM_REQUEST_CODE:
                if (data == null)
                    return;
                // The picked image's content URI goes straight to cropping.
                startCrop(data.getData());
                break;
            case CAMERA_REQUEST_CODE:
                if (resultCode != RESULT_OK)
                    return;
                // The photo is read from urlPath, the same external file that was passed as
                // EXTRA_OUTPUT.
                File picture = new File(urlPath);
                startCrop(Uri.fromFile(picture));
                Log.e("拍照", Uri.fromFile(picture) + "");
                break;
            case CROP_REQUEST_CODE:

                if (data == null)
                    return;
                // Because startCrop asks for return-data, the cropped 300 by 300 bitmap comes back
                // inline under the "data" extra.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    currentImageBitmap = extras.getParcelable("data");
                    if (currentImageBitmap != null) {
                        try {
                            uploadDialog.show();
                            // The upload runs while the loading dialog is shown; both outcomes
                            // dismiss it and post a message to uploadImageHandler instead of
                            // touching views here.
                            ImageUploadUtil.upLoadImage(currentImageBitmap, new SaveCallback() {

                                @Override
                                public void onProgress(String arg0, int arg1, int arg2) {

                                }

                                @Override
                                public void onFailure(String key, OSSException e) {
                                    uploadDialog.dismiss();

                                    Message failMsg = Message.obtain();
                                    failMsg.what = 0;
                                    failMsg.arg1 = 0;
                                    failMsg.obj = "商品图片上传失败,请重新上传!";
                                    uploadImageHandler.sendMessage(failMsg);
                                }

                                @Override
                                public void onSuccess(String path) {
                                    uploadDialog.dismiss();
                                    Message failMsg = Message.obtain();
                                    failMsg.what = 0;
                                    failMsg.arg1 = 1;
                                    failMsg.obj = "商品图片上传成功!";
                                    // The path is stored before the message is sent, so by the
                                    // time the handler marks the image as updated, the path
                                    // checkSaveData needs is already set.
                                    upLoadImagePath = path;

                                    uploadImageHandler.sendMessage(failMsg);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void startCrop(Uri uri) {
        // Uses the system crop action with a fixed 1:1 frame scaled to 300 by 300 pixels, so
        // gallery pictures and photos reach the upload in the same shape.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");
        //border ratio
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // border size
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // Asks the crop activity to return the bitmap in the result intent; onActivityResult reads
        // it from the "data" extra.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only edit mode intercepts the back key; every other key, and back in other modes, goes
        // to the default handling.
        if (intoFlag == 3) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {//退出按钮
                PublicDialogUitl.showDialog(mContext, "温馨提示", "编辑信息尚未保存，是否放弃？", "取消", "确定", new PublicDialogUitl.PublicDialogListener() {
                    @Override
                    public void DialogOption(boolean option) {
                        if (option) {
                            ActivityManager.finishActivity(AddOrEditGoodsActivity.this.getClass());
                        }
                    }
                }, false);

                // In this branch the back key is not passed to super.onKeyDown, so the default
                // back handling is skipped and the screen closes only if the dialog is confirmed.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Lists the loaded goods types in the type popup; its count and items come straight from
     * goodTypeLits, which is assigned before the adapter is created.
     */
    class GoodsTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return goodTypeLits.size();
        }

        @Override
        public Object getItem(int position) {
            return goodTypeLits.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;

            // Rows are recycled: a new row inflates the item layout and caches its TextView in a
            // ViewHolder tag, while a reused row gets the holder back from its tag.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_bank_list_item, null);
                vh.adapter_bank_list_tv = (TextView) convertView.findViewById(R.id.adapter_bank_list_tv);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.adapter_bank_list_tv.setText(goodTypeLits.get(position).getName());
            // The click listener is set again on every call because a recycled row may now show a
            // different position; a tap stores the type id as a string, shows its name and closes
            // the popup.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductTypeBean bb = goodTypeLits.get(position);
                    typeId = bb.getId() + "";
                    add_or_edit_goods_type.setText(bb.getName());
                    bankListPop.dismiss();
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView adapter_bank_list_tv;
        }

    }

}
