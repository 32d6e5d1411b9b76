// Stand-in for CircleDialog 2.x's ConfigText callback: lets the caller change the TextParams before the dialog is shown.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.TextParams;

public interface ConfigText {
    void onConfig(TextParams params);
}
