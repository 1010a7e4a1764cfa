// Stands in for Google Sign-In (com.google.android.gms): a plain stand-in for the Google sign-in service; it answers as a phone without Google services does, so sign-in always fails.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    /** Status code of a call made where Google services are missing. */
    static final int SERVICE_MISSING = 1;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    /** Whatever the sign-in screen answered, no account came back. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return failed();
    }

    static <T> Task<T> failed() {
        return new Task<T>(null, new ApiException(SERVICE_MISSING, "Google Play services are not available"));
    }
}
