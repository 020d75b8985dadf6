/*
 * Holds a path in memory only, never null, and mirrors it into the summary: null and "" both store
 * "" and clear the summary. Nothing here persists the path.
 */
package com.jalreno.android.widgets;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * A clickable row that shows the file picked through it.
 */
public class ExtPreference extends Preference {
    private String imagePath = "";

    public ExtPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImagePath(String path) {
        imagePath = path == null ? "" : path;
        setSummary(imagePath.isEmpty() ? null : imagePath);
    }

    public String getImagePath() {
        return imagePath;
    }
}
