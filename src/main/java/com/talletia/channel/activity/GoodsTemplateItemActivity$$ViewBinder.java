/*
 * Connects each view that GoodsTemplateItemActivity needs to the activity's package-visible field
 * of the same role. bind looks up every id in the given source, fails through the finder if any is
 * absent, and casts the views whose fields have a narrower type than View. unbind sets the same
 * fields back to null, so views are no longer held after teardown. bind has to run before the
 * activity touches any of these fields, because they start out null.
 */
package com.talletia.channel.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.MyPullToRefreshView;

/**
 * The type bound lets the same binder fill subclasses of the activity, since it only writes fields
 * they inherit.
 */
public class GoodsTemplateItemActivity$$ViewBinder<T extends GoodsTemplateItemActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does not return null for a missing id; it fails and uses the quoted
    // description to name the field in the error.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'");
    target.tv_search = finder.castView(view, R.id.tv_search, "field 'tv_search'");
    // Fields declared as plain View, such as back, take the found view directly with no castView
    // step.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'back'");
    target.back = view;
    view = finder.findRequiredView(source, R.id.as_shop_cart, "field 'shopcart_layout'");
    target.shopcart_layout = view;
    view = finder.findRequiredView(source, R.id.anilayout, "field 'anilayout'");
    target.anilayout = finder.castView(view, R.id.anilayout, "field 'anilayout'");
    view = finder.findRequiredView(source, R.id.btn1, "field 'btn1'");
    target.btn1 = view;
    view = finder.findRequiredView(source, R.id.btn2, "field 'btn2'");
    target.btn2 = view;
    view = finder.findRequiredView(source, R.id.btn3, "field 'btn3'");
    target.btn3 = view;
    view = finder.findRequiredView(source, R.id.old_search_layout, "field 'old_search_layout'");
    target.old_search_layout = view;
    view = finder.findRequiredView(source, R.id.shopcart_allprice, "field 'cart_price'");
    target.cart_price = finder.castView(view, R.id.shopcart_allprice, "field 'cart_price'");
    view = finder.findRequiredView(source, R.id.shopcart_allcount, "field 'cart_count'");
    target.cart_count = finder.castView(view, R.id.shopcart_allcount, "field 'cart_count'");
    view = finder.findRequiredView(source, R.id.clearBtn, "field 'clearBtn'");
    target.clearBtn = view;
    view = finder.findRequiredView(source, R.id.rcv_search_history, "field 'rcv_search_history'");
    target.rcv_search_history = finder.castView(view, R.id.rcv_search_history, "field 'rcv_search_history'");
    // The layout id et_r fills the field et_x, and the activity's onClick matches that view by
    // R.id.et_r.
    view = finder.findRequiredView(source, R.id.et_r, "field 'et_x'");
    target.et_x = view;
  }

  /**
   * Each field that bind sets is cleared here, so a field added to bind needs its matching line in
   * unbind.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.et_search = null;
    target.tv_search = null;
    target.back = null;
    target.shopcart_layout = null;
    target.anilayout = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.old_search_layout = null;
    target.cart_price = null;
    target.cart_count = null;
    target.clearBtn = null;
    target.rcv_search_history = null;
    target.et_x = null;
  }
}
