package com.zendemex.core.food.store.api

import timber.log.Timber

/**
 * Reports a non-fatal store problem (a widget that is skipped, data that is missing) to the error log; the message
 * is built only when it is reported.
 */
fun reportError(message: () -> String) {
    Timber.e(IllegalStateException(message()))
}
