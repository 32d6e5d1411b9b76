// Stand-in for CircleDialog 2.x's ConfigInput callback: lets the caller change the InputParams before the dialog is shown.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.InputParams;

public interface ConfigInput {
    void onConfig(InputParams params);
}
