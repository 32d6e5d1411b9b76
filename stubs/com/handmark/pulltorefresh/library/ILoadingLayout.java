// Stand-in for PullToRefresh's ILoadingLayout: the texts and icon of the pull header.
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

public interface ILoadingLayout {
    void setPullLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setLoadingDrawable(Drawable drawable);
}
