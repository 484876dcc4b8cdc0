// Stand-in for the store's in-app billing service. There is no store here: it owns nothing and
// sells nothing, so every purchase ends unpaid. Only a test's own call may change that.
package com.android.vending.billing;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class InAppBillingService {
    /** The purchased item's id, in the result of the store's purchase screen. */
    public static final String ITEM_ID = "ITEM_ID";
    private static String owned;
    private static boolean sells;

    /** For tests only: the store counts item as bought (null: nothing). */
    public static void setOwned(String item) {
        owned = item;
    }

    /** For tests only: whether the store opens its purchase screen. */
    public static void setSells(boolean on) {
        sells = on;
    }

    public static List<String> getPurchases() {
        List<String> items = new ArrayList<>();
        if (owned != null) items.add(owned);
        return items;
    }

    /** The store's purchase screen for item, or null when the store does not sell it. */
    public static Intent getBuyIntent(String item) {
        if (!sells) return null;
        return new Intent("com.android.vending.billing.PURCHASE").putExtra(ITEM_ID, item);
    }
}
