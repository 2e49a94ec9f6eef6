// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth), which Maven Central does not serve:
// no Google account can be signed in on this build, so the client only tracks that state; signing out always
// succeeds and leaves it signed out.
package com.google.android.gms.auth.api.signin

import com.google.android.gms.tasks.Task

class GoogleSignInClient {

    @Volatile
    var isSignedIn: Boolean = false
        private set

    fun signOut(): Task<Void?> {
        isSignedIn = false
        return Task.forResult(null)
    }
}
