/*
 * Runs Google sign-in asking for the email and the Drive app-data scope, then stores the signed-in
 * account's email in AppPreferences. It finishes with RESULT_OK when an account is found and
 * RESULT_CANCELED when none is. If the sign-in result is not OK, it finishes without setting a
 * result, so the caller gets Android's default RESULT_CANCELED.
 */
package xyz.vc.foxanime.view

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope

import unnamed.AppPreferences

class GoogleLoginActivity: BaseActivity() {

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. finish() runs whatever the outcome.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val acct = GoogleSignIn.getLastSignedInAccount(this)
            if (acct != null) {
                // The !! throws if the account has no email, even though requestEmail asks for
                // one.
                AppPreferences.setEmailSyncGoogleDrive(acct.email!!)
                setResult(Activity.RESULT_OK)
            } else {
                // WARNING: accounts didn't login
                setResult(Activity.RESULT_CANCELED)
            }
        }

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val gsoBuilder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(Scope("https://www.googleapis.com/auth/drive.appdata"))
            .build()

        val client = GoogleSignIn.getClient(this, gsoBuilder)
        // A recreated activity gets the pending sign-in's result; it starts no second one.
        if (savedInstanceState == null) loginLauncher.launch(client.signInIntent)
    }
}
