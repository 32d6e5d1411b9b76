package com.drarilor.business.util;

import android.view.View;

/**
 * The salesman SoftKeyboardStateHelper under this package's name, with its listener as a nested
 * type.
 */
public class SoftKeyboardStateHelper extends com.solvirio.salesman.utils.SoftKeyboardStateHelper {

    public interface SoftKeyboardStateListener extends com.solvirio.salesman.utils.SoftKeyboardStateListener {
    }

    public SoftKeyboardStateHelper(View activityRootView) {
        super(activityRootView);
    }
}
