/*
 * Implements ButterKnife's `ViewBinder` for `OperatingDataFragment`. `bind` looks up fourteen
 * views by resource id in `source`, casts each one to its field's type and assigns it directly
 * into the target. `unbind` sets the same fourteen fields back to null. Because the binder writes
 * the fields directly, they must not be private, and the fragment may only use them between `bind`
 * and `unbind`.
 */
package com.solvirio.salesman.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.CircleIndicatorView;
import com.solvirio.salesman.widget.CustomViewPager;
import com.solvirio.salesman.widget.SemicircleView;
import com.openxu.cview.chart.barchart.BarVerticalChart;

public class OperatingDataFragment$$ViewBinder<T extends com.solvirio.salesman.fragment.OperatingDataFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * `findRequiredView` fails when an id is absent from the layout, and `castView` fails when the
   * found view has a different class. The quoted field string only labels those error messages. A
   * layout that lacks any of these ids or changes its view types breaks binding at this step.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lunboRid, "field 'lunboRid'");
    target.lunboRid = (LinearLayout) finder.castView(view, R.id.lunboRid, "field 'lunboRid'");
    view = finder.findRequiredView(source, R.id.moonTotalLeft, "field 'moonTotalLeft'");
    target.moonTotalLeft = (TextView) finder.castView(view, R.id.moonTotalLeft, "field 'moonTotalLeft'");
    view = finder.findRequiredView(source, R.id.moonTotalRight, "field 'moonTotalRight'");
    target.moonTotalRight = (TextView) finder.castView(view, R.id.moonTotalRight, "field 'moonTotalRight'");
    view = finder.findRequiredView(source, R.id.jiduRid, "field 'jiduRid'");
    target.jiduRid = (TextView) finder.castView(view, R.id.jiduRid, "field 'jiduRid'");
    view = finder.findRequiredView(source, R.id.huodongOne, "field 'huodongOne'");
    target.huodongOne = (TextView) finder.castView(view, R.id.huodongOne, "field 'huodongOne'");
    view = finder.findRequiredView(source, R.id.huodongTwo, "field 'huodongTwo'");
    target.huodongTwo = (TextView) finder.castView(view, R.id.huodongTwo, "field 'huodongTwo'");
    view = finder.findRequiredView(source, R.id.xaioshouFenxiOne, "field 'xaioshouFenxiOne'");
    target.xaioshouFenxiOne = (TextView) finder.castView(view, R.id.xaioshouFenxiOne, "field 'xaioshouFenxiOne'");
    view = finder.findRequiredView(source, R.id.xaioshouFenxiTwo, "field 'xaioshouFenxiTwo'");
    target.xaioshouFenxiTwo = (TextView) finder.castView(view, R.id.xaioshouFenxiTwo, "field 'xaioshouFenxiTwo'");
    view = finder.findRequiredView(source, R.id.viewPagerLayoutID, "field 'viewPagerLayoutID'");
    // The target field is the app's own `CustomViewPager`, so the layout must declare that class
    // under this id, not a plain `ViewPager`.
    target.viewPagerLayoutID = (CustomViewPager) finder.castView(view, R.id.viewPagerLayoutID, "field 'viewPagerLayoutID'");
    view = finder.findRequiredView(source, R.id.indicatorViewID, "field 'indicatorViewID'");
    target.indicatorViewID = (CircleIndicatorView) finder.castView(view, R.id.indicatorViewID, "field 'indicatorViewID'");
    view = finder.findRequiredView(source, R.id.danyuanRid, "field 'danyuanRid'");
    target.danyuanRid = (SemicircleView) finder.castView(view, R.id.danyuanRid, "field 'danyuanRid'");
    view = finder.findRequiredView(source, R.id.mLineChar, "field 'mLineChar'");
    target.mLineChar = (LineChart) finder.castView(view, R.id.mLineChar, "field 'mLineChar'");
    view = finder.findRequiredView(source, R.id.mPieChart, "field 'mPieChart'");
    target.mPieChart = (PieChart) finder.castView(view, R.id.mPieChart, "field 'mPieChart'");
    view = finder.findRequiredView(source, R.id.barVerticalChart, "field 'barVerticalChart'");
    // Order does not matter between steps, because each lookup is independent and only writes its
    // own field.
    target.barVerticalChart = (BarVerticalChart) finder.castView(view, R.id.barVerticalChart, "field 'barVerticalChart'");
  }

  /**
   * Drops the fragment's references to the view tree so the views can be released once destroyed.
   * Any access to these fields afterwards returns null.
   */
  @Override public void unbind(T target) {
    target.lunboRid = null;
    target.moonTotalLeft = null;
    target.moonTotalRight = null;
    target.jiduRid = null;
    target.huodongOne = null;
    target.huodongTwo = null;
    target.xaioshouFenxiOne = null;
    target.xaioshouFenxiTwo = null;
    target.viewPagerLayoutID = null;
    target.indicatorViewID = null;
    target.danyuanRid = null;
    target.mLineChar = null;
    target.mPieChart = null;
    target.barVerticalChart = null;
  }
}
