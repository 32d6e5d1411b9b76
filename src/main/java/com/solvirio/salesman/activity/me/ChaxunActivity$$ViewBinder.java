/*
 * Finds six views in ChaxunActivity's layout by id: the back row, the search box, the head and
 * footer rows, the empty-state panel and the list. It casts each view to its field type and
 * assigns it, and unbind sets the same six fields back to null.
 */
package com.solvirio.salesman.activity.me;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.ScrollerListView;

public class ChaxunActivity$$ViewBinder<T extends ChaxunActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back_inquiry, "field 'rl_back_inquiry'");
    target.rl_back_inquiry = finder.castView(view, R.id.rl_back_inquiry, "field 'rl_back_inquiry'");
    view = finder.findRequiredView(source, R.id.et_search_inquiry, "field 'et_search_inquiry'");
    target.et_search_inquiry = finder.castView(view, R.id.et_search_inquiry, "field 'et_search_inquiry'");
    view = finder.findRequiredView(source, R.id.line_head, "field 'line_head'");
    target.line_head = finder.castView(view, R.id.line_head, "field 'line_head'");
    view = finder.findRequiredView(source, R.id.line_footer, "field 'line_footer'");
    target.line_footer = finder.castView(view, R.id.line_footer, "field 'line_footer'");
    // The field name differs from the id here: ll_system_message_not is filled from view_empty_ll,
    // the panel the activity shows when a search returns nothing. Renaming either side means
    // changing this lookup and the activity's annotation together.
    view = finder.findRequiredView(source, R.id.view_empty_ll, "field 'll_system_message_not'");
    target.ll_system_message_not = finder.castView(view, R.id.view_empty_ll, "field 'll_system_message_not'");
    view = finder.findRequiredView(source, R.id.slv_list_inquiry, "field 'slv_list_inquiry'");
    // castView fails, with a message naming the field, if the view found under this id is not a
    // ScrollerListView.
    target.slv_list_inquiry = finder.castView(view, R.id.slv_list_inquiry, "field 'slv_list_inquiry'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views once unbound.
    target.rl_back_inquiry = null;
    target.et_search_inquiry = null;
    target.line_head = null;
    target.line_footer = null;
    target.ll_system_message_not = null;
    target.slv_list_inquiry = null;
  }
}
