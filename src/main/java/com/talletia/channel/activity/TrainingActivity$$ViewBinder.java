/*
 * Connects the three view fields of TrainingActivity to its layout and releases them again. bind
 * looks up each id in the given source with the finder's required lookup, casts the view to the
 * field's type and stores it on the target. unbind sets the same three fields back to null, so the
 * target stops holding those views.
 */
package com.talletia.channel.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class TrainingActivity$$ViewBinder<T extends TrainingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_root_item_training, "field 'll_root_item_training'");
    target.ll_root_item_training = finder.castView(view, R.id.ll_root_item_training, "field 'll_root_item_training'");
    view = finder.findRequiredView(source, R.id.rcv_type_video, "field 'rcv_type_video'");
    target.rcv_type_video = finder.castView(view, R.id.rcv_type_video, "field 'rcv_type_video'");
    view = finder.findRequiredView(source, R.id.rcv_type_ppt, "field 'rcv_type_ppt'");
    target.rcv_type_ppt = finder.castView(view, R.id.rcv_type_ppt, "field 'rcv_type_ppt'");
  }

  @Override
  public void unbind(T target) {
    target.ll_root_item_training = null;
    target.rcv_type_video = null;
    target.rcv_type_ppt = null;
  }
}
