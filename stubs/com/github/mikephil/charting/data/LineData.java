/* Stand-in for MPAndroidChart (not served by the registry): only the members the app calls. It keeps what it is given and draws nothing. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets;
    private ValueFormatter valueFormatter;
    private int valueTextColor;
    private float yMin;
    private float yMax;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
        calcMinMax();
    }

    public List<LineDataSet> getDataSets() { return dataSets; }

    public void setValueFormatter(ValueFormatter formatter) { this.valueFormatter = formatter; }

    public void setValueTextColor(int color) { this.valueTextColor = color; }

    public void notifyDataChanged() { calcMinMax(); }

    /** The smallest and largest value of the entries. */
    public void calcMinMax() {
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (LineDataSet set : dataSets) {
            for (Entry e : set.getEntries()) {
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
    }

    public float getYMin() { return yMin; }

    public float getYMax() { return yMax; }
}
