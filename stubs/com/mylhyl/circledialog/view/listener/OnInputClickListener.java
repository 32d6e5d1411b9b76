// Stand-in for CircleDialog 2.x's OnInputClickListener: the positive button of an input dialog, given the typed text.
package com.mylhyl.circledialog.view.listener;

import android.view.View;

public interface OnInputClickListener {
    void onClick(String text, View v);
}
