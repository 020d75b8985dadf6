/*
 * Positive-button handler for the readme dialog that ReadmeClickListener builds.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener
{
    final ReadmeClickListener owner;

    DismissClickListener(ReadmeClickListener readmeClickListener) {
        owner = readmeClickListener;
    }

    /**
     * Runs no code; AlertDialog dismisses itself after a button click, so the dialog still closes.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
