/*
 * Shows stores in a full-width popup anchored at the bottom of the screen and passes the tapped
 * store's two ids to a listener. Construction inflates the layout, binds a vertical list to the
 * list field through the adapter, and then applies the window settings. Showing dims the activity
 * window to half alpha. Any dismissal, whether from the close view, an outside touch or a second
 * show call, restores full alpha. Taps travel from the adapter to this class and on to the
 * BottomOnClickListener.
 */
package com.solvirio.salesman.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.me.MapDianApter;
import com.solvirio.salesman.bean.LMenDianBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 地图选择的门店,列表
 */

public class BottomListMapPopup extends PopupWindow implements MapDianApter.OnItemOnClickListener {
    private Context context;
    private MaxHeightRecyclerView recyclerView;
    /**
     * The adapter holds this same list object, so setList changes its contents in place rather
     * than replacing it.
     */
    private List<LMenDianBean> list = new ArrayList<LMenDianBean>();
    private MapDianApter adapter;
    private Activity activity;
    private BottomOnClickListener bottomOnClickListener;


    /**
     * The context must be an Activity, because the window dimming casts it.
     */
    public BottomListMapPopup(Context context) {
        super(context);
        this.context = context;
        activity = (Activity) context;
        init();
    }

    public BottomListMapPopup(Context context, List<LMenDianBean> list) {
        super(context);
        this.context = context;
        activity = (Activity) context;
        // The caller's list becomes the adapter's backing list, so setList's clear and addAll
        // change that caller's list as well.
        this.list = list;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_bottom_map_layout, null);
        setContentView(view);
        // initViews must come before setting, because setting registers this class on the adapter
        // that initViews builds.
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
        // The last width call wins, so the popup spans the full screen width.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        adapter.setOnItemOnClickListener(this);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(activity, 1f);
            }
        });
    }

    public void setList(List<LMenDianBean> list) {
        // Skips the clear when the adapter's own list is passed back in. Clearing it first would
        // leave addAll nothing to copy, and the popup would show zero stores.
        if (this.list != list) {
            this.list.clear();
            this.list.addAll(list);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews(View view) {
        recyclerView = (MaxHeightRecyclerView) view.findViewById(R.id.popup_bottom_recycler);
        adapter = new MapDianApter(context, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.mapColseRid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    private void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Only 0.5f and 1f are passed, so exact comparison decides between adding and clearing the
        // dim flag.
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Toggles: a call while the popup is showing dismisses it, and the dismiss listener then
     * restores the alpha.
     */
    public void show(View v) {
        if (!isShowing()) {
            setBackgroundAlpha(activity, 0.5f);
            showAtLocation(v, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

    @Override
    public void itemOnclick(int dian_id,int agency_id) {
        // Runs on every store tap without a null check, so setBottomOnClickListener has to be
        // called before the popup is shown.
        bottomOnClickListener.itemOnclick(dian_id,agency_id);
    }

    public interface BottomOnClickListener {
        void itemOnclick(int dian_id,int agency_id);
    }

    public void setBottomOnClickListener(BottomOnClickListener bottomOnClickListener) {
        this.bottomOnClickListener = bottomOnClickListener;
    }
}
