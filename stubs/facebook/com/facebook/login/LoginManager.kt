// Stand-in for the Facebook Login SDK (com.facebook.android:facebook-login), whose dependencies Maven Central
// does not fully serve: no Facebook session can be opened on this build, so the manager only tracks that state;
// logging out leaves it logged out.
package com.facebook.login

class LoginManager private constructor() {

    @Volatile
    var isLoggedIn: Boolean = false
        private set

    fun logOut() {
        isLoggedIn = false
    }

    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
