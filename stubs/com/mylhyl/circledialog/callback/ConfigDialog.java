// Stand-in for CircleDialog 2.x's ConfigDialog callback: lets the caller change the DialogParams before the dialog is shown.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.DialogParams;

public interface ConfigDialog {
    void onConfig(DialogParams params);
}
