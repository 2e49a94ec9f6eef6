/*
 * Logs an authenticated user out. A mutex makes concurrent callers check the session state one at
 * a time.
 */
package com.zendemex.auth

import com.zendemex.auth.api.domain.model.UserSessionState
import dagger.Lazy
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

internal class AuthForceLogout(
    private val logoutNotifier: LogoutNotifier,
    private val userSessionState: Lazy<UserSessionState>
) {
    private val logoutMutex = Mutex()

    suspend fun logout() {
        logoutMutex.withLock {
            if (userSessionState.get().isAuthenticated) {
                // The lock covers only subscribing to the returned stream, so if it completes
                // asynchronously the lock is released before the logout finishes.
                logoutNotifier.logout(false, "api_authenticator").let {
                    it.subscribe({
                        logInfo("Force Logout completed successfully")
                    }, {
                        logException(it)
                    })
                }
            }
        }
    }

    /**
     * Tags log lines with the runtime class name.
     */
    private fun logInfo(log: String) = with(this::class.java) {
        Timber.tag(this.name).i(log)
    }

    private fun logException(throwable: Throwable) = with(this::class.java) {
        Timber.tag(this.name).e(throwable)
    }
}
