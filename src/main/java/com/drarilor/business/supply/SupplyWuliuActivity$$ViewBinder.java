/*
 * Copies five views out of the screen's layout into the matching fields of a SupplyWuliuActivity,
 * and clears them again. bind looks up each id on the given source through the finder and casts it
 * to the field's type; unbind sets all five fields back to null.
 */
package com.drarilor.business.supply;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class SupplyWuliuActivity$$ViewBinder<T extends SupplyWuliuActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView is the required lookup, so each of the five ids must exist in the
        // layout being bound; the quoted text names the field in any error it reports.
        view = finder.findRequiredView(source, R.id.wl_status, "field 'wl_status'");
        target.wl_status = finder.castView(view, R.id.wl_status, "field 'wl_status'");
        view = finder.findRequiredView(source, R.id.wl_name, "field 'wl_name'");
        target.wl_name = finder.castView(view, R.id.wl_name, "field 'wl_name'");
        view = finder.findRequiredView(source, R.id.wl_code, "field 'wl_code'");
        target.wl_code = finder.castView(view, R.id.wl_code, "field 'wl_code'");
        view = finder.findRequiredView(source, R.id.wl_phone, "field 'wl_phone'");
        target.wl_phone = finder.castView(view, R.id.wl_phone, "field 'wl_phone'");
        view = finder.findRequiredView(source, R.id.wl_layout, "field 'wl_layout'");
        target.wl_layout = finder.castView(view, R.id.wl_layout, "field 'wl_layout'");
    }

    @Override
    public void unbind(T target) {
        // After this the fields are null, so no view reference outlives the binding.
        target.wl_status = null;
        target.wl_name = null;
        target.wl_code = null;
        target.wl_phone = null;
        target.wl_layout = null;
    }
}
