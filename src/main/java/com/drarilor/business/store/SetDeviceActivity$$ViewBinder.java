/*
 * Binds the seven views SetDeviceActivity declares to their layout ids, and releases them again.
 * bind looks up each id with findRequiredView. It casts the result to the field's declared type,
 * except for the three plain View fields, which take the view as it is. unbind sets every field
 * back to null, so the activity holds no views once it has been unbound.
 */
package com.drarilor.business.store;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class SetDeviceActivity$$ViewBinder<T extends com.drarilor.business.store.SetDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView gets a description of the field for its error message, so a layout that
    // lacks any of these ids fails while binding rather than at first use.
    view = finder.findRequiredView(source, R.id.tv_src_dervice, "field 'tv_src_dervice'");
    target.tv_src_dervice = finder.castView(view, R.id.tv_src_dervice, "field 'tv_src_dervice'");
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.announcement_confirm, "field 'announcement_confirm'");
    target.announcement_confirm = view;
    view = finder.findRequiredView(source, R.id.printset, "field 'printset'");
    target.printset = finder.castView(view, R.id.printset, "field 'printset'");
    view = finder.findRequiredView(source, R.id.bluetoothcode, "field 'bluetoothcode'");
    target.bluetoothcode = finder.castView(view, R.id.bluetoothcode, "field 'bluetoothcode'");
    view = finder.findRequiredView(source, R.id.bluetoothcode_g, "field 'bluetoothcode_g'");
    target.bluetoothcode_g = view;
    view = finder.findRequiredView(source, R.id.bluetoothcode_g2, "field 'bluetoothcode_g2'");
    target.bluetoothcode_g2 = view;
  }

  @Override public void unbind(T target) {
    target.tv_src_dervice = null;
    target.editText = null;
    target.announcement_confirm = null;
    target.printset = null;
    target.bluetoothcode = null;
    target.bluetoothcode_g = null;
    target.bluetoothcode_g2 = null;
  }
}
