/*
 * Writes info logs through android.util.Log only while the static enabled flag is true.
 */
package com.norviro.redcard.net;

import android.util.Log;

public class DebugLog {
    public static boolean enabled = true;

    public static void info(String name, String content) {
        if (enabled) {
            Log.i(name, content);
        }
    }
}
