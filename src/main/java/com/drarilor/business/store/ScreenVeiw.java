/*
 * Builds a filter panel from a list of filter groups: each group becomes rows of up to three
 * buttons under its title, with at most one selected button per group. The selection lives in
 * temp, keyed by group head id and holding the selected button, whose tag is the option key.
 * getSelectKeys and putToHttpPar turn that selection into head-id-to-key pairs for a request. The
 * constructor wires the panel views and builds every group, optionally preselecting keys from a
 * map. showView slides the panel down, hibeView slides it up, reset clears all selections, and
 * done hides the panel and forwards the click.
 */
package com.drarilor.business.store;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.BaseClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@SuppressLint("ResourceAsColor")
public class ScreenVeiw implements View.OnClickListener {

    private LinearLayout ll;
    //用于隐藏G列表
    private View view_mask_bg;

    private View as_list_layout;
    //重置按钮
    private View reset_btn;
    //完成按钮
    private View ok_btn;
    //筛选面板高度
    int panelHeight;

    /**
     * Selected button per group head id; a group with no selection has no entry, and the TreeMap
     * keeps head ids sorted.
     */
    private Map<String, Button> temp = new TreeMap<>();

    private View.OnClickListener listener;
    private Context context;
    private List<SiftingWordsCache.SiftingWordsObj> sobjs = null;


    /**
     * Returns head id to option key for each selected group; the map is empty when nothing is
     * selected.
     */
    public Map<String, String> getSelectKeys() {
        Map<String, String> map = new HashMap<>();
        Iterator<String> iter = temp.keySet().iterator();
        while (iter.hasNext()) {
            String k = iter.next();
            Button btn = temp.get(k);
            map.put(k, (String) btn.getTag());
        }
        return map;
    }

    /**
     * Copies the current selection into the request parameters, one entry per selected group.
     */
    public void putToHttpPar(BaseClient.NetRequestParams params) {
        Map<String, String> map = getSelectKeys();
        Iterator<String> iter = map.keySet().iterator();
        while (iter.hasNext()) {
            String k = iter.next();
            String v = map.get(k);
            // Null keys are skipped so they are not put into the request.
            if (v != null) {
                params.put(k, v);
            }
        }
    }


    /**
     * frame_ll must contain the ll, mask, panel, reset and ok ids; the map gives preselected
     * option keys by head id and may be null.
     */
    public ScreenVeiw(View frame_ll, Context context, List<SiftingWordsCache.SiftingWordsObj> sobjs, Map<String, String> map, View.OnClickListener listener) {
        this.sobjs = sobjs;
        this.context = context;
        this.listener = listener;
        ininData(frame_ll, map);
    }

