/*
 * Connects the five annotated view fields of the online takeaway activity to views in its layout,
 * and clears them again. bind looks up each view by resource id as a required view and casts it to
 * the field's declared type. unbind sets each field back to null. So bind must run before the
 * activity touches these fields, and unbind ends that use.
 */
package com.drarilor.waimai_business.register_and_openshop;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class OpenOnLineOutSaleActivity$$ViewBinder<T extends com.drarilor.waimai_business.register_and_openshop.OpenOnLineOutSaleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each id must be present in the source; a missing view fails here, with the quoted field
    // description naming the field, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.open_onLine_shop_name_et, "field 'open_onLine_shop_name_et'");
    // castView converts the found View to the field's type, so a layout widget of a different type
    // fails at bind time, not at first use.
    target.open_onLine_shop_name_et = finder.castView(view, R.id.open_onLine_shop_name_et, "field 'open_onLine_shop_name_et'");
    view = finder.findRequiredView(source, R.id.open_onLine_shop_phone_et, "field 'open_onLine_shop_phone_et'");
    target.open_onLine_shop_phone_et = finder.castView(view, R.id.open_onLine_shop_phone_et, "field 'open_onLine_shop_phone_et'");
    view = finder.findRequiredView(source, R.id.open_onLine_shop_select_city_tv, "field 'open_onLine_shop_select_city_tv'");
    target.open_onLine_shop_select_city_tv = finder.castView(view, R.id.open_onLine_shop_select_city_tv, "field 'open_onLine_shop_select_city_tv'");
    view = finder.findRequiredView(source, R.id.open_onLine_shop_address_tv, "field 'open_onLine_shop_address_tv'");
    target.open_onLine_shop_address_tv = finder.castView(view, R.id.open_onLine_shop_address_tv, "field 'open_onLine_shop_address_tv'");
    view = finder.findRequiredView(source, R.id.open_onLine_shop_sure_bu, "field 'open_onLine_shop_sure_bu'");
    target.open_onLine_shop_sure_bu = finder.castView(view, R.id.open_onLine_shop_sure_bu, "field 'open_onLine_shop_sure_bu'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the activity no longer holds its views, and any later access to these fields
    // sees null.
    target.open_onLine_shop_name_et = null;
    target.open_onLine_shop_phone_et = null;
    target.open_onLine_shop_select_city_tv = null;
    target.open_onLine_shop_address_tv = null;
    target.open_onLine_shop_sure_bu = null;
  }
}
