/*
 * Inflation hook that lets the settings activity create each view, then gives every TextView the
 * stored typeface and marquee scrolling. Other views, and null, pass through unchanged.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

class TypefaceViewFactory implements LayoutInflater.Factory {
    final WallpaperSettings settings;
    final Typeface typeface;

    TypefaceViewFactory(WallpaperSettings wallpaperSettings, Typeface typeface) {
        settings = wallpaperSettings;
        this.typeface = typeface;
    }

    @Override
    public View onCreateView(String str, Context context, AttributeSet attributeSet) {
        View createView = settings.createView(str, context, attributeSet);
        if (!(createView instanceof TextView)) {
            return createView;
        }
        TextView textView = (TextView) createView;
        textView.setTypeface(typeface);
        try {
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // A marquee scrolls only while the TextView is selected or focused, so
            // setSelected(true) starts it without needing focus.
            textView.setSelected(true);
            return createView;
        } catch (Exception e) {
            return createView;
        }
    }
}
