// Stand-in for CircleDialog 2.x's InputParams: the input field's input type.
package com.mylhyl.circledialog.params;

import android.text.InputType;

public class InputParams {
    public int inputType = InputType.TYPE_CLASS_TEXT;
}
