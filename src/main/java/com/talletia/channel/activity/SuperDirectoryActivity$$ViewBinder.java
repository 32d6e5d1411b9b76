/*
 * Connects SuperDirectoryActivity's fifteen view fields to the views of its layout, and detaches
 * them again. bind looks each view up by resource id in the given source, casts it to the field's
 * declared type and writes it straight into the target's field. unbind sets the same fields back
 * to null. Because the fields are written directly, they must stay non-private and their types
 * must match the layout's views. bind also needs a source whose view hierarchy already holds every
 * listed id.
 */
package com.talletia.channel.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

/**
 * The bound T extends SuperDirectoryActivity, so one binder serves that activity and any subclass
 * of it.
 */
public class SuperDirectoryActivity$$ViewBinder<T extends SuperDirectoryActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: if an id is absent from source, findRequiredView fails with a
     * message naming the field, so a layout missing any of these views stops binding at that
     * point.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rcv_result_list_asd, "field 'rcv_result_list_asd'");
        target.rcv_result_list_asd = finder.castView(view, R.id.rcv_result_list_asd, "field 'rcv_result_list_asd'");
        view = finder.findRequiredView(source, R.id.xcd_cats_asd, "field 'xcd_cats_asd'");
        target.xcd_cats_asd = finder.castView(view, R.id.xcd_cats_asd, "field 'xcd_cats_asd'");
        view = finder.findRequiredView(source, R.id.ll_filter_asd, "field 'll_filter_asd'");
        target.ll_filter_asd = finder.castView(view, R.id.ll_filter_asd, "field 'll_filter_asd'");
        view = finder.findRequiredView(source, R.id.ll_filter_layout_asd, "field 'll_filter_layout_asd'");
        target.ll_filter_layout_asd = finder.castView(view, R.id.ll_filter_layout_asd, "field 'll_filter_layout_asd'");
        view = finder.findRequiredView(source, R.id.ll_main_layout_asd, "field 'll_main_layout_asd'");
        target.ll_main_layout_asd = finder.castView(view, R.id.ll_main_layout_asd, "field 'll_main_layout_asd'");
        view = finder.findRequiredView(source, R.id.ll_show_filter_asd, "field 'll_show_filter_asd'");
        target.ll_show_filter_asd = finder.castView(view, R.id.ll_show_filter_asd, "field 'll_show_filter_asd'");
        // view_dismiss_asd is declared as a plain View, so the found view is assigned without a
        // cast.
        view = finder.findRequiredView(source, R.id.view_dismiss_asd, "field 'view_dismiss_asd'");
        target.view_dismiss_asd = view;
        view = finder.findRequiredView(source, R.id.tv_reset_filter, "field 'tv_reset_filter'");
        target.tv_reset_filter = finder.castView(view, R.id.tv_reset_filter, "field 'tv_reset_filter'");
        view = finder.findRequiredView(source, R.id.tv_ok_filter, "field 'tv_ok_filter'");
        target.tv_ok_filter = finder.castView(view, R.id.tv_ok_filter, "field 'tv_ok_filter'");
        view = finder.findRequiredView(source, R.id.ll_chexing_filter_asd, "field 'll_chexing_filter_asd'");
        target.ll_chexing_filter_asd = finder.castView(view, R.id.ll_chexing_filter_asd, "field 'll_chexing_filter_asd'");
        view = finder.findRequiredView(source, R.id.ll_year_filter_asd, "field 'll_year_filter_asd'");
        target.ll_year_filter_asd = finder.castView(view, R.id.ll_year_filter_asd, "field 'll_year_filter_asd'");
        view = finder.findRequiredView(source, R.id.rcv_year_filter_asd, "field 'rcv_year_filter_asd'");
        target.rcv_year_filter_asd = finder.castView(view, R.id.rcv_year_filter_asd, "field 'rcv_year_filter_asd'");
        view = finder.findRequiredView(source, R.id.rcv_chexing_filter_asd, "field 'rcv_chexing_filter_asd'");
        target.rcv_chexing_filter_asd = finder.castView(view, R.id.rcv_chexing_filter_asd, "field 'rcv_chexing_filter_asd'");
        view = finder.findRequiredView(source, R.id.view_empty_ll, "field 'view_empty_ll'");
        target.view_empty_ll = finder.castView(view, R.id.view_empty_ll, "field 'view_empty_ll'");
        view = finder.findRequiredView(source, R.id.buttonEmpty, "field 'buttonEmpty'");
        target.buttonEmpty = finder.castView(view, R.id.buttonEmpty, "field 'buttonEmpty'");
    }

    /**
     * Clears each field that bind set, dropping the references to the views; the fields stay null
     * until bind runs again.
     */
    @Override public void unbind(T target) {
        target.rcv_result_list_asd = null;
        target.xcd_cats_asd = null;
        target.ll_filter_asd = null;
        target.ll_filter_layout_asd = null;
        target.ll_main_layout_asd = null;
        target.ll_show_filter_asd = null;
        target.view_dismiss_asd = null;
        target.tv_reset_filter = null;
        target.tv_ok_filter = null;
        target.ll_chexing_filter_asd = null;
        target.ll_year_filter_asd = null;
        target.rcv_year_filter_asd = null;
        target.rcv_chexing_filter_asd = null;
        target.view_empty_ll = null;
        target.buttonEmpty = null;
    }
}
