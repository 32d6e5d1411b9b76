/*
 * Renders a list of work reports (BodyComment): author avatar, nickname, creation time, four
 * report sections and a remark, a horizontal strip of attached pictures, and, for comment type 1,
 * the comments left on the report. getView inflates a fresh row every time, so the comments
 * container starts empty before setCommentsLayout appends one view per usable comment. Picture
 * URLs arrive as a JSON string that getPicture turns into a list for a WorkImgAdapter, and tapping
 * a picture opens ImagePreview at that index through startBigImage. Tapping the reply text passes
 * the bean and position to the listener from setOnItemClickListener, which must be set first.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.talletia.channel.bean.BodyComment;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.utils.JsonUtils;
import com.solvirio.salesman.widget.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentedAdapter extends BaseGenericAdapter<BodyComment> {

    /**
     * Used to build each row's nested layout manager and WorkImgAdapter.
     */
    private Context mContext;

    private LayoutInflater inflater;
    public CommentedAdapter(Context context, List<BodyComment> list) {
        super(context, list);
        mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Rows are never reused, which matters below: setCommentsLayout only adds views and never
        // clears the container, so a recycled row would pile up comments.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.comment_list_item, null);
        holder.tv_create_name = convertView.findViewById(R.id.tv_create_name);
        holder.img_userpic = convertView.findViewById(R.id.img_round);//用户图片
        holder.tv_user_name = convertView.findViewById(R.id.tv_user_name);
        holder.tv_visit_comment_iavl = convertView.findViewById(R.id.tv_visit_comment_iavl);//点击回复
        holder.ll_comments_layout = convertView.findViewById(R.id.ll_comments_layout);//评论布局
        //今日工作总结  工作表现 未完成工作 需要的帮助
        holder.tv_to_day_work = convertView.findViewById(R.id.tv_to_day_work);
        holder.tv_work_performance = convertView.findViewById(R.id.tv_work_performance);
        holder.tv_now_task = convertView.findViewById(R.id.tv_now_task);
        holder.tv_lead_support = convertView.findViewById(R.id.tv_lead_support);
        //我的备注
        holder.tv_my_remark = convertView.findViewById(R.id.tv_my_remark);
        final BodyComment bean = list.get(position);
        holder.tv_to_day_work.setText(bean.getWorkDoneToday());
        holder.tv_work_performance.setText(bean.getWorkPerformance());
        holder.tv_now_task.setText(bean.getUnfinishedWork());
        holder.tv_lead_support.setText(bean.getNeedHelp());
        holder.tv_my_remark.setText(bean.getRemarks());



        // Glide shows R.mipmap.user_img in place of the avatar when loading the photo URL fails.
        Glide.with(context).load(bean.getPhotoUrl()).error(R.mipmap.user_img).into(holder.img_userpic);
        holder.tv_user_name.setText(bean.getNickname());
        // createTime is read as epoch milliseconds; stampToDate formats it.
        holder.tv_create_name.setText(stampToDate(bean.getCreateTime()));
        // 设置横向的RecycleView
        holder.rv_layout = convertView.findViewById(R.id.rv_layout);
        // Each row gets its own horizontal layout manager and WorkImgAdapter, fed only with this
        // report's pictures.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rv_layout.setLayoutManager(layoutManager);
        final WorkImgAdapter adapter = new WorkImgAdapter(mContext,R.layout.work_img_item);
        holder.rv_layout.setAdapter(adapter);
        // Null when the bean has no picture string, and an empty list when the JSON parse gives
        // null; the click handler below uses this same list to build the preview.
        final List<String> list = getPicture(bean.getPicture());
        adapter.setNewData(list);
        //设置点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startBigImage(list,position);
            }
        });
        // 只有commentType为1且有评论时才显示评论
        int commentType = bean.getCommentType();
        List<BodyComment.CommentsBean> comments = bean.getComments();
        // Comments appear only for commentType 1 with at least one entry; every other case hides
        // the container.
        if (commentType == 1 && comments != null && !comments.isEmpty() && comments.size() > 0 ){
            holder.ll_comments_layout.setVisibility(View.VISIBLE);
            setCommentsLayout(comments,holder.ll_comments_layout);
        }else{
            holder.ll_comments_layout.setVisibility(View.GONE);
        }
        holder.tv_visit_comment_iavl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so setOnItemClickListener must run
                // before a reply link is tapped.
                mOnItemClickListener.onItemClick(bean,position);
            }
        });
        return convertView;
    }
    /**
     * Formats epoch milliseconds in the device's default time zone; 0 gives "1970-01-01 00:00:00"
     * when that zone is UTC, and a new formatter is built per call, so none is shared.
     */
    public static String stampToDate(long lt) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    public class ViewHolder {

        private TextView tv_create_name;//创建的日期
        private RoundedImageView img_userpic;//用户头像
        private TextView tv_user_name;//用户的名称
        private TextView tv_visit_comment_iavl;//点击回复数据
        private LinearLayout ll_comments_layout;//评论的布局
        private RecyclerView rv_layout;//图片的布局
        //今日的工作内容
        private TextView tv_to_day_work;
        private TextView tv_work_performance;
        private TextView tv_now_task;
        private TextView tv_lead_support;
        private TextView tv_my_remark;//我的remark
    }
    /**
     * 点击事件
     *
     */
    public interface OnItemClickListener {
        void onItemClick(BodyComment bean,int position);
    }
    private OnItemClickListener mOnItemClickListener;


    /**
     * Returns null for a null or empty string; otherwise it parses a JSON array of URLs such as
     * ["a.jpg","b.jpg"] into a two-item list, and a null parse result becomes an empty list.
     */
    private List<String> getPicture(String picture){
        List<String> newList = null;
        if(picture != null && !picture.isEmpty()){
            newList = JsonUtils.deserialize(picture,//用于解析的json数据
                    new TypeToken<List<String>>() {}.getType());//声明元数据类型
            if (newList == null){
                newList = new ArrayList<>();
            }
        }
        return newList;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    /**
     * 创建imageInfo
     * @param images
     * @return
     */
    private List<ImageInfo> createImageInfo(List<String> images) {
        // Uses the same URL as both original and thumbnail and keeps the input order, so index n
        // in images matches index n in the preview.
        List<ImageInfo> imageInfoList = new ArrayList<>();
        for (String image : images) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(image);
            imageInfo.setThumbnailUrl(image);
            imageInfoList.add(imageInfo);
        }
        return imageInfoList;
    }

    private void startBigImage(List<String> images ,int index){
        // getInstance returns the library's shared instance, so each call sets the context, index
        // and image list again before start.
        ImagePreview.getInstance()
                .setContext(context)

                .setIndex(index)

                .setImageInfoList(createImageInfo(images))

                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)

                .setShowDownButton(false)

                .setShowCloseButton(true)

                .setEnableDragClose(true)

                .setEnableClickClose(true)

                .start();
    }

    /**
     * 把评论的数据添加到评论布局中
     */
    private void setCommentsLayout(List<BodyComment.CommentsBean> list,LinearLayout ll){
        // Any exception thrown while building the rows is caught and ignored, and rows already
        // added stay in the layout.
        try {
            for (int i = 0; i < list.size();i++){
                BodyComment.CommentsBean bean = list.get(i);
                String person = bean.getNickname();
                String content = bean.getComment();
                // A comment whose nickname or text is null or empty is skipped rather than shown
                // as a blank line.
                if(person != null && !person.isEmpty() && person.length() > 0 && content != null && !content.isEmpty() && content.length() > 0){
                    // 获取新的View
                    View v = mInflater.inflate(R.layout.item_comment_layout, ll, false);
                    TextView tv_comment_content = v.findViewById(R.id.tv_comment_content);
                    //  根据名称加粗字体
                    SpannableString spannableString = new SpannableString(person + "：" + content);
                    StyleSpan styleSpan_B = new StyleSpan(Typeface.BOLD);
                    spannableString.setSpan(styleSpan_B, 0, person.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_comment_content.setText(spannableString);
                    ll.addView(v);
                }
            }
        }catch (Exception e){

        }
    }

}
