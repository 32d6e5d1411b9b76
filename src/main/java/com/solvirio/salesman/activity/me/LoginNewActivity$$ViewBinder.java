/*
 * Connects the login screen's views to a LoginNewActivity: bind fetches six views into the
 * target's fields and attaches debounced click listeners to six views, all routed to
 * target.onViewClicked. The clear and password-visibility icons are both stored and clickable, so
 * one lookup serves both purposes. The login button, the forgot-password text, solvirioRid and
 * yinsiRid are only clickable. unbind nulls the six fields and leaves the listeners in place.
 */
package com.solvirio.salesman.activity.me;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.salesman.R;

public class LoginNewActivity$$ViewBinder<T extends LoginNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loginBouttom, "field 'loginBouttom'");
    target.loginBouttom = finder.castView(view, R.id.loginBouttom, "field 'loginBouttom'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.pwd, "field 'pwd'");
    target.pwd = finder.castView(view, R.id.pwd, "field 'pwd'");
    // The description names both the field and the method, so a missing view reports both bindings
    // in its error.
    view = finder.findRequiredView(source, R.id.iv_clear_phone_login, "field 'iv_clear_phone_login' and method 'onViewClicked'");
    target.iv_clear_phone_login = finder.castView(view, R.id.iv_clear_phone_login, "field 'iv_clear_phone_login'");
    // Reuses the view found above; castView returns that same view, so the listener lands on the
    // same icon that is stored in the field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pwd_state_login, "field 'iv_pwd_state_login' and method 'onViewClicked'");
    target.iv_pwd_state_login = finder.castView(view, R.id.iv_pwd_state_login, "field 'iv_pwd_state_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The checkbox is stored but gets no click listener here; the activity attaches its own
    // checked-change listener after binding.
    view = finder.findRequiredView(source, R.id.tongyixieyiRid, "field 'tongyixieyiRid'");
    target.tongyixieyiRid = finder.castView(view, R.id.tongyixieyiRid, "field 'tongyixieyiRid'");
    // Views bound only for clicks keep no field reference in the target.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_login_password_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.solvirioRid, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.yinsiRid, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.loginBouttom = null;
    target.phone = null;
    target.pwd = null;
    target.iv_clear_phone_login = null;
    target.iv_pwd_state_login = null;
    target.tongyixieyiRid = null;
  }
}
