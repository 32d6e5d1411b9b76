/*
 * Binds ScheduleFragment's four views from schedule_fragment by id and clears them in unbind. The
 * field progressBar is found under the id progressBar_horizontal, so the description strings name
 * the field, not the id.
 */
package com.solvirio.salesman.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class ScheduleFragment$$ViewBinder<T extends ScheduleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with an error naming the field when an id is missing, instead
    // of leaving the field null.
    view = finder.findRequiredView(source, R.id.ljinduday, "field 'ljinduday'");
    target.ljinduday = finder.castView(view, R.id.ljinduday, "field 'ljinduday'");
    view = finder.findRequiredView(source, R.id.ljingduTitle, "field 'ljingduTitle'");
    target.ljingduTitle = finder.castView(view, R.id.ljingduTitle, "field 'ljingduTitle'");
    view = finder.findRequiredView(source, R.id.progressBar_horizontal, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar_horizontal, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
  }

  @Override
  public void unbind(T target) {
    target.ljinduday = null;
    target.ljingduTitle = null;
    target.progressBar = null;
    target.textView = null;
  }
}
