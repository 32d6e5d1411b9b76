// Stand-in for MPAndroidChart 3.0.x's ILineDataSet: the type LineData holds (LineDataSet implements it).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getValues();
}
