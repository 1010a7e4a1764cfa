// Stands in for Google Sign-In (com.google.android.gms): a plain stand-in for the Google sign-in service; it answers as a phone without Google services does, so sign-in always fails.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private final Activity activity;

    GoogleSignInClient(Activity activity) {
        this.activity = activity;
    }

    /** Opens SignInUnavailableActivity, which at once answers RESULT_CANCELED. */
    public Intent getSignInIntent() {
        return new Intent(activity, SignInUnavailableActivity.class);
    }

    public Task<Void> signOut() {
        return GoogleSignIn.failed();
    }

    public Task<Void> revokeAccess() {
        return GoogleSignIn.failed();
    }
}