    public void addView(SiftingWordsCache.SiftingWordsObj siftingWordsObj, Map<String, String> map) {
        List<SiftingWordsCache.SiftingWordsType> items = siftingWordsObj.getDetail();
        // A group with no options adds no rows and no title.
        if (items.size() == 0) {
            return;
        }
        String child = null;
        if (null != map) {
            child = map.get(siftingWordsObj.getHeadId());
        }
        //一行布局3个按钮,第几行
        int row = items.size() / 3 + (items.size() % 3 > 0 ? 1 : 0);
        // Rows are the option count divided by 3 and rounded up, so 7 options give 3 rows, with
        // the last row holding one button.
        int index = 0;
        for (int i = 0; i < row; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_screen, null);
            TextView tv_title = (TextView) view.findViewById(com.openxu.cview.R.id.title);
            // Only the first row shows the group title; later rows hide it.
            if (i == 0) {
                tv_title.setText(siftingWordsObj.getHeadTitle());
            } else {
                tv_title.setVisibility(View.GONE);
            }
            ll.addView(view);
            for (int k = 0; k < 3; k++) {
                final SiftingWordsCache.SiftingWordsType sType = items.get(index);
                // Each option records its group's head id so its click handler can find that
                // group's selection in temp.
                sType.setPreHeadId(siftingWordsObj.getHeadId());

                Button btn;
                if (k == 0) {
                    btn = (Button) view.findViewById(R.id.first);
                } else if (k == 1) {
                    btn = (Button) view.findViewById(R.id.seccond);
                } else {
                    btn = (Button) view.findViewById(R.id.third);
                }
                btn.setText(sType.getValue());
                btn.setTag(sType.getKey());
                btn.setOnClickListener(new ButtonOnClick(sType));

                // Preselects the first option whose key equals the map's value for this group, and
                // only while the group has no selection yet.
                if (temp.get(siftingWordsObj.getHeadId()) == null && child != null) { //添加child到buttong里面，用temp保存
                    if (child.equals(sType.getKey())) {
                        btn.setBackgroundResource(R.drawable.button_orange);
                        btn.setTextColor(Color.WHITE);
                        temp.put(siftingWordsObj.getHeadId(), btn);
                    }
                }
                index += 1;
                // After the last option, the remaining slots in this row are made INVISIBLE, so
                // they keep their space. With 5 options the second row hides its third button, and
                // when the count is a multiple of 3 nothing is hidden.
                if (index >= items.size()) {
                    for (int ik = k+1; ik < 3; ik++) {
                        if (ik == 0) {
                            btn = (Button) view.findViewById(R.id.first);
                        } else if (ik == 1) {
                            btn = (Button) view.findViewById(R.id.seccond);
                        } else {
                            btn = (Button) view.findViewById(R.id.third);
                        }
                        btn.setVisibility(View.INVISIBLE);
                    }
                    return;
                }
            }
        }
    }

    //button按钮事件
    class ButtonOnClick implements View.OnClickListener {
        /**
         * The option this button stands for; its pre-head id names the group whose entry in temp
         * the click replaces.
         */
        SiftingWordsCache.SiftingWordsType sType;

        public ButtonOnClick(SiftingWordsCache.SiftingWordsType sType) {
            this.sType = sType;
        }

        /**
         * Removing the group's current selection first keeps at most one selected button per
         * group; tapping the selected option again leaves the group empty, because matching tags
         * return before reselecting.
         */
        @Override
        public void onClick(View v) {
            Button btn = temp.remove(sType.getPreHeadId());
            if (btn != null) {
                btn.setBackgroundResource(R.drawable.button_white);
                btn.setTextColor(context.getResources().getColor(R.color.font_color_66));
                if (btn.getTag().equals(v.getTag())) {
                    return;
                }
            }
            ((Button) v).setBackgroundResource(R.drawable.button_orange);
            ((Button) v).setTextColor(Color.WHITE);
            temp.put(sType.getPreHeadId(), (Button) v);
        }
    }


    @Override
    public void onClick(View v) {
        // Reset restores the look of every selected button before clearing temp. Done acts only
        // when a listener was given, and it hides the panel before passing the click on.
        switch (v.getId()) {
            case R.id.reset_btn:
                Iterator<String> iter = temp.keySet().iterator();
                while (iter.hasNext()) {
                    Button btn = temp.get(iter.next());
                    btn.setBackgroundResource(R.drawable.button_white);
                    btn.setTextColor(context.getResources().getColor(R.color.font_color_66));
                }
                temp.clear();
                break;
            case R.id.ok_btn:
                if(listener!=null){
                    hibeView();
                    listener.onClick(v);
                }
                break;
        }
    }

    /**
     * 隐藏视图
     */
    public void hibeView() {
        // The mask is hidden first, and the end check hides the panel only if the mask is still
        // hidden, so a showView during the 200 ms slide keeps the panel visible.
        view_mask_bg.setVisibility(View.GONE);
        ObjectAnimator hideAnim = ObjectAnimator.ofFloat(as_list_layout, "translationY", 0, -panelHeight).setDuration(200);
        hideAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (view_mask_bg.getVisibility() == View.GONE) {
                    as_list_layout.setVisibility(View.GONE);
                }
            }
        });
        hideAnim.start();
    }

    public void showView() {
        view_mask_bg.setVisibility(View.VISIBLE);
        // The height is read on the next layout pass, after the panel becomes visible, and the
        // listener removes itself so it runs once per show. panelHeight is also the distance
        // hibeView slides back, and before any show it is 0, so hiding then does not move the
        // panel.
        as_list_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                as_list_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                panelHeight = as_list_layout.getHeight();
                ObjectAnimator.ofFloat(as_list_layout, "translationY", -panelHeight, 0).setDuration(200).start();
            }
        });
        as_list_layout.setVisibility(View.VISIBLE);
    }

    public void ininData(View view, Map<String, String> map) {

        // All views are looked up before the groups are built, because addView appends rows to ll.
        ll = (LinearLayout) view.findViewById(R.id.ll);

        view_mask_bg = view.findViewById(R.id.view_mask_bg);
        as_list_layout = view.findViewById(R.id.as_list_layout);
        reset_btn = view.findViewById(R.id.reset_btn);
        reset_btn.setOnClickListener(this);
        ok_btn = view.findViewById(R.id.ok_btn);
        ok_btn.setOnClickListener(this);

        for (int i = 0; i < sobjs.size(); i++) {
            SiftingWordsCache.SiftingWordsObj obj = sobjs.get(i);
            addView(obj, map);
        }
    }

}
