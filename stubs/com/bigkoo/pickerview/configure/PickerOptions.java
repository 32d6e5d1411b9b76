// Stand-in for Android-PickerView 4.x's PickerOptions: the settings a builder collects for its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

public class PickerOptions {
    public Context context;
    public String textTitle = "";
    public String textSubmit = "确定";
    public String textCancel = "取消";
    public int bgColorTitle = 0xFFF5F5F5;
    public int bgColorWheel = Color.WHITE;
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int dividerColor = 0xFFD5D5D5;
    public int textSizeContent = 18;
    public boolean cancelable = true;
    public boolean cyclic;
    public int option1;
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = new String[6];

    public PickerOptions(Context context) {
        this.context = context;
    }
}
