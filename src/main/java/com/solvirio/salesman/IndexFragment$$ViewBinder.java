/*
 * Wires an IndexFragment to its inflated layout. bind looks up each required view by id in source
 * through the ButterKnife Finder, stores thirteen of them in the fragment's package-visible
 * fields, and attaches seven click listeners that all forward to the single onViewClicked method.
 * unbind only clears those thirteen fields, and the listeners stay on the views.
 */
package com.solvirio.salesman;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class IndexFragment$$ViewBinder<T extends com.solvirio.salesman.IndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description when the layout lacks the id, so a renamed or
    // removed view stops binding here instead of leaving a null field. castView then casts the
    // view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_banner, "field 'tv_banner'");
    target.tv_banner = finder.castView(view, R.id.tv_banner, "field 'tv_banner'");
    view = finder.findRequiredView(source, R.id.homeCity, "field 'homeCity'");
    target.homeCity = finder.castView(view, R.id.homeCity, "field 'homeCity'");
    view = finder.findRequiredView(source, R.id.home_mendianTv, "field 'home_mendianTv'");
    target.home_mendianTv = finder.castView(view, R.id.home_mendianTv, "field 'home_mendianTv'");
    view = finder.findRequiredView(source, R.id.home_dakaTv, "field 'home_dakaTv'");
    target.home_dakaTv = finder.castView(view, R.id.home_dakaTv, "field 'home_dakaTv'");
    view = finder.findRequiredView(source, R.id.home_daibanTv, "field 'home_daibanTv'");
    target.home_daibanTv = finder.castView(view, R.id.home_daibanTv, "field 'home_daibanTv'");
    view = finder.findRequiredView(source, R.id.home_xiaoxiTv, "field 'home_xiaoxiTv'");
    target.home_xiaoxiTv = finder.castView(view, R.id.home_xiaoxiTv, "field 'home_xiaoxiTv'");
    view = finder.findRequiredView(source, R.id.home_todayTv, "field 'home_todayTv'");
    target.home_todayTv = finder.castView(view, R.id.home_todayTv, "field 'home_todayTv'");
    view = finder.findRequiredView(source, R.id.home_monthTv, "field 'home_monthTv'");
    target.home_monthTv = finder.castView(view, R.id.home_monthTv, "field 'home_monthTv'");
    view = finder.findRequiredView(source, R.id.home_todayToTv, "field 'home_todayToTv'");
    target.home_todayToTv = finder.castView(view, R.id.home_todayToTv, "field 'home_todayToTv'");
    // The three range buttons are both stored and clickable, which is why their description names
    // the field and the method. All seven listeners call the same onViewClicked, which tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.week_time_tv, "field 'week_time_tv' and method 'onViewClicked'");
    target.week_time_tv = finder.castView(view, R.id.week_time_tv, "field 'week_time_tv'");
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click's
    // re-enable has run on the main thread. A quick double tap therefore does not start two
    // requests or open two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.a_month_time_tv, "field 'a_month_time_tv' and method 'onViewClicked'");
    target.a_month_time_tv = finder.castView(view, R.id.a_month_time_tv, "field 'a_month_time_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.three_month_time_tv, "field 'three_month_time_tv' and method 'onViewClicked'");
    target.three_month_time_tv = finder.castView(view, R.id.three_month_time_tv, "field 'three_month_time_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipe_layout'");
    target.swipe_layout = finder.castView(view, R.id.swipe_layout, "field 'swipe_layout'");
    // The four container views are looked up only to receive clicks and are not kept in fields, so
    // unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.home_mendianCon, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.home_dakaCon, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.home_daibanCon, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.home_xiaoxiCon, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the old view tree. Code that touches
    // these fields after unbind and before the next bind would see null.
    target.tv_banner = null;
    target.homeCity = null;
    target.home_mendianTv = null;
    target.home_dakaTv = null;
    target.home_daibanTv = null;
    target.home_xiaoxiTv = null;
    target.home_todayTv = null;
    target.home_monthTv = null;
    target.home_todayToTv = null;
    target.week_time_tv = null;
    target.a_month_time_tv = null;
    target.three_month_time_tv = null;
    target.swipe_layout = null;
  }
}
