// Stand-in for the Iterable Android SDK, which Maven Central does not serve here: the shared client and the
// user it identifies (email or user id), as the app set them.
package com.iterable.iterableapi

class IterableApi private constructor() {

    @Volatile
    var email: String? = null
        private set

    @Volatile
    var userId: String? = null
        private set

    fun setEmail(email: String?) {
        this.email = email
        if (email != null) userId = null
    }

    fun setUserId(userId: String?) {
        this.userId = userId
        if (userId != null) email = null
    }

    companion object {
        private val instance = IterableApi()

        @JvmStatic
        fun getInstance(): IterableApi = instance
    }
}
