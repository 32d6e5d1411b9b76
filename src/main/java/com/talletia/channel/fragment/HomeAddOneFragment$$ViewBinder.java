/*
 * Binds the views of a HomeAddOneFragment layout to the fragment's fields. bind looks up each id
 * in the source view, casts it to the field's type and stores it in the target. Views that the
 * user can tap also get a debounced click listener that forwards the clicked View to
 * target.onViewClicked, which then switches on its id. unbind clears every field that bind set, so
 * the fragment keeps no references to views from a destroyed layout.
 */
package com.talletia.channel.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.salesman.R;

/**
 * Typed on T so one binder can fill a HomeAddOneFragment or a subclass of it. The direct field
 * writes below require every bound field to be visible from this package, so those fields cannot
 * be made private.
 */
public class HomeAddOneFragment$$ViewBinder<T extends HomeAddOneFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener has to be attached right after its
    // own findRequiredView and before the next lookup replaces view.
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // absent from source. The inflated layout must therefore contain every id listed in this
    // method.
    view = finder.findRequiredView(source, R.id.activity_add_merchant, "field 'activity_add_merchant'");
    // castView checks the found view against the field's declared type, here LinearLayout. A
    // layout element of another class fails here, and the error names the field.
    target.activity_add_merchant = finder.castView(view, R.id.activity_add_merchant, "field 'activity_add_merchant'");
    view = finder.findRequiredView(source, R.id.leiming, "field 'leiming' and method 'onViewClicked'");
    target.leiming = finder.castView(view, R.id.leiming, "field 'leiming'");
    // DebouncingOnClickListener filters rapid repeat clicks before it calls doClick. Every
    // listener in this method calls the same onViewClicked, and that method tells the views apart
    // by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_top_avvname, "field 'add_top_avvname'");
    target.add_top_avvname = finder.castView(view, R.id.add_top_avvname, "field 'add_top_avvname'");
    view = finder.findRequiredView(source, R.id.add_top_tvtelman, "field 'add_top_tvtelman'");
    target.add_top_tvtelman = finder.castView(view, R.id.add_top_tvtelman, "field 'add_top_tvtelman'");
    view = finder.findRequiredView(source, R.id.add_top_tvtel, "field 'add_top_tvtel'");
    target.add_top_tvtel = finder.castView(view, R.id.add_top_tvtel, "field 'add_top_tvtel'");
    view = finder.findRequiredView(source, R.id.ll_add_client_aav, "field 'll_add_client_aav' and method 'onViewClicked'");
    target.ll_add_client_aav = finder.castView(view, R.id.ll_add_client_aav, "field 'll_add_client_aav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id add_top_rl is stored in a field named rl_top. Renaming either the id or the field
    // means changing it here and in unbind as well.
    view = finder.findRequiredView(source, R.id.add_top_rl, "field 'rl_top' and method 'onViewClicked'");
    target.rl_top = finder.castView(view, R.id.add_top_rl, "field 'rl_top'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_chose_time_aav, "field 'll_chose_time_aav'");
    target.ll_chose_time_aav = finder.castView(view, R.id.ll_chose_time_aav, "field 'll_chose_time_aav'");
    view = finder.findRequiredView(source, R.id.tv_time_aav, "field 'tv_time_aav' and method 'onViewClicked'");
    target.tv_time_aav = finder.castView(view, R.id.tv_time_aav, "field 'tv_time_aav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bianjiRid, "field 'bianjiRid'");
    target.bianjiRid = finder.castView(view, R.id.bianjiRid, "field 'bianjiRid'");
    view = finder.findRequiredView(source, R.id.mjingyingTv, "field 'mjingyingTv' and method 'onViewClicked'");
    target.mjingyingTv = finder.castView(view, R.id.mjingyingTv, "field 'mjingyingTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qijiandianTv, "field 'qijiandianTv' and method 'onViewClicked'");
    target.qijiandianTv = finder.castView(view, R.id.qijiandianTv, "field 'qijiandianTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id jingyingTv is stored in foodServiceLicense_txt. onViewClicked still matches this view
    // by R.id.jingyingTv, not by the field name.
    view = finder.findRequiredView(source, R.id.jingyingTv, "field 'foodServiceLicense_txt' and method 'onViewClicked'");
    target.foodServiceLicense_txt = finder.castView(view, R.id.jingyingTv, "field 'foodServiceLicense_txt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three check boxes get no click listener here. The fragment registers itself as their
    // checked-change listener in initView, after binding has filled these fields.
    view = finder.findRequiredView(source, R.id.checkBoxOne, "field 'checkBoxOne'");
    target.checkBoxOne = finder.castView(view, R.id.checkBoxOne, "field 'checkBoxOne'");
    view = finder.findRequiredView(source, R.id.checkBoxTwo, "field 'checkBoxTwo'");
    target.checkBoxTwo = finder.castView(view, R.id.checkBoxTwo, "field 'checkBoxTwo'");
    view = finder.findRequiredView(source, R.id.checkBoxThree, "field 'checkBoxThree'");
    target.checkBoxThree = finder.castView(view, R.id.checkBoxThree, "field 'checkBoxThree'");
    view = finder.findRequiredView(source, R.id.jiuyuanTv, "field 'jiuyuanTv' and method 'onViewClicked'");
    target.jiuyuanTv = finder.castView(view, R.id.jiuyuanTv, "field 'jiuyuanTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.locationTv, "field 'locationTv' and method 'onViewClicked'");
    target.locationTv = finder.castView(view, R.id.locationTv, "field 'locationTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.storeArea, "field 'storeArea'");
    target.storeArea = finder.castView(view, R.id.storeArea, "field 'storeArea'");
    view = finder.findRequiredView(source, R.id.numberOfPeople, "field 'numberOfPeople'");
    target.numberOfPeople = finder.castView(view, R.id.numberOfPeople, "field 'numberOfPeople'");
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
    view = finder.findRequiredView(source, R.id.tv_address_aav, "field 'tv_address_aav' and method 'onViewClicked'");
    target.tv_address_aav = finder.castView(view, R.id.tv_address_aav, "field 'tv_address_aav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id li_lianbo maps to the field li_lianbao. Because the two spellings differ, a search
    // for one name will not find the other.
    view = finder.findRequiredView(source, R.id.li_lianbo, "field 'li_lianbao'");
    target.li_lianbao = finder.castView(view, R.id.li_lianbo, "field 'li_lianbao'");
    view = finder.findRequiredView(source, R.id.liabaoTv, "field 'liabaoTv' and method 'onViewClicked'");
    target.liabaoTv = finder.castView(view, R.id.liabaoTv, "field 'liabaoTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.li_sos, "field 'li_sos'");
    target.li_sos = finder.castView(view, R.id.li_sos, "field 'li_sos'");
    view = finder.findRequiredView(source, R.id.sosTv, "field 'sosTv' and method 'onViewClicked'");
    target.sosTv = finder.castView(view, R.id.sosTv, "field 'sosTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // add_top_tvpp is stored in tv_pp. Its clicks reach the same onViewClicked branch as leiming.
    view = finder.findRequiredView(source, R.id.add_top_tvpp, "field 'tv_pp' and method 'onViewClicked'");
    target.tv_pp = finder.castView(view, R.id.add_top_tvpp, "field 'tv_pp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlbz, tv_lb and tv_sos are bound only as fields with no listener. The fragment only changes
    // their visibility, after a store is picked.
    view = finder.findRequiredView(source, R.id.add_top_rlbz, "field 'rlbz'");
    target.rlbz = finder.castView(view, R.id.add_top_rlbz, "field 'rlbz'");
    view = finder.findRequiredView(source, R.id.add_top_tvlb, "field 'tv_lb'");
    target.tv_lb = finder.castView(view, R.id.add_top_tvlb, "field 'tv_lb'");
    view = finder.findRequiredView(source, R.id.add_top_tvsos, "field 'tv_sos'");
    target.tv_sos = finder.castView(view, R.id.add_top_tvsos, "field 'tv_sos'");
    // tv_send_add_visiting is bound for its click alone and has no field. That is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_send_add_visiting, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind nulls each of the 32 fields that bind assigned. It does not remove the click listeners,
   * which stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.activity_add_merchant = null;
    target.leiming = null;
    target.add_top_avvname = null;
    target.add_top_tvtelman = null;
    target.add_top_tvtel = null;
    target.ll_add_client_aav = null;
    target.rl_top = null;
    target.ll_chose_time_aav = null;
    target.tv_time_aav = null;
    target.bianjiRid = null;
    target.mjingyingTv = null;
    target.qijiandianTv = null;
    target.foodServiceLicense_txt = null;
    target.checkBoxOne = null;
    target.checkBoxTwo = null;
    target.checkBoxThree = null;
    target.jiuyuanTv = null;
    target.locationTv = null;
    target.storeArea = null;
    target.numberOfPeople = null;
    target.iv_img3_aav = null;
    target.iv_img2_aav = null;
    target.iv_img1_aav = null;
    target.tv_address_aav = null;
    target.li_lianbao = null;
    target.liabaoTv = null;
    target.li_sos = null;
    target.sosTv = null;
    target.tv_pp = null;
    target.rlbz = null;
    target.tv_lb = null;
    target.tv_sos = null;
  }
}
