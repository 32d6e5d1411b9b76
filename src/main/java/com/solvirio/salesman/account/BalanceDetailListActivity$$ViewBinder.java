/*
 * Binds the activity's share_parent, pop_back and pull-to-refresh list fields to their views by
 * resource id through ButterKnife's Finder; unbind sets all three back to null.
 */
package com.solvirio.salesman.account;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.MyPullToRefreshView;

public class BalanceDetailListActivity$$ViewBinder<T extends BalanceDetailListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.share_parent, "field 'share_parent'");
    target.share_parent = view;
    view = finder.findRequiredView(source, R.id.balance_detail_list_mptv, "field 'balance_detail_list_mptv'");
    // Only the list view is cast, because its field is typed as MyPullToRefreshView rather than
    // plain View.
    target.balance_detail_list_mptv = (MyPullToRefreshView) finder.castView(view, R.id.balance_detail_list_mptv, "field 'balance_detail_list_mptv'");
    view = finder.findRequiredView(source, R.id.pop_back, "field 'pop_back'");
    target.pop_back = view;
  }

  @Override public void unbind(T target) {
    target.share_parent = null;
    target.balance_detail_list_mptv = null;
    target.pop_back = null;
  }
}
