// Stands in for Google Sign-In (com.google.android.gms): a plain stand-in for the Google sign-in service; it answers as a phone without Google services does, so sign-in always fails.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        /** No account is ever returned, so there is no e-mail to ask for. */
        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
