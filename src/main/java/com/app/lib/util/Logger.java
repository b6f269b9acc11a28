package com.app.lib.util;

import android.util.Log;

/**
 * Writes the library's messages to the Android log.
 */
public final class Logger {

    private static final String TAG = "MemoryCache";

    public static void warn(String format, Object... args) {
        Log.w(TAG, String.format(format, args));
    }
}
