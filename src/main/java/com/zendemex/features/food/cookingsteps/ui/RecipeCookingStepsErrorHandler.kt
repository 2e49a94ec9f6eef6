package com.zendemex.features.food.cookingsteps.ui

import com.zendemex.features.legacy.util.ErrorHandler
import javax.inject.Inject

/**
 * The message shown when the cooking steps could not load the recipe or its rating: no connection,
 * a server error, or the general error text.
 */
class RecipeCookingStepsErrorHandler @Inject constructor(
    private val errorHandler: ErrorHandler,
) {
    fun getErrorMessage(throwable: Throwable): String = errorHandler.getErrorMessage(throwable)
}
