package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

/**
 * Stand-in for Google sign-in's token service, as GoogleAccountCredential (google-api-client-android)
 * calls it. A token is issued only for the account that SignInHubActivity signed in; it names that
 * account, and the local Drive stand-in (LocalDriveTransport) keeps each account's files apart by it.
 */
public final class GoogleAuthUtil {
    public static final String TOKEN_PREFIX = "stand-in-token:";

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account == null || account.getEmail() == null || !account.getEmail().equals(accountName)) {
            throw new GoogleAuthException("BadAuthentication: " + accountName + " is not signed in");
        }
        for (String wanted : scope.replaceFirst("^oauth2:", "").trim().split(" ")) {
            boolean granted = false;
            for (Scope s : account.getGrantedScopes()) granted |= s.getScopeUri().equals(wanted);
            // Carries no intent, unlike the real exception, whose intent asks the user to grant
            // the scope.
            if (!granted) throw new UserRecoverableAuthException("NeedPermission: " + wanted, null);
        }
        return TOKEN_PREFIX + accountName;
    }

    /** Tokens are made afresh on each call, so there is no cached token to drop. */
    public static void clearToken(Context context, String token) {
    }
}
