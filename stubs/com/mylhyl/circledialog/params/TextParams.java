// Stand-in for CircleDialog 2.x's TextParams: padding (left, top, right, bottom, px) of the message text.
package com.mylhyl.circledialog.params;

public class TextParams {
    public int[] padding;
}
