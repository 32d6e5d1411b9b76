/*
 * Binds VisitingDetailActivity's twelve annotated view fields to views in its layout and nulls
 * them again on unbind.
 */
package com.talletia.channel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over the activity type so bind and unbind can assign its package-visible fields
 * directly.
 */
public class VisitingDetailActivity$$ViewBinder<T extends com.talletia.channel.activity.VisitingDetailActivity>  implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is found with findRequiredView and then cast to its declared type by castView;
     * the quoted field name identifies the field in the error those calls produce when a view is
     * missing or has the wrong type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_visit_name_avd, "field 'tv_visit_name_avd'");
        target.tv_visit_name_avd = (TextView) finder.castView(view, R.id.tv_visit_name_avd, "field 'tv_visit_name_avd'");
        view = finder.findRequiredView(source, R.id.tv_visit_time_avd, "field 'tv_visit_time_avd'");
        target.tv_visit_time_avd = (TextView) finder.castView(view, R.id.tv_visit_time_avd, "field 'tv_visit_time_avd'");
        view = finder.findRequiredView(source, R.id.tv_visit_content_avd, "field 'tv_visit_content_avd'");
        target.tv_visit_content_avd = (TextView) finder.castView(view, R.id.tv_visit_content_avd, "field 'tv_visit_content_avd'");
        view = finder.findRequiredView(source, R.id.tv_address_avd, "field 'tv_address_avd'");
        target.tv_address_avd = (TextView) finder.castView(view, R.id.tv_address_avd, "field 'tv_address_avd'");
        view = finder.findRequiredView(source, R.id.tv_boss_time_avd, "field 'tv_boss_time_avd'");
        target.tv_boss_time_avd = (TextView) finder.castView(view, R.id.tv_boss_time_avd, "field 'tv_boss_time_avd'");
        view = finder.findRequiredView(source, R.id.tv_boss_comment_avd, "field 'tv_boss_comment_avd'");
        target.tv_boss_comment_avd = (TextView) finder.castView(view, R.id.tv_boss_comment_avd, "field 'tv_boss_comment_avd'");
        view = finder.findRequiredView(source, R.id.tv_name_avd, "field 'tv_name_avd'");
        target.tv_name_avd = (TextView) finder.castView(view, R.id.tv_name_avd, "field 'tv_name_avd'");
        view = finder.findRequiredView(source, R.id.ll_img_layout_avd, "field 'll_img_layout_avd'");
        target.ll_img_layout_avd = (LinearLayout) finder.castView(view, R.id.ll_img_layout_avd, "field 'll_img_layout_avd'");
        view = finder.findRequiredView(source, R.id.iv_visiting_img1_avd, "field 'iv_visiting_img1_avd'");
        target.iv_visiting_img1_avd = (ImageView) finder.castView(view, R.id.iv_visiting_img1_avd, "field 'iv_visiting_img1_avd'");
        view = finder.findRequiredView(source, R.id.iv_visiting_img2_avd, "field 'iv_visiting_img2_avd'");
        target.iv_visiting_img2_avd = (ImageView) finder.castView(view, R.id.iv_visiting_img2_avd, "field 'iv_visiting_img2_avd'");
        view = finder.findRequiredView(source, R.id.iv_visiting_img3_avd, "field 'iv_visiting_img3_avd'");
        target.iv_visiting_img3_avd = (ImageView) finder.castView(view, R.id.iv_visiting_img3_avd, "field 'iv_visiting_img3_avd'");
        view = finder.findRequiredView(source, R.id.civ_user_img_avd, "field 'civ_user_img_avd'");
        target.civ_user_img_avd = (CircleImageView) finder.castView(view, R.id.civ_user_img_avd, "field 'civ_user_img_avd'");
    }

    /**
     * Nulls every field that bind assigned, so the activity no longer holds references to those
     * views.
     */
    @Override public void unbind(T target) {
        target.tv_visit_name_avd = null;
        target.tv_visit_time_avd = null;
        target.tv_visit_content_avd = null;
        target.tv_address_avd = null;
        target.tv_boss_time_avd = null;
        target.tv_boss_comment_avd = null;
        target.tv_name_avd = null;
        target.ll_img_layout_avd = null;
        target.iv_visiting_img1_avd = null;
        target.iv_visiting_img2_avd = null;
        target.iv_visiting_img3_avd = null;
        target.civ_user_img_avd = null;
    }
}
