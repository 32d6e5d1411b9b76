/*
 * Binder that looks up the four month-picker views of UseMoneyListActivity in the given source and
 * assigns them to the target's fields. Unbind clears those fields again.
 */
package com.talletia.channel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class UseMoneyListActivity$$ViewBinder<T extends UseMoneyListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is fetched as required, so a missing id fails the bind at once, and castView
     * checks its type. tv_location_mba is stored as a LinearLayout, matching its field
     * declaration.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
      view = (View) finder.findRequiredView(source, R.id.ll_choose_month_amb, "field 'll_choose_month_amb'");
      target.ll_choose_month_amb = (LinearLayout) finder.castView(view, R.id.ll_choose_month_amb, "field 'll_choose_month_amb'");
      view = (View) finder.findRequiredView(source, R.id.tv_location_month, "field 'tv_location_month'");
      target.tv_location_month = (TextView) finder.castView(view, R.id.tv_location_month, "field 'tv_location_month'");
      view = (View) finder.findRequiredView(source, R.id.img_location_mba, "field 'img_location_mba'");
      target.img_location_mba = (ImageView) finder.castView(view, R.id.img_location_mba, "field 'img_location_mba'");
      view = (View) finder.findRequiredView(source, R.id.tv_location_mba, "field 'tv_location_mba'");
      target.tv_location_mba = (LinearLayout) finder.castView(view, R.id.tv_location_mba, "field 'tv_location_mba'");
  }

    /**
     * Nulls every field set in bind, so the activity holds no view references after unbinding.
     */
    @Override public void unbind(T target) {
    target.ll_choose_month_amb = null;
    target.tv_location_month = null;
    target.img_location_mba = null;
    target.tv_location_mba = null;
    }
}
