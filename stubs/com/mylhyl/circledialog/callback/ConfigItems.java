// Stand-in for CircleDialog 2.x's ConfigItems callback: lets the caller change the ItemsParams before the dialog is shown.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ItemsParams;

public interface ConfigItems {
    void onConfig(ItemsParams params);
}
