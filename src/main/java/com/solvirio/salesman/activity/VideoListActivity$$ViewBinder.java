/*
 * Binds the `mlist` list view from the layout into the activity's `listView` field, and clears
 * that field again on unbind. The lookup is required, so a layout without that id fails binding
 * with the field name in the message.
 */
package com.solvirio.salesman.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class VideoListActivity$$ViewBinder<T extends VideoListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mlist, "field 'listView'");
    target.listView = finder.castView(view, R.id.mlist, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
