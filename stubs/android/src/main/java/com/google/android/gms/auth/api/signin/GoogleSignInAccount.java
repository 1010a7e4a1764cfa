// Stands in for Google Sign-In (com.google.android.gms): a plain stand-in for the Google sign-in service; it answers as a phone without Google services does, so sign-in always fails.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/** A signed-in account; never made here, since sign-in always fails. */
public class GoogleSignInAccount {
    private String id, email, displayName;
    private Uri photoUrl;

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
