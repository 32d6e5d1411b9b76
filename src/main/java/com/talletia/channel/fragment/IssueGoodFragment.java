/*
 * Lets the user file a feedback item: it loads the feedback categories, shows the subtypes of the
 * first category as a horizontal selectable strip, collects up to three images and posts the text,
 * image links and type codes to the server. initView must run first, since it builds the dialogs,
 * client, lists and both adapters that every later callback uses, and then starts the type
 * request. Picked images go through the selector activity, the upload helper and the upload
 * handler into loadImageInfo, which mirrors the image list into three slot fields. geturl later
 * joins those slots for the submit request.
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

public class IssueGoodFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {


    /**
     * Bound by the generated view binder; these four fields are null again after unbind.
     */
    @Bind(R.id.homeRecyclerZhiID)
    RecyclerView homeRecyclerZhiID;
    @Bind(R.id.dditText)
    EditText dditText;
    @Bind(R.id.recy_layout)
    RecyclerView recy_layout;
    @Bind(R.id.tv_check_img)
    ImageView tv_check_img;

    /**
     * Kept as a field so checkGroup can scroll the strip to the chosen subtype.
     */
    private CenterLayoutManager layoutManager;
    private WenTiAdapter mallClassAdapter;
    private WorkImageAdapter adapter;

    private Dialog dialog = null;
    private Dialog uploadDialog = null;
    private LWenTiListBean lWenTiListBean = null;
    /**
     * Subtypes of the first category. getType replaces this reference with the server's list, and
     * checkGroup and submit read whichever list is current.
     */
    private List<LWenTiListBean> wlist = null;
    /**
     * Starts at 0, so the first subtype counts as selected before any tap.
     */
    private int selectedPosition;
    /**
     * Type code of the first category returned by getType, sent as typeCode; twoid below holds the
     * subtype code of the last item tapped.
     */
    private String oneid = "";
    private String twoid = "";
    /**
     * Slot fields that mirror the order of the image list; an empty string marks a free slot, and
     * geturl skips it.
     */
    private String imageUrl1 = "";
    private String imageUrl2 = "";
    private String imageUrl3 = "";
    private BaseClient client;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_issue_good;
    }

    @Override
    public void initView() {
        // uploadDialog covers both image uploads and submit, while dialog covers the type request,
        // so dismissing one never hides the other.
        uploadDialog = DialogUtil.createLoadingDialog(getActivity(), "正在上传...");
        dialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后");
        client = new BaseClient();
        wlist = new ArrayList<LWenTiListBean>();
        lWenTiListBean = new LWenTiListBean();
        layoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        homeRecyclerZhiID.setLayoutManager(layoutManager);
        mallClassAdapter = new WenTiAdapter(getActivity(), wlist);
        homeRecyclerZhiID.setAdapter(mallClassAdapter);
        // Tapping the selected item does nothing. Because selectedPosition starts at 0, tapping
        // the first item before any other keeps twoid empty, and submit later fills it from the
        // list.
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
        // Shown before the request so that it covers the load; every path in getType dismisses it.
        dialog.show();

        // This local manager shadows the field of the same name; the field stays the subtype
        // strip's manager.
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy_layout.setLayoutManager(layoutManager);
        adapter = new WorkImageAdapter(R.layout.work_img_item);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        recy_layout.setAdapter(adapter);
        // The upload helper is set up here, before any image can be picked, because
        // onActivityResult uploads through the same singleton.
        UImgUtils.getInstance().initCosService(getActivity());

        getType();

    }

    @OnClick({R.id.wsubmitRid, R.id.tv_check_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wsubmitRid:
                submit();
                break;
            case R.id.tv_check_img:
                // The limit is checked on the adapter's list, which loadImageInfo and
                // onItemChildClick keep in step with the slot fields.
                List<String> list = adapter.getData();
                if (list.size() < 3) {
                    // Both storage and camera must be granted. If either is missing, the user is
                    // sent to the app's settings page instead of being prompted, and nothing is
                    // picked.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getActivity(), "请先开启相机和存储权限", Toast.LENGTH_LONG).show();
                        Intent intent = Util.getAppDetailSettingIntent(getActivity());
                        startActivity(intent);
                        return;
                    } else {
                        Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
                        // 是否显示拍摄图片
                        intent.putExtra("show_camera", true);
                        // 最大可选择图片数量
                        intent.putExtra("max_select_count", 1);
                        // 选择模式
                        intent.putExtra("select_count_mode", 1);
                        // Request code 110 is matched in onActivityResult; each pick returns one
                        // image, so three picks fill the three slots.
                        startActivityForResult(intent, 110);
                    }
                } else {
                    ToastUtil.show(getActivity(), "最多上传三张图片");
                }

                break;

            default:
                break;

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes go only to the superclass call above. A null intent
        // carries no selection and is ignored.
        if (requestCode == 110) {
            if (data == null) {
                return;
            }
            List<String> path = data.getStringArrayListExtra("select_result");
            // Only the first path is uploaded, which matches the single-image limit set when the
            // picker was opened.
            if (path.size() > 0) {
                uploadDialog.show();
                UImgUtils.getInstance().upload(getActivity(), path.get(0), new UImgUtils.UpLoadCallBack() {
                    @Override
                    public void success(String url) {
                        // The URL is handed to uploadImageHandler as a what=1 message, so the
                        // dialog, the toast and the adapter change run on that handler's thread
                        // instead of the callback's.
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = url;
                        uploadImageHandler.sendMessage(msg);
                    }

                    @Override
                    public void onfail() {
                        // Failure goes through the same handler via post, so the dialog is
                        // dismissed on that thread too.
                        uploadImageHandler.post(() -> {
                            uploadDialog.dismiss();
                            ToastManager.showShortText(getActivity(), "图片上传失败，请重新上传");
                        });
                    }
                });
            }
        }
    }

    /**
     * Created with no explicit looper, so it uses the looper of the thread that constructs the
     * fragment. Messages other than what=1 are ignored.
     */
    private Handler uploadImageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    uploadDialog.dismiss();
                    ToastManager.showShortText(getActivity(), "图片上传成功");
                    loadImageInfo(msg.obj + "");
                    break;
            }
        }
    };

    /**
     * Posts an empty parameter map and parses the response's datas array into categories, using
     * only the first category and its subtypes. For example, if two categories come back, the
     * second is dropped. Every outcome dismisses the loading dialog.
     */
    private void getType() {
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
                    List<LWenTiBean> bean = JsonUtil.getAr(jsonObject.toString(), "datas", new TypeToken<List<LWenTiBean>>() {
                    });
                    // A missing or empty list leaves oneid empty and the strip empty, and no
                    // message is shown.
                    if (bean == null || bean.size() == 0) {
                        dialog.dismiss();
                        return;
                    }
                    oneid = bean.get(0).getTypeCode();
                    wlist = bean.get(0).getItemList();
                    mallClassAdapter.setData(wlist);
                    dialog.dismiss();
                } catch (Exception e) {
                    dialog.dismiss();
                    ToastUtil.show(getActivity(), "获取数据失败");
                }
            }
        });
    }

    /**
     * Requires non-blank text and otherwise only shows a hint. The request carries the content,
     * the comma-joined image URLs from geturl, typeCode from oneid and subtypeCode from twoid.
     */
    public void submit() {
        String neirong = dditText.getText().toString().trim();
        if (TextUtils.isEmpty(neirong)) {
            ToastManager.showShortText(getContext(), "请描述您的问题......");
            return;
        }
        uploadDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("content", neirong);
        map.put("backImg", geturl());
        map.put("typeCode", oneid);
        // If no subtype was tapped, the first subtype's code is sent. It stays empty if the list
        // never loaded.
        if (TextUtils.isEmpty(twoid) && wlist != null && !wlist.isEmpty()) {
            twoid = wlist.get(0).getTypeCode();
        }
        L.d("1twoid" + twoid);
        map.put("subtypeCode", twoid);
        client.postHttp(getActivity(), "https://api.example/sales-center/front/feedback/add", map, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // A null or empty server message is replaced with a generic one before it is
                // shown.
                if (strMsg == null || strMsg.equals("")) {
                    strMsg = "服务器异常";
                }
                Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT).show();
                uploadDialog.dismiss();
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    // Shows the server's respMsg and then opens the feedback history screen.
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
        // Removing any image frees a slot, so the add button is shown again even when three were
        // loaded.
        tv_check_img.setVisibility(View.VISIBLE);
        // The slots after the removed one each move up one, as their images do when the adapter
        // drops the row, so the next image added fills the slot after them.
        switch (position) {
            case 0:
                imageUrl1 = imageUrl2;
            case 1:
                imageUrl2 = imageUrl3;
            case 2:
                imageUrl3 = "";
                break;
        }
        // adapter here is the method parameter, the image adapter that raised the click.
        adapter.remove(position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens a full-screen preview of all current images, starting at the tapped one.
        List<String> list = adapter.getData();
        startBigImage(list, position);
    }

    /**
     * Appends one URL and picks the slot by the new list size: the first image goes to imageUrl1,
     * the second to imageUrl2 and the third to imageUrl3, and reaching three hides the add button.
     * A size above three matches no case and changes no slot.
     */
    private void loadImageInfo(String imgUrl) {
        List<String> list = new ArrayList<>();
        list.add(imgUrl);
        adapter.addData(list);
        switch (adapter.getData().size()) {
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
     * Gives the preview image info for every URL, loaded with the network-aware strategy, with the
     * download button turned off.
     */
    private void startBigImage(List<String> images, int index) {
        ImagePreview.getInstance()
                .setContext(getActivity())
                .setIndex(index)
                .setImageInfoList(createImageInfo(images))
                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                .setShowDownButton(false)
                .start();
    }

    /**
     * Uses each URL as both the original and the thumbnail, so the preview loads the same image
     * for both.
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

    /**
     * 图片adapter
     */
    class WorkImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public WorkImageAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Registers the delete icon as a child click, which reaches onItemChildClick; a tap
            // elsewhere on the row reaches onItemClick.
            ImageView iv_work_img = helper.getView(R.id.iv_work_img);
            helper.addOnClickListener(R.id.iv_delete);
            // Glide loads the URL into the row's image, with a fallback set for load errors.
            Glide.with(getActivity()).load(item).error(-986896).into(iv_work_img);
        }
    }

    /**
     * Joins the non-empty slots in order with commas and no trailing comma. For example, slots
     * "a", "" and "c" give "a,c", and three empty slots give an empty string.
     */
    private String geturl() {
        List<String> list = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        //先把固定位置加入list，排除""以后统一添加","判断list不能有","结尾
        if (!TextUtils.isEmpty(imageUrl1)) {
            list.add(imageUrl1);
        }
        if (!TextUtils.isEmpty(imageUrl2)) {
            list.add(imageUrl2);
        }
        if (!TextUtils.isEmpty(imageUrl3)) {
            list.add(imageUrl3);
        }
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    sb.append(list.get(i) + ",");
                } else {
                    sb.append(list.get(i));
                }
            }
        }
        return sb.toString();
    }
}
