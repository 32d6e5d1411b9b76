/*
 * Wires the information screen's views to an InformationActivity: bind looks up four views and
 * stores them in the target's fields. It also attaches click handlers to three row containers, and
 * all three forward to the same target.onViewClicked, which tells the rows apart by view id.
 * unbind clears only the stored fields.
 */
package com.solvirio.salesman.activity.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.salesman.R;

public class InformationActivity$$ViewBinder<T extends InformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when the id is absent from
    // the layout, so every id here must exist in the layout the target inflates.
    view = finder.findRequiredView(source, R.id.tv_conversation_msg, "field 'tv_conversation_msg'");
    target.tv_conversation_msg = finder.castView(view, R.id.tv_conversation_msg, "field 'tv_conversation_msg'");
    view = finder.findRequiredView(source, R.id.tv_system_message_msg, "field 'tv_system_message_msg'");
    target.tv_system_message_msg = finder.castView(view, R.id.tv_system_message_msg, "field 'tv_system_message_msg'");
    view = finder.findRequiredView(source, R.id.tv_transaction_logistics_msg, "field 'tv_transaction_logistics_msg'");
    target.tv_transaction_logistics_msg = finder.castView(view, R.id.tv_transaction_logistics_msg, "field 'tv_transaction_logistics_msg'");
    view = finder.findRequiredView(source, R.id.fl_content_msg, "field 'fl_content_msg'");
    target.fl_content_msg = finder.castView(view, R.id.fl_content_msg, "field 'fl_content_msg'");
    view = finder.findRequiredView(source, R.id.ll_conversation_msg, "method 'onViewClicked'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_system_message_msg, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_transaction_logistics_msg, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Click listeners stay attached to their views; only the field references are released.
    target.tv_conversation_msg = null;
    target.tv_system_message_msg = null;
    target.tv_transaction_logistics_msg = null;
    target.fl_content_msg = null;
  }
}
