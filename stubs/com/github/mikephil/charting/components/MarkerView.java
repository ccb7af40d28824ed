/* Stand-in for MPAndroidChart (not served by the registry): only the members the app calls. It keeps what it is given and draws nothing. */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** The pop-up over a touched point: the layout given, refreshed with the point's entry. */
public class MarkerView extends RelativeLayout implements IMarker {
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) { }

    @Override
    public void draw(Canvas canvas, float posX, float posY) { }
}
