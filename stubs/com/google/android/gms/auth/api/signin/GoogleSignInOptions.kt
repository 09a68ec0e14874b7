/*
 * The builder copies the options it starts from, then adds the e-mail request and any scopes.
 */
package com.google.android.gms.auth.api.signin

import com.google.android.gms.common.api.Scope

/** Stand-in for Google sign-in: what a sign-in asks for (the e-mail, extra scopes). */
class GoogleSignInOptions private constructor(val requestEmail: Boolean, val scopes: List<Scope>) {

    class Builder(from: GoogleSignInOptions) {
        private var requestEmail = from.requestEmail
        private val scopes = from.scopes.toMutableList()

        fun requestEmail(): Builder = apply { requestEmail = true }

        fun requestScopes(scope: Scope, vararg more: Scope): Builder = apply {
            scopes.add(scope)
            scopes.addAll(more)
        }

        fun build() = GoogleSignInOptions(requestEmail, scopes.toList())
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(false, listOf(Scope("openid"), Scope("profile")))
    }
}
