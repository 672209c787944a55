package com.splunk.mint;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Splunk Mint's crash-reporting SDK, which no package registry serves. It keeps the
 * one call the app makes and reports nothing anywhere: it only logs that a session was started.
 */
public final class Mint {
    private Mint() {
    }

    public static void initAndStartSession(Context context, String apiKey) {
        Log.i("Mint", "crash-report session started (stand-in, nothing is sent)");
    }
}
