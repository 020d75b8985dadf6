/*
 * Keeps an int clamped to min..max, and each set persists it and shows it as the summary. The
 * dialog's bar counts from zero, so min is subtracted going in and added coming out: with min 5
 * and max 20, the bar spans 0..15 and progress 3 stores 8.
 */
package com.jalreno.android.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * A row whose dialog holds a seek bar from its "min" to its "max" attribute; it stores an int.
 */
public class SeekBarPreference extends DialogPreference {
    private final int min;
    private final int max;
    private int value;
    private SeekBar seekBar;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both bounds come from unprefixed attributes, defaulting to 0 and 10.
        min = attrs == null ? 0 : attrs.getAttributeIntValue(null, "min", 0);
        max = attrs == null ? 10 : attrs.getAttributeIntValue(null, "max", 10);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // When restoring, the current value (0 on first use) is the fallback if nothing was
        // persisted; setValue then clamps and persists it.
        setValue(restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue);
    }

    public void setValue(int value) {
        this.value = Math.max(min, Math.min(max, value));
        persistInt(this.value);
        setSummary(String.valueOf(this.value));
    }

    public int getValue() {
        return value;
    }

    @Override
    protected View onCreateDialogView() {
        seekBar = new SeekBar(getContext());
        seekBar.setMax(max - min);
        seekBar.setProgress(value - min);
        return seekBar;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // Cancel changes nothing; an accepted value is already in range, since progress stays
        // within 0..max-min.
        if (positiveResult && callChangeListener(seekBar.getProgress() + min)) {
            setValue(seekBar.getProgress() + min);
        }
    }
}
