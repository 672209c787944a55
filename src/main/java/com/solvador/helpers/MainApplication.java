/*
 * Starts app-wide services when the process starts: Firebase, a VM policy with no detections or
 * penalties enabled, the "ar" locale and a Mint session. attachBaseContext runs earlier and passes
 * the base context through LocaleHelper.onAttach.
 */
package com.solvador.helpers;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import com.google.firebase.FirebaseApp;
import com.splunk.mint.Mint;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(getApplicationContext());

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        LocaleHelper.setLocale(getApplicationContext(), "ar");

        Mint.initAndStartSession(getApplicationContext(), "YOUR_MINT_API_KEY");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
}
