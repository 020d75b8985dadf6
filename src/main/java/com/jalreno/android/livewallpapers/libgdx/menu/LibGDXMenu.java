package com.jalreno.android.livewallpapers.libgdx.menu;

import android.content.Context;

/**
 * The app's menu side of purchases.
 */
public class LibGDXMenu {

    /**
     * The purchase record. The project has no purchase flow, so nothing in it stores one: the app
     * stays unpaid until a purchase would write the order id.
     */
    public static class PurchaseStore {
        private static final String FILE = "purchases";
        private static final String ORDER_ID = "orderId";

        public static boolean hasOrderId(Context context) {
            return !context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(ORDER_ID, "").isEmpty();
        }
    }
}
