// Stand-in for CircleDialog 2.x's DialogParams: the dialog's background colours.
package com.mylhyl.circledialog.params;

import android.graphics.Color;

public class DialogParams {
    public int backgroundColor = Color.WHITE;
    public int backgroundColorPress = 0xFFEAEAEA;
}
