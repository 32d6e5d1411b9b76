/*
 * Finds the search box, the empty-state layout and the paged list of the store picker screen by
 * id, and stores each one in its field on the activity. unbind later clears them. Any missing view
 * ends binding with an error that names the field.
 */
package com.talletia.channel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.ScrollerListView;

public class MyClient1Activity$$ViewBinder<T extends MyClient1Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_client_name_amc, "field 'et_client_name_amc'");
    target.et_client_name_amc = finder.castView(view, R.id.et_client_name_amc, "field 'et_client_name_amc'");
    // The field layout_no_data is bound to the view with id ll_system_message_not1; the quoted
    // text uses the field name, not the id.
    view = finder.findRequiredView(source, R.id.ll_system_message_not1, "field 'layout_no_data'");
    target.layout_no_data = finder.castView(view, R.id.ll_system_message_not1, "field 'layout_no_data'");
    view = finder.findRequiredView(source, R.id.slv_client_list_amc, "field 'slv_client_list_amc'");
    target.slv_client_list_amc = finder.castView(view, R.id.slv_client_list_amc, "field 'slv_client_list_amc'");
  }

  /**
   * Clears all three fields, and the network callbacks in the activity still use them if a reply
   * comes later.
   */
  @Override public void unbind(T target) {
    target.et_client_name_amc = null;
    target.layout_no_data = null;
    target.slv_client_list_amc = null;
  }
}
