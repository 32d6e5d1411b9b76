/*
 * Connects LoginActivity's layout to its fields and click handler. bind looks up six views in the
 * source and stores four of them in the target's fields. It gives four of them a debounced
 * listener that forwards to onViewClicked, which tells them apart by view id. unbind clears only
 * the four fields.
 */
package com.solvirio.salesman.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.salesman.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // every one of these six views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.pwd, "field 'pwd'");
    target.pwd = finder.castView(view, R.id.pwd, "field 'pwd'");
    view = finder.findRequiredView(source, R.id.iv_clear_phone_login, "field 'iv_clear_phone_login' and method 'onViewClicked'");
    target.iv_clear_phone_login = finder.castView(view, R.id.iv_clear_phone_login, "field 'iv_clear_phone_login'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap on this
    // control reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pwd_state_login, "field 'iv_pwd_state_login' and method 'onViewClicked'");
    target.iv_pwd_state_login = finder.castView(view, R.id.iv_pwd_state_login, "field 'iv_pwd_state_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_login_password_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the view fields are set to null; the listeners installed in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.phone = null;
    target.pwd = null;
    target.iv_clear_phone_login = null;
    target.iv_pwd_state_login = null;
  }
}
