/*
 * Connects the store form's fields to the views in its inflated layout and sends clicks to one
 * handler. bind looks up each view by resource id in source, casts it to the field's declared type
 * and stores it on the target. Nine of the views also get a debouncing click listener that
 * forwards to target.onViewClicked, which then branches on the view id. unbind later clears the
 * view fields.
 */
package com.solvirio.salesman.activity.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.salesman.R;

/**
 * Type parameter T lets one binder serve LexpandActivity or a subclass. Every field it writes is
 * declared on LexpandActivity with package access, which is what allows the direct assignments.
 */
public class LexpandActivity$$ViewBinder<T extends LexpandActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_history_record, "field 'historyRecord' and method 'onViewClicked'");
        // castView checks the view against the field's type, so a layout widget of the wrong type
        // fails during binding rather than at first use.
        target.historyRecord = (TextView) finder.castView(view, R.id.tv_history_record, "field 'historyRecord'");
        // Every listener passes the clicked view to the same onViewClicked, so the activity tells
        // the buttons apart only by getId(). DebouncingOnClickListener collapses rapid repeated
        // clicks into a single call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.dealerTv, "field 'dealerTv' and method 'onViewClicked'");
        target.dealerTv = (TextView) finder.castView(view, R.id.dealerTv, "field 'dealerTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.storeTv, "field 'storeTv' and method 'onViewClicked'");
        target.storeTv = (TextView) finder.castView(view, R.id.storeTv, "field 'storeTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // storeNameTv is bound as an EditText with no click listener, because it is typed into
        // rather than tapped.
        view = (View) finder.findRequiredView(source, R.id.storeNameTv, "field 'storeNameTv'");
        target.storeNameTv = (EditText) finder.castView(view, R.id.storeNameTv, "field 'storeNameTv'");
        view = (View) finder.findRequiredView(source, R.id.brandTv, "field 'brandTv' and method 'onViewClicked'");
        target.brandTv = (TextView) finder.castView(view, R.id.brandTv, "field 'brandTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.provinceTv, "field 'provinceTv'");
        target.provinceTv = (TextView) finder.castView(view, R.id.provinceTv, "field 'provinceTv'");
        view = (View) finder.findRequiredView(source, R.id.streetTv, "field 'streetTv'");
        target.streetTv = (TextView) finder.castView(view, R.id.streetTv, "field 'streetTv'");
        view = (View) finder.findRequiredView(source, R.id.addressDetails, "field 'addressDetails'");
        target.addressDetails = (EditText) finder.castView(view, R.id.addressDetails, "field 'addressDetails'");
        view = (View) finder.findRequiredView(source, R.id.contactTv, "field 'contactTv'");
        target.contactTv = (EditText) finder.castView(view, R.id.contactTv, "field 'contactTv'");
        view = (View) finder.findRequiredView(source, R.id.phoneTv, "field 'phoneTv'");
        target.phoneTv = (EditText) finder.castView(view, R.id.phoneTv, "field 'phoneTv'");
        view = (View) finder.findRequiredView(source, R.id.remarkTv, "field 'remarkTv'");
        target.remarkTv = (EditText) finder.castView(view, R.id.remarkTv, "field 'remarkTv'");
        view = (View) finder.findRequiredView(source, R.id.recy_layout, "field 'recy_layout'");
        target.recy_layout = (RecyclerView) finder.castView(view, R.id.recy_layout, "field 'recy_layout'");
        view = (View) finder.findRequiredView(source, R.id.tv_check_img, "field 'tv_check_img' and method 'onViewClicked'");
        target.tv_check_img = (LinearLayout) finder.castView(view, R.id.tv_check_img, "field 'tv_check_img'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.doorHeadTv, "field 'doorHeadTv'");
        target.doorHeadTv = (TextView) finder.castView(view, R.id.doorHeadTv, "field 'doorHeadTv'");
        view = (View) finder.findRequiredView(source, R.id.businessLicenseRec, "field 'businessLicenseRec'");
        target.businessLicenseRec = (RecyclerView) finder.castView(view, R.id.businessLicenseRec, "field 'businessLicenseRec'");
        view = (View) finder.findRequiredView(source, R.id.businessLicenseimg, "field 'businessLicenseimg' and method 'onViewClicked'");
        target.businessLicenseimg = (LinearLayout) finder.castView(view, R.id.businessLicenseimg, "field 'businessLicenseimg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.businessLicenseTv, "field 'businessLicenseTv'");
        target.businessLicenseTv = (TextView) finder.castView(view, R.id.businessLicenseTv, "field 'businessLicenseTv'");
        // These three ids are bound for clicks only. No target field holds them, so unbind has
        // nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.iv_back_acm, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.store_Submission, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.buttonRid, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.historyRecord = null;
        target.dealerTv = null;
        target.storeTv = null;
        target.storeNameTv = null;
        target.brandTv = null;
        target.provinceTv = null;
        target.streetTv = null;
        target.addressDetails = null;
        target.contactTv = null;
        target.phoneTv = null;
        target.remarkTv = null;
        target.recy_layout = null;
        target.tv_check_img = null;
        target.doorHeadTv = null;
        target.businessLicenseRec = null;
        target.businessLicenseimg = null;
        target.businessLicenseTv = null;
    }
}
