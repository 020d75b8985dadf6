/*
 * Offers eight named colours in a plain list dialog. The tapped index picks both the shown name
 * and the ARGB int from the parallel NAMES and COLORS arrays, and the int is stored only if the
 * change listener accepts it. Setting a colour persists it and shows it in hex as the summary.
 */
package com.jalreno.android.widgets.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * A row that picks a colour from a list; it stores the colour as an ARGB int.
 */
public class ColorPickerPreference extends Preference implements DialogInterface.OnClickListener {
    /**
     * Must keep the same length and order as COLORS, since a tap's index reads both arrays.
     */
    static final String[] NAMES = {"White", "Yellow", "Orange", "Red", "Green", "Cyan", "Blue", "Magenta"};
    static final int[] COLORS = {Color.WHITE, Color.YELLOW, 0xFFFF9800, Color.RED, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};
    private int color;

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return parseColor(a.getString(index));
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        setColor(restorePersistedValue ? getPersistedInt(color) : (Integer) defaultValue);
    }

    public void setColor(int color) {
        this.color = color;
        persistInt(color);
        // Prints eight hex digits with alpha first; for example, Color.RED gives "#FFFF0000".
        setSummary(String.format("#%08X", color));
    }

    /** A "#rrggbb" or "#aarrggbb" colour, with or without the "#". */
    public static int parseColor(String color) {
        // Example: "ff0000" becomes "#ff0000". Text that Color.parseColor rejects makes it throw
        // IllegalArgumentException.
        return Color.parseColor(color.startsWith("#") ? color : "#" + color);
    }

    @Override
    protected void onClick() {
        new AlertDialog.Builder(getContext()).setTitle(getTitle()).setItems(NAMES, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callChangeListener(COLORS[which])) {
            setColor(COLORS[which]);
        }
    }
}
