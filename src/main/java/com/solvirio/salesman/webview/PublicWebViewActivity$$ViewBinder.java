/*
 * Fills the activity's progress bar and web view fields from its layout, then clears them again on
 * unbind. bind finds each view by id with findRequiredView and casts it to its field's type.
 * unbind sets both fields to null, which is why the activity's progress callback checks for null.
 */
package com.solvirio.salesman.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class PublicWebViewActivity$$ViewBinder<T extends PublicWebViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.public_progressbar, "field 'public_progressbar'");
        target.public_progressbar = finder.castView(view, R.id.public_progressbar, "field 'public_progressbar'");
        view = finder.findRequiredView(source, R.id.public_webview, "field 'public_webview'");
        target.public_webview = finder.castView(view, R.id.public_webview, "field 'public_webview'");
    }

    @Override
    public void unbind(T target) {
        target.public_progressbar = null;
        target.public_webview = null;
    }
}
