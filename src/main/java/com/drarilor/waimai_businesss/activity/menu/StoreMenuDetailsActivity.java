/*
 * Lets a merchant create a dish or edit an existing one. initView reads the "typeId" and optional
 * "id" extras, and when an id is given, selectMenuInfo fetches the dish and the handler fills the
 * form and image. Tapping the image opens a dialog that starts an album pick or a camera capture;
 * both results pass through startCrop, and the cropped bitmap is uploaded and shown. Tapping
 * confirm runs checkMenuInfo, which validates the fields and calls confirm to post them to the add
 * endpoint, or to the update endpoint when an id is present. The image sent is the loaded imgPath
 * unless the static ImageUploadUtil.imagePath is non-empty.
 */
package com.drarilor.waimai_businesss.activity.menu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DataUtil;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.ImageUploadUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.StringUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreMenuDetailsActivity extends BaseActivity implements View.OnClickListener{


    /**
     * Dish id from the launching intent. Null or empty means a new dish; a non-empty value makes
     * confirm send the id and use the update endpoint.
     */
    private String id;
    /**
     * Taken from the intent and passed to confirm unchanged as the dish's type.
     */
    private String typeId;//分组信息
    private BaseClient client;

    private ImageView iv_menuImg;
    private TextView tv_confirm,tv_menuContentCount;//确定
    private EditText et_menuName,et_menuPrice,et_menuCount,et_menuContent;

    /**
     * imgPath holds the image value returned by the dish lookup and is resent as-is when no new
     * upload is pending; photo_url is the prefix joined to ImageUploadUtil.imagePath when one is.
     */
    private String imgPath = "",photo_url = "http://images.example/";//图片地址

    private final static String IMAGE_UNSPECIFIED = "image/*";//类型
    private final static int CAMERA_REQUEST_CODE = 2;
    private final static int ALBUM_REQUEST_CODE = 1;//相册标识
    /**
     * CROP_REQUEST_CODE and PHOTO_RESOULT share the value 4, so the crop started with
     * PHOTO_RESOULT comes back into the CROP_REQUEST_CODE branch of onActivityResult.
     */
    private final static int CROP_REQUEST_CODE = 4;//裁切标识
    private static final int PHOTO_RESOULT = 4;//结果
    /**
     * Reassigned by each cameraDialog call so that cameraOnClickListener dismisses the dialog that
     * was built most recently.
     */
    private Dialog dialog;

    /**
     * Must name the same file the camera intent is told to write to (temp.jpg under external
     * storage), because the camera result branch reads the photo back from this path rather than
     * from the returned intent.
     */
    private String urlPath = Environment.getExternalStorageDirectory() + "/temp.jpg";//临时拍照图片存放地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_store_menu);
        // Clears the static upload path left over from earlier use, so confirm keeps the server
        // image unless a new crop is uploaded on this screen.
        ImageUploadUtil.imagePath = "";
        initView();
    }

    @Override
    public void onClick(View v) {
        if(v == iv_menuImg){
            Dialog dialog = cameraDialog(this);
            dialog.show();
        }else if(v == tv_confirm){
            checkMenuInfo();
        }
    }


    /**
     * Created on the main thread during construction, so handleMessage runs there and may touch
     * the views; it receives the full response string forwarded by selectMenuInfo.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String json = (String) msg.obj;

            try {
                JSONObject obj = new JSONObject(json);
                // A response without an "obj" object throws JSONException, which is only logged,
                // so the form stays empty.
                JSONObject elementObj = obj.getJSONObject("obj");

                // Kept so that confirm can resend the existing image when no new one has been
                // uploaded.
                imgPath = elementObj.optString("image");

                ImageLoaders.display(StoreMenuDetailsActivity.this,iv_menuImg,imgPath,R.drawable.icon_upload);
                et_menuName.setText(elementObj.optString("name"));
                // optString yields an empty string for absent keys, so missing values show as
                // blank fields.
                et_menuPrice.setText(""+elementObj.optString("price"));
                et_menuCount.setText(""+elementObj.optString("today_repertory"));
                et_menuContent.setText(""+elementObj.optString("intro"));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        };
    };

    //加载菜品名称信息
    public void selectMenuInfo(){
        // Loads one dish by merchant and id. Only a response whose "success" flag is true reaches
        // the handler; a false flag is ignored silently, and a network failure only shows a toast.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId",App.getMerchantId());
        params.put("id",id);

        client.httpRequest(this, "http://203.0.113.10:8600/ci/menupackage.do?selectDishpo", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try
                {
                    JSONObject obj = new JSONObject(object.toString());
                    boolean success = obj.optBoolean("success");
                    if (success)
                    {
                        Message msg = Message.obtain();
                        msg.obj = obj.toString();
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.showDebug(StoreMenuDetailsActivity.this,strMsg);
            }
        });
    }

    //验证菜品信息
    public void checkMenuInfo(){
        String str_menuName = et_menuName.getText().toString().trim();
        String str_menuPrice = et_menuPrice.getText().toString().trim();
        String str_menuCount = et_menuCount.getText().toString().trim();
        String str_menuContent = et_menuContent.getText().toString().trim();

        // Rules are checked in order, and the first failure shows a toast and stops. The order is:
        // a name of 1–15 characters after trimming, no emoji in the name, a price present, a stock
        // count that is numeric or blank, a description of at most 100 characters, then the price
        // format.
        if("".equals(str_menuName)||str_menuName.length()>15){
            ToastUtil.showDebug(this,"商品名称不能为空，且15字以内");
            return;
        }

        if(DataUtil.containsEmoji(str_menuName)){
            ToastUtil.showDebug(this,"商品名称不能含有表情");
            return;
        }

        if("".equals(str_menuPrice)){
            ToastUtil.showDebug(this,"商品单价不能为空");
            return;
        }

        if("".equals(str_menuCount)){
            // A blank stock count is sent as 1000 rather than rejected.
            str_menuCount = "1000";
        }else{
            if(!StringUtil.isNumeric(str_menuCount)){
                ToastUtil.showDebug(this,"请填写0-9的数字");
                return;
            }
        }
        if(str_menuContent.length()>100){
            ToastUtil.showDebug(this,"描述在100字以内");
            return;
        }

        // The price passes if either StringUtil check accepts it; it is rejected only when both
        // fail.
        if(!StringUtil.isNumeric(str_menuPrice)){
            if(!StringUtil.isNumber(str_menuPrice)){
                ToastUtil.showDebug(this,"请填写正确的价格");
                return;
            }
        }
        confirm(str_menuName,str_menuPrice,typeId,str_menuContent,str_menuCount);
    }

    /**
     * Posts the dish fields. menuSort, menuGroupId, menuGroupName and isMenu are sent with the
     * same fixed values on every call, for both adding and updating.
     */
    public void confirm(String name,String price,String typeId,String intro,String todayRepertory){


        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId",App.getMerchantId());
        params.put("merchantSource",App.user.getMerchantSource());
        params.put("name", name);//菜品名称
        params.put("price", price);//菜品单价
        params.put("typeId",typeId);//所属种类
        params.put("intro",intro);//菜品描述
        params.put("todayRepertory",todayRepertory);//今日库存
        params.put("menuSort",1);//菜品排序
        params.put("menuGroupId", "");//菜品分组ID
        params.put("menuGroupName", "");//菜品分组名
        params.put("isMenu", 0);
        String http = "/ci/menupackage.do?addishes";

        // An empty upload path means no new image was uploaded here, so the value loaded from the
        // server is resent; for a new dish, that value is the initial empty imgPath.
        if("".equals(ImageUploadUtil.imagePath)){
            params.put("image",imgPath);
        }else{
            params.put("image",photo_url+ImageUploadUtil.imagePath);
        }

        // The id check decides between creating and updating. For example, opening from the list's
        // add button gives no id, so the add endpoint is used.
        if(id!=null&&!"".equals(id)){
            params.put("id", id);
            http = "/ci/menupackage.do?updateDishes";
        }


        client.httpRequest(this, "http://203.0.113.10:8600"+http, params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject obj = new JSONObject(object.toString());
                    boolean success = obj.optBoolean("success");
                    // On success the static upload path is cleared so that later screens do not
                    // reuse it, and the activity closes. Otherwise the server's msg is shown and
                    // the form stays open for correction.
                    if (success) {
                        ImageUploadUtil.imagePath = "";
                        ToastUtil.showDebug(StoreMenuDetailsActivity.this,obj.optString("msg"));
                        finish();
                    }else{
                        ToastUtil.showDebug(StoreMenuDetailsActivity.this,obj.optString("msg"));
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.showDebug(StoreMenuDetailsActivity.this,strMsg);
            }
        });

    }

    @Override
    public void initView() {
        setCenterBtn("编辑商品");
        setLeftBtn("");
        client = new BaseClient();
        et_menuName = (EditText) findViewById(R.id.et_menuName);
        et_menuPrice = (EditText) findViewById(R.id.et_menuPrice);
        et_menuCount = (EditText) findViewById(R.id.et_menuCount);
        et_menuContent = (EditText) findViewById(R.id.et_menuContent);
        iv_menuImg = (ImageView) findViewById(R.id.iv_menuImg);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);

        tv_menuContentCount = (TextView)findViewById(R.id.tv_menuContentCount);
        // Shows the description's live character count; the 100-character limit is enforced only
        // in checkMenuInfo.
        et_menuContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_menuContentCount.setText(""+s.length());

            }
        });


        iv_menuImg.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        Intent intent = getIntent();
        typeId = intent.getStringExtra("typeId");
        id = intent.getStringExtra("id");

        // Only a non-null id triggers the load, so a new dish opens with an empty form.
        if(id!=null){
            selectMenuInfo();
        }

    }

    /**
     * 图片选择框
     */
    public Dialog cameraDialog(Context mContext){
        // The dialog is 60% of the screen width: a 1080 px display gives 1080*6/10 = 648 px.
        // Touches outside do not cancel it, so the cancel row is the way to close it without
        // choosing.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

        dialog = new Dialog(mContext, R.style.Dialog);
        View view = View.inflate(mContext, R.layout.layout_camera, null);
        LinearLayout camera = (LinearLayout) view.findViewById(R.id.camera);
        LinearLayout takepictures = (LinearLayout) view.findViewById(R.id.takepictures);
        LinearLayout dialog_cancel = (LinearLayout) view.findViewById(R.id.dialog_cancel);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels*6/10,
                ViewGroup.LayoutParams.MATCH_PARENT));

        camera.setOnClickListener(new cameraOnClickListener());
        takepictures.setOnClickListener(new cameraOnClickListener());
        dialog_cancel.setOnClickListener(new cameraOnClickListener());

        return dialog;
    }

    /**
     * Each row dismisses the dialog after acting. The album row picks from external image content,
     * and the camera row asks for the full photo to be written to temp.jpg, which urlPath points
     * to.
     */
    public class cameraOnClickListener implements View.OnClickListener {

        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();

            switch (v.getId()) {
                case R.id.camera:// 本地上传
                    intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                    startActivityForResult(intent, ALBUM_REQUEST_CODE);
                    dialog.dismiss();
                    break;
                case R.id.takepictures:// 相机拍照
                    //调用照相机
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    //指定存放拍摄照片的位置
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                    startActivityForResult(intent, CAMERA_REQUEST_CODE);
                    dialog.dismiss();
                    break;
                case R.id.dialog_cancel:// 取消选择，关闭窗口
                    dialog.dismiss();
                    break;
            }
        }
    }


    /**
     * 裁切照片
     * @param uri
     */
    private void startCrop(Uri uri) {
        // Asks a crop activity for a 1:1 region scaled to 300x300 px and returned inline
        // ("return-data"), which onActivityResult then reads from the "data" extra.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_RESOULT);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Chains the requests: a camera or album result feeds startCrop, and only the crop result
        // uploads. Each early return leaves the current image unchanged.
        Bitmap photo = null;
        Uri photoUri = null;
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                // Only resultCode is checked here. The photo is taken from the file at urlPath,
                // not from data.
                if(resultCode != RESULT_OK){
                    return ;
                }
                //调用剪切功能
                File picture = new File(urlPath);
                startCrop(Uri.fromFile(picture));
                Log.e("拍照", Uri.fromFile(picture)+"");
                break;
            case ALBUM_REQUEST_CODE:
                //相册数据
                if(data==null){
                    return ;
                }
                photoUri = data.getData();
                //调用剪切功能
                startCrop(photoUri);
                break;
            // Reached by the crop request, since PHOTO_RESOULT has the same value.
            case CROP_REQUEST_CODE:
                if(data==null){
                    return ;
                }
                Bundle extras = data.getExtras();
                if(extras==null){
                    return ;
                }
                photo = extras.getParcelable("data");
                if(photo==null){
                    return ;
                }
                try {
                    // The bitmap is shown only if doUpload returns normally; an exception is
                    // logged and the previous image stays.
                    ImageUploadUtil.doUpload(photo);
                    iv_menuImg.setImageBitmap(photo);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

}
