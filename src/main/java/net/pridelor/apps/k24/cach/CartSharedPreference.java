/*
 * Holds only constants; nothing here reads or writes the preferences.
 */
package net.pridelor.apps.k24.cach;

/**
 * Name and key of the preferences that hold the cart item count, stored as a string.
 */
public class CartSharedPreference {
    public static final String shared_pref_NAME = "cart";
    public static final String sharedCount = "count";
}
