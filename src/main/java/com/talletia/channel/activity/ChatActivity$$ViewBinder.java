/*
 * Fills the eight view fields of a ChatActivity (or subclass) from its layout, and clears them
 * again. bind looks up each view by resource id and stores it, cast to the field's declared type,
 * in the matching package-private field. unbind nulls the same fields. bind has to run after the
 * layout is in place and before any of the fields are read.
 */
package com.talletia.channel.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted text names the field
   * in that error. castView casts to the field's declared type, so a layout view of another class
   * fails here rather than at first use.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content_chat, "field 'et_content_chat'");
    target.et_content_chat = finder.castView(view, R.id.et_content_chat, "field 'et_content_chat'");
    view = finder.findRequiredView(source, R.id.tv_send_content_chat, "field 'tv_send_content_chat'");
    target.tv_send_content_chat = finder.castView(view, R.id.tv_send_content_chat, "field 'tv_send_content_chat'");
    view = finder.findRequiredView(source, R.id.activity_chat, "field 'activity_chat'");
    target.activity_chat = finder.castView(view, R.id.activity_chat, "field 'activity_chat'");
    view = finder.findRequiredView(source, R.id.ll_other_chat, "field 'll_other_chat'");
    target.ll_other_chat = finder.castView(view, R.id.ll_other_chat, "field 'll_other_chat'");
    view = finder.findRequiredView(source, R.id.ll_photo_album_chat, "field 'll_photo_album_chat'");
    target.ll_photo_album_chat = finder.castView(view, R.id.ll_photo_album_chat, "field 'll_photo_album_chat'");
    view = finder.findRequiredView(source, R.id.ll_photograph_chat, "field 'll_photograph_chat'");
    target.ll_photograph_chat = finder.castView(view, R.id.ll_photograph_chat, "field 'll_photograph_chat'");
    view = finder.findRequiredView(source, R.id.iv_add_chat, "field 'iv_add_chat'");
    target.iv_add_chat = finder.castView(view, R.id.iv_add_chat, "field 'iv_add_chat'");
    view = finder.findRequiredView(source, R.id.rcv_content_chat, "field 'rcv_content_chat'");
    target.rcv_content_chat = finder.castView(view, R.id.rcv_content_chat, "field 'rcv_content_chat'");
  }

  /**
   * Nulls every field that bind set, so the activity stops referencing its views; any later access
   * to them throws NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.et_content_chat = null;
    target.tv_send_content_chat = null;
    target.activity_chat = null;
    target.ll_other_chat = null;
    target.ll_photo_album_chat = null;
    target.ll_photograph_chat = null;
    target.iv_add_chat = null;
    target.rcv_content_chat = null;
  }
}
