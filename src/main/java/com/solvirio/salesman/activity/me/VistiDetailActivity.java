/*
 * Shows one visit or daily-report record, passed to the screen as an LVisitBean under the intent
 * extra "bean". initView reads that bean once and fills the header, the type-dependent section and
 * the report texts. It then collects up to three image URLs into a horizontal RecyclerView.
 * Tapping an image hands the same URL list and the tapped position to startBigImage, which
 * converts them with createImageInfo and opens a full-screen preview at that image.
 */
package com.solvirio.salesman.activity.me;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.talletia.channel.adapter.WorkImgAdapter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.R;
import com.solvirio.salesman.bean.LVisitBean;
import com.solvirio.salesman.utils.SpUserUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class VistiDetailActivity extends BaseActivity {
    @Bind(R.id.rv_layout)
    RecyclerView rv_layout;
    @Bind(R.id.tv_name_avd)
    TextView tv_name_avd;
    @Bind(R.id.civ_user_img_avd)
    CircleImageView civ_user_img_avd;
    /**
     * Declared as an ImageView; initView only sets its background to a type icon, never text.
     */
    @Bind(R.id.tv_visit_name_avd)
    ImageView tv_visit_name_avd;
    @Bind(R.id.tv_visit_time_avd)
    TextView tv_visit_time_avd;
    @Bind(R.id.jinriTv)
    TextView jinriTv;
    @Bind(R.id.chengjiTv)
    TextView chengjiTv;
    @Bind(R.id.weiwanchengTv)
    TextView weiwanchengTv;
    @Bind(R.id.lingdaoTv)
    TextView lingdaoTv;
    @Bind(R.id.beizhuTv)
    TextView beizhuTv;
    @Bind(R.id.ribaoRid)
    LinearLayout ribaoRid;
    @Bind(R.id.bangFangRid)
    LinearLayout bangFangRid;
    @Bind(R.id.baiFangTv)
    TextView baiFangTv;

    /**
     * Set once in initView and read by every later step there; it is not null-checked, so the
     * caller must supply the extra.
     */
    private LVisitBean bean;

    @Override
    public int getContentViewId() {
        return R.layout.activity_visit_detail;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("详情");
        setLeftBack();
         bean =  (LVisitBean) getIntent().getExtras().getSerializable("bean");
        // An empty URL skips Glide and leaves the layout's default image; a failed load shows
        // R.drawable.a_del instead.
        if (!TextUtils.isEmpty(bean.getHeaderImgUrl())){
            Glide.with(this).load(bean.getHeaderImgUrl()).error(R.drawable.a_del).into(civ_user_img_avd);
        }
        // The name comes from the stored logged-in user, not from the bean.
        tv_name_avd.setText(SpUserUtil.getInstance().getUser().getNickname());
        if (!TextUtils.isEmpty(bean.getRoleName())){
            tv_visit_time_avd.setText(bean.getRoleName());
        }
        // Type "1" shows the bangFangRid section with the bean's content and hides ribaoRid; any
        // other non-empty type does the reverse. An empty type sets no icon and leaves both
        // sections as the layout declares them.
        if (!TextUtils.isEmpty(bean.getType())){
            if (bean.getType().equals("1")){
                tv_visit_name_avd.setBackgroundResource(R.mipmap.l_baifang);
                ribaoRid.setVisibility(View.GONE);
                bangFangRid.setVisibility(View.VISIBLE);
                baiFangTv.setText(bean.getContent());
            }else{
                tv_visit_name_avd.setBackgroundResource(R.mipmap.l_ribao);
                ribaoRid.setVisibility(View.VISIBLE);
                bangFangRid.setVisibility(View.GONE);
            }
        }
        // Unlike the fields above, these five texts are set without an emptiness check.
        jinriTv.setText(bean.getFinishedWork());
        chengjiTv.setText(bean.getAchieve());
        weiwanchengTv.setText(bean.getUnfinishedWork());
        lingdaoTv.setText(bean.getNeedSupport());
        beizhuTv.setText(bean.getRemarks());
        LinearLayoutManager layoutManager =new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_layout.setLayoutManager(layoutManager);
        WorkImgAdapter adapter =new WorkImgAdapter(this,R.layout.work_img_item);
        rv_layout.setAdapter(adapter);
        // Final so the click listener can use it. Because the adapter shows this same list, an
        // adapter position is also an index into it: with URL 1 empty and URLs 2 and 3 set, the
        // list is [url2, url3], and tapping the second thumbnail opens url3.
        final List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.getImageUrl1())) {
            list.add(bean.getImageUrl1());
        }
        if (!TextUtils.isEmpty(bean.getImageUrl2())) {
            list.add(bean.getImageUrl2());
        }
        if (!TextUtils.isEmpty(bean.getImageUrl3())) {
            list.add(bean.getImageUrl3());
        }

        if (list.size() > 0) {
            rv_layout.setVisibility(View.VISIBLE);
        } else {
            rv_layout.setVisibility(View.GONE);
        }
        adapter.setNewData(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startBigImage(list, position);
            }
        });
    }
    /**
     * Converts the URLs and opens the preview at index, which must lie within images; the
     * ImagePreview instance is configured again on each call.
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
     * Uses each URL as both the original and the thumbnail and keeps the input order, so index
     * positions match; an empty input gives an empty list.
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
