/* Stand-in for MPAndroidChart (not served by the registry): only the members the app calls. It keeps what it is given and draws nothing. */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
