/*
 * Binds the ten views of a MapDianApter.MyViewHolder to its fields. bind looks each view up by id
 * in the source and casts it to the field's declared type, and unbind clears those same fields.
 * ButterKnife.bind in the holder's constructor reaches this binder, so the ids and field names
 * here must stay in step with the @Bind annotations in MyViewHolder.
 */
package com.solvirio.salesman.adapter.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.RoundedImageView;

public class MapDianApter$MyViewHolder$$ViewBinder<T extends MapDianApter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair first finds the view, which fails with the
    // quoted field name in the message if the id is absent from the layout, and then casts it to
    // the field's type.
    View view;
    view = finder.findRequiredView(source, R.id.mapLinearLayoutRid, "field 'mapLinearLayoutRid'");
    target.mapLinearLayoutRid = finder.castView(view, R.id.mapLinearLayoutRid, "field 'mapLinearLayoutRid'");
    view = finder.findRequiredView(source, R.id.iv_work_img, "field 'iv_work_img'");
    target.iv_work_img = finder.castView(view, R.id.iv_work_img, "field 'iv_work_img'");
    view = finder.findRequiredView(source, R.id.mapDianName, "field 'mapDianName'");
    target.mapDianName = finder.castView(view, R.id.mapDianName, "field 'mapDianName'");
    view = finder.findRequiredView(source, R.id.mapDianType, "field 'mapDianType'");
    target.mapDianType = finder.castView(view, R.id.mapDianType, "field 'mapDianType'");
    view = finder.findRequiredView(source, R.id.mapdizhiRid, "field 'mapdizhiRid'");
    target.mapdizhiRid = finder.castView(view, R.id.mapdizhiRid, "field 'mapdizhiRid'");
    view = finder.findRequiredView(source, R.id.mapName, "field 'mapName'");
    target.mapName = finder.castView(view, R.id.mapName, "field 'mapName'");
    view = finder.findRequiredView(source, R.id.mapPhoneRid, "field 'mapPhoneRid'");
    target.mapPhoneRid = finder.castView(view, R.id.mapPhoneRid, "field 'mapPhoneRid'");
    view = finder.findRequiredView(source, R.id.ldaoHangRid, "field 'ldaoHangRid'");
    target.ldaoHangRid = finder.castView(view, R.id.ldaoHangRid, "field 'ldaoHangRid'");
    view = finder.findRequiredView(source, R.id.mapJuliRid, "field 'mapJuliRid'");
    target.mapJuliRid = finder.castView(view, R.id.mapJuliRid, "field 'mapJuliRid'");
    view = finder.findRequiredView(source, R.id.mapSaomaRid, "field 'mapSaomaRid'");
    target.mapSaomaRid = finder.castView(view, R.id.mapSaomaRid, "field 'mapSaomaRid'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is nulled here, so the holder drops its view references. The holder
    // must not use these fields again until bind runs.
    target.mapLinearLayoutRid = null;
    target.iv_work_img = null;
    target.mapDianName = null;
    target.mapDianType = null;
    target.mapdizhiRid = null;
    target.mapName = null;
    target.mapPhoneRid = null;
    target.ldaoHangRid = null;
    target.mapJuliRid = null;
    target.mapSaomaRid = null;
  }
}
