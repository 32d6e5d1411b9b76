/*
 * Binds each view field of CarDirectorySupplyActivity1 to its view in the inflated layout, and
 * releases those fields again. bind looks up every id through the ButterKnife Finder and casts the
 * view to the field's declared type before assigning it. unbind nulls the same 21 fields so the
 * activity keeps no view references. The activity's @Bind annotations and the ids used here must
 * stay in step; a renamed or removed id fails at bind time rather than leaving a null field.
 */
package com.talletia.channel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.ScrollerListView;

/**
 * The type parameter lets this binder fill any subclass of CarDirectorySupplyActivity1, since it
 * only writes fields declared on that class.
 */
public class CarDirectorySupplyActivity1$$ViewBinder<T extends CarDirectorySupplyActivity1> implements ButterKnife.ViewBinder<T> {
    /**
     * Lookups run one at a time in declaration order, so the first id missing from source stops
     * binding at that point. findRequiredView reports a missing view using the description string,
     * which names the Java field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; each field is assigned immediately
        // after its own lookup, before the next one overwrites the variable.
        View view;
        view = finder.findRequiredView(source, R.id.rl_back_acds, "field 'rl_back_acds'");
        target.rl_back_acds = finder.castView(view, R.id.rl_back_acds, "field 'rl_back_acds'");
        view = finder.findRequiredView(source, R.id.et_search_key_acds, "field 'et_search_key_acds'");
        target.et_search_key_acds = finder.castView(view, R.id.et_search_key_acds, "field 'et_search_key_acds'");
        view = finder.findRequiredView(source, R.id.supply_type_btn, "field 'supply_type_btn'");
        target.supply_type_btn = finder.castView(view, R.id.supply_type_btn, "field 'supply_type_btn'");
        view = finder.findRequiredView(source, R.id.supply_type_txt, "field 'supply_type_txt'");
        target.supply_type_txt = finder.castView(view, R.id.supply_type_txt, "field 'supply_type_txt'");
        view = finder.findRequiredView(source, R.id.supply_type_img, "field 'supply_type_img'");
        target.supply_type_img = finder.castView(view, R.id.supply_type_img, "field 'supply_type_img'");
        view = finder.findRequiredView(source, R.id.supply_price_btn, "field 'supply_price_btn'");
        target.supply_price_btn = finder.castView(view, R.id.supply_price_btn, "field 'supply_price_btn'");
        view = finder.findRequiredView(source, R.id.supply_price_txt, "field 'supply_price_txt'");
        target.supply_price_txt = finder.castView(view, R.id.supply_price_txt, "field 'supply_price_txt'");
        view = finder.findRequiredView(source, R.id.supply_price_img, "field 'supply_price_img'");
        target.supply_price_img = finder.castView(view, R.id.supply_price_img, "field 'supply_price_img'");
        view = finder.findRequiredView(source, R.id.supply_sale_btn, "field 'supply_sale_btn'");
        target.supply_sale_btn = finder.castView(view, R.id.supply_sale_btn, "field 'supply_sale_btn'");
        view = finder.findRequiredView(source, R.id.supply_sale_txt, "field 'supply_sale_txt'");
        target.supply_sale_txt = finder.castView(view, R.id.supply_sale_txt, "field 'supply_sale_txt'");
        view = finder.findRequiredView(source, R.id.supply_sale_img, "field 'supply_sale_img'");
        target.supply_sale_img = finder.castView(view, R.id.supply_sale_img, "field 'supply_sale_img'");
        // viewMaskBg is declared as a plain View, so the found view is stored without a castView
        // step; list_layout below is handled the same way.
        view = finder.findRequiredView(source, R.id.view_mask_bg, "field 'viewMaskBg'");
        target.viewMaskBg = view;
        view = finder.findRequiredView(source, R.id.as_left, "field 'leftListView'");
        target.leftListView = finder.castView(view, R.id.as_left, "field 'leftListView'");
        view = finder.findRequiredView(source, R.id.as_right, "field 'rightListView'");
        target.rightListView = finder.castView(view, R.id.as_right, "field 'rightListView'");
        view = finder.findRequiredView(source, R.id.as_list_layout, "field 'list_layout'");
        target.list_layout = view;
        view = finder.findRequiredView(source, R.id.anilayout, "field 'anilayout'");
        target.anilayout = finder.castView(view, R.id.anilayout, "field 'anilayout'");
        view = finder.findRequiredView(source, R.id.ll_goods_data_acds, "field 'll_goods_data_acds'");
        target.ll_goods_data_acds = finder.castView(view, R.id.ll_goods_data_acds, "field 'll_goods_data_acds'");
        view = finder.findRequiredView(source, R.id.line_head, "field 'line_head'");
        target.line_head = finder.castView(view, R.id.line_head, "field 'line_head'");
        view = finder.findRequiredView(source, R.id.line_footer, "field 'line_footer'");
        target.line_footer = finder.castView(view, R.id.line_footer, "field 'line_footer'");
        // castView returns the generic type the field expects, so this assignment only works while
        // slv_goods_list_acds stays declared as ScrollerListView.
        view = finder.findRequiredView(source, R.id.slv_goods_list_acds, "field 'slv_goods_list_acds'");
        target.slv_goods_list_acds = finder.castView(view, R.id.slv_goods_list_acds, "field 'slv_goods_list_acds'");
        // The view_empty_ll id goes to the differently named field ll_system_message_not, so the
        // description string names the field rather than the id.
        view = finder.findRequiredView(source, R.id.view_empty_ll, "field 'll_system_message_not'");
        target.ll_system_message_not = finder.castView(view, R.id.view_empty_ll, "field 'll_system_message_not'");
    }

    /**
     * Undoes bind field by field. Any field added to bind needs a matching null here, or the
     * activity keeps holding that view after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.rl_back_acds = null;
        target.et_search_key_acds = null;
        target.supply_type_btn = null;
        target.supply_type_txt = null;
        target.supply_type_img = null;
        target.supply_price_btn = null;
        target.supply_price_txt = null;
        target.supply_price_img = null;
        target.supply_sale_btn = null;
        target.supply_sale_txt = null;
        target.supply_sale_img = null;
        target.viewMaskBg = null;
        target.leftListView = null;
        target.rightListView = null;
        target.list_layout = null;
        target.anilayout = null;
        target.ll_goods_data_acds = null;
        target.line_head = null;
        target.line_footer = null;
        target.slv_goods_list_acds = null;
        target.ll_system_message_not = null;
    }
}
