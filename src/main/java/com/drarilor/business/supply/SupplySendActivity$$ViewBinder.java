/*
 * Binds the nine views of the send-goods screen to the activity's fields and clears them all on
 * unbind. Each lookup is required, so a layout missing any id fails at bind time with an error
 * naming the field. Only the delivery-mode label, the carrier name label and the tracking-number
 * input are cast to widget types. castView checks that each found view has the expected class. The
 * other views stay plain View references, which the activity uses for click listeners and for
 * showing or hiding rows.
 */
package com.drarilor.business.supply;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class SupplySendActivity$$ViewBinder<T extends SupplySendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wl_s, "field 'wl_s'");
    target.wl_s = view;
    view = finder.findRequiredView(source, R.id.wl_c, "field 'wl_c'");
    target.wl_c = view;
    view = finder.findRequiredView(source, R.id.wl_nump, "field 'wl_nump'");
    target.wl_nump = view;
    view = finder.findRequiredView(source, R.id.wl_c_g, "field 'wl_c_g'");
    target.wl_c_g = view;
    view = finder.findRequiredView(source, R.id.wl_nump_g, "field 'wl_nump_g'");
    target.wl_nump_g = view;
    view = finder.findRequiredView(source, R.id.wl_song, "field 'wl_song'");
    target.wl_song = (TextView) finder.castView(view, R.id.wl_song, "field 'wl_song'");
    view = finder.findRequiredView(source, R.id.wl_cname, "field 'wl_cname'");
    target.wl_cname = (TextView) finder.castView(view, R.id.wl_cname, "field 'wl_cname'");
    view = finder.findRequiredView(source, R.id.wl_num, "field 'wl_num'");
    target.wl_num = (EditText) finder.castView(view, R.id.wl_num, "field 'wl_num'");
    view = finder.findRequiredView(source, R.id.send_btn, "field 'send_btn'");
    target.send_btn = view;
  }

  /**
   * Nulling every field drops the activity's references to the views once they are unbound.
   */
  @Override public void unbind(T target) {
    target.wl_s = null;
    target.wl_c = null;
    target.wl_nump = null;
    target.wl_c_g = null;
    target.wl_nump_g = null;
    target.wl_song = null;
    target.wl_cname = null;
    target.wl_num = null;
    target.send_btn = null;
  }
}
