/*
 * Registers a handler for the React Native sign-out event and, when it fires, runs a logout and
 * reports the result back to the caller. The handler reference is the only state kept, so cleanUp
 * has nothing to cancel until initialize has run.
 */
package com.zendemex.features.account.settings.ui.reactnative.initializers

import com.zendemex.auth.LogoutNotifier
import com.zendemex.react.api.UpdateHandlerFactory
import com.galtezo.events.eventnames.SharedModulesJSToNativeEventName
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.rx3.await
import kotlinx.serialization.builtins.serializer
import timber.log.Timber

/**
 * Handles logout functionality in React Native account settings.
 *
 * This handler manages the manual logout flow triggered from React Native.
 */
class AccountSettingsReactNativeLogoutInitializer(
    private val updateHandlerFactory: UpdateHandlerFactory,
    private val logoutNotifier: LogoutNotifier,
) {
    /**
     * Null until initialize runs; kept only so cleanUp can cancel the registration.
     */
    private var signOutUpdateHandler: UpdateHandlerFactory.UpdateHandler? = null

    fun initialize() {
        signOutUpdateHandler = updateHandlerFactory.create(
            SharedModulesJSToNativeEventName.updateSignOut.eventName,
            Unit.serializer(),
            Unit.serializer(),
        ) { _, resolve, reject ->
            try {
                // await suspends until the logout finishes on the io scheduler, so resolve runs
                // only on success and any error lands in the catch.
                logoutNotifier.logout(
                    true,
                    "account_settings",
                ).subscribeOn(Schedulers.io())
                    .await()
                resolve(Unit)
            } catch (e: Exception) {
                Timber.tag("AccountSettingsReactNativeLogoutInitializer").e(e, "Failed to manually logout")
                // The caller receives error code "1", with the original exception wrapped as the
                // cause.
                reject("1", "Logout failed", Exception("Logout failed", e))
            }
        }
    }

    fun cleanUp() {
        // The safe call makes this a no-op when initialize was never called.
        signOutUpdateHandler?.cancel()
    }
}
