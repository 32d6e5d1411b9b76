/*
 * Connects each annotated view field of EmployeeVisitReportActivity to its view in the layout and
 * releases those fields again. bind looks up every id through the supplied Finder and casts the
 * result to the field's declared type. unbind sets the same seventeen fields back to null. bind
 * has to run before the activity touches any of these fields, and after unbind they are null
 * again.
 */
package com.talletia.channel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

/**
 * Generic over T so one binder serves EmployeeVisitReportActivity and any subclass. The fields are
 * written directly from this class, so they must stay non-private in the activity.
 */
public class EmployeeVisitReportActivity$$ViewBinder<T extends EmployeeVisitReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when source has no view with this id, and the quoted text names the
    // field in that failure. A layout that drops one of these ids therefore breaks binding instead
    // of leaving a null field.
    view = finder.findRequiredView(source, R.id.drawer_right_employee, "field 'drawer_right_employee'");
    // castView converts the view to the field's type, here DrawerLayout, so a layout that puts a
    // different view class under this id fails at this point.
    target.drawer_right_employee = finder.castView(view, R.id.drawer_right_employee, "field 'drawer_right_employee'");
    view = finder.findRequiredView(source, R.id.view_bar_employee, "field 'view_bar_employee'");
    // There is no cast here because the field is declared as a plain View.
    target.view_bar_employee = view;
    view = finder.findRequiredView(source, R.id.rl_back_employee, "field 'rl_back_employee'");
    target.rl_back_employee = finder.castView(view, R.id.rl_back_employee, "field 'rl_back_employee'");
    view = finder.findRequiredView(source, R.id.tv_title_employee, "field 'tv_title_employee'");
    target.tv_title_employee = finder.castView(view, R.id.tv_title_employee, "field 'tv_title_employee'");
    view = finder.findRequiredView(source, R.id.tv_tip_employee, "field 'tv_tip_employee'");
    target.tv_tip_employee = finder.castView(view, R.id.tv_tip_employee, "field 'tv_tip_employee'");
    view = finder.findRequiredView(source, R.id.tv_telephone_visit_report, "field 'tv_telephone_visit_report'");
    target.tv_telephone_visit_report = finder.castView(view, R.id.tv_telephone_visit_report, "field 'tv_telephone_visit_report'");
    view = finder.findRequiredView(source, R.id.tv_visiting_door_report, "field 'tv_visiting_door_report'");
    target.tv_visiting_door_report = finder.castView(view, R.id.tv_visiting_door_report, "field 'tv_visiting_door_report'");
    view = finder.findRequiredView(source, R.id.iv_switchover_employee, "field 'iv_switchover_employee'");
    target.iv_switchover_employee = finder.castView(view, R.id.iv_switchover_employee, "field 'iv_switchover_employee'");
    view = finder.findRequiredView(source, R.id.ll_close_drawer_visit_report, "field 'll_close_drawer_visit_report'");
    target.ll_close_drawer_visit_report = finder.castView(view, R.id.ll_close_drawer_visit_report, "field 'll_close_drawer_visit_report'");
    view = finder.findRequiredView(source, R.id.stl_visit_employee, "field 'stl_visit_employee'");
    target.stl_visit_employee = finder.castView(view, R.id.stl_visit_employee, "field 'stl_visit_employee'");
    view = finder.findRequiredView(source, R.id.ll_data_layout_employee, "field 'll_data_layout_employee'");
    target.ll_data_layout_employee = finder.castView(view, R.id.ll_data_layout_employee, "field 'll_data_layout_employee'");
    view = finder.findRequiredView(source, R.id.view_empty_ll, "field 'view_empty_ll'");
    target.view_empty_ll = finder.castView(view, R.id.view_empty_ll, "field 'view_empty_ll'");
    view = finder.findRequiredView(source, R.id.rcv_visit_count_employee, "field 'rcv_visit_count_employee'");
    target.rcv_visit_count_employee = finder.castView(view, R.id.rcv_visit_count_employee, "field 'rcv_visit_count_employee'");
    view = finder.findRequiredView(source, R.id.line_head, "field 'line_head'");
    target.line_head = finder.castView(view, R.id.line_head, "field 'line_head'");
    view = finder.findRequiredView(source, R.id.line_footer, "field 'line_footer'");
    target.line_footer = finder.castView(view, R.id.line_footer, "field 'line_footer'");
    view = finder.findRequiredView(source, R.id.slv_list_employee, "field 'slv_list_employee'");
    target.slv_list_employee = finder.castView(view, R.id.slv_list_employee, "field 'slv_list_employee'");
    view = finder.findRequiredView(source, R.id.title_right_txt, "field 'title_right_txt'");
    target.title_right_txt = finder.castView(view, R.id.title_right_txt, "field 'title_right_txt'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set, so the views are not held past unbinding. Any field
    // added to bind needs a matching line here.
    target.drawer_right_employee = null;
    target.view_bar_employee = null;
    target.rl_back_employee = null;
    target.tv_title_employee = null;
    target.tv_tip_employee = null;
    target.tv_telephone_visit_report = null;
    target.tv_visiting_door_report = null;
    target.iv_switchover_employee = null;
    target.ll_close_drawer_visit_report = null;
    target.stl_visit_employee = null;
    target.ll_data_layout_employee = null;
    target.view_empty_ll = null;
    target.rcv_visit_count_employee = null;
    target.line_head = null;
    target.line_footer = null;
    target.slv_list_employee = null;
    target.title_right_txt = null;
  }
}
