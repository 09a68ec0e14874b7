package com.google.android.gms.auth;

/** Stand-in for Google sign-in's token errors (GoogleAccountCredential of google-api-client-android catches these). */
public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
