package com.zendemex.core.editdelivery.util

import com.zendemex.features.legacy.util.ErrorHandler
import javax.inject.Inject

/**
 * The message shown when a change of a week's delivery failed (no connection, server error or
 * anything else).
 */
class ErrorMessageMapper @Inject constructor(
    private val errorHandler: ErrorHandler,
) {
    fun apply(throwable: Throwable): String = errorHandler.getErrorMessage(throwable)
}
