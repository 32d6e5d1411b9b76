/*
 * Lists management types from reason beans in a full-width popup at the bottom of the screen and
 * hands the tapped entry's type name and type code to a listener. Construction inflates the
 * layout, attaches an inner adapter to a vertical list, and then applies the window settings.
 * Calling show dims the activity window to half alpha or, if the popup is already up, dismisses
 * it. Every dismissal restores full alpha. Rows display getManageTypeName, and a tap reports that
 * value together with getManageType.
 */
package com.solvirio.salesman.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.bean.LReasonBean;

import java.util.ArrayList;
import java.util.List;

public class BottomListPopup extends PopupWindow {
    private Context context;
    MaxHeightRecyclerView recyclerView;
    /**
     * Begins as an empty list; the second constructor or setList swaps in the caller's list
     * object.
     */
    List<LReasonBean> list    = new ArrayList<>();
    /**
     * Looked up when a row is clicked, so it may be assigned at any time before the tap.
     */
    OnItemOnClickListener onItemOnClickListener;
    MyAdapter adapter;
    Activity    activity;

    public BottomListPopup(Context context) {
        super(context);
        this.context = context;
        // The context has to be an Activity, since its window is dimmed while the popup is shown.
        activity = (Activity) context;
        init();
    }

    public BottomListPopup(Context context, List<LReasonBean> list) {
        super(context);
        this.context = context;
        activity = (Activity) context;
        this.list = list;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_bottom_list_layout, null);
        setContentView(view);
        // setting runs after initViews, so the adapter and list already exist when the window
        // options are applied.
        initViews(view);
        setting();
    }


    private void setting() {
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.mypopwindow_anim_style);
        // This later width replaces the wrap-content value, which makes the popup full width.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(activity, 1f);
            }
        });
    }

    public void setList(List<LReasonBean> list) {
        // The inner adapter holds a separate reference, so titles is reassigned as well;
        // refreshing without that would keep showing the old entries.
        this.list = list;
        if (adapter != null) {
            adapter.titles = list;
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews(View view) {
        recyclerView = (MaxHeightRecyclerView) view.findViewById(R.id.popup_bottom_recycler);
        adapter = new MyAdapter(context, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.popup_bottom_layout_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    public void setOnItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.onItemOnClickListener = onItemOnClickListener;
    }

    private void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Callers pass only 0.5f or 1f, so exact equality is enough to choose whether the dim flag
        // is cleared or added.
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    public void show(View v) {
        // A second call closes the visible popup, and onDismiss then brings alpha back to 1.
        if (!isShowing()) {
            setBackgroundAlpha(activity, 0.5f);
            showAtLocation(v, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }


    public interface OnItemOnClickListener {
        /**
         * reason receives the row's getManageTypeName and reasonType receives its getManageType.
         */
        public void itemOnclick(String reason, String reasonType);
    }


    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        private Context context;
        private List<LReasonBean> titles;

        public MyAdapter(Context context, List<LReasonBean> titles) {
            this.context = context;
            this.titles = titles;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.popup_item_list, viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
            final LReasonBean bean = titles.get(position);
            // The row text is the management type name, the same value later passed as reason.
            holder.textView.setText(bean.getManageTypeName());
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemOnClickListener != null) {
                        // Reports the bean captured at bind time; the popup stays open after the
                        // call.
                        onItemOnClickListener.itemOnclick(bean.getManageTypeName(), bean.getManageType());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null titles list, left by setList(null), yields zero rows.
            if (titles != null) {
                return titles.size();
            } else {
                return 0;
            }

        }


        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.popup_bottom_item_tv);
            }
        }
    }
}
