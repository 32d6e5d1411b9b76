/*
 * Binds six views from ShopDetailCoderActivity's layout into the activity's package-private
 * fields, and clears them again on unbind. For each id, bind first calls findRequiredView and
 * passes it a quoted field description for ButterKnife to use in its error. It then casts the view
 * to the field's declared type with castView. The result is one ImageView, one Button, two
 * TextViews, one RelativeLayout and one LinearLayout.
 */
package com.drarilor.business.store;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class ShopDetailCoderActivity$$ViewBinder<T extends ShopDetailCoderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_store_code, "field 'iv_store_code'");
    target.iv_store_code = finder.castView(view, R.id.iv_store_code, "field 'iv_store_code'");
    view = finder.findRequiredView(source, R.id.savaToPhone, "field 'savaToPhone'");
    target.savaToPhone = finder.castView(view, R.id.savaToPhone, "field 'savaToPhone'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'name_tv'");
    target.name_tv = finder.castView(view, R.id.name_tv, "field 'name_tv'");
    view = finder.findRequiredView(source, R.id.code_tv, "field 'code_tv'");
    target.code_tv = finder.castView(view, R.id.code_tv, "field 'code_tv'");
    view = finder.findRequiredView(source, R.id.name_alert_l, "field 'name_alert_l'");
    target.name_alert_l = finder.castView(view, R.id.name_alert_l, "field 'name_alert_l'");
    view = finder.findRequiredView(source, R.id.code_get_money_save_to_local_ll, "field 'code_get_money_save_to_local_ll'");
    target.code_get_money_save_to_local_ll = finder.castView(view, R.id.code_get_money_save_to_local_ll, "field 'code_get_money_save_to_local_ll'");
  }

  /**
   * Nulls the same six fields that bind set, so the activity no longer keeps these views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.iv_store_code = null;
    target.savaToPhone = null;
    target.name_tv = null;
    target.code_tv = null;
    target.name_alert_l = null;
    target.code_get_money_save_to_local_ll = null;
  }
}
