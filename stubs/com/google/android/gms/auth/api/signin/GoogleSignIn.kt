package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.Scope

/**
 * Stand-in for Google sign-in (Play services auth is served only by Google's own repository).
 * The sign-in screen is SignInHubActivity; the account it signs in is kept in a private
 * preferences file and read back by getLastSignedInAccount.
 */
object GoogleSignIn {
    internal const val PREFS = "google_sign_in_stand_in"

    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions) = GoogleSignInClient(activity, options)

    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (!prefs.getBoolean("signed_in", false)) return null
        val scopes = prefs.getStringSet("scopes", emptySet())!!.map { Scope(it) }.toSet()
        // Keeps only the e-mail and scopes; the real account also has an id, name and photo.
        return GoogleSignInAccount(prefs.getString("email", null), scopes)
    }
}

/** Stand-in for Google sign-in: gives the intent of the sign-in screen for the options asked. */
class GoogleSignInClient(private val context: Context, private val options: GoogleSignInOptions) {
    val signInIntent: Intent
        get() = Intent(context, SignInHubActivity::class.java)
            .putExtra(SignInHubActivity.EXTRA_REQUEST_EMAIL, options.requestEmail)
            .putExtra(SignInHubActivity.EXTRA_SCOPES, options.scopes.map { it.scopeUri }.toTypedArray())

}
