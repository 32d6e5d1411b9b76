/*
 * Copies views out of the inflated layout into the activity's annotated fields, and clears them
 * again when asked. bind looks up each id as a required view, casts it when the field is narrower
 * than View, and stores it on the target. unbind nulls the same fourteen fields so the activity no
 * longer holds the views.
 */
package com.drarilor.business.store;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class SelectDeviceActivity$$ViewBinder<T extends SelectDeviceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name in its message when an id is absent, so the
   * layout must contain every id listed here.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts each view to the field's declared type, ImageView here; these four images
    // are the selection markers that setImageViewSelect toggles.
    view = finder.findRequiredView(source, R.id.s1, "field 'mi_img'");
    target.mi_img = finder.castView(view, R.id.s1, "field 'mi_img'");
    view = finder.findRequiredView(source, R.id.s2, "field 'lepos_img'");
    target.lepos_img = finder.castView(view, R.id.s2, "field 'lepos_img'");
    view = finder.findRequiredView(source, R.id.s3, "field 'yun_img'");
    target.yun_img = finder.castView(view, R.id.s3, "field 'yun_img'");
    view = finder.findRequiredView(source, R.id.s4, "field 'xp_img'");
    target.xp_img = finder.castView(view, R.id.s4, "field 'xp_img'");
    view = finder.findRequiredView(source, R.id.s_mi, "field 's_mi'");
    // The row containers stay plain View because the activity only attaches click listeners to
    // them.
    target.s_mi = view;
    view = finder.findRequiredView(source, R.id.s_lepos, "field 's_lepos'");
    target.s_lepos = view;
    view = finder.findRequiredView(source, R.id.s_yun, "field 's_yun'");
    target.s_yun = view;
    view = finder.findRequiredView(source, R.id.s_xp, "field 's_xp'");
    target.s_xp = view;
    view = finder.findRequiredView(source, R.id.yun_edit, "field 'yun_edit'");
    target.yun_edit = finder.castView(view, R.id.yun_edit, "field 'yun_edit'");
    view = finder.findRequiredView(source, R.id.yun_edit_ll, "field 'yun_edit_ll'");
    target.yun_edit_ll = view;
    view = finder.findRequiredView(source, R.id.xp_edit, "field 'xp_edit'");
    target.xp_edit = finder.castView(view, R.id.xp_edit, "field 'xp_edit'");
    view = finder.findRequiredView(source, R.id.xp_edit_ll, "field 'xp_edit_ll'");
    target.xp_edit_ll = view;
    view = finder.findRequiredView(source, R.id.printset, "field 'printset'");
    target.printset = finder.castView(view, R.id.printset, "field 'printset'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm'");
    target.btn_confirm = view;
  }

  /**
   * Must mirror bind field for field; a field bound above but not cleared here would keep its view
   * reachable after unbinding.
   */
  @Override public void unbind(T target) {
    target.mi_img = null;
    target.lepos_img = null;
    target.yun_img = null;
    target.xp_img = null;
    target.s_mi = null;
    target.s_lepos = null;
    target.s_yun = null;
    target.s_xp = null;
    target.yun_edit = null;
    target.yun_edit_ll = null;
    target.xp_edit = null;
    target.xp_edit_ll = null;
    target.printset = null;
    target.btn_confirm = null;
  }
}
