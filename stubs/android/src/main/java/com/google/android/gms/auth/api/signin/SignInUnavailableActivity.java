// Stands in for Google Sign-In (com.google.android.gms): a plain stand-in for the Google sign-in service; it answers as a phone without Google services does, so sign-in always fails.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.os.Bundle;

/**
 * The sign-in screen of a phone without Google services: it closes at once with RESULT_CANCELED.
 * The app's manifest declares it (as a library's manifest would).
 */
public class SignInUnavailableActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
