/*
 * Fills the view fields of a StoreShopActivity from a layout source and clears them again. bind
 * looks up each id with findRequiredView, which fails instead of leaving a field null when the id
 * is absent. unbind sets the same twenty fields back to null, so the activity's fields hold views
 * only between the two calls.
 */
package com.drarilor.business.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.RoundedImageView;

public class StoreShopActivity$$ViewBinder<T extends StoreShopActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each step reuses one local view: it finds the required view by id, then either casts it to
     * the field's declared widget type or stores it as a plain View.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fsn_userimg, "field 'fsn_userimg'");
        // castView converts the found view to the field's declared type, here RoundedImageView;
        // the id and description are passed again so that a failed cast can name the field.
        target.fsn_userimg = finder.castView(view, R.id.fsn_userimg, "field 'fsn_userimg'");
        view = finder.findRequiredView(source, R.id.bf_shopname, "field 'bf_shopname'");
        target.bf_shopname = finder.castView(view, R.id.bf_shopname, "field 'bf_shopname'");
        view = finder.findRequiredView(source, R.id.bf_shoptype, "field 'bf_shoptype'");
        target.bf_shoptype = finder.castView(view, R.id.bf_shoptype, "field 'bf_shoptype'");
        view = finder.findRequiredView(source, R.id.tv_deivce, "field 'tv_deivce'");
        target.tv_deivce = finder.castView(view, R.id.tv_deivce, "field 'tv_deivce'");
        view = finder.findRequiredView(source, R.id.isOpen, "field 'isOpen'");
        target.isOpen = finder.castView(view, R.id.isOpen, "field 'isOpen'");
        view = finder.findRequiredView(source, R.id.operating_status, "field 'operating_status'");
        // Fields declared as View need no cast, so the found view is assigned as it is; this holds
        // for every plain row from here through ll_pos_wodh.
        target.operating_status = view;
        view = finder.findRequiredView(source, R.id.announcement_setting, "field 'announcement_setting'");
        target.announcement_setting = view;
        view = finder.findRequiredView(source, R.id.store_code, "field 'store_code'");
        target.store_code = view;
        view = finder.findRequiredView(source, R.id.ll_deivce, "field 'll_deivce'");
        target.ll_deivce = view;
        view = finder.findRequiredView(source, R.id.ll_vip, "field 'll_vip'");
        target.ll_vip = view;
        // The field ll_pos_motion_buy receives the view whose id is ll_entry, and the next pair
        // does the reverse. The activity's @Bind annotations pair them the same way, and its click
        // handler dispatches on the view id, not on the field.
        view = finder.findRequiredView(source, R.id.ll_entry, "field 'll_pos_motion_buy'");
        target.ll_pos_motion_buy = view;
        view = finder.findRequiredView(source, R.id.ll_pos_motion_buy, "field 'll_entry'");
        target.ll_entry = view;
        view = finder.findRequiredView(source, R.id.tui_ll, "field 'tui_ll'");
        target.tui_ll = view;
        view = finder.findRequiredView(source, R.id.ll_more, "field 'll_more'");
        target.ll_more = view;
        view = finder.findRequiredView(source, R.id.title_left_img, "field 'title_left_img'");
        target.title_left_img = view;
        view = finder.findRequiredView(source, R.id.ass_changeshop, "field 'ass_changeshop'");
        target.ass_changeshop = view;
        view = finder.findRequiredView(source, R.id.ll_linkstore_layout, "field 'll_linkstore_layout'");
        target.ll_linkstore_layout = view;
        view = finder.findRequiredView(source, R.id.ll_linkstore, "field 'll_linkstore'");
        target.ll_linkstore = view;
        view = finder.findRequiredView(source, R.id.ll_pos_wodh, "field 'll_pos_wodh'");
        target.ll_pos_wodh = view;
        view = finder.findRequiredView(source, R.id.question_icon_iv, "field 'question_icon_iv'");
        target.question_icon_iv = finder.castView(view, R.id.question_icon_iv, "field 'question_icon_iv'");
    }

    /**
     * Dropping every reference lets the views be released with the activity's layout; the list of
     * fields matches bind one for one.
     */
    @Override public void unbind(T target) {
        target.fsn_userimg = null;
        target.bf_shopname = null;
        target.bf_shoptype = null;
        target.tv_deivce = null;
        target.isOpen = null;
        target.operating_status = null;
        target.announcement_setting = null;
        target.store_code = null;
        target.ll_deivce = null;
        target.ll_vip = null;
        target.ll_pos_motion_buy = null;
        target.ll_entry = null;
        target.tui_ll = null;
        target.ll_more = null;
        target.title_left_img = null;
        target.ass_changeshop = null;
        target.ll_linkstore_layout = null;
        target.ll_linkstore = null;
        target.ll_pos_wodh = null;
        target.question_icon_iv = null;
    }
}
