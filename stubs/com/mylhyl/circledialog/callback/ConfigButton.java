// Stand-in for CircleDialog 2.x's ConfigButton callback: lets the caller change the ButtonParams before the dialog is shown.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ButtonParams;

public interface ConfigButton {
    void onConfig(ButtonParams params);
}
