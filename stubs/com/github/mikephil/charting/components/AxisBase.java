/* Stand-in for MPAndroidChart (not served by the registry): only the members the app calls. It keeps what it is given and draws nothing. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private ValueFormatter valueFormatter;
    private boolean drawGridLines = true;
    private boolean granularityEnabled;

    public ValueFormatter getValueFormatter() { return valueFormatter; }

    public void setValueFormatter(ValueFormatter formatter) { this.valueFormatter = formatter; }

    public void setDrawGridLines(boolean enabled) { this.drawGridLines = enabled; }

    public boolean isGranularityEnabled() { return granularityEnabled; }

    public void setGranularityEnabled(boolean enabled) { this.granularityEnabled = enabled; }

    public void resetAxisMinimum() { }

    public void resetAxisMaximum() { }
}
