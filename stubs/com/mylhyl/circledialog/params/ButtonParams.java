// Stand-in for CircleDialog 2.x's ButtonParams: a button's text colour, text size (px) and pressed colour.
package com.mylhyl.circledialog.params;

public class ButtonParams {
    public int textColor = 0xFF007AFF;
    public int textSize;
    public int backgroundColorPress = 0xFFEAEAEA;
}
