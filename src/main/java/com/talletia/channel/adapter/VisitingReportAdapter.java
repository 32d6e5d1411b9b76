/*
 * Binds visit-report rows for a list view: each row takes an avatar, name, role, date, content
 * text and location from one LVisitBean, plus a horizontal strip of up to three photos. getView
 * builds the photo URL list and hands it to a nested WorkImgAdapter. It also wires a tap on a
 * thumbnail to startBigImage, which turns the same URLs into ImageInfo entries through
 * createImageInfo and opens the ImagePreview viewer at the tapped index. The Context given to the
 * constructor is shared by Glide, the nested adapter and the preview.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.bean.LVisitBean;
import com.solvirio.salesman.widget.ExpandTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class VisitingReportAdapter extends BaseGenericAdapter<LVisitBean> {
    private LayoutInflater inflater;
    /**
     * The same Context the base class receives, kept here for Glide, the inner layout manager and
     * ImagePreview.
     */
    private Context context;

    public VisitingReportAdapter(Context context, List<LVisitBean> list) {
        super(context, list);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Inflates a new row on every call instead of reusing convertView, so each view starts from
     * the layout's defaults. A field that is null or empty is skipped and leaves that default in
     * place.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.item_visiting_report_layout, null);
        viewHolder.civ_user_img_icvl = (CircleImageView) convertView.findViewById(R.id.civ_user_img_icvl);
        viewHolder.tv_visit_name_ivrl = (TextView) convertView.findViewById(R.id.tv_visit_name_ivrl);
        viewHolder.visitName = (TextView) convertView.findViewById(R.id.visitName);
        viewHolder.visitTime = (TextView) convertView.findViewById(R.id.visitTime);
        viewHolder.tv_comment_boss_icvl = (ExpandTextView) convertView.findViewById(R.id.tv_comment_boss_icvl);
        viewHolder.rv_layout = (RecyclerView) convertView.findViewById(R.id.rv_layout);
        viewHolder.adress = (TextView) convertView.findViewById(R.id.adress);
        LVisitBean visitInfoListDtos = list.get(position);
        // Glide loads the avatar asynchronously and shows R.drawable.a_del if the load fails; with
        // no URL the image view keeps its layout default.
        if (!TextUtils.isEmpty(visitInfoListDtos.getHeaderImgUrl())) {
            Glide.with(context).load(visitInfoListDtos.getHeaderImgUrl()).error(R.drawable.a_del).into(viewHolder.civ_user_img_icvl);
        }
        if (!TextUtils.isEmpty(visitInfoListDtos.getNickname())) {
            viewHolder.tv_visit_name_ivrl.setText(visitInfoListDtos.getNickname());
        }
        if (!TextUtils.isEmpty(visitInfoListDtos.getNickname())) {
            viewHolder.tv_visit_name_ivrl.setText(visitInfoListDtos.getNickname());
        }
        if (!TextUtils.isEmpty(visitInfoListDtos.getRoleName())) {
            viewHolder.visitName.setText(visitInfoListDtos.getRoleName());
        }
        if (!TextUtils.isEmpty(visitInfoListDtos.getDate())) {
            viewHolder.visitTime.setText(visitInfoListDtos.getDate());
        }
        if (!TextUtils.isEmpty(visitInfoListDtos.getContent())) {
            viewHolder.tv_comment_boss_icvl.setText(visitInfoListDtos.getContent());
        }
        if(!TextUtils.isEmpty(visitInfoListDtos.getLocation())){
            viewHolder.adress.setText(visitInfoListDtos.getLocation());
        }
        // From here the local list shadows the adapter's data list and holds only photo URLs in
        // the order url1, url2, url3, with empty ones dropped; for example url1 "a", an empty url2
        // and url3 "c" give ["a", "c"].
        final List<String> list=new ArrayList<>();
        if (!TextUtils.isEmpty(visitInfoListDtos.getImageUrl1())) {
            list.add(visitInfoListDtos.getImageUrl1());
        }
        if (!TextUtils.isEmpty(visitInfoListDtos.getImageUrl2())) {
            list.add(visitInfoListDtos.getImageUrl2());
        }
        if (!TextUtils.isEmpty(visitInfoListDtos.getImageUrl3())) {
            list.add(visitInfoListDtos.getImageUrl3());
        }
        // The strip is hidden when no URL survived, so a report without photos takes no space.
        if(list.size()>0){
            viewHolder.rv_layout.setVisibility(View.VISIBLE);
        }else {
            viewHolder.rv_layout.setVisibility(View.GONE);
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewHolder.rv_layout.setLayoutManager(mLayoutManager);
        // A new inner adapter and layout manager are created for each row, so the strip shows
        // exactly this row's URLs.
        final WorkImgAdapter adapter = new WorkImgAdapter(context,R.layout.work_img_item);
        viewHolder.rv_layout.setAdapter(adapter);
        adapter.setNewData(list);
        // The listener captures the final URL list, so the position reported by the inner adapter
        // indexes straight into it; tapping "c" in the example above opens the preview at index 1.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startBigImage(list, position);
            }
        });
        return convertView;
    }
    /**
     * Configures the ImagePreview singleton and starts it: the viewer opens at currentPosition
     * with the NetworkAuto load strategy, hides the download button and can be closed by button,
     * drag or tap.
     */
    private void startBigImage(List<String> images, int currentPosition) {
        ImagePreview.getInstance()
                .setContext(context)
                .setIndex(currentPosition)
                .setImageInfoList(createImageInfo(images))
                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                .setShowDownButton(false)
                .setShowCloseButton(true)
                .setEnableDragClose(true)
                .setEnableClickClose(true)
                .start();
    }

    /**
     * Wraps each URL in an ImageInfo that uses the same URL as origin and thumbnail, keeping input
     * order so indexes match the tapped position; an empty input yields an empty list.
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
     * Builds the same kind of ImageInfo list from an array, then opens the preview with a download
     * button, the AlwaysThumb strategy, folder name "bh", scale levels 1, 3 and 8 and a zoom
     * transition duration of 300.
     */
    private void seeBigPicture(int currentPosition, String[] images) {
        List<ImageInfo> imageInfoList = new ArrayList<>();
        for(int i = 0;i < images.length; i++){
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(images[i]);
            imageInfo.setThumbnailUrl(images[i]);
            imageInfoList.add(imageInfo);
        }
        ImagePreview.getInstance()
                .setContext(context)
                .setIndex(currentPosition)
                .setImageInfoList(imageInfoList)
                .setShowDownButton(true)
                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysThumb)
                .setFolderName("bh")
                .setScaleLevel(1, 3, 8)
                .setZoomTransitionDuration(300)
                .setShowCloseButton(true)
                .setEnableDragClose(true)
                .setEnableClickClose(true)
                .start();
    }

    /**
     * Groups the row's views only within one getView call, since it is never set as a tag on the
     * row.
     */
    public  class ViewHolder {
        CircleImageView civ_user_img_icvl;
        private TextView tv_visit_name_ivrl;
        private TextView visitName;
        private TextView visitTime;
        private ExpandTextView tv_comment_boss_icvl;
        private RecyclerView rv_layout;
        private TextView adress;
    }
}
