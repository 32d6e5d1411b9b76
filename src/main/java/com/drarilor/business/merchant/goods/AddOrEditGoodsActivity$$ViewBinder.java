/*
 * Connects the add-or-edit goods screen's layout to the screen's fields. bind looks up each id in
 * the source through the Finder, casts the found view to the declared type of the matching field
 * in the activity, and stores it there. unbind later sets the same sixteen fields back to null.
 * The fields are package-visible, so this class, which is in the same package, can assign them
 * directly. Every lookup is required, so bind can only succeed on a source whose layout already
 * contains all sixteen ids.
 */
package com.drarilor.business.merchant.goods;

import android.view.View;

import butterknife.ButterKnife;

/**
 * T is bounded by the activity, so an instance of it or of any subclass can be passed as target;
 * source is the object the Finder searches for views.
 */
public class AddOrEditGoodsActivity$$ViewBinder<T extends com.drarilor.business.merchant.goods.AddOrEditGoodsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single View local is reused for every lookup; each found view is stored in its field
        // before the next lookup overwrites it.
        View view;
        // findRequiredView throws if the id is absent from the source, and the quoted description
        // names the field in that error; castView then converts the view to the field's type
        // (RelativeLayout here) and fails the same way on a mismatch.
        view = finder.findRequiredView(source, com.solvirio.salesman.R.id.add_or_edit_goods_parent, "field 'add_or_edit_goods_parent'");
        target.add_or_edit_goods_parent = finder.castView(view, com.solvirio.salesman.R.id.add_or_edit_goods_parent, "field 'add_or_edit_goods_parent'");
        view = finder.findRequiredView(source, com.solvirio.salesman.R.id.back_view, "field 'back_view'");
        // back_view is declared as a plain View, so the found view is stored without a cast step.
        target.back_view = view;
        view = finder.findRequiredView(source, com.solvirio.salesman.R.id.add_or_edit_goods_iv, "field 'add_or_edit_goods_iv'");
        target.add_or_edit_goods_iv = finder.castView(view, com.solvirio.salesman.R.id.add_or_edit_goods_iv, "field 'add_or_edit_goods_iv'");
        view = finder.findRequiredView(source, com.solvirio.salesman.R.id.add_or_edit_goods_num_ll, "field 'add_or_edit_goods_num_ll'");
        target.add_or_edit_goods_num_ll = finder.castView(view, com.solvirio.salesman.R.id.add_or_edit_goods_num_ll, "field 'add_or_edit_goods_num_ll'");
        view = finder.findRequiredView(source, com.solvirio.salesman.R.id.add_or_edit_goods_num, "field 'add_or_edit_goods_num'");
        target.add_or_edit_goods_num = finder.castView(view, com.solvirio.salesman.R.id.add_or_edit_goods_num, "field 'add_or_edit_goods_num'");
        view = finder.findRequiredView(source, com.solvirio.salesman.R.id.add_or_edit_goods_name, "field 'add_or_edit_goods_name'");
        target.add_or_edit_goods_name = finder.castView(view, com.solvirio.salesman.R.id.add_or_edit_goods_name, "field 'add_or_edit_goods_name'");
        view = finder.findRequiredView(source, com.solvirio.salesman.R.id.add_or_edit_goods_type, "field 'add_or_edit_goods_type'");
        target.add_or_edit_goods_type = finder.castView(view, com.solvirio.salesman.R.id.add_or_edit_goods_type, "field 'add_or_edit_goods_type'");
        view = finder.findRequiredView(source, com.solvirio.salesman.R.id.add_or_edit_goods_into_price, "field 'add_or_edit_goods_into_price'");
        target.add_or_edit_goods_into_price = finder.castView(view, com.solvirio.salesman.R.id.add_or_edit_goods_into_price, "field 'add_or_edit_goods_into_price'");
        view = finder.findRequiredView(source, com.solvirio.salesman.R.id.add_or_edit_goods_sale_price, "field 'add_or_edit_goods_sale_price'");
        target.add_or_edit_goods_sale_price = finder.castView(view, com.solvirio.salesman.R.id.add_or_edit_goods_sale_price, "field 'add_or_edit_goods_sale_price'");
        view = finder.findRequiredView(source, com.solvirio.salesman.R.id.add_or_edit_goods_count_ll, "field 'add_or_edit_goods_count_ll'");
        target.add_or_edit_goods_count_ll = finder.castView(view, com.solvirio.salesman.R.id.add_or_edit_goods_count_ll, "field 'add_or_edit_goods_count_ll'");
        view = finder.findRequiredView(source, com.solvirio.salesman.R.id.add_or_edit_goods_count, "field 'add_or_edit_goods_count'");
        target.add_or_edit_goods_count = finder.castView(view, com.solvirio.salesman.R.id.add_or_edit_goods_count, "field 'add_or_edit_goods_count'");
        view = finder.findRequiredView(source, com.solvirio.salesman.R.id.add_or_edit_goods_new_count, "field 'add_or_edit_goods_new_count'");
        target.add_or_edit_goods_new_count = finder.castView(view, com.solvirio.salesman.R.id.add_or_edit_goods_new_count, "field 'add_or_edit_goods_new_count'");
        view = finder.findRequiredView(source, com.solvirio.salesman.R.id.add_or_edit_goods_upOrDown, "field 'add_or_edit_goods_upOrDown'");
        target.add_or_edit_goods_upOrDown = finder.castView(view, com.solvirio.salesman.R.id.add_or_edit_goods_upOrDown, "field 'add_or_edit_goods_upOrDown'");
        view = finder.findRequiredView(source, com.solvirio.salesman.R.id.add_or_edit_goods_onOrOutLine, "field 'add_or_edit_goods_onOrOutLine'");
        target.add_or_edit_goods_onOrOutLine = finder.castView(view, com.solvirio.salesman.R.id.add_or_edit_goods_onOrOutLine, "field 'add_or_edit_goods_onOrOutLine'");
        view = finder.findRequiredView(source, com.solvirio.salesman.R.id.add_or_edit_goods_subscribe, "field 'add_or_edit_goods_subscribe'");
        target.add_or_edit_goods_subscribe = finder.castView(view, com.solvirio.salesman.R.id.add_or_edit_goods_subscribe, "field 'add_or_edit_goods_subscribe'");
        view = finder.findRequiredView(source, com.solvirio.salesman.R.id.add_or_edit_goods_save, "field 'add_or_edit_goods_save'");
        // If any required id is missing, binding stops with an exception at that lookup; fields
        // assigned before it stay set and the later ones keep their previous values.
        target.add_or_edit_goods_save = finder.castView(view, com.solvirio.salesman.R.id.add_or_edit_goods_save, "field 'add_or_edit_goods_save'");
    }

    @Override
    public void unbind(T target) {
        // Clears every reference that bind set, in the same order, so the target no longer holds
        // on to those views; the views themselves are not changed.
        target.add_or_edit_goods_parent = null;
        target.back_view = null;
        target.add_or_edit_goods_iv = null;
        target.add_or_edit_goods_num_ll = null;
        target.add_or_edit_goods_num = null;
        target.add_or_edit_goods_name = null;
        target.add_or_edit_goods_type = null;
        target.add_or_edit_goods_into_price = null;
        target.add_or_edit_goods_sale_price = null;
        target.add_or_edit_goods_count_ll = null;
        target.add_or_edit_goods_count = null;
        target.add_or_edit_goods_new_count = null;
        target.add_or_edit_goods_upOrDown = null;
        target.add_or_edit_goods_onOrOutLine = null;
        target.add_or_edit_goods_subscribe = null;
        target.add_or_edit_goods_save = null;
    }
}
