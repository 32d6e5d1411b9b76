/*
 * Looks up the two clear icons of UpdatePassActivity by id in the source with the finder's
 * required lookup, casts them to ImageView and assigns them to the target's fields; unbind sets
 * both fields back to null.
 */
package com.talletia.channel.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class UpdatePassActivity$$ViewBinder<T extends UpdatePassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_clear_new_aup, "field 'iv_clear_new_aup'");
    target.iv_clear_new_aup = finder.castView(view, R.id.iv_clear_new_aup, "field 'iv_clear_new_aup'");
    view = finder.findRequiredView(source, R.id.iv_again_new_aup, "field 'iv_again_new_aup'");
    target.iv_again_new_aup = finder.castView(view, R.id.iv_again_new_aup, "field 'iv_again_new_aup'");
  }

  @Override
  public void unbind(T target) {
    target.iv_clear_new_aup = null;
    target.iv_again_new_aup = null;
  }
}
