/*
 * Shows a readme dialog whose HTML text comes from an asset file chosen by the device language.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief;

import android.app.AlertDialog;
import android.preference.Preference;
import android.text.Html;

import java.util.Locale;

class ReadmeClickListener implements Preference.OnPreferenceClickListener {
    final WallpaperSettings settings;

    ReadmeClickListener(WallpaperSettings wallpaperSettings) {
        settings = wallpaperSettings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Locale.getLanguage gives only the language code, so any Russian locale such as ru_RU or
        // ru_UA picks rus.txt.
        String readAsset = settings.readAsset(Locale.getDefault().getLanguage().equals("ru") ? "readme/rus.txt" : "readme/eng.txt");
        // Html.fromHtml turns the asset's markup into styled dialog text; returning true marks the
        // click as handled.
        new AlertDialog.Builder(settings, android.R.style.Theme_DeviceDefault_Dialog).setTitle(settings.getString(R.string.readme_title)).setMessage(Html.fromHtml(readAsset)).setPositiveButton(android.R.string.ok, new DismissClickListener(this)).setIcon(android.R.drawable.ic_dialog_alert).show();
        return true;
    }
}
