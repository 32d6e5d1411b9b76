/*
 * Shows a row of chips, one per LWenTiListBean's typeName, with one highlighted position. setHome
 * draws the chip at selectedPosition with bg_btn_wentilan and white text, and every other chip
 * with bg_btn_wentiwite and #9EA9C1 text. A tap reports its position through CheckInterface. The
 * highlight moves only when setSelectItem is called with a new position, which then redraws all
 * rows.
 */
package com.solvirio.salesman.adapter.me;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.salesman.R;
import com.solvirio.salesman.bean.LWenTiListBean;

import java.util.ArrayList;
import java.util.List;

public class WenTiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this default with the caller's list, so clearData and setData
     * change the caller's list in place.
     */
    private List<LWenTiListBean> classtype = new ArrayList<LWenTiListBean>();

    public WenTiAdapter(Context context, List<LWenTiListBean> classtype) {
        this.mContext = context;
        this.classtype = classtype;
    }

    public void clearData() {
        classtype.clear();
        notifyDataSetChanged();
    }


    /**
     * setData appends; to replace the contents, call clearData first.
     */
    public void setData(List<LWenTiListBean> services) {
        classtype.addAll(services);
        this.notifyDataSetChanged();
    }


    /**
     * Starts at 0, so the first chip is highlighted before any selection is made.
     */
    private int selectedPosition = 0;

    /**
     * 通过id获取布局
     */
    protected View getView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        holder = new ItemHolder(getView(parent, R.layout.adapter_home_threeclass));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ItemHolder headHolder = (ItemHolder) holder;
        headHolder.setHome(classtype.get(position), position);
    }

    @Override
    public int getItemCount() {
        return classtype == null ? 0 : classtype.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.mTypeTV)
        TextView mTypeTV;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void setHome(LWenTiListBean type, int position) {
            mTypeTV.setText(type.getTypeName());
            if (selectedPosition == position) {
                mTypeTV.setBackgroundResource(R.drawable.bg_btn_wentilan);
                mTypeTV.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                mTypeTV.setBackgroundResource(R.drawable.bg_btn_wentiwite);
                mTypeTV.setTextColor(Color.parseColor("#9EA9C1"));
            }
            mTypeTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap repaints using the current selectedPosition, so tapping an
                    // unselected chip keeps its unselected style. It changes only once
                    // setSelectItem receives the new position, for example from the checkGroup
                    // callback.
                    if (selectedPosition == position) {
                        mTypeTV.setBackgroundResource(R.drawable.bg_btn_wentilan);
                        mTypeTV.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        mTypeTV.setBackgroundResource(R.drawable.bg_btn_wentiwite);
                        mTypeTV.setTextColor(Color.parseColor("#9EA9C1"));
                    }
                    // checkInterface must be set through setCheckInter before any tap, because it
                    // is called here without a null check.
                    checkInterface.checkGroup(position);
                }
            });
        }
    }

    /**
     * A full notifyDataSetChanged redraws every chip, which covers both the previously and the
     * newly selected row.
     */
    public void setSelectItem(int selectedPosition) {
        {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }


    /**
     * 复选框接口
     */
    public interface CheckInterface {
        /**
         * 组选框状态改变触发的事件
         *
         * @param groupPosition 组元素位置
         */
        void checkGroup(int groupPosition);
    }


    private CheckInterface checkInterface;

    public void setCheckInter(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }


}
