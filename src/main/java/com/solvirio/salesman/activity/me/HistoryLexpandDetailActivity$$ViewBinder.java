/*
 * Looks up each view that HistoryLexpandDetailActivity needs by resource id, casts it to the type
 * of the matching activity field and stores it there. Nine clickable views get a debounced click
 * listener that forwards to the activity's single onViewClicked(View) handler, which receives the
 * clicked view and can branch on its id. bind must run after the activity's layout exists, because
 * every lookup is required and fails otherwise. unbind later clears the stored references, so
 * after it the activity must not touch these fields.
 */
package com.solvirio.salesman.activity.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.salesman.R;

/**
 * T is bounded by HistoryLexpandDetailActivity so every assignment can write the activity's fields
 * directly, which means those fields must stay non-private and keep the exact names and types used
 * here.
 */
public class HistoryLexpandDetailActivity$$ViewBinder<T extends HistoryLexpandDetailActivity> implements ViewBinder<T> {
    /**
     * Runs strictly top to bottom. If a lookup or cast throws partway through, the fields assigned
     * before it stay set and the later ones stay null, so the activity ends up only partly bound.
     */
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        // One local is reused for every lookup so that the listener is attached to the same view
        // instance whose cast result was just stored.
        View view;
        // findRequiredView throws when the id is absent from source, and the quoted description is
        // placed in that error message to name the field or method that needed the view.
        view = (View) finder.findRequiredView(source, R.id.dealerTv, "field 'dealerTv' and method 'onViewClicked'");
        // castView checks the found view against the field's type. For example, if the layout
        // declared dealerTv as an ImageView, binding would stop here with an error naming field
        // 'dealerTv' rather than failing later with a ClassCastException.
        target.dealerTv = (TextView) finder.castView(view, R.id.dealerTv, "field 'dealerTv'");
        // DebouncingOnClickListener in ButterKnife shares one enabled flag across all its
        // instances and re-enables it on the next main-thread post, so a second tap on this or any
        // other debounced view in the same frame is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through unchanged, so onViewClicked must tell these
                // nine sources apart by view id.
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
        // Bound as an EditText with no listener, so the layout must declare an EditText or a
        // subclass here; a plain TextView would fail the cast.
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
        // provinceTv and streetTv are display-only here; unlike the dealer, store and brand
        // fields, no click listener is attached.
        view = (View) finder.findRequiredView(source, R.id.provinceTv, "field 'provinceTv'");
        target.provinceTv = (TextView) finder.castView(view, R.id.provinceTv, "field 'provinceTv'");
        view = (View) finder.findRequiredView(source, R.id.streetTv, "field 'streetTv'");
        target.streetTv = (TextView) finder.castView(view, R.id.streetTv, "field 'streetTv'");
        // The address, contact, phone and remark fields are all EditTexts with no listeners, so
        // their values are read from the fields rather than delivered through callbacks.
        view = (View) finder.findRequiredView(source, R.id.addressDetails, "field 'addressDetails'");
        target.addressDetails = (EditText) finder.castView(view, R.id.addressDetails, "field 'addressDetails'");
        view = (View) finder.findRequiredView(source, R.id.contactTv, "field 'contactTv'");
        target.contactTv = (EditText) finder.castView(view, R.id.contactTv, "field 'contactTv'");
        view = (View) finder.findRequiredView(source, R.id.phoneTv, "field 'phoneTv'");
        target.phoneTv = (EditText) finder.castView(view, R.id.phoneTv, "field 'phoneTv'");
        view = (View) finder.findRequiredView(source, R.id.remarkTv, "field 'remarkTv'");
        target.remarkTv = (EditText) finder.castView(view, R.id.remarkTv, "field 'remarkTv'");
        // Only the reference is stored; no adapter or layout manager is set by the binder.
        view = (View) finder.findRequiredView(source, R.id.recy_layout, "field 'recy_layout'");
        target.recy_layout = (RecyclerView) finder.castView(view, R.id.recy_layout, "field 'recy_layout'");
        // The click target is a LinearLayout container rather than a text view, so taps anywhere
        // inside it reach onViewClicked with this container's id.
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
        // Like recy_layout and idLicenseRec, this RecyclerView is bound only as a reference, with
        // nothing else configured here.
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
        // store_Submission is both kept as a field and wired to the click handler, so the activity
        // can change its text or state and also react to taps.
        view = (View) finder.findRequiredView(source, R.id.store_Submission, "field 'store_Submission' and method 'onViewClicked'");
        target.store_Submission = (TextView) finder.castView(view, R.id.store_Submission, "field 'store_Submission'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.history_tvTitle, "field 'history_tvTitle'");
        target.history_tvTitle = (TextView) finder.castView(view, R.id.history_tvTitle, "field 'history_tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.idLicenseRec, "field 'idLicenseRec'");
        target.idLicenseRec = (RecyclerView) finder.castView(view, R.id.idLicenseRec, "field 'idLicenseRec'");
        view = (View) finder.findRequiredView(source, R.id.idLicenseimg, "field 'idLicenseimg' and method 'onViewClicked'");
        // This container is cast to RelativeLayout while businessLicenseimg is a LinearLayout;
        // each field type must match its own layout element or the cast fails.
        target.idLicenseimg = (RelativeLayout) finder.castView(view, R.id.idLicenseimg, "field 'idLicenseimg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.idLicenseTv, "field 'idLicenseTv'");
        target.idLicenseTv = (TextView) finder.castView(view, R.id.idLicenseTv, "field 'idLicenseTv'");
        // The RadioGroup and its two RadioButtons are bound as fields only, and no checked-change
        // listener is registered here.
        view = (View) finder.findRequiredView(source, R.id.TypeRg, "field 'TypeRg'");
        target.TypeRg = (RadioGroup) finder.castView(view, R.id.TypeRg, "field 'TypeRg'");
        view = (View) finder.findRequiredView(source, R.id.BusinessRb, "field 'BusinessRb'");
        target.BusinessRb = (RadioButton) finder.castView(view, R.id.BusinessRb, "field 'BusinessRb'");
        view = (View) finder.findRequiredView(source, R.id.IdRb, "field 'IdRb'");
        target.IdRb = (RadioButton) finder.castView(view, R.id.IdRb, "field 'IdRb'");
        // These LinearLayouts are held only as references, with no listeners, so their handling
        // lives entirely in the activity.
        view = (View) finder.findRequiredView(source, R.id.BusinessTopLi, "field 'BusinessTopLi'");
        target.BusinessTopLi = (LinearLayout) finder.castView(view, R.id.BusinessTopLi, "field 'BusinessTopLi'");
        view = (View) finder.findRequiredView(source, R.id.BusinessBottomLi, "field 'BusinessBottomLi'");
        target.BusinessBottomLi = (LinearLayout) finder.castView(view, R.id.BusinessBottomLi, "field 'BusinessBottomLi'");
        view = (View) finder.findRequiredView(source, R.id.IdBottomLi, "field 'IdBottomLi'");
        target.IdBottomLi = (LinearLayout) finder.castView(view, R.id.IdBottomLi, "field 'IdBottomLi'");
        view = (View) finder.findRequiredView(source, R.id.IdTopLi, "field 'IdTopLi'");
        target.IdTopLi = (LinearLayout) finder.castView(view, R.id.IdTopLi, "field 'IdTopLi'");
        view = (View) finder.findRequiredView(source, R.id.TypeLi, "field 'TypeLi'");
        target.TypeLi = (LinearLayout) finder.castView(view, R.id.TypeLi, "field 'TypeLi'");
        view = (View) finder.findRequiredView(source, R.id.history_id_li, "field 'history_id_li'");
        target.history_id_li = (LinearLayout) finder.castView(view, R.id.history_id_li, "field 'history_id_li'");
        view = (View) finder.findRequiredView(source, R.id.history_yz_li, "field 'history_yz_li'");
        target.history_yz_li = (LinearLayout) finder.castView(view, R.id.history_yz_li, "field 'history_yz_li'");
        view = (View) finder.findRequiredView(source, R.id.businessTvname, "field 'businessTvname'");
        target.businessTvname = (TextView) finder.castView(view, R.id.businessTvname, "field 'businessTvname'");
        // This run of history_business_ TextViews, like the history_id_ run that follows, is bound
        // one to one with matching id and field names and no listeners.
        view = (View) finder.findRequiredView(source, R.id.history_business_tvdwname, "field 'history_business_tvdwname'");
        target.history_business_tvdwname = (TextView) finder.castView(view, R.id.history_business_tvdwname, "field 'history_business_tvdwname'");
        view = (View) finder.findRequiredView(source, R.id.history_business_tvdm, "field 'history_business_tvdm'");
        target.history_business_tvdm = (TextView) finder.castView(view, R.id.history_business_tvdm, "field 'history_business_tvdm'");
        view = (View) finder.findRequiredView(source, R.id.history_business_tvfrname, "field 'history_business_tvfrname'");
        target.history_business_tvfrname = (TextView) finder.castView(view, R.id.history_business_tvfrname, "field 'history_business_tvfrname'");
        view = (View) finder.findRequiredView(source, R.id.history_business_tvaddress, "field 'history_business_tvaddress'");
        target.history_business_tvaddress = (TextView) finder.castView(view, R.id.history_business_tvaddress, "field 'history_business_tvaddress'");
        view = (View) finder.findRequiredView(source, R.id.history_business_tvzb, "field 'history_business_tvzb'");
        target.history_business_tvzb = (TextView) finder.castView(view, R.id.history_business_tvzb, "field 'history_business_tvzb'");
        view = (View) finder.findRequiredView(source, R.id.history_business_tvcltime, "field 'history_business_tvcltime'");
        target.history_business_tvcltime = (TextView) finder.castView(view, R.id.history_business_tvcltime, "field 'history_business_tvcltime'");
        view = (View) finder.findRequiredView(source, R.id.history_business_tvqx, "field 'history_business_tvqx'");
        target.history_business_tvqx = (TextView) finder.castView(view, R.id.history_business_tvqx, "field 'history_business_tvqx'");
        view = (View) finder.findRequiredView(source, R.id.history_business_tvfw, "field 'history_business_tvfw'");
        target.history_business_tvfw = (TextView) finder.castView(view, R.id.history_business_tvfw, "field 'history_business_tvfw'");
        view = (View) finder.findRequiredView(source, R.id.history_business_tvtype, "field 'history_business_tvtype'");
        target.history_business_tvtype = (TextView) finder.castView(view, R.id.history_business_tvtype, "field 'history_business_tvtype'");
        view = (View) finder.findRequiredView(source, R.id.history_id_tvname, "field 'history_id_tvname'");
        target.history_id_tvname = (TextView) finder.castView(view, R.id.history_id_tvname, "field 'history_id_tvname'");
        view = (View) finder.findRequiredView(source, R.id.history_id_tvidnum, "field 'history_id_tvidnum'");
        target.history_id_tvidnum = (TextView) finder.castView(view, R.id.history_id_tvidnum, "field 'history_id_tvidnum'");
        view = (View) finder.findRequiredView(source, R.id.history_id_tvxb, "field 'history_id_tvxb'");
        target.history_id_tvxb = (TextView) finder.castView(view, R.id.history_id_tvxb, "field 'history_id_tvxb'");
        view = (View) finder.findRequiredView(source, R.id.history_id_tvmz, "field 'history_id_tvmz'");
        target.history_id_tvmz = (TextView) finder.castView(view, R.id.history_id_tvmz, "field 'history_id_tvmz'");
        view = (View) finder.findRequiredView(source, R.id.history_id_tvcstime, "field 'history_id_tvcstime'");
        target.history_id_tvcstime = (TextView) finder.castView(view, R.id.history_id_tvcstime, "field 'history_id_tvcstime'");
        view = (View) finder.findRequiredView(source, R.id.history_id_tvaddress, "field 'history_id_tvaddress'");
        target.history_id_tvaddress = (TextView) finder.castView(view, R.id.history_id_tvaddress, "field 'history_id_tvaddress'");
        view = (View) finder.findRequiredView(source, R.id.history_id_tvjg, "field 'history_id_tvjg'");
        target.history_id_tvjg = (TextView) finder.castView(view, R.id.history_id_tvjg, "field 'history_id_tvjg'");
        view = (View) finder.findRequiredView(source, R.id.history_id_tvyxqtime, "field 'history_id_tvyxqtime'");
        target.history_id_tvyxqtime = (TextView) finder.castView(view, R.id.history_id_tvyxqtime, "field 'history_id_tvyxqtime'");
        // Here the resource id historyexpand_tvsave differs from the field name tv_callsave, so a
        // search for either name alone finds only half of this binding.
        view = (View) finder.findRequiredView(source, R.id.historyexpand_tvsave, "field 'tv_callsave'");
        target.tv_callsave = (TextView) finder.castView(view, R.id.historyexpand_tvsave, "field 'tv_callsave'");
        // No field receives this view; it is looked up only to attach the click forwarder, so
        // unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.iv_back_acm, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Like the back view, buttonRid has no field and only forwards its clicks.
        view = (View) finder.findRequiredView(source, R.id.buttonRid, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears every field that bind set, in the same order. Click listeners stay attached to their
     * views, and views that were bound only for clicks are not touched.
     */
    @Override
    public void unbind(T target) {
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
        target.store_Submission = null;
        target.history_tvTitle = null;
        target.idLicenseRec = null;
        target.idLicenseimg = null;
        target.idLicenseTv = null;
        target.TypeRg = null;
        target.BusinessRb = null;
        target.IdRb = null;
        target.BusinessTopLi = null;
        target.BusinessBottomLi = null;
        target.IdBottomLi = null;
        target.IdTopLi = null;
        target.TypeLi = null;
        target.history_id_li = null;
        target.history_yz_li = null;
        target.businessTvname = null;
        target.history_business_tvdwname = null;
        target.history_business_tvdm = null;
        target.history_business_tvfrname = null;
        target.history_business_tvaddress = null;
        target.history_business_tvzb = null;
        target.history_business_tvcltime = null;
        target.history_business_tvqx = null;
        target.history_business_tvfw = null;
        target.history_business_tvtype = null;
        target.history_id_tvname = null;
        target.history_id_tvidnum = null;
        target.history_id_tvxb = null;
        target.history_id_tvmz = null;
        target.history_id_tvcstime = null;
        target.history_id_tvaddress = null;
        target.history_id_tvjg = null;
        target.history_id_tvyxqtime = null;
        // This is the last field cleared; any later read of these fields from the activity yields
        // null.
        target.tv_callsave = null;
    }
}
