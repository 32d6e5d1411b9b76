/*
 * Connects each widget field of the engine warranty screen to its view in the inflated layout by
 * resource id, and clears those fields again when the binding is released. bind looks up every
 * view with findRequiredView, which fails with the quoted field description if the id is absent
 * from the layout, and then casts it to the field's declared type. unbind sets the same twelve
 * fields back to null. A field added to one method has to be added to the other, or it would
 * either never be bound or keep its view after release.
 */
package com.talletia.channel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

/**
 * The type bound lets the binder write the activity's fields directly, which is why those fields
 * are package-visible and not private.
 */
public class AddEngineWarrantyActivity$$ViewBinder<T extends com.talletia.channel.activity.AddEngineWarrantyActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // One View variable is reused for every lookup; each pair of lines first finds the view by
        // id, then casts it, so a widget of the wrong type in the layout fails at the cast and the
        // message names the field involved.
        View view;
        view = finder.findRequiredView(source, R.id.license_edit, "field 'license_edit'");
        target.license_edit =  finder.castView(view, R.id.license_edit, "field 'license_edit'");
        view = finder.findRequiredView(source, R.id.car_phone_edit, "field 'car_phone_edit'");
        target.car_phone_edit =  finder.castView(view, R.id.car_phone_edit, "field 'car_phone_edit'");
        view = finder.findRequiredView(source, R.id.car_name_edit, "field 'car_name_edit'");
        target.car_name_edit =  finder.castView(view, R.id.car_name_edit, "field 'car_name_edit'");
        view = finder.findRequiredView(source, R.id.mileage_edit, "field 'mileage_edit'");
        target.mileage_edit =  finder.castView(view, R.id.mileage_edit, "field 'mileage_edit'");
        view = finder.findRequiredView(source, R.id.new_engine_code_edit, "field 'new_engine_code_edit'");
        target.new_engine_code_edit =  finder.castView(view, R.id.new_engine_code_edit, "field 'new_engine_code_edit'");
        view = finder.findRequiredView(source, R.id.new_engine_code_img, "field 'new_engine_code_img'");
        target.new_engine_code_img =  finder.castView(view, R.id.new_engine_code_img, "field 'new_engine_code_img'");
        view = finder.findRequiredView(source, R.id.mileage_rl_img, "field 'mileage_rl_img'");
        target.mileage_rl_img =  finder.castView(view, R.id.mileage_rl_img, "field 'mileage_rl_img'");
        view = finder.findRequiredView(source, R.id.new_engine_code_rl_img, "field 'new_engine_code_rl_img'");
        target.new_engine_code_rl_img =  finder.castView(view, R.id.new_engine_code_rl_img, "field 'new_engine_code_rl_img'");
        view = finder.findRequiredView(source, R.id.problem_component_ll, "field 'problem_component_ll'");
        target.problem_component_ll =  finder.castView(view, R.id.problem_component_ll, "field 'problem_component_ll'");
        view = finder.findRequiredView(source, R.id.problem_component_lv, "field 'problem_component_lv'");
        target.problem_component_lv =  finder.castView(view, R.id.problem_component_lv, "field 'problem_component_lv'");
        view = finder.findRequiredView(source, R.id.tv_info, "field 'tv_info'");
        target.tv_info =  finder.castView(view, R.id.tv_info, "field 'tv_info'");
        view = finder.findRequiredView(source, R.id.add_edginewarranty_btn, "field 'add_edginewarranty_btn'");
        target.add_edginewarranty_btn =  finder.castView(view, R.id.add_edginewarranty_btn, "field 'add_edginewarranty_btn'");
    }

    /**
     * After this runs every bound field reads null, so listeners or callbacks that fire later must
     * not touch these views.
     */
    @Override
    public void unbind(T target) {
        target.license_edit = null;
        target.car_phone_edit = null;
        target.car_name_edit = null;
        target.mileage_edit = null;
        target.new_engine_code_edit = null;
        target.new_engine_code_img = null;
        target.mileage_rl_img = null;
        target.new_engine_code_rl_img = null;
        target.problem_component_ll = null;
        target.problem_component_lv = null;
        target.tv_info = null;
        target.add_edginewarranty_btn = null;
    }
}
