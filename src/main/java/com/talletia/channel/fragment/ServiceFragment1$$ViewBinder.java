/*
 * Copies each view the fragment uses from the inflated source into the fragment field of the same
 * name, and later clears those fields again. bind looks up every id through ButterKnife's Finder
 * with findRequiredView, which throws an exception naming the field from the description string
 * when the id is absent, and castView then casts the view to the field's declared type. unbind
 * sets the same fields to null. bind must therefore run before any field is read, and after unbind
 * every one of these fields reads as null.
 */
package com.talletia.channel.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

/**
 * T is bounded by ServiceFragment1 so the binder can write the fragment's package-private view
 * fields directly, which also requires this class to sit in the fragment's own package.
 */
public class ServiceFragment1$$ViewBinder<T extends ServiceFragment1> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how ids are resolved against source, and target is the fragment being
   * filled. Each pair of lines looks up one id and assigns one field. The first missing or wrongly
   * typed view stops the bind with an exception, leaving the fields assigned before it set and the
   * rest still null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted third argument only labels the field in the error raised when the view is missing
    // or has another type; it takes no part in the lookup itself.
    view = finder.findRequiredView(source, R.id.rcv_title_bar_service, "field 'rcv_title_bar_service'");
    target.rcv_title_bar_service = finder.castView(view, R.id.rcv_title_bar_service, "field 'rcv_title_bar_service'");
    view = finder.findRequiredView(source, R.id.ll_service_1, "field 'll_service_1'");
    target.ll_service_1 = finder.castView(view, R.id.ll_service_1, "field 'll_service_1'");
    view = finder.findRequiredView(source, R.id.ll_service_2, "field 'll_service_2'");
    target.ll_service_2 = finder.castView(view, R.id.ll_service_2, "field 'll_service_2'");
    view = finder.findRequiredView(source, R.id.ll_service_3, "field 'll_service_3'");
    target.ll_service_3 = finder.castView(view, R.id.ll_service_3, "field 'll_service_3'");
    view = finder.findRequiredView(source, R.id.ll_service_4, "field 'll_service_4'");
    target.ll_service_4 = finder.castView(view, R.id.ll_service_4, "field 'll_service_4'");
    view = finder.findRequiredView(source, R.id.ll_service_5, "field 'll_service_5'");
    target.ll_service_5 = finder.castView(view, R.id.ll_service_5, "field 'll_service_5'");
    view = finder.findRequiredView(source, R.id.ll_service_6, "field 'll_service_6'");
    target.ll_service_6 = finder.castView(view, R.id.ll_service_6, "field 'll_service_6'");
    view = finder.findRequiredView(source, R.id.ll_service_7, "field 'll_service_7'");
    target.ll_service_7 = finder.castView(view, R.id.ll_service_7, "field 'll_service_7'");
    view = finder.findRequiredView(source, R.id.ll_service_8, "field 'll_service_8'");
    target.ll_service_8 = finder.castView(view, R.id.ll_service_8, "field 'll_service_8'");
    view = finder.findRequiredView(source, R.id.ll_service_9, "field 'll_service_9'");
    target.ll_service_9 = finder.castView(view, R.id.ll_service_9, "field 'll_service_9'");
    view = finder.findRequiredView(source, R.id.ll_service_10, "field 'll_service_10'");
    target.ll_service_10 = finder.castView(view, R.id.ll_service_10, "field 'll_service_10'");
    view = finder.findRequiredView(source, R.id.ll_service_11, "field 'll_service_11'");
    target.ll_service_11 = finder.castView(view, R.id.ll_service_11, "field 'll_service_11'");
    view = finder.findRequiredView(source, R.id.ll_service_12, "field 'll_service_12'");
    target.ll_service_12 = finder.castView(view, R.id.ll_service_12, "field 'll_service_12'");
    view = finder.findRequiredView(source, R.id.ll_service_13, "field 'll_service_13'");
    target.ll_service_13 = finder.castView(view, R.id.ll_service_13, "field 'll_service_13'");
    view = finder.findRequiredView(source, R.id.ll_service_14, "field 'll_service_14'");
    target.ll_service_14 = finder.castView(view, R.id.ll_service_14, "field 'll_service_14'");
    view = finder.findRequiredView(source, R.id.ll_service_15, "field 'll_service_15'");
    target.ll_service_15 = finder.castView(view, R.id.ll_service_15, "field 'll_service_15'");
    view = finder.findRequiredView(source, R.id.ll_service_16, "field 'll_service_16'");
    target.ll_service_16 = finder.castView(view, R.id.ll_service_16, "field 'll_service_16'");
    view = finder.findRequiredView(source, R.id.ll_service_17, "field 'll_service_17'");
    target.ll_service_17 = finder.castView(view, R.id.ll_service_17, "field 'll_service_17'");
    view = finder.findRequiredView(source, R.id.ll_service_18, "field 'll_service_18'");
    target.ll_service_18 = finder.castView(view, R.id.ll_service_18, "field 'll_service_18'");
    view = finder.findRequiredView(source, R.id.ll_service_19, "field 'll_service_19'");
    target.ll_service_19 = finder.castView(view, R.id.ll_service_19, "field 'll_service_19'");
    view = finder.findRequiredView(source, R.id.ll_service_20, "field 'll_service_20'");
    target.ll_service_20 = finder.castView(view, R.id.ll_service_20, "field 'll_service_20'");
    view = finder.findRequiredView(source, R.id.ll_service_21, "field 'll_service_21'");
    target.ll_service_21 = finder.castView(view, R.id.ll_service_21, "field 'll_service_21'");
    view = finder.findRequiredView(source, R.id.ll_service_22, "field 'll_service_22'");
    target.ll_service_22 = finder.castView(view, R.id.ll_service_22, "field 'll_service_22'");
    view = finder.findRequiredView(source, R.id.ll_service_23, "field 'll_service_23'");
    target.ll_service_23 = finder.castView(view, R.id.ll_service_23, "field 'll_service_23'");
    view = finder.findRequiredView(source, R.id.ll_service_24, "field 'll_service_24'");
    target.ll_service_24 = finder.castView(view, R.id.ll_service_24, "field 'll_service_24'");
    // The three section containers are required like the numbered tiles, so a layout lacking any
    // of them makes bind throw before the remaining fields are filled.
    view = finder.findRequiredView(source, R.id.ll_top_service_layout, "field 'll_top_service_layout'");
    target.ll_top_service_layout = finder.castView(view, R.id.ll_top_service_layout, "field 'll_top_service_layout'");
    view = finder.findRequiredView(source, R.id.ll_middle_service_layout, "field 'll_middle_service_layout'");
    target.ll_middle_service_layout = finder.castView(view, R.id.ll_middle_service_layout, "field 'll_middle_service_layout'");
    view = finder.findRequiredView(source, R.id.ll_bottom_service_layout, "field 'll_bottom_service_layout'");
    target.ll_bottom_service_layout = finder.castView(view, R.id.ll_bottom_service_layout, "field 'll_bottom_service_layout'");
    // view_bottom_service is declared as a plain View, so the found view is assigned as it is,
    // with no castView step.
    view = finder.findRequiredView(source, R.id.view_bottom_service, "field 'view_bottom_service'");
    target.view_bottom_service = view;
    // The scroll container is cast to the custom YScrollView type. If the layout puts a different
    // widget at this id, castView fails here instead of later, when the fragment registers its
    // scroll listener.
    view = finder.findRequiredView(source, R.id.sv_scroll_service, "field 'sv_scroll_service'");
    target.sv_scroll_service = finder.castView(view, R.id.sv_scroll_service, "field 'sv_scroll_service'");
    // The numbering does not run on from 24: these tiles use ids 99, 101, 102, 133 and 134, each
    // bound to its own field and each still required.
    view = finder.findRequiredView(source, R.id.ll_service_99, "field 'll_service_99'");
    target.ll_service_99 = finder.castView(view, R.id.ll_service_99, "field 'll_service_99'");
    view = finder.findRequiredView(source, R.id.ll_service_101, "field 'll_service_101'");
    target.ll_service_101 = finder.castView(view, R.id.ll_service_101, "field 'll_service_101'");
    view = finder.findRequiredView(source, R.id.ll_service_102, "field 'll_service_102'");
    target.ll_service_102 = finder.castView(view, R.id.ll_service_102, "field 'll_service_102'");
    view = finder.findRequiredView(source, R.id.ll_service_133, "field 'll_service_133'");
    target.ll_service_133 = finder.castView(view, R.id.ll_service_133, "field 'll_service_133'");
    // ll_work is required like every other entry, so a layout without this id makes bind throw.
    view = finder.findRequiredView(source, R.id.ll_work, "field 'll_work'");
    target.ll_work = finder.castView(view, R.id.ll_work, "field 'll_work'");
    view = finder.findRequiredView(source, R.id.ll_service_134, "field 'll_service_134'");
    target.ll_service_134 = finder.castView(view, R.id.ll_service_134, "field 'll_service_134'");
    // rcv_my_work_service is bound last. The fragment gives it a grid layout manager and an
    // adapter in initView, so this assignment must have run first.
    view = finder.findRequiredView(source, R.id.rcv_my_work_service, "field 'rcv_my_work_service'");
    target.rcv_my_work_service = finder.castView(view, R.id.rcv_my_work_service, "field 'rcv_my_work_service'");
  }

  /**
   * Nulls every field that bind assigns, so the fragment stops holding the views. It does not
   * check that bind ran, and it leaves alone any listeners or adapters that were attached to those
   * views.
   */
  @Override public void unbind(T target) {
    target.rcv_title_bar_service = null;
    target.ll_service_1 = null;
    target.ll_service_2 = null;
    target.ll_service_3 = null;
    target.ll_service_4 = null;
    target.ll_service_5 = null;
    target.ll_service_6 = null;
    target.ll_service_7 = null;
    target.ll_service_8 = null;
    target.ll_service_9 = null;
    target.ll_service_10 = null;
    target.ll_service_11 = null;
    target.ll_service_12 = null;
    target.ll_service_13 = null;
    target.ll_service_14 = null;
    target.ll_service_15 = null;
    target.ll_service_16 = null;
    target.ll_service_17 = null;
    target.ll_service_18 = null;
    target.ll_service_19 = null;
    target.ll_service_20 = null;
    target.ll_service_21 = null;
    target.ll_service_22 = null;
    target.ll_service_23 = null;
    target.ll_service_24 = null;
    target.ll_top_service_layout = null;
    target.ll_middle_service_layout = null;
    target.ll_bottom_service_layout = null;
    target.view_bottom_service = null;
    target.sv_scroll_service = null;
    target.ll_service_99 = null;
    target.ll_service_101 = null;
    target.ll_service_102 = null;
    target.ll_service_133 = null;
    target.ll_work = null;
    target.ll_service_134 = null;
    target.rcv_my_work_service = null;
  }
}
