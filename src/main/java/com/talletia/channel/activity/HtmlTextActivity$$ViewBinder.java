/*
 * Finds the required view R.id.web_html in the source, casts it to WebView and stores it in
 * HtmlTextActivity's web_html field; unbind clears that field again.
 */
package com.talletia.channel.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class HtmlTextActivity$$ViewBinder<T extends HtmlTextActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_html, "field 'web_html'");
    target.web_html = finder.castView(view, R.id.web_html, "field 'web_html'");
  }

  @Override public void unbind(T target) {
    target.web_html = null;
  }
}
