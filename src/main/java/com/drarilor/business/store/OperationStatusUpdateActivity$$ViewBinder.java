/*
 * Connects the nine widget fields of OperationStatusUpdateActivity to views in the activity's
 * layout through ButterKnife's finder. bind looks up each id in the source and stores the result
 * on the target. unbind sets every one of those fields back to null. The time labels and wheels
 * are cast to their declared field types, while the two button fields and the panel field are
 * stored as plain views. The activity's setup code reads these fields directly, so bind has to run
 * on a target before that code uses them.
 */
package com.drarilor.business.store;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.Operation;

public class OperationStatusUpdateActivity$$ViewBinder<T extends com.drarilor.business.store.OperationStatusUpdateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from the source,
   * so a layout missing any of these ids stops binding instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aab_start, "field 'add_time_txt'");
    target.add_time_txt = finder.castView(view, R.id.aab_start, "field 'add_time_txt'");
    view = finder.findRequiredView(source, R.id.aab_end, "field 'end_time_txt'");
    target.end_time_txt = finder.castView(view, R.id.aab_end, "field 'end_time_txt'");
    view = finder.findRequiredView(source, R.id.start_hour, "field 'start_hour'");
    target.start_hour = finder.castView(view, R.id.start_hour, "field 'start_hour'");
    view = finder.findRequiredView(source, R.id.start_minute, "field 'start_minute'");
    target.start_minute = finder.castView(view, R.id.start_minute, "field 'start_minute'");
    view = finder.findRequiredView(source, R.id.end_hour, "field 'end_hour'");
    target.end_hour = finder.castView(view, R.id.end_hour, "field 'end_hour'");
    view = finder.findRequiredView(source, R.id.end_minute, "field 'end_minute'");
    target.end_minute = finder.castView(view, R.id.end_minute, "field 'end_minute'");
    view = finder.findRequiredView(source, R.id.data_no, "field 'data_no'");
    target.data_no = view;
    view = finder.findRequiredView(source, R.id.data_ok, "field 'data_ok'");
    target.data_ok = view;
    view = finder.findRequiredView(source, R.id.data_layout, "field 'data_layout'");
    target.data_layout = view;
  }

  /**
   * Clears exactly the fields that bind set, so the target no longer holds references to the views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.add_time_txt = null;
    target.end_time_txt = null;
    target.start_hour = null;
    target.start_minute = null;
    target.end_hour = null;
    target.end_minute = null;
    target.data_no = null;
    target.data_ok = null;
    target.data_layout = null;
  }
}
