/*
 * Wires the listview field of CMoneyDetailListActivity. bind finds the required R.id.listview view
 * in source, which throws if the layout lacks it, and casts it to MyPullToRefreshView; unbind sets
 * the field back to null.
 */
package com.drarilor.business.store.cmoney;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.MyPullToRefreshView;

public class CMoneyDetailListActivity$$ViewBinder<T extends com.drarilor.business.store.cmoney.CMoneyDetailListActivity>
        implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (MyPullToRefreshView) finder.castView(view, R.id.listview, "field 'listview'");
    }

    @Override public void unbind(T target) {
        target.listview = null;
    }
}
