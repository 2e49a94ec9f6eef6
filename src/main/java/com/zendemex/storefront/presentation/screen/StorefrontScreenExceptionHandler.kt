/*
 * Handles uncaught coroutine failures on the storefront screen by logging them and, when the
 * failure has a readable message, putting it into the screen state as a confirmation toast.
 */
package com.zendemex.storefront.presentation.screen

import com.zendemex.core.food.store.api.ui.StateContainer
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.storefront.presentation.model.StorefrontScreenState
import com.zendemex.usecase.Mapper
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber
import javax.inject.Inject

/**
 * Extending AbstractCoroutineContextElement under the CoroutineExceptionHandler key lets the
 * handler be added directly to a coroutine context.
 */
class StorefrontScreenExceptionHandler @Inject constructor(
    private val storefrontErrorToastMapper: Mapper<String, ConfirmationToastUiModel>,
    private val screenStateContainer: StateContainer<StorefrontScreenState>
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.e(exception)
        // A null, empty or whitespace-only message skips the toast, so an exception with message "
        // " is only logged.
        exception.message?.takeIf { it.isNotBlank() }?.let { exceptionMessage ->
            val errorToast = storefrontErrorToastMapper.apply(exceptionMessage)
            // The copy replaces only the toast field and keeps the rest of the current screen
            // state.
            screenStateContainer.update { copy(confirmationToast = errorToast) }
        }
    }
}
