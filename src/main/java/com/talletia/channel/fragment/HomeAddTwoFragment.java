/*
 * Collects a work report from four required text fields, an optional remark and up to three
 * uploaded photos, then posts it to a server. onCreateView inflates the layout once and returns
 * the cached view on later calls, binding fields each time; initView creates the dialogs, the
 * horizontal image list and the upload service. Picking a photo starts a selector activity, and
 * onActivityResult uploads the chosen file. The upload callback posts a message to
 * uploadImageHandler, which appends the returned URL to the adapter and to the imageUrl1..3 slots.
 * Deleting an image re-derives those slots from the adapter list, and submit validates the fields,
 * requires at least one slot and posts them.
 */
package com.talletia.channel.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.MainActivity;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.BtnUtil;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.ImageUploadUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.utils.UImgUtils;
import com.solvirio.salesman.utils.Util;
import com.solvirio.salesman.utils.UtilTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the child-click listener for the delete icon and the item-click listener for
 * preview on its own image adapter.
 */
public class HomeAddTwoFragment extends Fragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Cached root view, kept across onCreateView calls so the same inflated layout, with its typed
     * text and images, is returned instead of being inflated again.
     */
    private View view;

    @Bind(R.id.recy_layout)
    RecyclerView recy_layout;
    @Bind(R.id.edit_to_day_work)
    EditText editToDayWork;
    @Bind(R.id.edit_work_performance)
    EditText editWorkPerformance;
    @Bind(R.id.edit_now_task)
    EditText editNowTask;
    @Bind(R.id.edit_lead_support)
    EditText editLeadSupport;
    @Bind(R.id.edit_my_remark)
    EditText editMyRemark;
    @Bind(R.id.tv_check_img)
    ImageView tv_check_img;
    /**
     * Holds image URLs in display order; imageUrl1..3 are derived from this list.
     */
    WorkImageAdapter adapter;

    private BaseClient client;
    private Dialog loadingDialog;

    /**
     * Filled by checkNotNull from the edit fields. Both submit methods read these values, so
     * checkNotNull must run before a request is built.
     */
    String dayWork ;//今日已完成具体工作
    String jobPerformance ;//今日工作成绩
    String notMatter ;//尚未完成事项
    String eadershipSupport;//需要领导支持或帮助
    private Dialog uploadDialog;

    /**
     * Upload slots sent as imageUrl1..3. An empty string marks an empty slot, and submit requires
     * at least one slot to be non-empty.
     */
    private String imageUrl1 = "";
    private String imageUrl2 = "";
    private String imageUrl3 = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused view may still be attached to an earlier parent, so it is detached before being
        // returned. Fields are bound again because onDestroyView unbinds them.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            ButterKnife.bind(this, view);
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_homeadd_two, container, false);
            ButterKnife.bind(this, view);
            // initView runs only on first inflation, so the adapter, its images and the dialogs
            // carry over to recreated views.
            initView();
        }
        return view;
    }

    private void initView() {
        // uploadDialog covers image uploads and loadingDialog covers report submission.
        uploadDialog =  DialogUtil.createLoadingDialog(getActivity(), "正在上传...");
        loadingDialog=  DialogUtil.toastDialog(getActivity(), "请稍后", true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy_layout.setLayoutManager(linearLayoutManager);
        adapter = new WorkImageAdapter(R.layout.work_img_item);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        recy_layout.setAdapter(adapter);
        client = new BaseClient();
        // Prepares the upload service that onActivityResult uses, so it must be set up before the
        // first pick.
        UImgUtils.getInstance().initCosService(getActivity());
    }



    /**
     * 校验必填项
     */
    private boolean checkNotNull() {
        // Values are trimmed, so whitespace-only input counts as empty. The checks stop at the
        // first empty field and show a message for that field only; the remark is never checked.
        dayWork = editToDayWork.getText().toString().trim();//今日已完成具体工作
        jobPerformance = editWorkPerformance.getText().toString().trim();//今日工作成绩
        notMatter = editNowTask.getText().toString().trim();//尚未完成事项
        eadershipSupport = editLeadSupport.getText().toString().trim();//需要领导支持或帮助
        if (dayWork.isEmpty()) {
            ToastUtil.show(getActivity(), "请填写今日完成具体工作");
            return false;
        } else if (jobPerformance.isEmpty()) {
            ToastUtil.show(getActivity(), "请填写取得工作成绩");
            return false;
        } else if (notMatter.isEmpty()) {
            ToastUtil.show(getActivity(), "请填写未完成事项");
            return false;
        } else if (eadershipSupport.isEmpty()) {
            ToastUtil.show(getActivity(), "请填写需要领导支持");
            return false;
        }
        return true;
    }

    /**
     * Serializes the adapter's URL list as a JSON array string, e.g. two URLs a and b become
     * ["a","b"], and an empty list gives [].
     */
    private String getLoadAliyImage() {
        List<String> data = adapter.getData();
        Gson gson = new Gson ();
        return gson.toJson(data);
    }

    /*提交创建日报请求*/
    private void postnetWorkDataOld() {
        // Sends the same text fields plus the JSON image array. A response code of 1 sets result
        // 18 on the host activity and closes it; any other code shows the server's msg text.
        if (!checkNotNull()) return;
        loadingDialog.show();
        BaseClient baseClient = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId() + "");//userId:用户ID
        params.put("workDoneToday", dayWork);//workDoneToday:今日已完成具体工作
        params.put("workPerformance", jobPerformance);//--workPerformance:今日工作成绩
        params.put("unfinishedWork", notMatter);//unfinishedWork:尚未完成事项
        params.put("needHelp", eadershipSupport);//needHelp:需要支持，帮助
        params.put("remarks", editMyRemark.getText().toString().trim());//remarks:备注说明
        params.put("picture", getLoadAliyImage());//picture:图片

        baseClient.postHttpRequest("http://203.0.113.10:8604/businessLinkController/saveDailyWorkReport.do", params,new Response() {
                @Override
                public void onFailure(HttpException error, String strMsg) {
                    loadingDialog.dismiss();
                    ToastUtil.show(getActivity(), "提交失败");
                }

                @Override
                public void onSuccess(Object t) {
                    loadingDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(t.toString());
                        if (jsonObject.getInt("code") == 1) {
                            getActivity().setResult(18);
                            getActivity().finish();
                        } else {
                            ToastUtil.show(getActivity(), jsonObject.getString("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    /*提交创建日报请求*/
    public void postnetWorkData() {
        if (!checkNotNull()) return;
        // Runs after checkNotNull, so a missing-field message takes priority over the
        // missing-photo message.
        if("".equals(imageUrl1) && "".equals(imageUrl2) && "".equals(imageUrl3)){
            ToastManager.showShortText(getActivity(),"请至少上传一张照片");
            return;
        }
        loadingDialog.show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("finishedWork", dayWork);
        map.put("achieve", jobPerformance);
        map.put("unfinishedWork", notMatter);
        map.put("needSupport", eadershipSupport);
        map.put("remarks", editMyRemark.getText().toString().trim());
        // Only non-empty slots are sent, e.g. with two photos the map carries imageUrl1 and
        // imageUrl2 and has no imageUrl3 key.
        if (!TextUtils.isEmpty(imageUrl1)) {
            map.put("imageUrl1", imageUrl1);
        }
        if (!TextUtils.isEmpty(imageUrl2)) {
            map.put("imageUrl2", imageUrl2);
        }
        if (!TextUtils.isEmpty(imageUrl3)) {
            map.put("imageUrl3", imageUrl3);
        }
        // Uses the shared client created in initView, so initView must have run first.
        client.postHttp(getActivity(), "https://sales.example/sales-center/front/daily/save", map, new Response() {
            @Override
            public void onFailure(HttpException error, String strMsg) {
                String string = "服务器异常";
                // Falls back to a generic server-error message when the failure carries no text.
                if (strMsg != null && !strMsg.equals("")) {
                    string = strMsg;
                }
                Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Object t) {
                try {
                    // Shows the response's respMsg field. If reading it throws JSONException, the
                    // catch dismisses the dialog and shows a failure toast instead.
                    Toast.makeText(getActivity(), JsonUtil.getja(t.toString(), "respMsg").toString(), Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();

                    // Broadcasts with this action and info extra so any receiver registered for
                    // the action can react, then opens MainActivity with flag 3.
                    Intent intent = new Intent();
                    intent.setAction("baifangOrribao");
                    intent.putExtra("info", "ribao");
                    getActivity().sendBroadcast(intent);

                    Intent tiao = new Intent(getActivity(), MainActivity.class);
                    tiao.putExtra("flag", 3);
                    getActivity().startActivity(tiao);

                } catch (JSONException e) {
                    loadingDialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "添加日报失败", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A removal always frees a slot, so the add button is shown again even when three images
        // were present.
        tv_check_img.setVisibility(View.VISIBLE);
        adapter.remove(position);
        // 删除后按剩余图片顺序重新对应各图片地址
        List<String> images = this.adapter.getData();
        // Slots are refilled by position, e.g. deleting the first of [a,b,c] leaves [b,c], so
        // imageUrl1 is b, imageUrl2 is c and imageUrl3 is empty.
        imageUrl1 = images.size() > 0 ? images.get(0) : "";
        imageUrl2 = images.size() > 1 ? images.get(1) : "";
        imageUrl3 = images.size() > 2 ? images.get(2) : "";
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens a full-screen preview of every image, starting at the tapped one.
        List<String> images = adapter.getData();
        startBigImage(images, position);
    }

    @OnClick({R.id.tv_check_img, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_check_img:
                List<String> images = adapter.getData();
                // Caps the list at three: the picker opens only while fewer than three images are
                // present.
                if (images.size() < 3) {
                    // Both storage and camera permissions must already be granted. Otherwise the
                    // user is sent to the app's settings screen rather than shown a permission
                    // prompt.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
                        intent.putExtra("show_camera", true); // 是否显示调用相机拍照
                        // One image per pick, so each return from the selector leads to at most
                        // one upload.
                        intent.putExtra("max_select_count", 1);
                        intent.putExtra("select_count_mode", 1);
                        // onActivityResult matches request code 110.
                        startActivityForResult(intent, 110);
                    } else {
                        Toast.makeText(getActivity(), "请先开启相机和存储权限", Toast.LENGTH_LONG).show();
                        Intent intent = Util.getAppDetailSettingIntent(getActivity());
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.show(getActivity(), "最多上传三张图片");
                }
                break;
            case R.id.tv_submit:
                // Submission proceeds only when BtnUtil.isFastClick returns true.
                if (BtnUtil.isFastClick()) {
                    postnetWorkData();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the selector's request code is handled, and a pick that returns no data exits
        // early.
        if (requestCode == 110) {
            if (data == null) return;
            List<String> mPaths = data.getStringArrayListExtra("select_result");
            // Only the first path is used, which matches the single-selection limit set at launch.
            if(mPaths.size() > 0) {
                uploadDialog.show();
                // Upload callbacks post messages to uploadImageHandler instead of touching views
                // directly, so the list update runs on the thread that created the fragment.
                UImgUtils.getInstance().upload(getActivity(), mPaths.get(0), new UImgUtils.UpLoadCallBack() {
                    @Override
                    public void success(String url) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = url;
                        uploadImageHandler.sendMessage(msg);
                    }

                    @Override
                    public void onfail() {
                        Message msg = Message.obtain();
                        msg.what = 2;
                        // what=2 marks failure, and the handler ignores obj in that case.
                        msg.obj = "";
                        uploadImageHandler.sendMessage(msg);
                    }
                });
            }
        }
    }

    /**
     * what=1 carries the uploaded URL in obj and appends it to the list; what=2 only dismisses the
     * dialog and asks the user to retry.
     */
    private Handler uploadImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    uploadDialog.dismiss();
                    // 上传成功，拿到url
                    ToastManager.showShortText(getActivity(), "图片上传成功");
                    loadImageInfo(msg.obj + "");
                    break;
                case 2:
                    uploadDialog.dismiss();
                    ToastManager.showShortText(getActivity(),"图片上传失败，请重新上传");
                    break;
            }
        }
    };

    /**
     * Decodes in two passes. The first reads only the bounds, and the second decodes with a sample
     * size computed for an 800 by 800 target, so a large photo loads scaled down. A nonzero
     * orientation read from the file rotates the result.
     */
    private Bitmap reslutToBitmap(String mCurrentPhotoPath) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;  // Calculate inSampleSize
        BitmapFactory.decodeFile(mCurrentPhotoPath, opt);
        opt.inSampleSize = UtilTool.calculateInSampleSize(opt, 800, 800);
        opt.inJustDecodeBounds = false;
        Bitmap bmap = BitmapFactory.decodeFile(mCurrentPhotoPath, opt);
        int degree = UtilTool.readPictureDegree(mCurrentPhotoPath);
        if (degree != 0) {
            bmap = UtilTool.rotaingImageView(degree, bmap);
        }
        return bmap;
    }

    /**
     * Null bitmaps are ignored. On success the object key goes to the handler as a what=1 message,
     * so it is appended like an upload URL; on failure the dialog is dismissed and the key logged.
     */
    public void uploadImage(Bitmap bm) {
        if (bm != null) {
            uploadDialog.show();
            try {
                ImageUploadUtil.doUploadRegisters (bm, new SaveCallback() {
                    @Override
                    public void onProgress(String objectKey, int byteCount, int totalSize) {

                    }

                    @Override
                    public void onFailure(String objectKey, OSSException ossException) {
                        Log.e("商品图片上传失败,请重新上传!", objectKey);
                        uploadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String objectKey) {
                        Log.e("上传成功", objectKey);
                        uploadDialog.dismiss();
                        Message msg = Message.obtain();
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

    /**
     * Appends the URL and fills the slot that matches the new count, e.g. a second image sets
     * imageUrl2. Reaching three hides the add button, and any other count leaves the slots
     * unchanged.
     */
    private void loadImageInfo(String imgUrl) {
        List<String> images = new ArrayList<>();
        images.add(imgUrl);
        adapter.addData(images);
        int size = adapter.getData().size();
        switch (size){
            case 1:
                imageUrl1 = adapter.getData().get(0);
                tv_check_img.setVisibility(View.VISIBLE);
                break;
            case 2:
                imageUrl2 = adapter.getData().get(1);
                tv_check_img.setVisibility(View.VISIBLE);
                break;
            case 3:
                imageUrl3 = adapter.getData().get(2);
                tv_check_img.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * 显示大图
     *
     * @param position
     */
    private void startBigImage(List<String> images, int position) {
        // Loads images from their URLs, and the download button is hidden.
        ImagePreview
                .getInstance()
                .setContext(getActivity())
                .setIndex(position)
                .setImageInfoList(createImageInfo(images))
                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                .setShowDownButton(false)
                .start();
    }

    private List<ImageInfo> createImageInfo(List<String> images) {
        List<ImageInfo> dataList = new ArrayList<>();
        for(String image : images){
            ImageInfo imageInfo = new ImageInfo();
            // Each URL serves as both the original and the thumbnail.
            imageInfo.setOriginUrl(image);
            imageInfo.setThumbnailUrl(image);
            dataList.add(imageInfo);
        }
        return dataList;
    }

    @Override
    public void onDestroyView() {
        // Unbinds the fields before the view is destroyed. The cached view is kept, so
        // onCreateView binds again when the fragment returns.
        if (view != null) {
            ButterKnife.unbind(view);
        }
        super.onDestroyView();
    }

     /**
      * Each row loads its URL into the image view and registers the delete icon for child clicks,
      * which reach onItemChildClick; a failed load shows a plain colour fill instead.
      */
     class WorkImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public WorkImageAdapter(int layoutResId) {
            super(layoutResId);
        }
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView iv_work_img = helper.getView(R.id.iv_work_img);
            helper.addOnClickListener(R.id.iv_delete);
            Glide.with(getActivity()).load(item).error(new ColorDrawable(0xfff0f0f0)).into(iv_work_img);
        }
    }
}
