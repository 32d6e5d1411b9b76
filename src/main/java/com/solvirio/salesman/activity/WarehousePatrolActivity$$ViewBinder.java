/*
 * Binds the activity's four view fields to their layout ids: two lists and two text views. It
 * clears them again when unbinding.
 */
package com.solvirio.salesman.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class WarehousePatrolActivity$$ViewBinder<T extends com.solvirio.salesman.activity.WarehousePatrolActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_inspection_project, "field 'rcv_inspection_project'");
    target.rcv_inspection_project = finder.castView(view, R.id.rcv_inspection_project, "field 'rcv_inspection_project'");
    view = finder.findRequiredView(source, R.id.rcv_img_patrol, "field 'rcv_img_patrol'");
    target.rcv_img_patrol = finder.castView(view, R.id.rcv_img_patrol, "field 'rcv_img_patrol'");
    view = finder.findRequiredView(source, R.id.tv_submit_patrol, "field 'tv_submit_patrol'");
    target.tv_submit_patrol = finder.castView(view, R.id.tv_submit_patrol, "field 'tv_submit_patrol'");
    view = finder.findRequiredView(source, R.id.tv_tip_patrol, "field 'tv_tip_patrol'");
    target.tv_tip_patrol = finder.castView(view, R.id.tv_tip_patrol, "field 'tv_tip_patrol'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views, so they are no longer
    // reachable through it.
    target.rcv_inspection_project = null;
    target.rcv_img_patrol = null;
    target.tv_submit_patrol = null;
    target.tv_tip_patrol = null;
  }
}
