/*
 * Connects the activity's layout to its view fields in one pass and clears them again. bind looks
 * up each id in the source, casts it to the field's declared type and stores it on the target.
 * Where an id also drives onViewClicked, it attaches a debounced click listener. unbind is meant
 * to follow bind, as it only clears the references that bind stored.
 */
package com.solvirio.salesman.activity.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.salesman.R;

/**
 * Binds layout views to the activity's fields. It routes clicks from back, solvirioDakaRid and
 * ll_title_right to onViewClicked. findRequiredView throws if the layout lacks one of these ids.
 */
public class DakaActivity$$ViewBinder<T extends DakaActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings passed to findRequiredView and castView only label the error raised
   * when an id is missing or has the wrong view type; they do not change which view is found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_title_right, "field 'll_title_right' and method 'onViewClicked'");
    target.ll_title_right = finder.castView(view, R.id.ll_title_right, "field 'll_title_right'");
    // The listener forwards the clicked view itself, so onViewClicked can tell the three click
    // sources apart by view.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_title_name, "field 'txt_title_name'");
    target.txt_title_name = finder.castView(view, R.id.txt_title_name, "field 'txt_title_name'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right'");
    target.tv_title_right = finder.castView(view, R.id.tv_title_right, "field 'tv_title_right'");
    view = finder.findRequiredView(source, R.id.solvirioDakaRid, "field 'solvirioDakaRid' and method 'onViewClicked'");
    target.solvirioDakaRid = finder.castView(view, R.id.solvirioDakaRid, "field 'solvirioDakaRid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.solvirioDakType, "field 'solvirioDakType'");
    target.solvirioDakType = finder.castView(view, R.id.solvirioDakType, "field 'solvirioDakType'");
    view = finder.findRequiredView(source, R.id.solvirioDakaTime, "field 'solvirioDakaTime'");
    target.solvirioDakaTime = finder.castView(view, R.id.solvirioDakaTime, "field 'solvirioDakaTime'");
    view = finder.findRequiredView(source, R.id.successDakaRid, "field 'successDakaRid'");
    target.successDakaRid = finder.castView(view, R.id.successDakaRid, "field 'successDakaRid'");
    view = finder.findRequiredView(source, R.id.solvirioAddresRid, "field 'solvirioAddresRid'");
    target.solvirioAddresRid = finder.castView(view, R.id.solvirioAddresRid, "field 'solvirioAddresRid'");
    // The back view gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulling the eight fields drops the activity's references to the views bound above.
   */
  @Override public void unbind(T target) {
    target.ll_title_right = null;
    target.txt_title_name = null;
    target.tv_title_right = null;
    target.solvirioDakaRid = null;
    target.solvirioDakType = null;
    target.solvirioDakaTime = null;
    target.successDakaRid = null;
    target.solvirioAddresRid = null;
  }
}
