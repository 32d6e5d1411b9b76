/*
 * Shows the signed-in user's profile screen and handles its settings actions. initView fills the
 * labels from the stored user and fetches the avatar; onViewClicked branches on the clicked view
 * to change the password, check for updates, open the about screen, clear image caches, log out or
 * change the avatar. Changing the avatar chains activities: a gallery pick or camera shot goes to
 * the system crop activity, onActivityResult reads the cropped file, shows it and uploads it, and
 * the upload callback posts the returned URL through uploadImageHandler to sendImgUrl, which saves
 * it on the server. Fields such as uritempFile, imageName and path carry file locations between
 * these steps, so each is set before the result that reads it arrives.
 */
package com.talletia.channel.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cc.shinichi.library.tool.utility.ui.ToastUtil;

import com.talletia.channel.activity.FeedbackActivity;
import com.talletia.channel.activity.UpdatePassActivity;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.ActivityManager;
import com.drarilor.business.base.BaseFragment;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.AboutOurActivity;
import com.solvirio.salesman.activity.me.LoginNewActivity;
import com.solvirio.salesman.bean.BanBenBean;
import com.solvirio.salesman.common.PublicDialogUitl;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.SpUserUtil;
import com.solvirio.salesman.utils.UImgUtils;
import com.solvirio.salesman.utils.Util;
import com.solvirio.salesman.widget.TanDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.xuexiang.xupdate.XUpdate;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewIndexMyFragment extends BaseFragment {
    @Bind(R.id.text_username)
    TextView text_username;

    @Bind(R.id.txt_postionname)
    TextView txt_postionname;
    @Bind(R.id.img_userpic2)
    ImageView userinfo_img;
    //当前版本号
    @Bind(R.id.home_fourhao)
    TextView home_fourhao;
    @Bind(R.id.txt_phone)
    TextView txt_phone;

    /**
     * Created lazily by banben and reused for later update checks, while the avatar requests build
     * a fresh BaseClient each time.
     */
    private BaseClient client;

    Dialog dialog = null;

    /**
     * Shown when an upload starts; dismissed by the handler on success or by the failure callback.
     */
    private Dialog uploadDialog;

    /**
     * 调用系统相机的请求码
     */
    private static final int CAMERA_REQUEST_CODE = 2;
    /**
     * 调用系统相册的请求码
     */
    private static final int ALBUM_REQUEST_CODE = 1;

    /**
     * Request code for the crop started after a gallery pick; its output is read from uritempFile,
     * not from the returned intent.
     */
    private static final int CROP_REQUEST_CODE = 4;

    /**
     * Crop destination set by cropPhoto just before the crop starts and read back when
     * CROP_REQUEST_CODE returns.
     */
    private Uri uritempFile = null;
    /**
     * 调用相机后照片的存放路径
     */
    private Uri userImagePhotoUri;
    private String userImagePhotoPath = "";
    /**
     * 文件类型:图片
     */
    private static final String IMAGE_UNSPECIFIED = "image/*";

    /**
     * Kept so the avatar chooser, which stays open after an item click, can be dismissed once an
     * upload succeeds.
     */
    private DialogFragment dialogFragment;

    /**
     * Set by photograph to a separator-prefixed timestamp name, then used by huidao to find the
     * same photo in the same directory.
     */
    private String imageName;

    /**
     * Crop destination for camera photos, chosen by huidao and read again when the PHOTORESOULT
     * result arrives.
     */
    private String path;
    /**
     * A Handler built without a looper argument binds to the thread that constructs the fragment;
     * upload callbacks send messages here so the dialogs and the follow-up request run on that
     * thread instead of the callback's thread.
     */
    private Handler uploadImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is the only kind sent, with the uploaded image URL in obj; both dialogs
            // close and the URL, turned into a string, is saved to the profile by sendImgUrl.
            if (msg.what == 1) {
                uploadDialog.dismiss();
                dialogFragment.dismiss();
                sendImgUrl(msg.obj + "");
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.new_fragment_myself;
    }

    @Override
    public void initView() {
        dialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后");
        uploadDialog = DialogUtil.createLoadingDialog(getActivity(), "正在上传照片,请稍后...");
        // Name, username and mobile come from the user held by SpUserUtil, so these labels need no
        // network call.
        text_username.setText(SpUserUtil.getInstance().getUser().getNickname());
        txt_postionname.setText(SpUserUtil.getInstance().getUser().getUsername());
        txt_phone.setText(SpUserUtil.getInstance().getUser().getMobile());
        home_fourhao.setText("当前版本v " + AboutOurActivity.getLocalVersionName(getActivity()));
        // The upload service is set up here, before any avatar upload can be started from a click;
        // getImgUrl then loads the current avatar from the server.
        UImgUtils.getInstance().initCosService(getActivity());
        getImgUrl();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Both this annotation and the generated binder route the six ids here; the switch picks the
     * action from the view id.
     */
    @OnClick({R.id.img_userpic2, R.id.ver_update_pass, R.id.ver_update, R.id.about, R.id.clear_cache, R.id.set_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ver_update_pass:
                //修改密码
                Intent intent = new Intent(getActivity(), UpdatePassActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.ver_update:
                //版本更新
                banben();
                break;
            case R.id.about:
                //关于我们
                MobclickAgent.onEvent(getActivity(), "my_sets", "关于我们");
                Intent intentg = new Intent(getActivity(), AboutOurActivity.class);
                startActivity(intentg);
                break;
            case R.id.set_exit:
                //退出
                exit();
                break;
            case R.id.clear_cache:
                //清理缓存
                MobclickAgent.onEvent(getActivity(), "my_sets", "清理缓存");
                // Both ImageLoader caches are emptied, so images such as the avatar are fetched
                // again the next time they are displayed.
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();

                final TanDialog tanDialog = new TanDialog(getActivity(), "缓存清理成功");
                tanDialog.show();
                // Only the close callback acts, dismissing the confirmation dialog; setData is
                // left empty.
                tanDialog.getData(new TanDialog.VideoSearchListener() {
                    @Override
                    public void setData(String tv, boolean isAcc) {
                    }

                    @Override
                    public void setColse() {
                        tanDialog.dismiss();
                    }
                });
                break;
            case R.id.img_userpic2:
                //更换头像
                showCircleDialog();
                break;
        }
    }

    private void exit() {
        MobclickAgent.onEvent(getActivity(), "my_sets", "退出帐号");
        PublicDialogUitl.showDialog(getActivity(),
                "温馨提示", "您确定要退出吗？",
                "取消", "确定", option -> {
                    // Nothing happens unless option is true.
                    if (option) {
                        // Login is started with CLEAR_TOP before all tracked activities are
                        // finished, so the login screen is what remains; the stored user is
                        // removed last.
                        Intent intent = new Intent(getActivity(), LoginNewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   //如果该Activity已在任务栈中，则清除其上的所有Activity.
                        startActivity(intent);
                        ActivityManager.finishAllActivity();
                        SpUserUtil.getInstance().removeUser();
                    }
                });
    }

    /**
     * 版本更新
     */
    public void banben() {
        // Asks the upgrade endpoint with type 3 and clientType android; the response decides
        // whether XUpdate is started.
        Map<String, String> map = new HashMap<>();
        if (client == null) {
            client = new BaseClient();
        }
        map.put("type", "3");
        map.put("clientType", "android");
        client.postHttp(getActivity(), "https://smi.api.example/user-center/clientupgrade/queryMenu", map,
                new Response() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A null or empty server message falls back to a generic server-error
                        // text.
                        String s = msg == null || msg.equals("") ? "服务器异常" : msg;
                        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        try {
                            // JsonUtil.getS maps the raw response string to BanBenBean; a
                            // JSONException shows a failure toast, while any other exception is
                            // only logged.
                            BanBenBean banbenkl = JsonUtil.getS((String) result, new TypeToken<BanBenBean>() {
                            });
                            // No update check runs when the bean is null or has no JSON URL;
                            // otherwise XUpdate fetches the version description from that URL
                            // itself and shows its prompt, with background download allowed.
                            if (banbenkl != null && !TextUtils.isEmpty(banbenkl.getJsonUrl())) {
                                //版本更新框架封装配置
                                XUpdate.newBuild(getActivity())
                                        .promptThemeColor(Color.parseColor("#025FD8"))
                                        .updateUrl(banbenkl.getJsonUrl())
                                        .supportBackgroundUpdate(true)
                                        .promptTopResId(R.mipmap.top_8)
                                        .update();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "获取发版本更新失败", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //选择头像
    private void showCircleDialog() {
        // Item order matters: position 0 is the gallery and 1 the camera, matching the switch
        // below.
        String[] items = new String[]{"相册", "拍照"};
        dialogFragment = new CircleDialog.Builder()
                .setTitle("更换头像")
                .setItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                // The gallery opens only when Util.isHavaCameraPermission returns
                                // true; otherwise the tap does nothing.
                                if (Util.isHavaCameraPermission(getActivity())) {
                                    //相册
                                    Intent intentss = new Intent(Intent.ACTION_PICK);
                                    intentss.setType(IMAGE_UNSPECIFIED);
                                    startActivityForResult(intentss, ALBUM_REQUEST_CODE);
                                }
                                break;
                            case 1:
                                //拍照
                                photograph();
                                break;
                        }
                    }
                })
                .setItemsManualClose(true)
                .setNegative("取消", null)
                .show(getActivity().getSupportFragmentManager());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch is by request code; only the PHOTOGRAPH case checks resultCode, while the
        // others rely on a returned intent or on the file prepared before the activity started.
        switch (requestCode) {
            case ALBUM_REQUEST_CODE:
                // 启动系统的图片切割器
                if (data == null) {
                    return;
                }
                try {
                    // A NullPointerException here is logged and the avatar flow stops.
                    cropPhoto(data.getData());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case CAMERA_REQUEST_CODE:
                // userImagePhotoUri is decoded into a downsampled bitmap, shown at once, then
                // saved to a new file and uploaded.
                Uri uri = userImagePhotoUri;
                try {
                    Bitmap bm = getBitmapFormUri(getActivity(), uri);
                    // 将bitmap转换成文件流，将文件流上传服务器
                    userinfo_img.setImageBitmap(bm);
                    uploadImage(bm);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case CROP_REQUEST_CODE:
                if (data == null) {
                    return;
                }
                try {
                    // The crop writes into uritempFile, so the image is read back from there, and
                    // the same Uri is then uploaded.
                    InputStream in = getActivity().getContentResolver().openInputStream(uritempFile);
                    Bitmap head = BitmapFactory.decodeStream(in);
                    in.close();
                    userinfo_img.setImageBitmap(head);
                    uploadImages(uritempFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            // 12 is PHOTOGRAPH: after a successful capture huidao starts the crop of the saved
            // photo.
            case 12:
                if (resultCode == Activity.RESULT_OK) {
                    huidao();
                }
                break;
            // 13 is PHOTORESOULT: the crop output written to path is shown and uploaded.
            case 13:
                try {
                    InputStream in = getActivity().getContentResolver().openInputStream(getUri(path));
                    Bitmap head = BitmapFactory.decodeStream(in);
                    in.close();
                    userinfo_img.setImageBitmap(head);
                    uploadImages(getUri(path));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }


    }

    /**
     * 调用系统的裁剪功能
     *
     * @param uri 待裁剪图片
     */
    private void cropPhoto(Uri uri) {
        // Requests a square 150 by 150 JPEG crop of the picked image, written to a new file at the
        // external storage root named by the current milliseconds; that Uri is kept in uritempFile
        // for the CROP_REQUEST_CODE result.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("noFaceDetection", true);
        uritempFile = Uri.parse("file://" + "/" + Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    /**
     * Reads the stream twice: the first pass decodes only the dimensions, the second decodes
     * pixels with a sample size derived from them, and the bitmap then goes through
     * FeedbackActivity.compressImage.
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws FileNotFoundException, IOException {
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // Dimensions of -1 mean the bounds pass could not decode the stream, so null is returned
        // and no second pass runs.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        //图片分辨率以480x800为标准
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // For 2000x1000 the width branch gives be = (int)(2000/480) = 4; for 1080x1920 the height
        // branch gives (int)(1920/800) = 2; a square image matches neither branch and keeps be =
        // 1. Android rounds inSampleSize down to a power of two, so 4 decodes at a quarter of each
        // side and 2 at half.
        if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        if (be <= 0)
            be = 1;
        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        // The first stream was consumed and closed, so a fresh one is opened for the real decode.
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return FeedbackActivity.compressImage(bitmap);//再进行质量压缩
    }

    /**
     * 上传图片
     *
     * @param bm 上传转化成文件的图片
     */
    public void uploadImage(Bitmap bm) {
        // A null bitmap, as from an image that could not be decoded, skips the upload and no
        // dialog is shown.
        if (bm != null) {
            try {
                uploadDialog.show();
                // The bitmap is written to a JPEG file first because UImgUtils uploads by file
                // path.
                File file = saveFile(bm);
                UImgUtils.getInstance().upload(getActivity(), file.getPath(), new UImgUtils.UpLoadCallBack() {
                    @Override
                    public void success(String url) {
                        // Success is handed to uploadImageHandler as message 1 carrying the URL,
                        // which closes the dialogs and saves the URL to the profile.
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = url;
                        uploadImageHandler.sendMessage(msg);
                    }

                    @Override
                    public void onfail() {
                        // Failure is posted to the same handler so the dialog dismissal and the
                        // toast run on the handler's thread.
                        uploadImageHandler.post(() -> {
                            uploadDialog.dismiss();
                            ToastUtil.getInstance()._short(getActivity(), "头像上传失败");
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uploads an already written file; the Uri is turned into a java.net.URI and then a File,
     * which works for file: Uris such as those from getUri or cropPhoto, and any failure in that
     * conversion is only logged.
     */
    public void uploadImages(Uri uri) {
        if (uri != null) {
            try {
                uploadDialog.show();
                try {
                    File file = new File(new URI(uri.toString()));
                    UImgUtils.getInstance().upload(getActivity(), file.getPath(), new UImgUtils.UpLoadCallBack() {
                        @Override
                        public void success(String url) {
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = url;
                            uploadImageHandler.sendMessage(msg);
                        }

                        @Override
                        public void onfail() {
                            uploadImageHandler.post(() -> {
                                uploadDialog.dismiss();
                                ToastUtil.getInstance()._short(getActivity(), "头像上传失败");
                            });
                        }
                    });

                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 进行图片头像上传
     *
     * @param path 文件
     */
    private void sendImgUrl(String path) {
        // Sends the uploaded image URL as headImgUrl to the profile endpoint; the outcome only
        // produces a success or failure toast.
        Map<String, String> map = new HashMap<>();
        map.put("headImgUrl", path);
        new BaseClient().postHttp(getActivity(), "https://smi.api.example/sales-center/front/auth/changeHeadImg", map,
                new Response() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtil.getInstance()._short(getActivity(), "头像上传失败");
                    }

                    @Override
                    public void onSuccess(Object result) {
                        ToastUtil.getInstance()._short(getActivity(), "头像上传成功");
                    }
                });
    }


    /**
     * 获取头像
     */
    private void getImgUrl() {
        Map<String, String> map = new HashMap<>();
        // Requests the current avatar with an empty parameter map.
        new BaseClient().postHttp(getActivity(), "https://smi.api.example/sales-center/front/auth/getHeadImg", map,
                new Response() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtil.getInstance()._short(getActivity(), "获取头像失败");
                    }

                    @Override
                    public void onSuccess(Object result) {
                        try {
                            JSONObject jsonObj = new JSONObject(result.toString());
                            jsonObj.getString("datas");
                            // datas holds the avatar URL; an empty value shows the bundled default
                            // image, and a missing key throws JSONException so the view is left as
                            // it was.
                            if (!TextUtils.isEmpty(jsonObj.getString("datas"))) {
                                ImageLoader.getInstance().displayImage(jsonObj.getString("datas"), userinfo_img);
                            } else {
                                userinfo_img.setImageDrawable(getResources().getDrawable(R.mipmap.left_hp1));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Writes the bitmap as a quality-100 JPEG into a cads folder under external storage, named by
     * the current milliseconds with no extension; mkdir creates only that last folder, so its
     * parent must already exist.
     */
    public File saveFile(Bitmap bm) throws IOException {
        long dataTake = new Date().getTime();
        String jpegName = dataTake + "";
        String path = Environment.getExternalStorageDirectory() + "/cads";
        File targetFile = new File(path);
        if (!targetFile.exists()) {
            targetFile.mkdir();
        }
        File myCaptureFile = new File((path + "/" + jpegName));
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
        return myCaptureFile;
    }

    /**
     * These request codes match the numeric cases 12 and 13 in onActivityResult.
     */
    private int PHOTOGRAPH = 12; // 拍照
    private int PHOTORESOULT = 13;// 结果

    /**
     * 拍照
     */
    private void photograph() {
        // imageName starts with the separator so huidao can append it straight to a directory
        // path; getStringToday gives a 14-digit yyyyMMddHHmmss stamp, so two shots in the same
        // second get the same name.
        imageName = File.separator + getStringToday() + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断内存卡是否可用，可用的话就进行存储
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //7.0以上要通过FileProvider将File转化为Uri
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), "com.solvirio.salesman.fileprovider", new File(Environment.getExternalStorageDirectory(), imageName)));
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imageName)));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //7.0以上要通过FileProvider将File转化为Uri
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), "com.solvirio.salesman.fileprovider", new File(getActivity().getFilesDir(), imageName)));
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getActivity().getFilesDir(), imageName)));
            }
        }

        startActivityForResult(intent, PHOTOGRAPH);
    }

    private String getStringToday() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        return formatter.format(currentTime);
    }

    private void huidao() {
        File picture;
        // Rebuilds the captured photo's location from imageName with the same storage check as
        // photograph.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            picture = new File(Environment.getExternalStorageDirectory() + imageName);
            if (!picture.exists()) {
                picture = new File(Environment.getExternalStorageDirectory() + imageName);
            }
        } else {
            picture = new File(getActivity().getFilesDir() + imageName);
            if (!picture.exists()) {
                picture = new File(getActivity().getFilesDir() + imageName);
            }
        }
        // The new path is kept in the field because the PHOTORESOULT case reads it to find the
        // crop output.
        path = getPath();
        if (!TextUtils.isEmpty(path)) {
            Uri imageUri = getUri(path);
            //再此路径切割图片.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //7.0以上要通过FileProvider将File转化为Uri
                Uri uri = FileProvider.getUriForFile(getActivity(), "com.solvirio.salesman.fileprovider", picture);
                // From API 24 the source photo is handed over through the FileProvider authority,
                // while the crop output imageUri stays a file Uri from getUri.
                startPhotoZoom(uri, imageUri);
            } else {
                startPhotoZoom(Uri.fromFile(picture), imageUri);
            }
        }
    }

    /**
     * Builds a fresh output path myimages/<millis>.jpg under external storage if mounted, else
     * under the app's files dir, creating the myimages folder first; the image file itself is not
     * created here.
     */
    private String getPath() {
        String path = null;
        File file = null;
        long tag = System.currentTimeMillis();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path = Environment.getExternalStorageDirectory() + File.separator + "myimages" + "/";
            file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            path = Environment.getExternalStorageDirectory() + File.separator + "myimages" + "/" + tag + ".jpg";
        } else {
            path = getActivity().getFilesDir() + File.separator + "myimages" + "/";
            file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            path = getActivity().getFilesDir() + File.separator + "myimages" + "/" + tag + ".jpg";
        }
        return path;
    }

    /**
     * Always yields a file: Uri, which lets uploadImages turn it back into a File.
     */
    private Uri getUri(String path) {
        File file = new File(path);
        //讲File转换成Uri
        return Uri.fromFile(file);
    }

    /* 截图保存到SD卡中 */
    private void startPhotoZoom(Uri uri, Uri desUri) {
        // The read and write grants let the crop app open a FileProvider source and write to
        // desUri; the 150 by 150 square result comes back under PHOTORESOULT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        //添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX，outputY是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, PHOTORESOULT);
    }

}
