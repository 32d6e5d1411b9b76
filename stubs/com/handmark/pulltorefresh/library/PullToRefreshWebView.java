// Stand-in for the project's modified PullToRefresh PullToRefreshWebView: a pull-to-refresh WebView that also reports page load progress.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class PullToRefreshWebView extends PullToRefreshBase<WebView> {
    public interface ProgressChangeListener {
        void onProgressChanged(WebView view, int progress);
    }

    public PullToRefreshWebView(Context context) {
        this(context, null);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        return new WebView(context);
    }

    /** Wraps the WebView's current chrome client: it still gets every call, then the listener gets the progress. */
    public void setProgressChangeListener(final ProgressChangeListener listener) {
        WebChromeClient current = getRefreshableView().getWebChromeClient();
        final WebChromeClient inner = current != null ? current : new WebChromeClient();
        getRefreshableView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                inner.onProgressChanged(view, newProgress);
                if (listener != null) listener.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                inner.onReceivedTitle(view, title);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                return inner.onShowFileChooser(view, callback, params);
            }
        });
    }
}
