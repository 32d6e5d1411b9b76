/*
 * Turns a flat list of Model items into two kinds of row: a day header with date, count and
 * income, and a detail row for one income record. Each Model's getUiType picks the kind. getView
 * inflates or reuses the matching layout and keeps its views in a holder stored as the row's tag.
 * Detail rows load their icon through the app's image loader, using options built once in the
 * constructor, and open IncomeDetailActivity with the tapped record.
 */
package com.drarilor.business.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarilor.business.store.bean.IncomeVo;
import com.drarilor.business.store.bean.Model;
import com.drarilor.business.store.bean.TheDayTitle;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

public class InComeAdapter extends BaseGenericAdapter<Model> {
    /**
     * getUiType must return one of these two values, because ListView expects every view type to
     * be below getViewTypeCount.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_DETIAL = 1;
    /**
     * Reassigned on each getView call from the row being bound; they carry nothing from one row to
     * the next.
     */
    private TitleVHolder titleVHolder = null;
    private DetailVHolder detailHolder = null;
    private DisplayImageOptions options;// DisplayImageOption是用于设置图片显示的类

    private LayoutInflater mInflater;

    public InComeAdapter(Context context, List<Model> list) {
        super(context, list);
        getOption();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * 决定那种模式显示
     */
    @Override
    public int getItemViewType(int position) {
        // The type comes from the model, not from its position, so it must be 0 or 1.
        Model preventlog = list.get(position);

        return preventlog.getUiType();
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so a row's id changes when rows before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Model bean = list.get(position);
        int type = getItemViewType(position);

        switch (type) {
            case TYPE_TITLE:
                // A recycled convertView in this branch is a title layout, because ListView hands
                // back only views of the same type.
                if (convertView == null) {
                    titleVHolder = new TitleVHolder();
                    convertView = mInflater.inflate(R.layout.item_income_title, null);
                    titleVHolder.data = (TextView) convertView.findViewById(R.id.data);
                    titleVHolder.sumNum = (TextView) convertView.findViewById(R.id.sumNum);
                    titleVHolder.sumMoney = (TextView) convertView.findViewById(R.id.sumMoney);
                    convertView.setTag(titleVHolder);
                } else {
                    titleVHolder = (TitleVHolder) convertView.getTag();
                }

                // The cast relies on every type-0 model being a TheDayTitle.
                TheDayTitle theDayTitle = (TheDayTitle) bean;
                // Date and weekday are joined with a space when both are present; either one alone
                // is shown otherwise. The text is cleared when neither is present, so a recycled
                // row never keeps an older date.
                if(!TextUtils.isEmpty(theDayTitle.getDayTime()) && !TextUtils.isEmpty(theDayTitle.getWeekDate())) {
                    titleVHolder.data.setText(theDayTitle.getDayTime() + " " + theDayTitle.getWeekDate());
                }
                else if(!TextUtils.isEmpty(theDayTitle.getDayTime())) {
                    titleVHolder.data.setText(theDayTitle.getDayTime());
                }
                else if(!TextUtils.isEmpty(theDayTitle.getWeekDate())) {
                    titleVHolder.data.setText(theDayTitle.getWeekDate());
                }
                else{
                    titleVHolder.data.setText("");
                }

                // The count becomes text through concatenation. A non-empty income gets a ¥
                // prefix, and an empty one clears the field.
                titleVHolder.sumNum.setText(theDayTitle.getTheDayNum()+"");
                if(!TextUtils.isEmpty(theDayTitle.getTheDayIncome())) {
                    titleVHolder.sumMoney.setText("¥"+theDayTitle.getTheDayIncome());
                }
                else {
                    titleVHolder.sumMoney.setText("");
                }
                break;
            case TYPE_DETIAL:
                if (convertView == null) {
                    detailHolder = new DetailVHolder();
                    convertView = mInflater.inflate(R.layout.item_income_detail, null);
                    // icon and title are looked up with ids from the com.openxu.cview R class, so
                    // the detail layout must use those ids.
                    detailHolder.icon = (ImageView) convertView.findViewById(com.openxu.cview.R.id.icon);
                    detailHolder.title = (TextView) convertView.findViewById(com.openxu.cview.R.id.title);
                    detailHolder.incomeTime = (TextView) convertView.findViewById(R.id.incomeTime);
                    detailHolder.money = (TextView) convertView.findViewById(R.id.money);
                    detailHolder.remark = (TextView) convertView.findViewById(R.id.remark);
                    detailHolder.cashierName = (TextView) convertView.findViewById(R.id.cashierName);
                    convertView.setTag(detailHolder);
                } else {
                    detailHolder = (DetailVHolder) convertView.getTag();
                }

                final IncomeVo incomeVo = (IncomeVo) bean;
                // Without an icon URL the row shows the local resource from getIconType.
                // Cancelling first stops an image still loading for an earlier row on this
                // recycled view from replacing it.
                if (TextUtils.isEmpty(incomeVo.getIcon())) {
                    App.getImageLoader().cancelDisplayTask(detailHolder.icon);
                    detailHolder.icon.setImageResource(incomeVo.getIconType());
                } else {
                    final ImageAware imageAware = new ImageViewAware(detailHolder.icon, false);
                    App.getImageLoader().displayImage(incomeVo.getIcon(), imageAware, options);
                }
                if (!TextUtils.isEmpty(incomeVo.getTitle()))
                    detailHolder.title.setText(incomeVo.getTitle());
                else
                    detailHolder.title.setText("");

                if(!TextUtils.isEmpty(incomeVo.getIncomeTime()))
                    detailHolder.incomeTime.setText(incomeVo.getIncomeTime());
                else
                    detailHolder.incomeTime.setText("");

                // Amounts get a leading +, e.g. 12.50 is shown as +12.50.
                if (!TextUtils.isEmpty(incomeVo.getNumber()))
                    detailHolder.money.setText("+"+incomeVo.getNumber());
                else
                    detailHolder.money.setText("");
                if(!TextUtils.isEmpty(incomeVo.getSubRemark())) {
                    detailHolder.remark.setText("" + incomeVo.getSubRemark());

                    // The remark colour follows its text: unsettled is blue, failed is red,
                    // anything else grey.
                    if(incomeVo.getSubRemark().equalsIgnoreCase("未结算")) {
                        detailHolder.remark.setTextColor(context.getResources().getColor(R.color.blue_color));
                    }
                    else if(incomeVo.getSubRemark().equalsIgnoreCase("失败")) {
                        detailHolder.remark.setTextColor(context.getResources().getColor(R.color.red));
                    }
                    else {

                        detailHolder.remark.setTextColor(context.getResources().getColor(R.color.font_color_99));
                    }
                }
                else {
                    detailHolder.remark.setText("");
                }

                if (!TextUtils.isEmpty(incomeVo.getCashierName()))
                    detailHolder.cashierName.setText(incomeVo.getCashierName());
                else
                    detailHolder.cashierName.setText("");

                // Status 11 greys out the row and its text. Every other status sets white and
                // darker text explicitly, because the recycled view may have been greyed for an
                // earlier row.
                if (incomeVo.getStatus() == 11) {
                    convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
                    detailHolder.money.setTextColor(context.getResources().getColor(R.color.font_color_99));
                    detailHolder.title.setTextColor(context.getResources().getColor(R.color.font_color_99));
                } else {
                    convertView.setBackgroundColor(Color.parseColor("#ffffff"));
                    detailHolder.money.setTextColor(context.getResources().getColor(R.color.font_color_33));
                    detailHolder.title.setTextColor(context.getResources().getColor(R.color.font_color_66));
                }

                // A new listener is bound on each call, so a tap opens the record now shown rather
                // than the one the view first held. IncomeVo travels as a Serializable extra under
                // balanceDetail.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(context, IncomeDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("balanceDetail", incomeVo);
                        intent.putExtras(bundle);
                        InComeAdapter.this.context.startActivity(intent);
                    }
                });
            default:
                break;

        }

        return convertView;
    }

    /**
     * Built once in the constructor and reused for every detail row. RGB_565 uses two bytes per
     * pixel instead of four, and ImageScaleType.NONE leaves decoded images unscaled.
     */
    public void getOption() {
        options = new DisplayImageOptions.Builder().showStubImage(R.drawable.commodity) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.commodity) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.commodity) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(100)
                .build(); // 创建配置过得DisplayImageOption对象

    }

    public class TitleVHolder {
        public TextView data;
        public TextView sumNum;
        public TextView sumMoney;
    }

    public class DetailVHolder {
        public ImageView icon;
        public TextView title;
        public TextView incomeTime;
        public TextView money;
        public TextView remark;
        public TextView cashierName;
    }

}
