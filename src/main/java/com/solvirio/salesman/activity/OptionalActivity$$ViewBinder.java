/*
 * Binds OptionalActivity's four annotated view fields: bind looks up each id through the finder
 * and casts the view into its field, and unbind sets all four back to null.
 */
package com.solvirio.salesman.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class OptionalActivity$$ViewBinder<T extends OptionalActivity> implements ButterKnife.ViewBinder<T> {


    @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks the id, naming the field in its message.
    view = finder.findRequiredView(source, R.id.ll_back_optional, "field 'll_back_optional'");
    target.ll_back_optional = finder.castView(view, R.id.ll_back_optional, "field 'll_back_optional'");
    view = finder.findRequiredView(source, R.id.tv_title_optional, "field 'tv_title_optional'");
    target.tv_title_optional = finder.castView(view, R.id.tv_title_optional, "field 'tv_title_optional'");
    view = finder.findRequiredView(source, R.id.tv_save_optional, "field 'tv_save_optional'");
    target.tv_save_optional = finder.castView(view, R.id.tv_save_optional, "field 'tv_save_optional'");
    view = finder.findRequiredView(source, R.id.rcv_list_optional, "field 'rcv_list_optional'");
    target.rcv_list_optional = finder.castView(view, R.id.rcv_list_optional, "field 'rcv_list_optional'");
  }

  /**
   * Run through ButterKnife.unbind, so the activity drops its view references.
   */
  @Override public void unbind(T target) {
    target.ll_back_optional = null;
    target.tv_title_optional = null;
    target.tv_save_optional = null;
    target.rcv_list_optional = null;
  }
}
