package com.zendemex.react.api

import io.reactivex.rxjava3.core.Completable

/**
 * Asks the React screen to show its discard-changes confirmation.
 */
interface ShowReactNativeDiscardConfirmationListener {
    fun showDiscardConfirmation(): Completable
}
