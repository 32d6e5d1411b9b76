/*
 * Binds the inquiry activity's view fields to the views in its layout and releases them again.
 * bind looks up each field's view by resource id in source, casts it to the field's declared type
 * where that type is narrower than View, and stores it on the target. unbind sets the same fields
 * back to null, so the activity holds no view references after that.
 */
package com.talletia.channel.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.ScrollerListView;

/**
 * Binder for PlatformProductInquiryActivity and its subclasses, which ButterKnife calls with the
 * target and the source that holds the inflated views.
 */
public class PlatformProductInquiryActivity$$ViewBinder<T extends PlatformProductInquiryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable holds each looked-up view in turn before it is cast and assigned.
    View view;
    // findRequiredView treats every id as mandatory, so a layout that lacks any of these ids makes
    // binding fail instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.drawer_right_inquiry, "field 'drawer_right_inquiry'");
    target.drawer_right_inquiry = finder.castView(view, R.id.drawer_right_inquiry, "field 'drawer_right_inquiry'");
    // view_bar_inquiry and view_bar_drawer are declared as plain View, so the found view is stored
    // without a castView call.
    view = finder.findRequiredView(source, R.id.view_bar_inquiry, "field 'view_bar_inquiry'");
    target.view_bar_inquiry = view;
    view = finder.findRequiredView(source, R.id.view_bar_drawer, "field 'view_bar_drawer'");
    target.view_bar_drawer = view;
    view = finder.findRequiredView(source, R.id.rl_back_inquiry, "field 'rl_back_inquiry'");
    target.rl_back_inquiry = finder.castView(view, R.id.rl_back_inquiry, "field 'rl_back_inquiry'");
    view = finder.findRequiredView(source, R.id.old_search_layout, "field 'old_search_layout'");
    target.old_search_layout = finder.castView(view, R.id.old_search_layout, "field 'old_search_layout'");
    view = finder.findRequiredView(source, R.id.ll_data_inquiry, "field 'll_data_inquiry'");
    target.ll_data_inquiry = finder.castView(view, R.id.ll_data_inquiry, "field 'll_data_inquiry'");
    view = finder.findRequiredView(source, R.id.line_head, "field 'line_head'");
    target.line_head = finder.castView(view, R.id.line_head, "field 'line_head'");
    view = finder.findRequiredView(source, R.id.line_footer, "field 'line_footer'");
    target.line_footer = finder.castView(view, R.id.line_footer, "field 'line_footer'");
    // The layout id view_empty_ll differs from the field name ll_system_message_not; the message
    // text names the field so a failure points at the Java side.
    view = finder.findRequiredView(source, R.id.view_empty_ll, "field 'll_system_message_not'");
    target.ll_system_message_not = finder.castView(view, R.id.view_empty_ll, "field 'll_system_message_not'");
    view = finder.findRequiredView(source, R.id.slv_list_inquiry, "field 'slv_list_inquiry'");
    target.slv_list_inquiry = finder.castView(view, R.id.slv_list_inquiry, "field 'slv_list_inquiry'");
    view = finder.findRequiredView(source, R.id.iv_screening_inquiry, "field 'iv_screening_inquiry'");
    target.iv_screening_inquiry = finder.castView(view, R.id.iv_screening_inquiry, "field 'iv_screening_inquiry'");
    view = finder.findRequiredView(source, R.id.iv_voice_inquiry, "field 'iv_voice_inquiry'");
    target.iv_voice_inquiry = finder.castView(view, R.id.iv_voice_inquiry, "field 'iv_voice_inquiry'");
    view = finder.findRequiredView(source, R.id.et_search_inquiry, "field 'et_search_inquiry'");
    target.et_search_inquiry = finder.castView(view, R.id.et_search_inquiry, "field 'et_search_inquiry'");
    view = finder.findRequiredView(source, R.id.btn1, "field 'btn1'");
    target.btn1 = finder.castView(view, R.id.btn1, "field 'btn1'");
    view = finder.findRequiredView(source, R.id.btn2, "field 'btn2'");
    target.btn2 = finder.castView(view, R.id.btn2, "field 'btn2'");
    view = finder.findRequiredView(source, R.id.btn3, "field 'btn3'");
    target.btn3 = finder.castView(view, R.id.btn3, "field 'btn3'");
    view = finder.findRequiredView(source, R.id.clearBtn, "field 'clearBtn'");
    target.clearBtn = finder.castView(view, R.id.clearBtn, "field 'clearBtn'");
    view = finder.findRequiredView(source, R.id.tv_ok_inquiry, "field 'tv_ok_inquiry'");
    target.tv_ok_inquiry = finder.castView(view, R.id.tv_ok_inquiry, "field 'tv_ok_inquiry'");
    view = finder.findRequiredView(source, R.id.tv_cancel_inquiry, "field 'tv_cancel_inquiry'");
    target.tv_cancel_inquiry = finder.castView(view, R.id.tv_cancel_inquiry, "field 'tv_cancel_inquiry'");
    view = finder.findRequiredView(source, R.id.rcv_search_history, "field 'rcv_search_history'");
    target.rcv_search_history = finder.castView(view, R.id.rcv_search_history, "field 'rcv_search_history'");
    view = finder.findRequiredView(source, R.id.rcv_filter_data_inquiry, "field 'rcv_filter_data_inquiry'");
    target.rcv_filter_data_inquiry = finder.castView(view, R.id.rcv_filter_data_inquiry, "field 'rcv_filter_data_inquiry'");
  }

  /**
   * Nulls every field that bind set, one for each of the 21 lookups, so the activity holds none of
   * its views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.drawer_right_inquiry = null;
    target.view_bar_inquiry = null;
    target.view_bar_drawer = null;
    target.rl_back_inquiry = null;
    target.old_search_layout = null;
    target.ll_data_inquiry = null;
    target.line_head = null;
    target.line_footer = null;
    target.ll_system_message_not = null;
    target.slv_list_inquiry = null;
    target.iv_screening_inquiry = null;
    target.iv_voice_inquiry = null;
    target.et_search_inquiry = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.clearBtn = null;
    target.tv_ok_inquiry = null;
    target.tv_cancel_inquiry = null;
    target.rcv_search_history = null;
    target.rcv_filter_data_inquiry = null;
  }
}
