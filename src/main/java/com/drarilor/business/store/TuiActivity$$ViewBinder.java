/*
 * Binds the activity's pull-to-refresh list field to the view with id t_list when the activity is
 * bound, failing if that view is absent, and sets the field back to null on unbind.
 */
package com.drarilor.business.store;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.MyPullToRefreshView;

public class TuiActivity$$ViewBinder<T extends TuiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.t_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.t_list, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
