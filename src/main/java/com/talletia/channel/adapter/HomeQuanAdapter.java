/*
 * Binds a feed of LVisitBean work records to list rows, showing each record's avatar, role,
 * location, creation time and a fixed source label. The name shown is the nickname of the locally
 * stored user. When the type is "1", the row shows the visit content. For any other non-empty
 * type, it shows the daily-report fields. Up to three image URLs fill a horizontal RecyclerView
 * backed by WorkImgAdapter, and tapping one opens a full-screen ImagePreview of that record's
 * images at the tapped index. Tapping the row opens VistiDetailActivity with the bean attached as
 * a Serializable extra. Every getView call inflates a new row.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.me.VistiDetailActivity;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.bean.LVisitBean;
import com.solvirio.salesman.utils.JsonUtils;
import com.solvirio.salesman.utils.SpUserUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeQuanAdapter extends BaseGenericAdapter<LVisitBean> {

    /**
     * Kept apart from the base adapter's context. It is used for Glide, for the image adapter, for
     * the preview and for starting the detail screen.
     */
    private Context mContext;

    public HomeQuanAdapter(Context context, List<LVisitBean> list) {
        super(context, list);
        mContext = context;
    }

    /**
     * Holds one row's child views. A new holder is built on every getView and is never stored as a
     * tag.
     */
    private class ViewHolder {
        CircleImageView civ_user_img_icvl;
        RecyclerView rv_layout;
        TextView tv_name_icvl,
                finishedWork,achieve,unfinishedWork,needSupport,remarks,//日报
                tv_time_visit_icvl,
                home_quanTimeTv,//时间
                home_quanPhoneTv,//来源
                tv_comment_boss_icvl,
                adress;
        LinearLayout  ll_root_icvl,adressRid,home_quanTimeRid;
        ImageView homeQuanTypeTv;//工作类型
        int position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The passed-in view is replaced by a new inflation each time. Every row starts from the
        // layout's default state, and all the lookups below run on each call.
        ViewHolder holder = new ViewHolder();
        view = mInflater.inflate(R.layout.item_work_quan, null);
        holder.civ_user_img_icvl = view.findViewById(R.id.civ_user_img_icvl);//用户头像
        holder.tv_comment_boss_icvl = view.findViewById(R.id.tv_comment_boss_icvl);//拜访内容
        holder.tv_time_visit_icvl = view.findViewById(R.id.tv_time_visit_icvl);//角色
        holder.tv_name_icvl = view.findViewById(R.id.tv_name_icvl);//名字
        holder.rv_layout = view.findViewById(R.id.rv_layout);

        holder.finishedWork = view.findViewById(R.id.finishedWork);//日报视图
        holder.achieve = view.findViewById(R.id.achieve);
        holder.unfinishedWork = view.findViewById(R.id.unfinishedWork);
        holder.needSupport = view.findViewById(R.id.needSupport);
        holder.remarks = view.findViewById(R.id.remarks);
        holder.home_quanTimeRid = view.findViewById(R.id.home_quanTimeRid);
        holder.home_quanTimeTv = view.findViewById(R.id.home_quanTimeTv);

        holder.ll_root_icvl = view.findViewById(R.id.ll_root_icvl);//父布局
        holder.homeQuanTypeTv = view.findViewById(R.id.homeQuanTypeTv);//工作类型
        holder.home_quanPhoneTv = view.findViewById(R.id.home_quanPhoneTv);//来源
        holder.adressRid = view.findViewById(R.id.adressRid);//地址
        holder.adress = view.findViewById(R.id.adress);
        holder.position = position;
        final LVisitBean bean = list.get(position);
        // With no header URL no load is started, so the avatar keeps the layout's default. A load
        // that fails shows a_del.
        if (!TextUtils.isEmpty(bean.getHeaderImgUrl())) {
            Glide.with(mContext)
                    .load(bean.getHeaderImgUrl())//加载的图片地址或者id
                    .error(R.drawable.a_del)//加载出错时设置的图片，本地id
                    .into(holder.civ_user_img_icvl);//填写的控件
        }
        // Taken from the stored user, not from the bean, so every row shows the same nickname.
        holder.tv_name_icvl.setText(SpUserUtil.getInstance().getUser().getNickname());
        // An empty or missing type leaves both the visit and the report views as the layout
        // defines them. Type "1" takes the visit branch, and any other value takes the report
        // branch.
        if (!TextUtils.isEmpty(bean.getType())) {
            if (bean.getType().equals("1")) {
                holder.homeQuanTypeTv.setBackgroundResource(R.mipmap.l_baifang);
                if (!TextUtils.isEmpty(bean.getContent())) {
                    holder.tv_comment_boss_icvl.setVisibility(View.VISIBLE);
                    holder.tv_comment_boss_icvl.setText("拜访内容：" + bean.getContent());
                    // Visit content takes exactly three lines and is cut with an ellipsis at the
                    // end. valueOf("END") resolves to TruncateAt.END.
                    holder.tv_comment_boss_icvl.setLines(3);
                    holder.tv_comment_boss_icvl.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

                } else {
                    holder.tv_comment_boss_icvl.setVisibility(View.GONE);
                }


            } else {
                holder.homeQuanTypeTv.setBackgroundResource(R.mipmap.l_ribao);
                // Each report field is shown with its label only when it is non-empty, and is
                // hidden otherwise. A record with only remarks therefore shows a single report
                // line.
                if (!TextUtils.isEmpty(bean.getFinishedWork())) {
                    holder.finishedWork.setVisibility(View.VISIBLE);
                    holder.finishedWork.setText("今日完成：" + bean.getFinishedWork());
                } else {
                    holder.finishedWork.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getAchieve())) {
                    holder.achieve.setVisibility(View.VISIBLE);
                    holder.achieve.setText("取得成绩：" + bean.getAchieve());
                } else {
                    holder.achieve.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getUnfinishedWork())) {
                    holder.unfinishedWork.setVisibility(View.VISIBLE);
                    holder.unfinishedWork.setText("未完成：" + bean.getUnfinishedWork());
                } else {
                    holder.unfinishedWork.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getNeedSupport())) {
                    holder.needSupport.setVisibility(View.VISIBLE);
                    holder.needSupport.setText("需要支持：" + bean.getNeedSupport());
                } else {
                    holder.needSupport.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getRemarks())) {
                    holder.remarks.setVisibility(View.VISIBLE);
                    holder.remarks.setText("备注：" + bean.getRemarks());
                } else {
                    holder.remarks.setVisibility(View.GONE);
                }
            }


        }

        if (!TextUtils.isEmpty(bean.getRoleName())) {
            holder.tv_time_visit_icvl.setText(bean.getRoleName());
        }
        // A new horizontal layout manager and a new WorkImgAdapter are made for every row, because
        // the row view itself is always new.
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rv_layout.setLayoutManager(layout);//布局设置
        WorkImgAdapter adapter = new WorkImgAdapter(mContext, R.layout.work_img_item);
        holder.rv_layout.setAdapter(adapter);
        // URLs are collected in the order 1, 2, 3 and empty ones are skipped. A record with only
        // imageUrl3 gets a one-item list with that URL at index 0. Inside this method, this local
        // list hides the adapter's own list field.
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
        if (list.size()>0){
            holder.rv_layout.setVisibility(View.VISIBLE);
        }else {
            holder.rv_layout.setVisibility(View.GONE);
        }
        adapter.setNewData(list);
        //点击图片查看大图
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter bqa, View view, int position) {
                // position indexes the filtered URL list, and the same list is passed to the
                // preview, so the preview opens on the tapped image.
                startBigImage(list, position);

            }
        });
        //地址
        if (!TextUtils.isEmpty(bean.getLocation())) {
            holder.adressRid.setVisibility(View.VISIBLE);
                holder.adress.setText(bean.getLocation());
        } else {
            holder.adressRid.setVisibility(View.GONE);
        }
        // The creation time is shown as the raw string from the bean. The container and the text
        // are shown or hidden together.
        if (!TextUtils.isEmpty(bean.getCreatedTime())) {
            holder.home_quanTimeRid.setVisibility(View.VISIBLE);
            holder.home_quanTimeTv.setVisibility(View.VISIBLE);
            holder.home_quanTimeTv.setText((bean.getCreatedTime()));
        } else {
            holder.home_quanTimeRid.setVisibility(View.GONE);
            holder.home_quanTimeTv.setVisibility(View.GONE);
        }
        // A fixed label that is not read from the bean.
        holder.home_quanPhoneTv.setText("来自Android");

        holder.ll_root_icvl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, VistiDetailActivity.class);
                Bundle bundle = new Bundle();
                // putSerializable needs a Serializable value, so LVisitBean must implement
                // Serializable for this line to compile.
                bundle.putSerializable("bean",bean);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * 反序列化图片地址列表
     *
     * @param picture JSON字符串
     * @return 图片地址列表，输入为空时返回null
     */
    private List<String> getPicture(String picture) {
        List<String> newList = null;
        // Null or empty input returns null before any parsing.
        if (picture == null || picture.isEmpty()) {
            return newList;
        }
        newList = JsonUtils.deserialize(picture, new TypeToken<List<String>>() {
        }.getType());
        // If JsonUtils.deserialize yields null, an empty list is returned instead. A null result
        // therefore means only that the input was null or empty.
        if (newList == null) {
            newList = new ArrayList();
        }
        return newList;
    }
    /**
     * 查看大图
     */
    private void startBigImage(List<String> list, int position) {
        //*********ImagePreview的链式调用*********
        ImagePreview.getInstance()
                .setContext(mContext)
                .setIndex(position) //点击的图片下标
                .setImageInfoList(createImageInfo(list))//待显示的图片集合
                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)//加载策略
                .setShowDownButton(false)//是否显示下载按钮
                .setShowCloseButton(true)//显示关闭按钮
                .setEnableDragClose(true)//下滑关闭Activity
                .setEnableClickClose(true)//单击关闭Activity
                .start();//开始查看大图

    }

    /**
     * 把图片地址转换为ImageInfo列表
     */
    private List<ImageInfo> createImageInfo(List<String> list) {
        // Each URL is used as both the original and the thumbnail. The output keeps the input
        // order, so the tapped index still selects the same image.
        List<ImageInfo> imageInfoList = new ArrayList<>();
        for (String s : list) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(s);    //原图地址
            imageInfo.setThumbnailUrl(s); //缩略图地址
            imageInfoList.add(imageInfo);
        }
        return imageInfoList;
    }

}
