/*
 * Wires the visit screen's views to AddVisitingActivity through ButterKnife's ViewBinder contract.
 * bind() looks up each required view in the source with the finder, casts it into the matching
 * field of the target, and for clickable views attaches a listener that forwards to the single
 * target.onViewClicked. unbind() later sets every view field back to null. The lookup strings only
 * describe the field or method in the error that findRequiredView throws when a view is missing
 * from the layout, so a layout id removed while still bound fails at bind time.
 */
package com.talletia.channel.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.salesman.R;

public class AddVisitingActivity$$ViewBinder<T extends AddVisitingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view only needs to be held until it is
    // cast and given its listener.
    View view;
    view = finder.findRequiredView(source, R.id.ll_client_info_aav, "field 'll_client_info_aav'");
    target.ll_client_info_aav = finder.castView(view, R.id.ll_client_info_aav, "field 'll_client_info_aav'");
    // leiming is both stored in a field and made clickable, so its description names both the
    // field and onViewClicked.
    view = finder.findRequiredView(source, R.id.leiming, "field 'leiming' and method 'onViewClicked'");
    target.leiming = finder.castView(view, R.id.leiming, "field 'leiming'");
    // DebouncingOnClickListener collapses rapid repeated taps into one call; the activity's
    // onViewClicked then decides what to do from the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // yuanYinRid's click leads the activity to fetch the reason list, so a debounced tap avoids
    // firing that request twice.
    view = finder.findRequiredView(source, R.id.yuanYinRid, "field 'yuanYinRid' and method 'onViewClicked'");
    target.yuanYinRid = finder.castView(view, R.id.yuanYinRid, "field 'yuanYinRid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_client_name_aav, "field 'tv_client_name_aav'");
    target.tv_client_name_aav = finder.castView(view, R.id.tv_client_name_aav, "field 'tv_client_name_aav'");
    view = finder.findRequiredView(source, R.id.nameRid, "field 'nameRid'");
    target.nameRid = finder.castView(view, R.id.nameRid, "field 'nameRid'");
    view = finder.findRequiredView(source, R.id.phoneRid, "field 'phoneRid'");
    target.phoneRid = finder.castView(view, R.id.phoneRid, "field 'phoneRid'");
    view = finder.findRequiredView(source, R.id.qijiandianTv, "field 'qijiandianTv'");
    target.qijiandianTv = finder.castView(view, R.id.qijiandianTv, "field 'qijiandianTv'");
    view = finder.findRequiredView(source, R.id.jingyingTv, "field 'jingyingTv'");
    target.jingyingTv = finder.castView(view, R.id.jingyingTv, "field 'jingyingTv'");
    view = finder.findRequiredView(source, R.id.yuanyinTv, "field 'yuanyinTv'");
    target.yuanyinTv = finder.castView(view, R.id.yuanyinTv, "field 'yuanyinTv'");
    // The three photo views share onViewClicked; the activity tells them apart by id to pick the
    // photo slot.
    view = finder.findRequiredView(source, R.id.iv_img3_aav, "field 'iv_img3_aav' and method 'onViewClicked'");
    target.iv_img3_aav = finder.castView(view, R.id.iv_img3_aav, "field 'iv_img3_aav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_img2_aav, "field 'iv_img2_aav' and method 'onViewClicked'");
    target.iv_img2_aav = finder.castView(view, R.id.iv_img2_aav, "field 'iv_img2_aav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_img1_aav, "field 'iv_img1_aav' and method 'onViewClicked'");
    target.iv_img1_aav = finder.castView(view, R.id.iv_img1_aav, "field 'iv_img1_aav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Tapping the address text triggers a new location lookup in the activity.
    view = finder.findRequiredView(source, R.id.tv_address_aav, "field 'tv_address_aav' and method 'onViewClicked'");
    target.tv_address_aav = finder.castView(view, R.id.tv_address_aav, "field 'tv_address_aav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bianjiRid, "field 'bianjiRid'");
    target.bianjiRid = finder.castView(view, R.id.bianjiRid, "field 'bianjiRid'");
    // The back and send views get only a click listener and no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.iv_back_add_visiting, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send_add_visiting, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind assigned; listeners set on the views are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.ll_client_info_aav = null;
    target.leiming = null;
    target.yuanYinRid = null;
    target.tv_client_name_aav = null;
    target.nameRid = null;
    target.phoneRid = null;
    target.qijiandianTv = null;
    target.jingyingTv = null;
    target.yuanyinTv = null;
    target.iv_img3_aav = null;
    target.iv_img2_aav = null;
    target.iv_img1_aav = null;
    target.tv_address_aav = null;
    target.bianjiRid = null;
  }
}
