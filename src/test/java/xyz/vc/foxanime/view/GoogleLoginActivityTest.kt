/*
 * Runs GoogleLoginActivity through a full sign-in round trip under Robolectric. signIn() builds
 * the screen, checks that it started SignInHubActivity for a result, creates that hub until it
 * finishes, and passes its result code and intent back to the screen. The tests expect a completed
 * sign-in when EMAIL_PROPERTY holds an address, and a cancelled one when it is unset.
 */
package xyz.vc.foxanime.view

import android.app.Activity
import com.google.android.gms.auth.api.signin.SignInHubActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppPreferences

/** The Drive sign-in screen: it opens Google's sign-in screen (stand-in) and keeps the account's e-mail. */
@RunWith(RobolectricTestRunner::class)
class GoogleLoginActivityTest {

    @After
    fun tearDown() {
        // Clearing the address means a later test's hub starts with no account, which is what
        // cancelledSignInFinishesWithoutAnEmail relies on.
        System.clearProperty(SignInHubActivity.EMAIL_PROPERTY)
    }

    /** Opens the screen, lets the sign-in screen it starts answer, and hands the answer back. */
    private fun signIn(): GoogleLoginActivity {
        val activity = Robolectric.buildActivity(GoogleLoginActivity::class.java).setup().get()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SignInHubActivity::class.java.name, request.intent.component!!.className)
        val hub = Robolectric.buildActivity(SignInHubActivity::class.java, request.intent).create().get()
        // create() alone is enough because the hub finishes during onCreate, so its result code
        // and intent are already set when they are read below.
        assertTrue(hub.isFinishing)
        shadowOf(activity).receiveResult(request.intent, shadowOf(hub).resultCode, shadowOf(hub).resultIntent)
        return activity
    }

    @Test
    fun signInFinishesWithTheAccountEmailStored() {
        System.setProperty(SignInHubActivity.EMAIL_PROPERTY, "fox@example.com")

        val activity = signIn()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("fox@example.com", AppPreferences.getEmailSyncGoogleDrive())
    }

    @Test
    fun cancelledSignInFinishesWithoutAnEmail() {
        val activity = signIn()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        // With no sign-in, the stored e-mail reads as an empty string, not null.
        assertEquals("", AppPreferences.getEmailSyncGoogleDrive())
    }
}
