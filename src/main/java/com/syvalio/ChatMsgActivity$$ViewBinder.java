/*
 * Provides the ButterKnife view binder for ChatMsgActivity. bind resolves each required view by
 * resource id in the given source and casts it to the declared type of a package-visible field on
 * the activity. unbind sets the same fields back to null. The target's field names and types must
 * stay in step with this class, or the assignments no longer compile.
 */
package com.syvalio;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

/**
 * The type bound T lets the binder write straight to ChatMsgActivity's fields, so those fields
 * cannot be private.
 */
public class ChatMsgActivity$$ViewBinder<T extends ChatMsgActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch View is reused for every lookup. Each findRequiredView call throws if the id is
    // absent from the layout, and its quoted description is the field named in that error.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back_message_chat, "field 'iv_back_message_chat'");
    target.iv_back_message_chat = finder.castView(view, R.id.iv_back_message_chat, "field 'iv_back_message_chat'");
    view = finder.findRequiredView(source, R.id.iv_voice_message_chat, "field 'iv_voice_message_chat'");
    target.iv_voice_message_chat = finder.castView(view, R.id.iv_voice_message_chat, "field 'iv_voice_message_chat'");
    view = finder.findRequiredView(source, R.id.iv_keyboard_message_chat, "field 'iv_keyboard_message_chat'");
    target.iv_keyboard_message_chat = finder.castView(view, R.id.iv_keyboard_message_chat, "field 'iv_keyboard_message_chat'");
    view = finder.findRequiredView(source, R.id.iv_other_message_chat, "field 'iv_other_message_chat'");
    target.iv_other_message_chat = finder.castView(view, R.id.iv_other_message_chat, "field 'iv_other_message_chat'");
    view = finder.findRequiredView(source, R.id.tv_title_message_chat, "field 'tv_title_message_chat'");
    target.tv_title_message_chat = finder.castView(view, R.id.tv_title_message_chat, "field 'tv_title_message_chat'");
    // The resource id and the field name differ here: the view with id tv_text_message_chat lands
    // in audioRecordBtn, so its description names the field, not the id.
    view = finder.findRequiredView(source, R.id.tv_text_message_chat, "field 'audioRecordBtn'");
    target.audioRecordBtn = finder.castView(view, R.id.tv_text_message_chat, "field 'audioRecordBtn'");
    view = finder.findRequiredView(source, R.id.et_message_chat, "field 'et_message_chat'");
    target.et_message_chat = finder.castView(view, R.id.et_message_chat, "field 'et_message_chat'");
    view = finder.findRequiredView(source, R.id.ll_photo_album_chat, "field 'll_photo_album_chat'");
    target.ll_photo_album_chat = finder.castView(view, R.id.ll_photo_album_chat, "field 'll_photo_album_chat'");
    view = finder.findRequiredView(source, R.id.ll_photograph_chat, "field 'll_photograph_chat'");
    target.ll_photograph_chat = finder.castView(view, R.id.ll_photograph_chat, "field 'll_photograph_chat'");
    view = finder.findRequiredView(source, R.id.ll_other_chat, "field 'll_other_chat'");
    target.ll_other_chat = finder.castView(view, R.id.ll_other_chat, "field 'll_other_chat'");
    view = finder.findRequiredView(source, R.id.rcv_content_chat, "field 'rcv_content_chat'");
    target.rcv_content_chat = finder.castView(view, R.id.rcv_content_chat, "field 'rcv_content_chat'");
    // The same id-versus-field mismatch occurs for timer → time, timer_tip → timerTip,
    // timer_tip_container → timerTipContainer and layoutPlayAudio → audioAnimLayout.
    view = finder.findRequiredView(source, R.id.timer, "field 'time'");
    target.time = finder.castView(view, R.id.timer, "field 'time'");
    view = finder.findRequiredView(source, R.id.timer_tip, "field 'timerTip'");
    target.timerTip = finder.castView(view, R.id.timer_tip, "field 'timerTip'");
    view = finder.findRequiredView(source, R.id.timer_tip_container, "field 'timerTipContainer'");
    target.timerTipContainer = finder.castView(view, R.id.timer_tip_container, "field 'timerTipContainer'");
    view = finder.findRequiredView(source, R.id.layoutPlayAudio, "field 'audioAnimLayout'");
    target.audioAnimLayout = finder.castView(view, R.id.layoutPlayAudio, "field 'audioAnimLayout'");
  }

  /**
   * Clears all fifteen fields that bind set, so the activity stops holding those views once
   * unbound.
   */
  @Override
  public void unbind(T target) {
    target.iv_back_message_chat = null;
    target.iv_voice_message_chat = null;
    target.iv_keyboard_message_chat = null;
    target.iv_other_message_chat = null;
    target.tv_title_message_chat = null;
    target.audioRecordBtn = null;
    target.et_message_chat = null;
    target.ll_photo_album_chat = null;
    target.ll_photograph_chat = null;
    target.ll_other_chat = null;
    target.rcv_content_chat = null;
    target.time = null;
    target.timerTip = null;
    target.timerTipContainer = null;
    target.audioAnimLayout = null;
  }
}
