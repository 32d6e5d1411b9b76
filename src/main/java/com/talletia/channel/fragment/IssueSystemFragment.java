/*
 * Lets a user file a feedback report: pick a subcategory, type a description, attach up to three
 * images, then submit. initView sets up a horizontal subcategory strip and an image strip, then
 * calls getType, which loads the categories and fills the strip from the second category's items.
 * Each chosen image is uploaded through UImgUtils, and a Handler appends the returned URL to the
 * image adapter and to the imageUrl1–3 slots. submit sends the trimmed text, the comma-joined slot
 * URLs and the category codes oneid and twoid, then opens the feedback history screen.
 */
package com.talletia.channel.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.talletia.channel.activity.FeedbackHistoryActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseFragment;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.L;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.me.WenTiAdapter;
import com.solvirio.salesman.bean.LWenTiBean;
import com.solvirio.salesman.bean.LWenTiListBean;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.utils.UImgUtils;
import com.solvirio.salesman.utils.Util;
import com.solvirio.salesman.widget.CenterLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's child-click and item-click listeners so that taps on WorkImageAdapter's
 * delete button and on the images come back here.
 */
public class IssueSystemFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @Bind(R.id.homeRecyclerZhiID)
    RecyclerView homeRecyclerZhiID;
    @Bind(R.id.dditText)
    EditText dditText;
    @Bind(R.id.recy_layout)
    RecyclerView recy_layout;

    @Bind(R.id.tv_check_img)
    ImageView tv_check_img;

    /**
     * dialog covers the category request started from initView; uploadDialog is shared by image
     * uploads and by submit.
     */
    private Dialog dialog = null;
    private Dialog uploadDialog = null;
    private LWenTiListBean lWenTiListBean = null;
    /**
     * Holds the subcategory list; getType replaces it with the loaded items, and checkGroup and
     * submit read it.
     */
    private List<LWenTiListBean> wlist = null;
    /**
     * Top-level category code set by getType and sent as typeCode.
     */
    private String oneid = "";
    /**
     * Subcategory code set by a tap in the strip, or filled in by submit, and sent as subtypeCode.
     */
    private String twoid = "";

    private WenTiAdapter mallClassAdapter;
    //二级分类的布局管理器
    private CenterLayoutManager layoutManager;//水平自动居中
    //选中的二级分类的位置
    private int selectedPosition;

    private BaseClient client;

    /*Work Image Adapter*/
    private WorkImageAdapter adapter;
    /**
     * The three slots mirror the adapter's image URLs in order: loadImageInfo fills them,
     * onItemChildClick shifts them, and geturl reads them.
     */
    private String imageUrl1="";
    private String imageUrl2="";
    private String imageUrl3="";


    @Override
    public int getContentViewId() {
        return R.layout.fragment_issue_good;
    }

    @Override
    public void initView() {
        // Both dialogs are created before any request so that each callback can dismiss them.
        uploadDialog = DialogUtil.createLoadingDialog(getActivity(), "正在上传...");

        dialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后");
        client = new BaseClient();
        wlist = new ArrayList<>();
        lWenTiListBean = new LWenTiListBean();
        //水平自动居中布局管理器
        layoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        homeRecyclerZhiID.setLayoutManager(layoutManager);
        // The adapter starts with the initial empty list; getType later passes the loaded items in
        // through setData.
        mallClassAdapter = new WenTiAdapter(getActivity(), wlist);
        homeRecyclerZhiID.setAdapter(mallClassAdapter);
        //二级分类适配器监听
        mallClassAdapter.setCheckInter(new WenTiAdapter.CheckInterface() {
            @Override
            public void checkGroup(int position) {
                // A tap on the current position is ignored; selectedPosition starts at 0, so item
                // 0 counts as selected before any tap.
                if (selectedPosition != position) {
                    // Reads the field wlist, which getType has by then replaced with the loaded
                    // subcategories.
                    twoid = wlist.get(position).getTypeCode();
                    selectedPosition = position;
                    mallClassAdapter.setSelectItem(position);
                    mallClassAdapter.notifyItemChanged(selectedPosition);
                    //此语句可以让选中的二级分类水平居中
                    layoutManager.smoothScrollToPosition(homeRecyclerZhiID, new RecyclerView.State(), position);
                }
            }
        });
        /*图片上传*/
        /*WORK IMAGE HORIZONTAL*/
        dialog.show();
        //首先指定layoutmanager
        LinearLayoutManager TemplateGoodManag = new LinearLayoutManager(getActivity());
        TemplateGoodManag.setOrientation(LinearLayoutManager.HORIZONTAL);   //添加方向
        recy_layout.setLayoutManager(TemplateGoodManag);
        //然后配置适配器
        adapter = new WorkImageAdapter(R.layout.work_img_item);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        recy_layout.setAdapter(adapter);
        /*获取cos秘钥和数据*/
        UImgUtils.getInstance().initCosService(getActivity());
        getType();
    }

    @OnClick({R.id.tv_check_img,R.id.wsubmitRid})
    public void onViewClicked(View view) {
        // Shared by the add-image button and the submit button, which are told apart by view id.
        switch (view.getId()) {
            case R.id.wsubmitRid:
                submit();
                break;
            case R.id.tv_check_img:
                //首先检查权限
                List<String> imgUrls = adapter.getData();
                // The limit of three is checked against the adapter's list; loadImageInfo also
                // hides the button once a third image arrives.
                if (imgUrls.size() < 3) {
                    // Both permissions are needed; if either is missing the user is sent to the
                    // app's settings page instead of the selector.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getActivity(), "请先开启相机和存储权限", Toast.LENGTH_LONG).show();

                        Intent intent = Util.getAppDetailSettingIntent(getActivity());
                        startActivity(intent);
                    } else {
                        // Each pick allows one image, so each upload handles a single file;
                        // request code 110 is the one onActivityResult handles.
                        Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
                        // 是否显示拍摄图片
                        intent.putExtra("show_camera", true);
                        // 最大可选择图片数量
                        intent.putExtra("max_select_count", 1);
                        // 选择模式
                        intent.putExtra("select_count_mode", 1);
                        // 启动
                        startActivityForResult(intent, 110);
                    }
                } else {
                    ToastUtil.show(getActivity(), "最多上传三张图片");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 110:
                // The selector returns no data when it is left without a choice; nothing is
                // uploaded then.
                if (data == null) {
                    return;
                }
                List<String> path = data.getStringArrayListExtra("select_result");
                //上传图片
                if (path.size() > 0) {
                    uploadDialog.show();
                    //开启线程上传图片
                    UImgUtils.getInstance().upload(getActivity(), path.get(0), new UImgUtils.UpLoadCallBack() {
                        @Override
                        public void success(String url) {
                            // The URL goes to uploadImageHandler as message 1, so the adapter and
                            // views are updated on the handler's thread rather than in the upload
                            // callback.
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = url;
                            uploadImageHandler.sendMessage(msg);
                        }

                        @Override
                        public void onfail() {
                            // Failure is also posted to the handler, so the dialog and the toast
                            // are handled on the same thread as success.
                            uploadImageHandler.post(() -> {
                                uploadDialog.dismiss();
                                ToastManager.showShortText(getActivity(), "图片上传失败，请重新上传");
                            });
                        }
                    });
                }
                break;
        }
    }

    //获取分类
    private void getType() {
        // The category list request sends no parameters.
        Map<String, String> map = new HashMap<>();
        client.postHttp(getActivity(), "https://api.example/sales-center/front/feedback/typeList", map, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(getActivity(), "获取数据失败");
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // Parses the "datas" array of the response into the category list.
                    List<LWenTiBean> bean = JsonUtil.getAr(jsonObject.toString(), "datas", new TypeToken<List<LWenTiBean>>() {
                    });
                    if (bean == null || bean.size() == 0) {
                        dialog.dismiss();
                        return;
                    } else {
                        // The second category (index 1) supplies both the top-level code and the
                        // subcategory strip.
                        oneid = bean.get(1).getTypeCode();
                        wlist = bean.get(1).getItemList();
                        mallClassAdapter.setData(wlist);
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    dialog.dismiss();
                    ToastUtil.show(getActivity(), "获取数据失败");
                }
            }
        });
    }

    public void submit() {
        // Trimming means input made only of whitespace counts as empty and is rejected.
        String neirong = dditText.getText().toString().trim();
        //提交图片地址和描述文字
        if (TextUtils.isEmpty(neirong)) {
            ToastManager.showShortText(getContext(), "请描述您的问题......");
            return;
        }
       // The upload dialog is reused as the submit progress indicator; the failure, success and
       // JSONException paths dismiss it.
       uploadDialog.show();

        Map<String, String> map = new HashMap<String, String>();
        map.put("content", neirong);
        // backImg is the comma-joined list of the filled slots, for example "a,b", or an empty
        // string when no image was added.
        map.put("backImg", geturl());
        map.put("typeCode", oneid);
        // Without a tap on another item, the first subcategory's code is submitted. It stays empty
        // if the list never loaded.
        if (TextUtils.isEmpty(twoid) && wlist != null && !wlist.isEmpty()) {
            twoid = wlist.get(0).getTypeCode();
        }
        L.d("2twoid" + twoid);
        map.put("subtypeCode", twoid);
        client.postHttp(getActivity(), "https://api.example/sales-center/front/feedback/add", map, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // When the server gives no message, a generic server-error text is shown instead.
                if (strMsg == null || strMsg.equals("")) {
                    strMsg = "服务器异常";
                }
                Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT).show();
                uploadDialog.dismiss();
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    // Shows the server's respMsg, then opens the feedback history screen.
                    Toast.makeText(getActivity(), JsonUtil.getja(object.toString(), "respMsg").toString(), Toast.LENGTH_SHORT).show();
                    uploadDialog.dismiss();
                    startActivity(new Intent(getActivity(), FeedbackHistoryActivity.class));
                } catch (JSONException e) {
                    uploadDialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // After any removal at most two images remain, so the add button is shown again.
        tv_check_img.setVisibility(View.VISIBLE);
        // The slots after the removed one each move up one, as their images do when the adapter
        // drops the item, so the next image added fills the slot after them.
        switch (position) {
            case 0:
                imageUrl1=imageUrl2;
            case 1:
                imageUrl2=imageUrl3;
            case 2:
                imageUrl3="";
                break;
        }
        // The adapter item is removed after the slots have shifted, so the slots and the adapter
        // data stay in the same order.
        adapter.remove(position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps on an image itself, not its delete button, open a full-screen preview at that
        // index.
        List<String> imgUrls = adapter.getData();
        startBigImage(imgUrls, position);
    }

    /**
     * 上传图片的回调逻辑处理
     */

    private Handler uploadImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1, which the upload success callback sends, is handled.
            if (msg.what == 1) {
                uploadDialog.dismiss();
                ToastManager.showShortText(getActivity(), "图片上传成功");
                // msg.obj + "" turns the stored URL back into a String.
                loadImageInfo(msg.obj + "");
            }
        }
    };

    /**
     * 图片加载
     */
    private void loadImageInfo(String imgUrl) {
        // The single URL is wrapped in a list because addData appends a collection.
        List<String> imgs = new ArrayList<String>();
        imgs.add(imgUrl);
        adapter.addData(imgs);
        int size = adapter.getData().size();
        // The new list size picks the slot to fill: with two images present, a third upload gives
        // size 3, so imageUrl3 is set from index 2 and the add button is hidden.
        switch (size) {
            case 1:
                imageUrl1=adapter.getData().get(0);
                tv_check_img.setVisibility(View.VISIBLE);
                break;
            case 2:
                imageUrl2=adapter.getData().get(1);
                tv_check_img.setVisibility(View.VISIBLE);
                break;
            case 3:
                imageUrl3=adapter.getData().get(2);
                tv_check_img.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 查看大图
     */
    private void startBigImage(List<String> images, int index) {
        // Opens the preview at the tapped index, with the network-based load strategy and no
        // download button.
        ImagePreview
                .getInstance()
                .setContext(getActivity())
                .setIndex(index)
                .setImageInfoList(createImageInfo(images))
                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                .setShowDownButton(false)
                .start();
    }

    private List<ImageInfo> createImageInfo(List<String> images) {
        List<ImageInfo> imageInfoList = new ArrayList<>();
        // Each URL serves as both the original and the thumbnail of its preview entry.
        for (String image : images) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(image);
            imageInfo.setThumbnailUrl(image);
            imageInfoList.add(imageInfo);
        }
        return imageInfoList;
    }
    /**
     * Joins the non-empty slots in order; for example, imageUrl1 "a", imageUrl2 empty and
     * imageUrl3 "c" give "a,c", and no images give "".
     */
    private String geturl() {
        List<String> urlimglist = new ArrayList<>();
        StringBuilder url = new StringBuilder();
        //图片地址为空则不加入
        if (!TextUtils.isEmpty(imageUrl1)) {
            urlimglist.add(imageUrl1);
        }
        if (!TextUtils.isEmpty(imageUrl2)) {
            urlimglist.add(imageUrl2);
        }
        if (!TextUtils.isEmpty(imageUrl3)) {
            urlimglist.add(imageUrl3);
        }
        if (urlimglist.size() > 0) {
            for (int i = 0; i < urlimglist.size(); i++) {
                // The comma goes only between entries, so the result has no trailing separator.
                if (i < urlimglist.size() - 1) {
                    url.append(urlimglist.get(i) + ",");
                } else {
                    url.append(urlimglist.get(i));
                }

            }
        }
        return url.toString();

    }
    /**
     * 上传图片适配器
     */
    class WorkImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


        public WorkImageAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView iv_work_img = helper.getView(R.id.iv_work_img);
            // Registering iv_delete routes taps on it to onItemChildClick instead of onItemClick.
            helper.addOnClickListener(R.id.iv_delete);
            Glide.with(getActivity()).load(item).error(-986896).into(iv_work_img);
        }
    }
}
