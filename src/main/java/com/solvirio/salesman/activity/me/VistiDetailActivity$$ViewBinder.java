/*
 * Binds the thirteen views of the visit detail layout to the matching fields of a
 * VistiDetailActivity and later releases them. bind finds each view in source by its resource id
 * and casts it to the field's declared type. unbind clears the same fields so the activity no
 * longer refers to those views. Both methods cover the same fields, so a field added to one must
 * also be added to the other.
 */
package com.solvirio.salesman.activity.me;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class VistiDetailActivity$$ViewBinder<T extends com.solvirio.salesman.activity.me.VistiDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is only needed until its cast result
    // is stored in the field.
    View view;
    // findRequiredView fails with an exception naming the given description if the id is missing
    // from source, so every one of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.civ_user_img_avd, "field 'civ_user_img_avd'");
    // castView returns the view as the field's declared type, here CircleImageView, so the view
    // type in the layout must match the field.
    target.civ_user_img_avd = finder.castView(view, R.id.civ_user_img_avd, "field 'civ_user_img_avd'");
    view = finder.findRequiredView(source, R.id.tv_name_avd, "field 'tv_name_avd'");
    target.tv_name_avd = finder.castView(view, R.id.tv_name_avd, "field 'tv_name_avd'");
    view = finder.findRequiredView(source, R.id.tv_visit_time_avd, "field 'tv_visit_time_avd'");
    target.tv_visit_time_avd = finder.castView(view, R.id.tv_visit_time_avd, "field 'tv_visit_time_avd'");
    view = finder.findRequiredView(source, R.id.tv_visit_name_avd, "field 'tv_visit_name_avd'");
    target.tv_visit_name_avd = finder.castView(view, R.id.tv_visit_name_avd, "field 'tv_visit_name_avd'");
    view = finder.findRequiredView(source, R.id.rv_layout, "field 'rv_layout'");
    target.rv_layout = finder.castView(view, R.id.rv_layout, "field 'rv_layout'");
    view = finder.findRequiredView(source, R.id.jinriTv, "field 'jinriTv'");
    target.jinriTv = finder.castView(view, R.id.jinriTv, "field 'jinriTv'");
    view = finder.findRequiredView(source, R.id.chengjiTv, "field 'chengjiTv'");
    target.chengjiTv = finder.castView(view, R.id.chengjiTv, "field 'chengjiTv'");
    view = finder.findRequiredView(source, R.id.weiwanchengTv, "field 'weiwanchengTv'");
    target.weiwanchengTv = finder.castView(view, R.id.weiwanchengTv, "field 'weiwanchengTv'");
    view = finder.findRequiredView(source, R.id.lingdaoTv, "field 'lingdaoTv'");
    target.lingdaoTv = finder.castView(view, R.id.lingdaoTv, "field 'lingdaoTv'");
    view = finder.findRequiredView(source, R.id.beizhuTv, "field 'beizhuTv'");
    target.beizhuTv = finder.castView(view, R.id.beizhuTv, "field 'beizhuTv'");
    view = finder.findRequiredView(source, R.id.ribaoRid, "field 'ribaoRid'");
    target.ribaoRid = finder.castView(view, R.id.ribaoRid, "field 'ribaoRid'");
    view = finder.findRequiredView(source, R.id.bangFangRid, "field 'bangFangRid'");
    target.bangFangRid = finder.castView(view, R.id.bangFangRid, "field 'bangFangRid'");
    view = finder.findRequiredView(source, R.id.baiFangTv, "field 'baiFangTv'");
    target.baiFangTv = finder.castView(view, R.id.baiFangTv, "field 'baiFangTv'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the fields in the order bind set them; after this call the activity's view fields must
    // not be used.
    target.civ_user_img_avd = null;
    target.tv_name_avd = null;
    target.tv_visit_time_avd = null;
    target.tv_visit_name_avd = null;
    target.rv_layout = null;
    target.jinriTv = null;
    target.chengjiTv = null;
    target.weiwanchengTv = null;
    target.lingdaoTv = null;
    target.beizhuTv = null;
    target.ribaoRid = null;
    target.bangFangRid = null;
    target.baiFangTv = null;
  }
}
