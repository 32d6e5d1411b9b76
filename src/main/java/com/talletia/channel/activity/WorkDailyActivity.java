/*
 * Collects a new daily work report made of five required text fields and up to three photos, then
 * posts it to the server. Photos go from the picker result in onActivityResult to reslutToBitmap,
 * which downsamples and rotates them, and then to uploadImage. Its success callback passes the
 * returned key to uploadImageHandler, which builds a full URL and appends it to the adapter. The
 * adapter's list is the shared state: tv_check_img reads its size to cap picks at three, item taps
 * preview it, delete taps shrink it, and postnetWorkData sends it as JSON. A successful save ends
 * the activity with result code 18.
 */
package com.talletia.channel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.ImageUploadUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.utils.Util;
import com.solvirio.salesman.utils.UtilTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增日报
 */
public class WorkDailyActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, View.OnFocusChangeListener, View.OnClickListener {

    //上传图片的处理得到的图片url
    private Handler uploadImageHandler = new Handler() {
        // The handler is created during construction on the main thread, so the URL reaches the
        // adapter on that thread. Only what == 1 is handled, and obj carries the key that the
        // upload reported.
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ToastManager.showShortText(WorkDailyActivity.this, "图片上传成功");
                // The uploaded key is appended to a fixed bucket prefix, so the adapter holds full
                // URLs that Glide and the preview can load directly.
                loadImageInfo("http://oss-bucket.example/" + msg.obj);
            }
        }
    };
    /**
     * Both dialogs are built once in initView and reused: uploadDialog spans one image upload,
     * loadingDialog spans one submit request.
     */
    private Dialog uploadDialog;
    private Dialog loadingDialog;
    TextView tv_check_img;
    RecyclerView recy_layout;
    WorkImageAdapter adapter;
    TextView tv_my_remark;
    TextView tv_lead_support;
    TextView tv_now_task;
    TextView tv_to_day_work;
    TextView tv_work_performance;
    TextView txt_title_name;

    /**
     * In order these are today's work, performance, unfinished items, leadership support and
     * remark; each one has a label TextView restyled by onFocusChange.
     */
    EditText edit1, edit2, edit3, edit4, edit5;

    /**
     * Set by checkNotNull and read by postnetWorkData, so they are only current right after a
     * checkNotNull call.
     */
    String dayWork, jobPerformance, notMatter, eadershipSupport, remark;

    @Override
    public int getContentViewId() {
        return R.layout.activity_work_daily;
    }

    @Override
    public void initView() {
        try {
            setColorTitleBar(R.color.app_color, false);
            tv_my_remark = (TextView) findViewById(R.id.tv_my_remark);
            tv_lead_support = (TextView) findViewById(R.id.tv_lead_support);
            tv_now_task = (TextView) findViewById(R.id.tv_now_task);
            tv_to_day_work = (TextView) findViewById(R.id.tv_to_day_work);
            tv_work_performance = (TextView) findViewById(R.id.tv_work_performance);
            recy_layout = findViewById(R.id.recy_layout);
            tv_check_img = (TextView) findViewById(R.id.tv_check_img);
            findViewById(R.id.back).setOnClickListener(this);
            txt_title_name = (TextView) findViewById(R.id.txt_title_name);
            txt_title_name.setText("新增日报");
            tv_check_img.setOnClickListener(this);
            uploadDialog = DialogUtil.createLoadingDialog(this, "正在上传...");
            loadingDialog = DialogUtil.toastDialog(this, "请稍后", true);
            edit1 = findViewById(R.id.edit_to_day_work);
            edit1.setOnFocusChangeListener(this);
            edit2 = findViewById(R.id.edit_work_performance);
            edit2.setOnFocusChangeListener(this);
            edit3 = findViewById(R.id.edit_now_task);
            edit3.setOnFocusChangeListener(this);
            edit4 = findViewById(R.id.edit_lead_support);
            edit4.setOnFocusChangeListener(this);
            edit5 = findViewById(R.id.edit_my_remark);
            edit5.setOnFocusChangeListener(this);
            findViewById(R.id.tv_submit).setOnClickListener(this);
            // Must run before any click on tv_check_img or tv_submit, since both handlers read
            // adapter.
            initRecyclerView();
        } catch (Exception e) {

        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Routes each edit's focus change to its own label; any other id is ignored.
        switch (view.getId()) {
            case R.id.edit_lead_support:
                setFocusChange(hasFocus, tv_lead_support);
                break;
            case R.id.edit_my_remark:
                setFocusChange(hasFocus, tv_my_remark);
                break;
            case R.id.edit_now_task:
                setFocusChange(hasFocus, tv_now_task);
                break;
            case R.id.edit_to_day_work:
                setFocusChange(hasFocus, tv_to_day_work);
                break;
            case R.id.edit_work_performance:
                setFocusChange(hasFocus, tv_work_performance);
                break;
        }
    }

    /**
     * 试试动态提示文字的改变
     *
     * @param hasFocus
     * @param tv
     */
    private void setFocusChange(boolean hasFocus, TextView tv) {
        // A focused field's label shrinks to 12 in the app colour, like a floating hint; losing
        // focus restores 18 in the body font colour whether or not the field has text.
        if (hasFocus) {
            tv.setTextColor(ContextCompat.getColor(this, R.color.app_color));
            tv.setTextSize(12);
        } else {
            tv.setTextColor(ContextCompat.getColor(this, R.color.font_color_33));
            tv.setTextSize(18);
        }
    }

    /**
     * 判断内容是否为空
     */
    private boolean checkNotNull() {
        // All five fields are read and trimmed before any check, so the fields are fresh even when
        // an early check fails. Checks run in screen order and only the first empty one is
        // reported; a field holding only spaces trims to empty and fails.
        dayWork = edit1.getText().toString().trim();
        jobPerformance = edit2.getText().toString().trim();
        notMatter = edit3.getText().toString().trim();
        eadershipSupport = edit4.getText().toString().trim();
        remark = edit5.getText().toString().trim();
        if (dayWork.isEmpty()) {
            ToastUtil.show(this, "请填写今日完成具体工作");
            return false;
        }
        if (jobPerformance.isEmpty()) {
            ToastUtil.show(this, "请填写取得工作成绩");
            return false;
        }
        if (notMatter.isEmpty()) {
            ToastUtil.show(this, "请填写未完成事项");
            return false;
        }
        if (eadershipSupport.isEmpty()) {
            ToastUtil.show(this, "请填写需要领导支持");
            return false;
        }
        if (remark.isEmpty()) {
            ToastUtil.show(this, "请填写备注");
            return false;
        }
        return true;
    }

    /**
     * 将ALiyun上传的图片加载成字符串
     */
    private String getLoadAliyImage() {
        // Serializes the adapter's URL list as a JSON string array; with no photos Gson yields an
        // empty array.
        List<String> list = adapter.getData();
        Gson gson = new Gson();
        return gson.toJson(list);
    }


    /**
     * 提交工作数据
     */
    private void postnetWorkData() {
        // Validation comes first, so no dialog appears and nothing is sent while a field is empty.
        if (!checkNotNull()) {
            return;
        }
        loadingDialog.show();
        BaseClient client = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // Concatenating with an empty string sends the id as text.
        params.put("userId", App.user.getUserId() + "");
        //今日完成具体工作
        params.put("workDoneToday", dayWork);
        //取得工作成绩
        params.put("workPerformance", jobPerformance);
        //未完成事项
        params.put("unfinishedWork", notMatter);
        //需要领导支持
        params.put("needHelp", eadershipSupport);
        //备注
        params.put("remarks", remark);
        // All photos travel as one JSON array string in a single parameter, not as separate
        // parameters.
        params.put("picture", getLoadAliyImage());

        client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/saveDailyWorkReport.do", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                loadingDialog.dismiss();
                ToastUtil.show(WorkDailyActivity.this, "提交失败");
            }

            @Override
            public void onSuccess(Object object) {
                // Dismissed before parsing so the dialog closes even when the body is not valid
                // JSON.
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // Code 1 means saved; result 18 is what WorkDayListActivity checks, together
                    // with request code 17, before it reloads.
                    if (jsonObject.getInt("code") == 1) {
                        setResult(18);
                        finish();
                    } else {
                        // Any other code shows the server's msg and keeps the form open for
                        // another try.
                        ToastUtil.show(WorkDailyActivity.this, jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Fired by the iv_delete button registered in convert; removing the URL also frees a slot
        // under the three-photo cap.
        adapter.remove(position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The preview gets the whole list and starts at the tapped position.
        List<String> list = adapter.getData();
        startBigImage(list, position);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_submit:
                postnetWorkData();
                break;
            case R.id.tv_check_img:
                List<String> list = adapter.getData();
                // Example: with 2 URLs the picker opens, with 3 a toast is shown instead.
                if (list.size() < 3) {//最多上传三张图片
                    Util.showSelectPhoto2(this);
                } else {
                    ToastUtil.show(this, "最多上传三张图片");
                }
                break;
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal strip of thumbnails.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy_layout.setLayoutManager(linearLayoutManager);
        adapter = new WorkImageAdapter(R.layout.work_img_item);
        // Child clicks (the delete button) remove an item, while item clicks open the preview.
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        recy_layout.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles picker results carrying a select_result path list; only the first path is used,
        // even when several are returned.
        if (requestCode == 110) {
            if (data == null) {
                return;
            }
            List<String> path = data.getStringArrayListExtra("select_result");
            if (path.size() > 0) {
                final Bitmap bitmap = reslutToBitmap(path.get(0));
                uploadImage(bitmap);
            }
        }
    }

    private Bitmap reslutToBitmap(String mCurrentPhotoPath) {
        Bitmap bitmap = null;
        // Two-pass decode: the first pass only reads the dimensions, the sample size is chosen for
        // an 800×800 target, and the second pass decodes the pixels. Example: if
        // calculateInSampleSize returns 4, a 3200×2400 photo decodes at 800×600.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mCurrentPhotoPath, options);
        options.inSampleSize = UtilTool.calculateInSampleSize(options, 800, 800);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, options);
        // A non-zero angle read from the photo's file is applied, so the uploaded image is
        // upright.
        int degree = UtilTool.readPictureDegree(mCurrentPhotoPath);
        if (degree != 0) {//旋转照片角度
            bitmap = UtilTool.rotaingImageView(degree, bitmap);
        }

        return bitmap;
    }

    public void uploadImage(final Bitmap bm) {
        // A null bitmap, from a failed decode, does nothing and shows no dialog.
        if (bm != null) {
            uploadDialog.show();
            try {
                // The success callback hands the key to uploadImageHandler rather than touching
                // the adapter itself.
                ImageUploadUtil.doUploadRegisters(bm, new SaveCallback() {
                    @Override
                    public void onProgress(String arg0, int arg1, int arg2) {
                    }

                    @Override
                    public void onFailure(String arg0, OSSException arg1) {
                        // A failed upload only logs and closes the dialog; no URL is added.
                        Log.e("商品图片上传失败,请重新上传!", arg0);
                        uploadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(final String arg0) {
                        Log.e("上传成功", arg0);
                        uploadDialog.dismiss();
                        // Message.obtain takes a message from the shared pool instead of
                        // allocating one.
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = arg0;
                        uploadImageHandler.sendMessage(msg);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                uploadDialog.dismiss();
            }
        }
    }

    /**
     * 把返回来的http图片增加加载到recyclerview中
     *
     * @param imgUrl
     */
    private void loadImageInfo(String imgUrl) {
        // addData appends the one-element list at the end of the adapter's data and refreshes the
        // strip.
        List<String> list = new ArrayList<>();
        list.add(imgUrl);
        adapter.addData(list);
    }

    /**
     * 点击图片を大きくしましょう
     *
     * @param images
     * @param index
     */
    private void startBigImage(List<String> images, int index) {
        // Opens a full-screen viewer at the tapped index with the download button hidden.
        ImagePreview.getInstance()
                // 上下文
                .setContext(this)
                // 设置从第几张开始看（索引从0开始）
                .setIndex(index)
                // 图片信息列表
                .setImageInfoList(createImageInfo(images))
                // 加载策略
                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                .setShowDownButton(false)
                .start();
    }

    private List<ImageInfo> createImageInfo(List<String> images) {
        List<ImageInfo> imageInfoList = new ArrayList<>();
        // Each URL serves as both original and thumbnail.
        for (String image : images) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(image);
            imageInfo.setThumbnailUrl(image);
            imageInfoList.add(imageInfo);
        }
        return imageInfoList;
    }

    class WorkImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public WorkImageAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Registering iv_delete here is what makes onItemChildClick fire for that button.
            ImageView iv_work_img = helper.getView(R.id.iv_work_img);
            helper.addOnClickListener(R.id.iv_delete);
            // Glide loads the URL and shows a flat colour drawable if loading fails.
            Glide.with(WorkDailyActivity.this).load(item).error(new ColorDrawable(0xfff0f0f0)).into(iv_work_img);
        }
    }

}
