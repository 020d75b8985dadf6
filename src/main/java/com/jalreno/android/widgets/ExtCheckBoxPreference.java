package com.jalreno.android.widgets;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

/**
 * A check box row that can show a note under its title.
 */
public class ExtCheckBoxPreference extends CheckBoxPreference {
    public ExtCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the note; null or "" hides it. */
    public void setNote(String note) {
        setSummary(note == null || note.isEmpty() ? null : note);
    }
}
