/*
 * Displays the login layout. Its two handlers each take the clicked View, which is the signature
 * that XML onClick handlers require.
 */
package xyz.vc.foxanime.view

import android.os.Bundle
import android.view.View

import xyz.vc.foxanime.R

class LoginActivity : BaseActivity() {

    private val tag = LoginActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_activity)
    }

    companion object {
    }

    fun loginWithPhoneNumber(v: View) {

    }

    fun loginWithEmail(v: View) {

    }
}
