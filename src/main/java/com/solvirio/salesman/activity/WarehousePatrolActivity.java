/*
 * Runs a warehouse patrol screen in one of two modes, chosen by the launching intent's "type"
 * extra. With type 1 it shows a saved patrol's answered checklist and photos fetched from the
 * server; any other value loads the blank checklist so the user can answer it, attach photos and
 * submit. A photo goes from the picker result through compression, a bitmap decode and an upload,
 * and the upload's object key reaches img_list through a Handler. all_list and img_list are shared
 * between the adapters and the submit path. That path joins item ids, item values and image URLs
 * into comma-separated strings whose entries keep list order.
 */
package com.solvirio.salesman.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.PatrolAdapter;
import com.solvirio.salesman.adapter.PictureAdapter;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.PatrolBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.ImageUploadUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.utils.Util;
import com.solvirio.salesman.utils.UtilTool;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.TextParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 巡仓页面
 */
public class WarehousePatrolActivity extends com.drarilor.business.base.BaseActivity implements View.OnClickListener {
    @Bind(R.id.rcv_inspection_project)
    RecyclerView rcv_inspection_project;
    @Bind(R.id.rcv_img_patrol)
    RecyclerView rcv_img_patrol;
    private BaseClient client;
    private Dialog dialog;
    /**
     * Checklist items. Each successful fetch replaces the whole list, and in patrol mode
     * PatrolAdapter callbacks write answers into it in place, so submission reads the latest
     * values from here.
     */
    private List<PatrolBean> all_list = new ArrayList<>();
    private PatrolAdapter patrolAdapter;
    /**
     * Image URLs shown by pictureAdapter and joined by createImgs. The adapter is given this same
     * list, and every add or remove here is followed by refreshData.
     */
    private List<String> img_list = new ArrayList<>();
    /**
     * Sent as "id" when fetching details and as "warehouseId" when submitting. It is read from the
     * intent and is null if the launcher did not supply it.
     */
    private String id = "";
    /**
     * Defaults to 1 when the extra is missing. initView treats any value other than 1 as patrol
     * mode, but setPatrolAdapter records answers only when the value is 2.
     */
    private int type = 1;//1查看 2巡仓
    @Bind(R.id.tv_tip_patrol)
    TextView tv_tip_patrol;
    @Bind(R.id.tv_submit_patrol)
    TextView tv_submit_patrol;
    /**
     * Rebuilt by getParams_2 on every submit tap and read by submit. Its entries line up index for
     * index with remarks.
     */
    private StringBuilder selectIds;
    private StringBuilder remarks;
    private PictureAdapter pictureAdapter;
    private Dialog uploadDialog;
    /**
     * Created along with the activity, so it handles messages on the main thread. Upload callbacks
     * post what=1 with the object key, which is prefixed with the image base URL here before it is
     * added to the list.
     */
    private Handler uploadImageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastManager.showShortText(WarehousePatrolActivity.this, "图片上传成功");
                    loadImageInfo("http://images.oss.example/" + msg.obj);
                    break;
            }
        }

        ;
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_warehouse_patrol;
    }

    @Override
    public void initView() {
        try {
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
            uploadDialog = DialogUtil.createLoadingDialog(this, "正在上传...");
            setColorStatu(R.color.app_color, false, 18);
            setLeftBack();
            Intent intent = getIntent();
            id = intent.getStringExtra("id");
            type = intent.getIntExtra("type", 1);
            setCenterTxt(intent.getStringExtra("title"));
            setPictureAdapter();
            dialog.show();
            // View mode hides the tip and the submit button and loads a saved patrol. Patrol mode
            // shows both and loads the empty list of items to check.
            if (type == 1) {//查看
                tv_tip_patrol.setVisibility(View.GONE);
                tv_submit_patrol.setVisibility(View.GONE);
                getPatrolInfo();
            } else {//巡仓
                tv_tip_patrol.setVisibility(View.VISIBLE);
                tv_submit_patrol.setVisibility(View.VISIBLE);
                getDate();
            }
            // The listener is attached in both modes, but in view mode the button is GONE, so no
            // tap on it reaches onClick.
            tv_submit_patrol.setOnClickListener(this);
        } catch (Exception e) {

        }
    }

    //获取巡仓详情
    private void getPatrolInfo() {
        // Posts the user id and the record id. A reply with code "1" carries the answered items
        // under "patrolSelectlist" and the photo records under "patrolWarehouseImglist"; any other
        // code shows the server's "msg".
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            // Integer.valueOf throws for a non-numeric user id, and the outer catch turns that
            // into the failure toast.
            params.put("userId", Integer.valueOf(App.user.getUserId()));
            params.put("id", id);
            client.postHttpRequest("http://203.0.113.1:8604/businessLinkController/getPatrolInfo.do", params, new Response() {
                @Override
                public void onFailure(HttpException exception, String strMsg) {
                    dialog.dismiss();
                    ToastUtil.show(WarehousePatrolActivity.this, "获取详情失败");
                }

                @Override
                public void onSuccess(Object object) {
                    dialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(object.toString());
                        if ("1".equals(jsonObject.getString("code"))) {
                            // If this key is absent, getJSONArray throws and the JSONException
                            // branch shows the failure toast before anything is drawn.
                            JSONArray patrolWarehouseImglist = jsonObject.getJSONArray("patrolWarehouseImglist");
                            all_list = (List<PatrolBean>) JsonUtil.getList(jsonObject.toString(), "patrolSelectlist", new TypeToken<List<PatrolBean>>() {
                            });
                            // A null or empty item list leaves the checklist undrawn, but the
                            // photos are still added below.
                            if (all_list != null && all_list.size() > 0) {
                                setPatrolAdapter();
                            }
                            setPatrolWarehouseImglist(patrolWarehouseImglist);
                        } else {
                            ToastUtil.show(WarehousePatrolActivity.this, jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(WarehousePatrolActivity.this, "获取详情失败");
                    }
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            ToastUtil.show(WarehousePatrolActivity.this, "获取详情失败");
        }
    }

    private void setPatrolWarehouseImglist(JSONArray patrolWarehouseImglist) {
        // Copies each element's "imgUrl" into img_list, skipping null or empty strings. A missing
        // key or a non-object element throws and the exception is swallowed. Because addAll runs
        // only after the loop, no image from that array is shown in that case.
        try {
            if (patrolWarehouseImglist == null || patrolWarehouseImglist.length() <= 0) {
                return;
            }
            List<String> imgs = new ArrayList<>();
            for (int i = 0; i < patrolWarehouseImglist.length(); i++) {
                String imgUrl = patrolWarehouseImglist.getJSONObject(i).getString("imgUrl");
                if (imgUrl == null || "".equals(imgUrl)) continue;
                imgs.add(imgUrl);
            }
            img_list.addAll(imgs);
            pictureAdapter.refreshData(img_list);
        } catch (Exception e) {
        }
    }

    //获取巡仓项目
    private void getDate() {
        // Fetches the checklist template for patrol mode. Unlike the detail call, the items sit
        // under "response" and then "body", and an empty result is reported with a toast.
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", Integer.valueOf(App.user.getUserId()));
            client.postHttpRequest("http://203.0.113.1:8604/businessLinkController/getPatrolSelectList.do", params, new Response() {
                @Override
                public void onFailure(HttpException exception, String strMsg) {
                    dialog.dismiss();
                    ToastUtil.show(WarehousePatrolActivity.this, "获取巡仓项目失败");
                }

                @Override
                public void onSuccess(Object object) {
                    try {
                        // Dismissed first, so the loading dialog closes even when parsing later
                        // fails.
                        dialog.dismiss();
                        JSONObject jsonObject = new JSONObject(object.toString());
                        if ("1".equals(jsonObject.getString("code"))) {
                            JSONObject response = jsonObject.getJSONObject("response");
                            all_list = (List<PatrolBean>) JsonUtil.getList(response.toString(), "body", new TypeToken<List<PatrolBean>>() {
                            });
                            if (all_list != null && all_list.size() > 0) {
                                setPatrolAdapter();
                            } else {
                                ToastUtil.show(WarehousePatrolActivity.this, "暂无巡仓项目");
                            }

                        } else {
                            ToastUtil.show(WarehousePatrolActivity.this, jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dialog.dismiss();
                        ToastUtil.show(WarehousePatrolActivity.this, "获取巡仓项目失败");
                    }
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            ToastUtil.show(WarehousePatrolActivity.this, "获取巡仓项目失败");
        }
    }

    //检查项目
    private void setPatrolAdapter() {
        try {
            // Builds a fresh adapter over all_list on each call, so the rows always reflect the
            // latest response. Vertical scrolling is turned off in this layout manager.
            patrolAdapter = new PatrolAdapter(this, all_list, type);
            LinearLayoutManager manager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;//禁止滑动
                }
            };
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_inspection_project.setLayoutManager(manager);
            rcv_inspection_project.setAdapter(patrolAdapter);
            // Only patrol mode writes answers back. A callback with tag 0 stores the value on the
            // bean at that position, and positions outside the list are ignored.
            if (type == 2) {//巡仓
                patrolAdapter.setOnItemClickListener(new PatrolAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String value, int tag) {
                        if (tag == 0) {//记录选择的值
                            if (position >= 0 && position < all_list.size()) {
                                all_list.get(position).setValue(value);
                            }
                        }
                    }
                });

            }
        } catch (Exception e) {
        }
    }


    //照片适配器
    private void setPictureAdapter() {
        // The adapter reports flag 0 to pick a photo, 1 to preview the tapped image and 2 to
        // delete it. It is also given the mode, like PatrolAdapter.
        pictureAdapter = new PictureAdapter(this, img_list, type);
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollHorizontally() {
                return false;//禁止滑动
            }
        };
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_img_patrol.setLayoutManager(manager);
        rcv_img_patrol.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String path, int position, int flag) {
                if (flag == 0) {//选择相片
                    Util.showSelectPhoto2(WarehousePatrolActivity.this);
                } else if (flag == 1) {//查看大图
                    startBigImage(position);
                } else if (flag == 2) {//删除
                    // Removes by index from the shared list and redraws. The position comes from
                    // the adapter's callback.
                    img_list.remove(position);
                    pictureAdapter.refreshData(img_list);
                }
            }
        });
    }

    //查看大图
    private void startBigImage(int index) {
        // Opens the preview at the tapped index over the full img_list. Because createImageInfo
        // keeps list order, the index matches the position the adapter reported.
        ImagePreview
                .getInstance()
                .setContext(this)
                // 设置从第几张开始看（索引从0开始）
                .setIndex(index)
                .setImageInfoList(createImageInfo(img_list))
                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                // 不显示保存按钮
                .setShowDownButton(false)
                // 显示关闭按钮
                .setShowCloseButton(true)
                // 允许滑动关闭
                .setEnableDragClose(true)
                // 允许点击关闭
                .setEnableClickClose(true)
                .start();
    }

    //生成ImageInfo集合
    private List<ImageInfo> createImageInfo(List<String> images) {
        // Turns each URL into one ImageInfo, using it as both the original and the thumbnail, in
        // input order.
        List<ImageInfo> imageInfoList = new ArrayList<>();
        for (String image : images) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(image);
            imageInfo.setThumbnailUrl(image);
            imageInfoList.add(imageInfo);
        }
        return imageInfoList;
    }

    //选择图片返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the picker result under request code 110 and its "select_result" list. A result
        // without data is ignored, and only the first selected path is compressed and uploaded.
        if (requestCode == 110) {//选择图片的回调
            if (data == null) {
                return;
            }
            List<String> path = data.getStringArrayListExtra("select_result");
            if (path.size() > 0) {
                lubanCompression(path.get(0));
            }
        }
    }


    //压缩图片
    private void lubanCompression(String path) {
        try {
            // Shows the upload dialog when compression starts. The upload callbacks close it after
            // a successful compression, and this listener closes it when compression fails.
            Luban.with(this)
                    .load(path)
                    .putGear(Luban.THIRD_GEAR)
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                            uploadDialog.show();
                        }

                        @Override
                        public void onSuccess(File file) {
                            // The compressed file is decoded at full size. If decoding returns
                            // null, uploadImage skips the upload.
                            Bitmap b = BitmapFactory.decodeFile(file.getPath());
                            uploadImage(b);
                        }

                        @Override
                        public void onError(Throwable e) {
                            uploadDialog.dismiss();
                            ToastManager.showShortText(WarehousePatrolActivity.this, "图片上传失败");
                        }
                    }).launch();    //启动压缩
        } catch (Exception e) {
            e.printStackTrace();
            uploadDialog.dismiss();
        }
    }

    //图片转bitmap
    private Bitmap reslutToBitmap(String mCurrentPhotoPath) {
        // Decodes in two passes. The first reads only the dimensions; the second decodes with the
        // sample size UtilTool.calculateInSampleSize gives for an 800 by 800 target. The result is
        // then rotated by the degree UtilTool reads from the file when that degree is not zero.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 只读取图片尺寸
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mCurrentPhotoPath, options);
        // 计算图片缩放比例
        options.inSampleSize = UtilTool.calculateInSampleSize(options, 800, 800);
        options.inJustDecodeBounds = false;
        Bitmap bitmap1 = BitmapFactory.decodeFile(mCurrentPhotoPath, options);
        int degree = UtilTool.readPictureDegree(mCurrentPhotoPath);
        if (degree != 0) {
            // 旋转图片
            bitmap1 = UtilTool.rotaingImageView(degree, bitmap1);
        }
        return bitmap1;
    }

    //上传图片
    public void uploadImage(Bitmap bm) {
        // Success hands the object key to uploadImageHandler instead of touching the list
        // directly, so img_list and the adapter change only on the main thread. Failure only
        // closes the dialog, with no message.
        if (bm != null) {
            try {
                ImageUploadUtil.doUploadRegisters(bm, new SaveCallback() {
                    @Override
                    public void onProgress(String objectKey, int currentSize, int totalSize) {

                    }

                    @Override
                    public void onFailure(String objectKey, OSSException exception) {
                        uploadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String objectKey) {
                        uploadDialog.dismiss();
                        Message msg = Message.obtain();
                        // what=1 is the only case the handler acts on; obj carries the key that is
                        // appended to the image base URL.
                        msg.what = 1;
                        msg.obj = objectKey;
                        uploadImageHandler.sendMessage(msg);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                uploadDialog.dismiss();
            }
        }
    }

    //图片上传成功的回调
    private void loadImageInfo(String imgUrl) {
        Log.e("img", imgUrl);
        // Appended at the end, so the new photo shows last and is submitted last.
        img_list.add(imgUrl);
        pictureAdapter.refreshData(img_list);
    }

    @Override
    public void onClick(View view) {
        // A tap only collects answers; getParams_2 decides whether submit runs.
        if (view.getId() == R.id.tv_submit_patrol) {//提交
            getParams_2();
        }
    }


    //提交数据
    private void submit() {
        // Photos are required: with an empty img_list, createImgs returns null and no request is
        // sent. The joined ids, values and URLs are sent as form parameters.
        String imgs = createImgs();
        if (imgs == null || imgs.isEmpty() || "".equals(imgs)) {
            ToastUtil.show(WarehousePatrolActivity.this, "请至少上传一张照片");
            return;
        }
        dialog.show();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", Integer.valueOf(App.user.getUserId()));
        params.put("warehouseId", id);
        params.put("selectIds", selectIds.toString());
        params.put("remarks", remarks.toString());
        params.put("imgs", imgs);
        client.postHttpRequest("http://203.0.113.1:8604/businessLinkController/insertPatrol.do", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                ToastUtil.show(WarehousePatrolActivity.this, "提交数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // Code "1" opens the success dialog, which closes the screen with a result;
                    // any other code shows the server's "msg".
                    if ("1".equals(jsonObject.getString("code"))) {
                        showTipDialog();

                    } else {
                        ToastUtil.show(WarehousePatrolActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取所需要的数据
    private void getParams_2() {
        // Fresh builders on each tap discard any partial joins left by an earlier attempt that
        // stopped at an unanswered item.
        selectIds = new StringBuilder();
        remarks = new StringBuilder();
        try {
            // onClick already runs on the main thread, where runOnUiThread executes the Runnable
            // at once, so the joins finish before this method returns. With no items loaded,
            // nothing is sent.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //拼接选择项和备注
                    if (all_list != null && all_list.size() > 0) {
                        boolean isSubmit = true;
                        // Walks the items in order, and the first one without a value stops the
                        // walk with a prompt naming that item. Otherwise ids and values are joined
                        // with commas; for example, ids 3 and 7 answered "ok" and "dusty" give
                        // selectIds "3,7" and remarks "ok,dusty".
                        for (int i = 0; i < all_list.size(); i++) {
                            PatrolBean bean = all_list.get(i);
                            String value = bean.getValue();
                            if (value == null || value.isEmpty() || "".equals(value)) {
                                ToastUtil.show(WarehousePatrolActivity.this, "请输入" + bean.getContent());
                                isSubmit = false;
                                break;
                            } else {
                                if (i == 0) {
                                    selectIds.append(bean.getId());//拼接选择项
                                    remarks.append(bean.getValue());//拼接备注
                                } else {
                                    selectIds.append(",").append(bean.getId());//拼接选择项
                                    remarks.append(",").append(bean.getValue());//拼接备注
                                }
                            }
                        }
                        if (isSubmit) {//可以提交
                            submit();
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }


    //拼接图片
    private String createImgs() {
        // Joins the URLs with commas, so [a, b] gives "a,b". It returns null instead of an empty
        // string when there are none, which submit treats as no photos.
        if (img_list != null && img_list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < img_list.size(); i++) {
                if (i == 0) {
                    sb.append(img_list.get(i));
                } else {
                    sb.append(",");
                    sb.append(img_list.get(i));
                }
            }
            return sb.toString();
        }
        return null;
    }

    //提示弹窗
    private void showTipDialog() {
        // The dialog cannot be dismissed by tapping outside or by cancelling. Its button returns
        // RESULT_OK with "result" set to true to the caller and finishes the activity.
        new CircleDialog.Builder()
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        params.backgroundColor = Color.WHITE;
                        params.backgroundColorPress = Color.BLACK;
                    }
                })
                .configPositive(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textColor = Color.parseColor("#1A81C7");
                        params.textSize = Util.sp2px(WarehousePatrolActivity.this, 16);
                        params.backgroundColorPress = Color.parseColor("#f4f4f4");
                    }
                })
                .setTitle("提示")
                .setText("巡仓信息提交成功")
                .configText(new ConfigText() {
                    @Override
                    public void onConfig(TextParams params) {
                        params.padding = new int[]{100, 0, 100, 50};
                    }
                }).setPositive("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();//返回结果
                intent.putExtra("result", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        }).show(getSupportFragmentManager());
    }
}
