package com.zendemex.features.food.recipefeedback.ui

import com.zendemex.features.legacy.util.ErrorHandler
import javax.inject.Inject

/**
 * The message shown when a rating could not be saved: no connection, a server error, or the
 * general error text.
 */
internal class RateRecipeErrorHelper @Inject constructor(
    private val errorHandler: ErrorHandler,
) {
    fun getMessage(throwable: Throwable): String = errorHandler.getErrorMessage(throwable)
}
