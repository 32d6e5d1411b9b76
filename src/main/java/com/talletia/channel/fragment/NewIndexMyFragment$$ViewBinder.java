/*
 * Connects the views of the inflated layout to the fragment's fields and its single click handler.
 * bind looks up each required view by id in the source and casts it into the matching field. For
 * six ids it also attaches a debouncing click listener that forwards to onViewClicked. unbind
 * nulls the five view fields so the fragment stops holding those views.
 */
package com.talletia.channel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.salesman.R;

public class NewIndexMyFragment$$ViewBinder<T extends NewIndexMyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method in the error that findRequiredView raises
    // when the id is absent, and castView converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.text_username, "field 'text_username'");
    target.text_username = finder.castView(view, R.id.text_username, "field 'text_username'");
    view = finder.findRequiredView(source, R.id.txt_postionname, "field 'txt_postionname'");
    target.txt_postionname = finder.castView(view, R.id.txt_postionname, "field 'txt_postionname'");
    // The avatar image is both a stored field and a click target, so the view found here also gets
    // the listener below.
    view = finder.findRequiredView(source, R.id.img_userpic2, "field 'userinfo_img' and method 'onViewClicked'");
    target.userinfo_img = finder.castView(view, R.id.img_userpic2, "field 'userinfo_img'");
    // DebouncingOnClickListener drops a click that arrives right after one it already handled, so
    // a double tap starts one action; every listener here routes to the same onViewClicked, which
    // branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_fourhao, "field 'home_fourhao'");
    target.home_fourhao = finder.castView(view, R.id.home_fourhao, "field 'home_fourhao'");
    view = finder.findRequiredView(source, R.id.txt_phone, "field 'txt_phone'");
    target.txt_phone = finder.castView(view, R.id.txt_phone, "field 'txt_phone'");
    // These four views are only click targets, not fields, so the found view is used just to
    // attach a listener and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ver_update_pass, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ver_update, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clear_cache, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_exit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are nulled here; the listeners attached in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.text_username = null;
    target.txt_postionname = null;
    target.userinfo_img = null;
    target.home_fourhao = null;
    target.txt_phone = null;
  }
}
