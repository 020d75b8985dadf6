/*
 * Uses the label of the stored value's entry as the summary; when no entry matches, getEntry gives
 * null and no summary shows.
 */
package com.jalreno.android.widgets;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A list row that shows its chosen entry.
 */
public class ExtListPreference extends ListPreference {
    public ExtListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CharSequence getSummary() {
        return getEntry();
    }
}
