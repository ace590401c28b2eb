/*
 * Keeps the currency unit as a shared static string that starts empty and is read through
 * getMonetaryUnit.
 */
package com.hjq.util;

public class TransferUtil {
    // The player's currency unit, set by the user data.
    public static String monetaryUnit = "";

    public static String getMonetaryUnit() {
        return monetaryUnit;
    }
}
