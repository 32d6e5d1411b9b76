/*
 * Fills and clears DeviceTypeActivity's rcv_type_list: bind finds the required view by id and
 * casts it into the field, and unbind sets the field back to null.
 */
package com.solvirio.salesman.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class DeviceTypeActivity$$ViewBinder<T extends DeviceTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {  
    View view;
    view = finder.findRequiredView(source, R.id.rcv_type_list, "field 'rcv_type_list'");
    target.rcv_type_list = finder.castView(view, R.id.rcv_type_list, "field 'rcv_type_list'");
  }

  @Override
  public void unbind(T target) {  
    target.rcv_type_list = null;
  }
}
