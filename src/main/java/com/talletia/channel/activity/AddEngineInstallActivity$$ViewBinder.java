/*
 * Copies views out of a layout into the activity's fields and clears them again. bind looks up
 * each of thirteen ids through the finder, which raises an error for any id it cannot find, casts
 * each view to its field's declared type and assigns it. unbind sets the same thirteen fields back
 * to null. Every @Bind field in the activity has a matching pair of lines here, so adding,
 * renaming or retyping one means editing both methods together.
 */
package com.talletia.channel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

/**
 * The type parameter lets the same binder fill a subclass of the activity, since it only writes
 * fields declared on AddEngineInstallActivity.
 */
public class AddEngineInstallActivity$$ViewBinder<T extends AddEngineInstallActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for the views. The quoted text in each call names the field in
   * the error raised when an id is absent or its view has an incompatible type. The layout must
   * contain all thirteen ids, or binding stops at the first one missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first finds the view and then casts it. castView's generic return type lets the
    // assignment compile without an explicit cast.
    view = finder.findRequiredView(source, R.id.license_ll, "field 'license_ll'");
    target.license_ll = finder.castView(view, R.id.license_ll, "field 'license_ll'");
    view = finder.findRequiredView(source, R.id.license_edit, "field 'license_edit'");
    target.license_edit = finder.castView(view, R.id.license_edit, "field 'license_edit'");
    view = finder.findRequiredView(source, R.id.code69_img, "field 'code69_img'");
    target.code69_img = finder.castView(view, R.id.code69_img, "field 'code69_img'");
    view = finder.findRequiredView(source, R.id.car_code_69_edit, "field 'car_code_69_edit'");
    target.car_code_69_edit = finder.castView(view, R.id.car_code_69_edit, "field 'car_code_69_edit'");
    view = finder.findRequiredView(source, R.id.new_engine_code_edit, "field 'new_engine_code_edit'");
    target.new_engine_code_edit = finder.castView(view, R.id.new_engine_code_edit, "field 'new_engine_code_edit'");
    view = finder.findRequiredView(source, R.id.new_engine_code_img, "field 'new_engine_code_img'");
    target.new_engine_code_img = finder.castView(view, R.id.new_engine_code_img, "field 'new_engine_code_img'");
    view = finder.findRequiredView(source, R.id.mileage_edit, "field 'mileage_edit'");
    target.mileage_edit = finder.castView(view, R.id.mileage_edit, "field 'mileage_edit'");
    view = finder.findRequiredView(source, R.id.mileage_rl_img, "field 'mileage_rl_img'");
    target.mileage_rl_img = finder.castView(view, R.id.mileage_rl_img, "field 'mileage_rl_img'");
    view = finder.findRequiredView(source, R.id.driving_license__rl_img, "field 'driving_license__rl_img'");
    target.driving_license__rl_img = finder.castView(view, R.id.driving_license__rl_img, "field 'driving_license__rl_img'");
    view = finder.findRequiredView(source, R.id.new_engine_code_rl_img, "field 'new_engine_code_rl_img'");
    target.new_engine_code_rl_img = finder.castView(view, R.id.new_engine_code_rl_img, "field 'new_engine_code_rl_img'");
    view = finder.findRequiredView(source, R.id.add_edginelnstall_btn, "field 'add_edginelnstall_btn'");
    target.add_edginelnstall_btn = finder.castView(view, R.id.add_edginelnstall_btn, "field 'add_edginelnstall_btn'");
    view = finder.findRequiredView(source, R.id.car_phone_edit, "field 'car_phone_edit'");
    target.car_phone_edit = finder.castView(view, R.id.car_phone_edit, "field 'car_phone_edit'");
    view = finder.findRequiredView(source, R.id.car_name_edit, "field 'car_name_edit'");
    target.car_name_edit = finder.castView(view, R.id.car_name_edit, "field 'car_name_edit'");
  }

  /**
   * Drops the view references so the activity no longer holds them. After this, any access to
   * these fields, such as from a late callback, sees null.
   */
  @Override public void unbind(T target) {
    target.license_ll = null;
    target.license_edit = null;
    target.code69_img = null;
    target.car_code_69_edit = null;
    target.new_engine_code_edit = null;
    target.new_engine_code_img = null;
    target.mileage_edit = null;
    target.mileage_rl_img = null;
    target.driving_license__rl_img = null;
    target.new_engine_code_rl_img = null;
    target.add_edginelnstall_btn = null;
    target.car_phone_edit = null;
    target.car_name_edit = null;
  }
}
