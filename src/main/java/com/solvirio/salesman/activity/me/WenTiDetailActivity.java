/*
 * Shows the details of one feedback entry. initView takes an LWenTiFListBean from the intent extra
 * "bean", prepares a horizontal image list and a waiting dialog, and then fankuiDetaill posts the
 * entry's id to the feedback detail endpoint. The response supplies the type names and the
 * comma-separated image URLs, while status, creation time and content are read from the intent's
 * bean. Tapping an image passes the current URL list and position to startBigImage, which opens a
 * full-screen preview.
 */
package com.solvirio.salesman.activity.me;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.talletia.channel.adapter.WorkImgAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.bean.LWeiTiDetailBean;
import com.solvirio.salesman.bean.LWenTiFListBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class WenTiDetailActivity extends BaseActivity {

    @Bind(R.id.wtypeTv)
    TextView wtypeTv;
    @Bind(R.id.zhuangtai)
    TextView zhuangtai;
    @Bind(R.id.timeTv)
    TextView timeTv;
    @Bind(R.id.dditText)
    TextView dditText;
    @Bind(R.id.rv_layout)
    RecyclerView rv_layout;

    private BaseClient client = new BaseClient();
    /**
     * Created in initView before fankuiDetaill runs, since that method shows it at once and each
     * callback dismisses it.
     */
    private Dialog dialog;
    /**
     * Holds the URLs the adapter shows; the click listener reads this field when tapped rather
     * than a captured copy.
     */
    private List<String> list = null;
    /**
     * Source of the request id and of the status, time and content shown; it must be present in
     * the extras, as it is used without a null check.
     */
    private LWenTiFListBean beanList = null;
    private WorkImgAdapter adapter;
    private LinearLayoutManager layoutManager;
    @Override
    public int getContentViewId() {
        return R.layout.activity_wentidetaill;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("反馈详情");
        dialog = DialogUtil.toastDialog(this, "请稍后...");
        beanList =  (LWenTiFListBean) getIntent().getExtras().getSerializable("bean");
        layoutManager =new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_layout.setLayoutManager(layoutManager);
        // Created empty; it receives data only when the detail request succeeds.
        adapter =new WorkImgAdapter(this,R.layout.work_img_item);
        rv_layout.setAdapter(adapter);
        fankuiDetaill();
        list = new ArrayList<>();
    }

    public void fankuiDetaill(){
        dialog.show();
        Map<String, String> map1 = new HashMap<>();
        // The only request parameter is the entry's id, under the key "id".
        map1.put("id", beanList.getId());
        client.postHttp(this, "https://sales-api.example/sales-center/front/feedback/getDetail", map1,
                new Response() {
                    @Override
                    public void onFailure(HttpException exception, String strMsg) {
                        // A null or empty message is replaced with a fixed default so the toast
                        // always has text.
                        if (strMsg == null || strMsg.equals("")) {
                            strMsg = "服务器异常";
                        }
                        Toast.makeText(WenTiDetailActivity.this, strMsg, Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        try {
                            // Dismissed first, so the dialog closes even when parsing or display
                            // throws below.
                            dialog.dismiss();
                            String jsonString = (String) obj;
                            LWeiTiDetailBean user = JsonUtil.getS(jsonString,
                                    new TypeToken<LWeiTiDetailBean>() {
                                    });
                            // With a null result nothing is displayed, but the click listener
                            // below is still attached.
                            if (user!= null) {
                                // With type name A and subtype B the label reads 反馈类型:A-B; with an
                                // empty subtype it reads 反馈类型:A.
                                if (!TextUtils.isEmpty(user.getSubtypeName())){
                                    wtypeTv.setText("反馈类型:"+user.getTypeName()+"-"+user.getSubtypeName());
                                }else{
                                    wtypeTv.setText("反馈类型:"+user.getTypeName());
                                }
                                // Status codes "1" to "6" map to fixed labels; a null or any other
                                // value leaves the text unchanged, and the literal-first equals
                                // avoids a null dereference.
                                if ("1".equals(beanList.getStatus())) {
                                    zhuangtai.setText("未受理");
                                } else if ("2".equals(beanList.getStatus())) {
                                    zhuangtai.setText("已受理");
                                } else if ("3".equals(beanList.getStatus())) {
                                    zhuangtai.setText("已处理");
                                } else if ("4".equals(beanList.getStatus())) {
                                    zhuangtai.setText("客户已确认");
                                } else if ("5".equals(beanList.getStatus())) {
                                    zhuangtai.setText(" 已评价");
                                } else if ("6".equals(beanList.getStatus())) {
                                    zhuangtai.setText("已关闭");
                                }
                                // Time and content come from the intent's bean, not from the
                                // response.
                                timeTv.setText("反馈时间:"+beanList.getCreatedTime());
                                dditText.setText(beanList.getContent());
                                // The comma-separated image field becomes a fixed-size list:
                                // "a.jpg,b.jpg" gives two entries, and an empty string gives no
                                // entries. A null field throws and lands in the generic catch.
                                list =user.getBackImg().isEmpty() ? Arrays.<String>asList()
                                        : Arrays.asList(user.getBackImg().split(","));
                                adapter.setNewData(list);
                            }
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // list here is the activity field, read at the moment the item
                                    // is tapped.
                                    startBigImage(list, position);
                                }
                            });
                        } catch (JSONException e) {
                            // On a JSON parse error the dialog is dismissed again and a short
                            // toast is shown.
                            dialog.dismiss();
                            e.printStackTrace();
                            Toast.makeText(WenTiDetailActivity.this, "反馈详情", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            // Any other failure, such as a null image field, is only logged, with
                            // no message to the user; the dialog was already dismissed at the
                            // start of the try.
                            e.printStackTrace();
                        }

                    }

                });
    }

    /**
     * Same preview setup as the visit detail screen: converts the URLs and opens the preview at
     * index, which must lie within images.
     */
    private void startBigImage(List<String> images, int index) {
        ImagePreview
                .getInstance()
                .setContext(this)
                // 设置从第几张开始看（索引从0开始）
                .setIndex(index)
                // 设置需要展示的图片
                .setImageInfoList(createImageInfo(images))
                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                // 设置是否显示下载按钮
                .setShowDownButton(false)
                // 设置是否显示关闭按钮
                .setShowCloseButton(true)
                // 设置是否允许手势滑动退出
                .setEnableDragClose(true)
                // 设置是否允许手势点击退出
                .setEnableClickClose(true)
                // 开启预览
                .start();

    }


    /**
     * Each URL serves as both original and thumbnail, in input order, so preview indexes match
     * adapter positions.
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
}
