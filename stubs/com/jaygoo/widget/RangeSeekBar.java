/* Stand-in for the RangeSeekBar library (com.jaygoo, not served by the registry): only the members the app calls.
 * A single-thumb bar from 0 to 100 on the platform SeekBar; a drag is reported as from the user. */
package com.jaygoo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class RangeSeekBar extends SeekBar {
    private OnRangeChangedListener listener;
    private String indicatorTextDecimalFormat = "0";
    private String indicatorTextStringFormat = "%s";

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) listener.onRangeChanged(RangeSeekBar.this, progress, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStartTrackingTouch(RangeSeekBar.this, true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStopTrackingTouch(RangeSeekBar.this, true);
            }
        });
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Moves the thumb to [value] (0 to 100) without reporting a drag. */
    public void setProgress(float value) {
        super.setProgress(Math.round(value));
    }

    public void setIndicatorTextDecimalFormat(String format) {
        this.indicatorTextDecimalFormat = format;
    }

    public void setIndicatorTextStringFormat(String format) {
        this.indicatorTextStringFormat = format;
    }
}
