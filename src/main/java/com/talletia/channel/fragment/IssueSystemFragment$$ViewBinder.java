/*
 * Connects the IssueSystemFragment layout to the fragment. bind looks up four views by id and
 * stores them in the fragment's fields. Taps on tv_check_img and wsubmitRid go through debouncing
 * listeners to onViewClicked. unbind clears the stored fields.
 */
package com.talletia.channel.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.salesman.R;

public class IssueSystemFragment$$ViewBinder<T extends IssueSystemFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks the id, so every bound view must exist in the
    // fragment's layout.
    view = finder.findRequiredView(source, R.id.homeRecyclerZhiID, "field 'homeRecyclerZhiID'");
    target.homeRecyclerZhiID = finder.castView(view, R.id.homeRecyclerZhiID, "field 'homeRecyclerZhiID'");
    view = finder.findRequiredView(source, R.id.dditText, "field 'dditText'");
    target.dditText = finder.castView(view, R.id.dditText, "field 'dditText'");
    view = finder.findRequiredView(source, R.id.recy_layout, "field 'recy_layout'");
    target.recy_layout = finder.castView(view, R.id.recy_layout, "field 'recy_layout'");
    // tv_check_img is stored in a field and also gets a click listener, so this one lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.tv_check_img, "field 'tv_check_img' and method 'onViewClicked'");
    target.tv_check_img = finder.castView(view, R.id.tv_check_img, "field 'tv_check_img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // wsubmitRid has no field; only its click is wired, and it goes to the same onViewClicked,
    // which switches on the view id.
    view = finder.findRequiredView(source, R.id.wsubmitRid, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the four stored fields are cleared; the listeners belong to the views themselves.
   */
  @Override public void unbind(T target) {
    target.homeRecyclerZhiID = null;
    target.dditText = null;
    target.recy_layout = null;
    target.tv_check_img = null;
  }
}
