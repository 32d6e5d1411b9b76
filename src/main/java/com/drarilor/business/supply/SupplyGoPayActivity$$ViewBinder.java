/*
 * Binds each view field of SupplyGoPayActivity to its view in the inflated layout, and clears
 * those fields again on unbind. Butter Knife calls bind with a finder and a source to look views
 * up by resource id. Each view is either stored as a plain View or cast to the field's declared
 * type. unbind sets the same twenty-four fields to null, so the two methods must be kept in step
 * whenever a bound field is added or removed.
 */
package com.drarilor.business.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

// Generated code from Butter Knife. Do not modify!
public class SupplyGoPayActivity$$ViewBinder<T extends com.drarilor.business.supply.SupplyGoPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout that lacks any of these ids makes binding fail
   * at once, naming the field in the message, rather than leaving a null field. The pairs run in
   * the same order as the fields are declared in the activity.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id pay_menoy feeds the field w_all_price. castView converts the found View to the
    // field's type, here TextView, and its description string appears in the error if the cast
    // fails.
    view = finder.findRequiredView(source, R.id.pay_menoy, "field 'w_all_price'");
    target.w_all_price = finder.castView(view, R.id.pay_menoy, "field 'w_all_price'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit'");
    // Fields declared as plain View take the found view directly, with no cast.
    target.btn_commit = view;
    view = finder.findRequiredView(source, R.id.ll_weixin, "field 'll_weixin'");
    target.ll_weixin = view;
    view = finder.findRequiredView(source, R.id.img_weixin, "field 'img_weixin'");
    target.img_weixin = finder.castView(view, R.id.img_weixin, "field 'img_weixin'");
    view = finder.findRequiredView(source, R.id.wx_g, "field 'wx_g'");
    target.wx_g = view;
    view = finder.findRequiredView(source, R.id.txtwx_pay_ti, "field 'txtwx_pay_ti'");
    target.txtwx_pay_ti = finder.castView(view, R.id.txtwx_pay_ti, "field 'txtwx_pay_ti'");
    view = finder.findRequiredView(source, R.id.ll_yuer, "field 'll_yuer'");
    target.ll_yuer = view;
    view = finder.findRequiredView(source, R.id.img_yuer, "field 'img_yuer'");
    target.img_yuer = finder.castView(view, R.id.img_yuer, "field 'img_yuer'");
    view = finder.findRequiredView(source, R.id.ico_yuer, "field 'ico_yuer'");
    target.ico_yuer = finder.castView(view, R.id.ico_yuer, "field 'ico_yuer'");
    view = finder.findRequiredView(source, R.id.yuer_g, "field 'yuer_g'");
    target.yuer_g = view;
    view = finder.findRequiredView(source, R.id.txt_yuer_ti, "field 'txt_yuer_ti'");
    target.txt_yuer_ti = finder.castView(view, R.id.txt_yuer_ti, "field 'txt_yuer_ti'");
    view = finder.findRequiredView(source, R.id.ll_alipay, "field 'll_alipay'");
    target.ll_alipay = view;
    view = finder.findRequiredView(source, R.id.img_alipay, "field 'img_alipay'");
    target.img_alipay = finder.castView(view, R.id.img_alipay, "field 'img_alipay'");
    view = finder.findRequiredView(source, R.id.ali_g, "field 'ali_g'");
    target.ali_g = view;
    view = finder.findRequiredView(source, R.id.txtali_pay_ti, "field 'txtali_pay_ti'");
    target.txtali_pay_ti = finder.castView(view, R.id.txtali_pay_ti, "field 'txtali_pay_ti'");
    view = finder.findRequiredView(source, R.id.ll_hui, "field 'll_hui'");
    target.ll_hui = view;
    view = finder.findRequiredView(source, R.id.img_hui, "field 'img_hui'");
    target.img_hui = finder.castView(view, R.id.img_hui, "field 'img_hui'");
    view = finder.findRequiredView(source, R.id.ico_hui, "field 'ico_hui'");
    target.ico_hui = finder.castView(view, R.id.ico_hui, "field 'ico_hui'");
    view = finder.findRequiredView(source, R.id.txt_hui_ti, "field 'txt_hui_ti'");
    target.txt_hui_ti = finder.castView(view, R.id.txt_hui_ti, "field 'txt_hui_ti'");
    view = finder.findRequiredView(source, R.id.hui_go_btn, "field 'hui_go_btn'");
    target.hui_go_btn = view;
    view = finder.findRequiredView(source, R.id.hui_go_btn_ti, "field 'hui_go_btn_ti'");
    target.hui_go_btn_ti = finder.castView(view, R.id.hui_go_btn_ti, "field 'hui_go_btn_ti'");
    view = finder.findRequiredView(source, R.id.hui_g, "field 'hui_g'");
    target.hui_g = view;
    view = finder.findRequiredView(source, R.id.txt_yuer_money, "field 'txt_yuer_money'");
    target.txt_yuer_money = finder.castView(view, R.id.txt_yuer_money, "field 'txt_yuer_money'");
    view = finder.findRequiredView(source, R.id.txt_hui_money, "field 'txt_hui_money'");
    target.txt_hui_money = finder.castView(view, R.id.txt_hui_money, "field 'txt_hui_money'");
  }

  /**
   * Nulls exactly the fields that bind set, one for one, so the activity holds no view references
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.w_all_price = null;
    target.btn_commit = null;
    target.ll_weixin = null;
    target.img_weixin = null;
    target.wx_g = null;
    target.txtwx_pay_ti = null;
    target.ll_yuer = null;
    target.img_yuer = null;
    target.ico_yuer = null;
    target.yuer_g = null;
    target.txt_yuer_ti = null;
    target.ll_alipay = null;
    target.img_alipay = null;
    target.ali_g = null;
    target.txtali_pay_ti = null;
    target.ll_hui = null;
    target.img_hui = null;
    target.ico_hui = null;
    target.txt_hui_ti = null;
    target.hui_go_btn = null;
    target.hui_go_btn_ti = null;
    target.hui_g = null;
    target.txt_yuer_money = null;
    target.txt_hui_money = null;
  }
}
