package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Context
import android.os.Bundle

/**
 * Stand-in for Google's sign-in screen. There is no Google account service here: the account
 * signed in is the e-mail of the system property "google.signin.email" (set it for a run or a
 * test). Without one the sign-in is cancelled. The e-mail is handed back only when the options
 * asked for it, as with the real service.
 */
class SignInHubActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val email = System.getProperty(EMAIL_PROPERTY).orEmpty()
        if (email.isEmpty()) {
            setResult(RESULT_CANCELED)
        } else {
            getSharedPreferences(GoogleSignIn.PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("signed_in", true)
                .putString("email", if (intent.getBooleanExtra(EXTRA_REQUEST_EMAIL, false)) email else null)
                .putStringSet("scopes", intent.getStringArrayExtra(EXTRA_SCOPES).orEmpty().toSet())
                .commit()
            setResult(RESULT_OK)
        }
        // Finishes without any screen; the real one asks the user to choose an account.
        finish()
    }

    companion object {
        const val EMAIL_PROPERTY = "google.signin.email"
        internal const val EXTRA_REQUEST_EMAIL = "request_email"
        internal const val EXTRA_SCOPES = "scopes"
    }
}
