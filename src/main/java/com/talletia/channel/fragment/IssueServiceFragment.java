/*
 * Feedback submission screen: on start it fetches the feedback type list and shows one group's
 * subtypes in a horizontal selector. The user can attach up to three images and submit a text
 * description. Each image is picked alone and uploaded through UImgUtils, and the returned URL
 * goes through uploadImageHandler to loadImageInfo, which appends it to the image adapter and
 * fills the matching imageUrl slot. submit posts the text, the joined slots, oneid and twoid, then
 * opens the feedback history on success. initView must run first, since it creates the client,
 * dialogs and adapters the other methods use.
 */
package com.talletia.channel.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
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
 * 描述： 问题反馈-发布页
 */

public class IssueServiceFragment extends BaseFragment
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.homeRecyclerZhiID)
    RecyclerView homeRecyclerZhiID;
    @Bind(R.id.dditText)
    EditText dditText;
    @Bind(R.id.recy_layout)
    RecyclerView recy_layout;
    @Bind(R.id.tv_check_img)
    ImageView tv_check_img;
    /**
     * Shows the subtypes of the chosen type group; its selection callback sets twoid.
     */
    private WenTiAdapter mallClassAdapter;
    private Dialog dialog = null;
    private Dialog uploadDialog = null;

    private LWenTiListBean lWenTiListBean = null;
    /**
     * Subtype list, replaced by the list from getType's response and read by the selector callback
     * and by submit.
     */
    private List<LWenTiListBean> wlist = null;
    /**
     * Type code of the group taken from the type list; sent as typeCode.
     */
    private String oneid = "";
    /**
     * Code of the selected subtype; it is empty until the user picks one, and in that case submit
     * falls back to the first subtype.
     */
    private String twoid = "";
    private BaseClient client;


    private CenterLayoutManager layoutManager;

    /**
     * Index of the highlighted subtype. It starts at 0, so tapping the first item before any other
     * choice returns early and leaves twoid empty.
     */
    private int selectedPosition;

    private WorkImageAdapter adapter;

    /**
     * One slot per attached image, in adapter order; geturl joins the non-empty ones, and
     * loadImageInfo and onItemChildClick keep them in step with the adapter.
     */
    private String imageUrl1 = "";
    private String imageUrl2 = "";
    private String imageUrl3 = "";

    /**
     * Built without a looper argument, so it runs messages on the thread that created the
     * fragment. The upload callbacks route through it so the dialog and adapter are touched there;
     * what == 1 carries the uploaded URL in obj.
     */
    private Handler uploadImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                uploadDialog.dismiss();
                ToastManager.showShortText(getActivity(), "图片上传成功");
                loadImageInfo(msg.obj + "");
            }

        }
    };


    @Override
    public int getContentViewId() {
        return R.layout.fragment_issue_good;
    }

    @Override
    public void initView() {
        uploadDialog = DialogUtil.createLoadingDialog(getActivity(), "正在上传...");
        dialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后");
        client = new BaseClient();
        wlist = new ArrayList<>();
        lWenTiListBean = new LWenTiListBean();
        layoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        homeRecyclerZhiID.setLayoutManager(layoutManager);
        mallClassAdapter = new WenTiAdapter(getActivity(), wlist);
        homeRecyclerZhiID.setAdapter(mallClassAdapter);
        // Selecting a new subtype records its code, marks it in the adapter and scrolls the
        // selector to it.
        mallClassAdapter.setCheckInter(new WenTiAdapter.CheckInterface() {
            @Override
            public void checkGroup(int position) {
                if (selectedPosition == position) {
                    return;
                }
                twoid = wlist.get(position).getTypeCode();
                selectedPosition = position;
                mallClassAdapter.setSelectItem(selectedPosition);
                mallClassAdapter.notifyItemChanged(selectedPosition);
                layoutManager.smoothScrollToPosition(homeRecyclerZhiID, new RecyclerView.State(), position);
            }
        });

        // The loading dialog stays up until getType's request succeeds or fails.
        dialog.show();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy_layout.setLayoutManager(linearLayoutManager);
        adapter = new WorkImageAdapter(R.layout.work_img_item);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        recy_layout.setAdapter(adapter);

        //初始化上传组件
        UImgUtils.getInstance().initCosService(getActivity());

        //获取问题列表
        getType();
    }


    @OnClick({R.id.wsubmitRid, R.id.tv_check_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wsubmitRid:
                submit();
                break;
            case R.id.tv_check_img:
                // Each pick adds one image, so picking is allowed only while fewer than three are
                // attached; with 2 attached a pick proceeds, with 3 the limit toast shows.
                List<String> wdata = adapter.getData();
                if (wdata.size() < 3) {
                    // Storage and camera permission must both be granted already; otherwise a
                    // toast asks for them and the app's settings page opens, with no runtime
                    // request.
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
                        // whether show camera
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                        // max select image amount
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
                        // select mode
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, 1);
                        // The result returns to onActivityResult under REQUEST_IMAGE.
                        startActivityForResult(intent, REQUEST_IMAGE);
                    } else {
                        Toast.makeText(getActivity(), "请先开启相机和存储权限", Toast.LENGTH_LONG).show();
                        Intent intent = Util.getAppDetailSettingIntent(getActivity());
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.show(getActivity(), "最多上传三张图片");
                }
                break;
        }
    }

    /**
     * Request code that pairs the image picker launch with its result.
     */
    private final static int REQUEST_IMAGE = 110;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            // No result data means there is nothing to upload.
            if (data == null) {
                return;
            }
            List<String> path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            // Only the first selected path is uploaded, matching the single-image count set at
            // launch.
            if (path.size() > 0) {
                uploadDialog.show();
                UImgUtils.getInstance().upload(getActivity(), path.get(0), new UImgUtils.UpLoadCallBack() {
                    @Override
                    public void success(String url) {
                        // On success the URL goes to the handler as a what == 1 message, which
                        // dismisses the dialog and calls loadImageInfo.
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = url;
                        uploadImageHandler.sendMessage(msg);
                    }

                    @Override
                    public void onfail() {
                        // On failure the handler also dismisses the dialog and shows a retry
                        // toast; no image is added.
                        uploadImageHandler.post(() -> {
                            uploadDialog.dismiss();
                            ToastManager.showShortText(getActivity(), "图片上传失败，请重新上传");
                        });
                    }
                });

            }

        }
    }

    /*问题类型*/
    private void getType() {
        Map<String, String> map = new HashMap<>();
        // Posts an empty parameter map; the response's datas array is parsed into type groups.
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
                    List<LWenTiBean> bean = JsonUtil.getAr(jsonObject.toString(), "datas", new TypeToken<List<LWenTiBean>>() {
                    });
                    // An empty or missing list only closes the dialog, leaving the selector empty
                    // and oneid blank.
                    if (bean == null || bean.size() == 0) {
                        dialog.dismiss();
                        return;
                    }
                    // The third group (index 2) supplies the type code and subtypes; a shorter
                    // list throws here and ends in the catch, which shows the failure toast.
                    oneid = bean.get(2).getTypeCode();
                    // Reassigning wlist makes the selector callback and submit read this new list.
                    wlist = bean.get(2).getItemList();
                    mallClassAdapter.setData(wlist);
                    dialog.dismiss();
                } catch (Exception e) {
                    dialog.dismiss();
                    ToastUtil.show(getActivity(), "获取数据失败");
                }
            }
        });
    }

    //提交
    public void submit() {
        // An empty or whitespace-only description stops here, before any dialog or request.
        String neirong = dditText.getText().toString().trim();
        if (TextUtils.isEmpty(neirong)) {
            ToastManager.showShortText(getContext(), "请描述您的问题......");
            return;
        }
        uploadDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("content", neirong);//描述内容
        // Slot URLs joined by commas, e.g. "a,c" when the second slot is empty.
        map.put("backImg", geturl());//图片url 以逗号分割
        map.put("typeCode", oneid);
        // If no subtype was chosen, the first one is used; with an empty list twoid stays empty
        // and is sent as is.
        if (TextUtils.isEmpty(twoid) && wlist != null && !wlist.isEmpty()) {
            twoid = wlist.get(0).getTypeCode();
        }
        L.d("3twoid" + twoid);
        map.put("subtypeCode", twoid);

        client.postHttp(getActivity(), "https://api.example/sales-center/front/feedback/add", map, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // Null or empty error text is replaced by a generic server error message.
                if (strMsg == null || strMsg.equals("")) {
                    strMsg = "服务器异常";
                }
                Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT).show();
                uploadDialog.dismiss();
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    // Shows the server's respMsg and then opens the feedback history; a
                    // JSONException from reading it shows the submit-failure toast instead.
                    Toast.makeText(getActivity(), JsonUtil.getja(object.toString(), "respMsg").toString(), Toast.LENGTH_SHORT).show();
                    uploadDialog.dismiss();
                    startActivity(new Intent(getActivity(), FeedbackHistoryActivity.class));
                } catch (JSONException e) {
                    uploadDialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // Other exceptions are only printed.
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Removing an image always frees a slot, so the picker button is shown again.
        tv_check_img.setVisibility(View.VISIBLE);
        adapter.remove(position);
        // keep the url slots in step with the remaining images
        List<String> remaining = this.adapter.getData();
        // Slots are rebuilt from the remaining list: removing the first of a, b, c gives slots b,
        // c and empty.
        imageUrl1 = remaining.size() > 0 ? remaining.get(0) : "";
        imageUrl2 = remaining.size() > 1 ? remaining.get(1) : "";
        imageUrl3 = remaining.size() > 2 ? remaining.get(2) : "";
    }

    /**
     * 点击查看大图
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The preview opens at the tapped index over the whole attached list.
        List<String> wdata = adapter.getData();
        startBigImage(wdata, position);
    }


    /*加载图片*/
    private void loadImageInfo(String imgUrl) {
        List<String> imgList = new ArrayList<>();
        imgList.add(imgUrl);
        adapter.addData(imgList);
        // The new size picks the slot for the new URL: the 1st, 2nd or 3rd image fills imageUrl1,
        // 2 or 3, and at three the picker button hides.
        int ncount = adapter.getData().size();
        switch (ncount) {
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

    private void startBigImage(List<String> imgs, final int index) {
        // Uses the NetworkAuto load strategy and hides the download button.
        ImagePreview.getInstance()
                .setContext(getActivity())
                .setIndex(index)
                .setImageInfoList(createImageInfo(imgs))
                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                .setShowDownButton(false)
                .start();
    }

    /**
     * Each URL serves as both original and thumbnail, one ImageInfo per entry in list order.
     */
    private List<ImageInfo> createImageInfo(List<String> imgs) {
        List<ImageInfo> imageInfoList = new ArrayList<>();
        for (String img : imgs) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(img);
            imageInfo.setThumbnailUrl(img);
            imageInfoList.add(imageInfo);
        }
        return imageInfoList;
    }

    /**
     * Joins the non-empty slots with commas in slot order: slots a, empty, c give "a,c", and no
     * images give an empty string.
     */
    private String geturl() {
        List<String> urls = new ArrayList<>();
        StringBuilder urlSB = new StringBuilder();
        if (!TextUtils.isEmpty(imageUrl1)) {
            urls.add(imageUrl1);
        }
        if (!TextUtils.isEmpty(imageUrl2)) {
            urls.add(imageUrl2);
        }
        if (!TextUtils.isEmpty(imageUrl3)) {
            urls.add(imageUrl3);
        }
        if (urls.size() > 0) {
            for (int i = 0; i < urls.size(); i++) {
                if (i < urls.size() - 1) {
                    urlSB.append(urls.get(i) + ",");
                } else {
                    urlSB.append(urls.get(i));
                }
            }
        }
        return urlSB.toString();
    }



    /**
     * Item adapter for the attached image strip. Each item is an image URL loaded with Glide,
     * shown as a solid color drawable on load error, and its delete icon is wired to
     * onItemChildClick.
     */
    class WorkImageAdapter extends BaseQuickAdapter<String, BaseViewHolder>{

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
