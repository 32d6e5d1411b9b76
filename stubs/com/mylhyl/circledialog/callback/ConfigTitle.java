// Stand-in for CircleDialog 2.x's ConfigTitle callback: lets the caller change the TitleParams before the dialog is shown.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.TitleParams;

public interface ConfigTitle {
    void onConfig(TitleParams params);
}
