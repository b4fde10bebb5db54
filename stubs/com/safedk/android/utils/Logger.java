// Stand-in for SafeDK's logger: an ad SDK tool, not rebuilt here.
package com.safedk.android.utils;

import android.util.Log;

/** Writes the message to the Android log. */
public final class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
