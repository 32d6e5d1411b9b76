// Stand-in for CircleDialog 2.x's TitleParams: the title row's minimum height (px, 0 for none).
package com.mylhyl.circledialog.params;

public class TitleParams {
    public int height;
}
