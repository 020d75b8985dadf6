/*
 * Builds its dialog from an adapter that draws, to the left of each entry's text, the asset at the
 * same position of the entryImages array. A tap stores that entry's value once the change listener
 * accepts it, then closes the dialog.
 */
package com.jalreno.android.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * A list row whose entries show an image each: the asset named at the same position of the array
 * its "entryImages" attribute names.
 */
public class ImageListPreference extends ExtListPreference {
    private final String[] images;

    public ImageListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute is read with no namespace, so it must be written without a prefix; without
        // it the array is empty and no row gets an image.
        int id = attrs == null ? 0 : attrs.getAttributeResourceValue(null, "entryImages", 0);
        images = id == 0 ? new String[0] : context.getResources().getStringArray(id);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getContext(), android.R.layout.select_dialog_singlechoice, getEntries()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                if (position < images.length) {
                    // Each row opens and decodes its asset again whenever the adapter builds it;
                    // the stream closes when the block ends.
                    try (InputStream in = getContext().getAssets().open(images[position])) {
                        android.graphics.drawable.BitmapDrawable image = new android.graphics.drawable.BitmapDrawable(getContext().getResources(), BitmapFactory.decodeStream(in));
                        // setCompoundDrawables uses the bounds as set, so every image is drawn at
                        // 96 by 96 pixels whatever the bitmap's size.
                        image.setBounds(0, 0, 96, 96);
                        row.setCompoundDrawables(image, null, null, null);
                    } catch (IOException e) {
                        row.setCompoundDrawables(null, null, null, null);
                    }
                }
                return row;
            }
        };
        // Replaces the item list the superclass set. A value of -1 from findIndexOfValue leaves no
        // row checked.
        builder.setSingleChoiceItems(adapter, findIndexOfValue(getValue()), new ImageListPreference.Choice(this));
    }

    void choose(int index) {
        String value = getEntryValues()[index].toString();
        // A listener returning false leaves the stored value unchanged, though Choice still closes
        // the dialog.
        if (callChangeListener(value)) {
            setValue(value);
        }
    }

    /** A tap on an entry chooses it and closes the dialog. */
    static class Choice implements android.content.DialogInterface.OnClickListener {
        final ImageListPreference preference;

        Choice(ImageListPreference preference) {
            this.preference = preference;
        }

        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            preference.choose(which);
            dialog.dismiss();
        }
    }
}
