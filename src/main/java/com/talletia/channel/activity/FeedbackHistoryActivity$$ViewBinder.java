/*
 * Binds the four views that FeedbackHistoryActivity declares with @Bind: bind looks each id up as
 * required and casts it to its field's type, and unbind sets all four fields back to null.
 */
package com.talletia.channel.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.ScrollerListView;

public class FeedbackHistoryActivity$$ViewBinder<T extends FeedbackHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field name is the text ButterKnife puts in its error when the id is missing from
    // the inflated layout or the cast fails.
    view = (View) finder.findRequiredView(source, R.id.feedback_lv, "field 'feedback_lv'");
    target.feedback_lv = (ScrollerListView) finder.castView(view, R.id.feedback_lv, "field 'feedback_lv'");
    view = (View) finder.findRequiredView(source, R.id.line_head, "field 'line_head'");
    target.line_head = (LinearLayout) finder.castView(view, R.id.line_head, "field 'line_head'");
    view = (View) finder.findRequiredView(source, R.id.line_footer, "field 'line_footer'");
    target.line_footer = (LinearLayout) finder.castView(view, R.id.line_footer, "field 'line_footer'");
    // The empty_view field is filled from the view_empty_ll id, so the field name and the id name
    // differ here.
    view = (View) finder.findRequiredView(source, R.id.view_empty_ll, "field 'empty_view'");
    target.empty_view = (LinearLayout) finder.castView(view, R.id.view_empty_ll, "field 'empty_view'");
  }

  @Override
  public void unbind(T target) {
    target.feedback_lv = null;
    target.line_head = null;
    target.line_footer = null;
    target.empty_view = null;
  }
}
