package com.zendemex.features.food.cookingsteps.ui.cooking.done

import com.zendemex.features.legacy.util.ErrorHandler
import javax.inject.Inject

/**
 * The message shown when a rating from the cooking done page could not be saved.
 */
class CookingDoneErrorHelper @Inject constructor(
    private val errorHandler: ErrorHandler,
) {
    fun getMessage(throwable: Throwable): String = errorHandler.getErrorMessage(throwable)
}
