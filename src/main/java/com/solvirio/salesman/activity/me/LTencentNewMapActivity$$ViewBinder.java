/*
 * Connects the views of the store map screen to fields of the activity and sends clicks from four
 * of them to the activity's single click handler. bind looks up each id in the source through the
 * Finder, casts the view to the field's type and stores it on the target, and attaches a
 * debouncing listener that forwards to onViewClicked wherever the activity asks for one. unbind
 * later nulls every field that bind filled, while the click listeners stay on the views. bind has
 * to run before the activity touches any of these fields, since they are null until then.
 */
package com.solvirio.salesman.activity.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.RoundedImageView;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;

/**
 * Typed on T rather than on the activity itself, so the same binder also serves subclasses of
 * LTencentNewMapActivity; it writes the activity's package-private fields directly, so it has to
 * stay in the activity's package.
 */
public class LTencentNewMapActivity$$ViewBinder<T extends LTencentNewMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is cast and stored, or given its listener,
    // before the next lookup overwrites it.
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from the
    // layout, so a renamed or removed view stops the screen at bind time instead of leaving a null
    // field behind.
    view = finder.findRequiredView(source, R.id.et_search_merchant_acm, "field 'et_search_merchant_acm'");
    // castView checks the view against the field's type and reports the same description on a
    // mismatch, for example if the layout turned this EditText into a TextView.
    target.et_search_merchant_acm = (EditText) finder.castView(view, R.id.et_search_merchant_acm, "field 'et_search_merchant_acm'");
    view = finder.findRequiredView(source, R.id.rl_customer_detail_acm, "field 'rl_customer_detail_acm'");
    target.rl_customer_detail_acm = (LinearLayout) finder.castView(view, R.id.rl_customer_detail_acm, "field 'rl_customer_detail_acm'");
    view = finder.findRequiredView(source, R.id.iv_customer_img_acm, "field 'iv_customer_img_acm'");
    target.iv_customer_img_acm = (ImageView) finder.castView(view, R.id.iv_customer_img_acm, "field 'iv_customer_img_acm'");
    view = finder.findRequiredView(source, R.id.iv_dismiss_customer_acm, "field 'iv_dismiss_customer_acm'");
    target.iv_dismiss_customer_acm = (ImageView) finder.castView(view, R.id.iv_dismiss_customer_acm, "field 'iv_dismiss_customer_acm'");
    view = finder.findRequiredView(source, R.id.tv_customer_name_acm, "field 'tv_customer_name_acm'");
    target.tv_customer_name_acm = (TextView) finder.castView(view, R.id.tv_customer_name_acm, "field 'tv_customer_name_acm'");
    view = finder.findRequiredView(source, R.id.tv_customer_address_acm, "field 'tv_customer_address_acm'");
    target.tv_customer_address_acm = (TextView) finder.castView(view, R.id.tv_customer_address_acm, "field 'tv_customer_address_acm'");
    view = finder.findRequiredView(source, R.id.tv_customer_phone_acm, "field 'tv_customer_phone_acm'");
    target.tv_customer_phone_acm = (TextView) finder.castView(view, R.id.tv_customer_phone_acm, "field 'tv_customer_phone_acm'");
    // The description names both the field and the handler because this one view fills a field and
    // also receives a click listener.
    view = finder.findRequiredView(source, R.id.tv_see_road_acm, "field 'tv_see_road_acm' and method 'onViewClicked'");
    target.tv_see_road_acm = (TextView) finder.castView(view, R.id.tv_see_road_acm, "field 'tv_see_road_acm'");
    // The debouncing listener ignores a second click that arrives before its re-enable has run on
    // the main thread, so a quick double tap reaches onViewClicked once; the handler tells the
    // four views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.telManTiv, "field 'telManTiv'");
    target.telManTiv = (TextView) finder.castView(view, R.id.telManTiv, "field 'telManTiv'");
    // The layout id differs from the field name here, so the description quotes the field,
    // mapview, which is the name a failure message will show.
    view = finder.findRequiredView(source, R.id.tencentmapRid, "field 'mapview'");
    target.mapview = (TextureMapView) finder.castView(view, R.id.tencentmapRid, "field 'mapview'");
    view = finder.findRequiredView(source, R.id.mapRid, "field 'mapRid' and method 'onViewClicked'");
    target.mapRid = (LinearLayout) finder.castView(view, R.id.mapRid, "field 'mapRid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mapPhoneRid, "field 'mapPhoneRid'");
    target.mapPhoneRid = (TextView) finder.castView(view, R.id.mapPhoneRid, "field 'mapPhoneRid'");
    view = finder.findRequiredView(source, R.id.ldaoHangRid, "field 'ldaoHangRid'");
    target.ldaoHangRid = (LinearLayout) finder.castView(view, R.id.ldaoHangRid, "field 'ldaoHangRid'");
    view = finder.findRequiredView(source, R.id.mapLinearLayoutRid, "field 'mapLinearLayoutRid'");
    target.mapLinearLayoutRid = (LinearLayout) finder.castView(view, R.id.mapLinearLayoutRid, "field 'mapLinearLayoutRid'");
    view = finder.findRequiredView(source, R.id.iv_work_img, "field 'iv_work_img'");
    target.iv_work_img = (RoundedImageView) finder.castView(view, R.id.iv_work_img, "field 'iv_work_img'");
    view = finder.findRequiredView(source, R.id.mapDianName, "field 'mapDianName'");
    target.mapDianName = (TextView) finder.castView(view, R.id.mapDianName, "field 'mapDianName'");
    view = finder.findRequiredView(source, R.id.mapDianType, "field 'mapDianType'");
    target.mapDianType = (TextView) finder.castView(view, R.id.mapDianType, "field 'mapDianType'");
    view = finder.findRequiredView(source, R.id.mapdizhiRid, "field 'mapdizhiRid'");
    target.mapdizhiRid = (TextView) finder.castView(view, R.id.mapdizhiRid, "field 'mapdizhiRid'");
    view = finder.findRequiredView(source, R.id.mapName, "field 'mapName'");
    target.mapName = (TextView) finder.castView(view, R.id.mapName, "field 'mapName'");
    view = finder.findRequiredView(source, R.id.mapJuliRid, "field 'mapJuliRid'");
    target.mapJuliRid = (TextView) finder.castView(view, R.id.mapJuliRid, "field 'mapJuliRid'");
    view = finder.findRequiredView(source, R.id.mapSaomaRid, "field 'mapSaomaRid'");
    target.mapSaomaRid = (TextView) finder.castView(view, R.id.mapSaomaRid, "field 'mapSaomaRid'");
    // The back and refresh views are looked up only to attach a listener; no field keeps them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_back_acm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.positioningRefresh, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views after teardown; the
    // listeners set in bind are left on the views and still point at target.
    target.et_search_merchant_acm = null;
    target.rl_customer_detail_acm = null;
    target.iv_customer_img_acm = null;
    target.iv_dismiss_customer_acm = null;
    target.tv_customer_name_acm = null;
    target.tv_customer_address_acm = null;
    target.tv_customer_phone_acm = null;
    target.tv_see_road_acm = null;
    target.telManTiv = null;
    target.mapview = null;
    target.mapRid = null;
    target.mapPhoneRid = null;
    target.ldaoHangRid = null;
    target.mapLinearLayoutRid = null;
    target.iv_work_img = null;
    target.mapDianName = null;
    target.mapDianType = null;
    target.mapdizhiRid = null;
    target.mapName = null;
    target.mapJuliRid = null;
    target.mapSaomaRid = null;
  }
}
