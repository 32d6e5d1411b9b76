// Stand-in for MPAndroidChart 3.0.x's DataSet: a labelled list of entries with colours and value text settings.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<E extends Entry> {
    private List<E> values;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;
    private float valueTextSize = 10f;

    public DataSet(List<E> values, String label) {
        this.values = values == null ? new ArrayList<E>() : values;
        this.label = label;
        colors.add(0xFF8CEAFF);
    }

    public List<E> getValues() { return values; }

    public void setValues(List<E> values) { this.values = values; }

    public String getLabel() { return label; }

    public void setColors(List<Integer> colors) { this.colors = colors; }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public int getColor(int index) { return colors.get(index % colors.size()); }

    public void setDrawValues(boolean draw) { drawValues = draw; }

    public boolean isDrawValuesEnabled() { return drawValues; }

    /**
     * The size is kept as given, whereas MPAndroidChart converts it from dp to pixels first.
     */
    public void setValueTextSize(float size) { valueTextSize = size; }

    public float getValueTextSize() { return valueTextSize; }
}
