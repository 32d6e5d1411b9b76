/*
 * Wires the seven view fields of DakaMapActivity to their layout views for ButterKnife and clears
 * them again: bind finds each id in the source and casts it to the field's type, and unbind nulls
 * the same fields.
 */
package com.solvirio.salesman.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;

public class DakaMapActivity$$ViewBinder<T extends com.solvirio.salesman.activity.DakaMapActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails with a message naming the field when an id is
   * absent, and castView fails when the view's class does not match, so a layout missing any of
   * these ids fails at bind time rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.daka_map, "field 'mapview'");
    target.mapview = (TextureMapView) finder.castView(view, R.id.daka_map, "field 'mapview'");
    view = (View) finder.findRequiredView(source, R.id.iv_back_map, "field 'iv_back'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back_map, "field 'iv_back'");
    view = (View) finder.findRequiredView(source, R.id.dakamap_address, "field 'tv_address'");
    target.tv_address = (TextView) finder.castView(view, R.id.dakamap_address, "field 'tv_address'");
    view = (View) finder.findRequiredView(source, R.id.dakamap_iv, "field 'iv_tu'");
    target.iv_tu = (ImageView) finder.castView(view, R.id.dakamap_iv, "field 'iv_tu'");
    view = (View) finder.findRequiredView(source, R.id.dakamap_ivdel, "field 'iv_del'");
    target.iv_del = (ImageView) finder.castView(view, R.id.dakamap_ivdel, "field 'iv_del'");
    view = (View) finder.findRequiredView(source, R.id.dakamap_tvtime, "field 'tv_time'");
    target.tv_time = (TextView) finder.castView(view, R.id.dakamap_tvtime, "field 'tv_time'");
    view = (View) finder.findRequiredView(source, R.id.dakamap_ivsx, "field 'iv_sx'");
    target.iv_sx = (ImageView) finder.castView(view, R.id.dakamap_ivsx, "field 'iv_sx'");
  }

  /**
   * Must mirror bind, so every field set there is reset here.
   */
  @Override public void unbind(T target) {
    target.mapview = null;
    target.iv_back = null;
    target.tv_address = null;
    target.iv_tu = null;
    target.iv_del = null;
    target.tv_time = null;
    target.iv_sx = null;
  }
}
