package com.google.android.gms.auth.api.signin

import android.accounts.Account
import com.google.android.gms.common.api.Scope

/** Stand-in for Google sign-in: the signed-in account, as stored by SignInHubActivity. */
class GoogleSignInAccount(val email: String?, val grantedScopes: Set<Scope>) {
    val account: Account?
        get() = email?.let { Account(it, "com.google") }
}
