// Stand-in for CircleDialog 2.x's ItemsParams: the pressed colour of the item rows.
package com.mylhyl.circledialog.params;

public class ItemsParams {
    public int backgroundColorPress = 0xFFEAEAEA;
}
