/*
 * Contract for an item that takes a selected flag and exposes its View.
 */
package com.drarilor.business.widget;

import android.view.View;

public interface SelectedView {
    void setSelected(boolean isSelected);
    View getView();
}
