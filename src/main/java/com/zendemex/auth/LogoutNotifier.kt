package com.zendemex.auth

import dagger.Lazy
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Entry point for logging the customer out from anywhere (network layer, screens, settings). The
 * work is done by the app's [LoggedOutListener], looked up lazily because it depends on most of
 * the app.
 */
@Singleton
class LogoutNotifier @Inject constructor(
    private val loggedOutListener: Lazy<LoggedOutListener>
) {

    /**
     * [isUserAction] is true when the customer chose to log out (the session is then revoked on
     * the backend too), false for a forced logout; [source] names the trigger.
     */
    fun logout(
        isUserAction: Boolean = false,
        source: String,
        suppressInvalidCredentialsToast: Boolean = false,
        showFactorFormPopup: Boolean = false,
    ): Completable = Completable.defer {
        loggedOutListener.get().onLogoutRequested(
            isUserAction,
            source,
            suppressInvalidCredentialsToast,
            showFactorFormPopup
        )
    }

    /**
     * Clears the session and local data when a logout is requested.
     */
    interface LoggedOutListener {
        fun onLogoutRequested(
            isUserAction: Boolean,
            origin: String,
            suppressInvalidCredentialsToast: Boolean,
            showFactorFormPopup: Boolean,
        ): Completable
    }
}
