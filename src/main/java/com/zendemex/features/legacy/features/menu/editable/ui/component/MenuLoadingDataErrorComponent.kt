/*
 * Turns a menu loading failure into a logged error and, where it applies, an error placeholder on
 * the view. onLoadingDataError classifies the throwable through the error handler, logs it
 * according to that type, then maps the type to a placeholder model and binds it.
 */
package com.zendemex.features.legacy.features.menu.editable.ui.component

import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuContract
import com.zendemex.features.legacy.features.menu.editable.ui.base.BaseEditableMenuAssociate
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.error.HasMenuError
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.error.MenuError
import com.zendemex.features.legacy.util.ErrorHandler
import com.zendemex.sharedui.view.ErrorPlaceholderMapper
import com.zendemex.sharedui.view.ErrorPlaceholderType
import com.zendemex.sharedui.view.ErrorPlaceholderUiModel
import timber.log.Timber
import javax.inject.Inject

internal class MenuLoadingDataErrorComponent @Inject constructor(
    private val errorHandler: ErrorHandler,
    private val errorPlaceholderMapper: ErrorPlaceholderMapper
) : BaseEditableMenuAssociate(), MyMenuContract.MenuLoadingDataError.Internal {

    override fun onLoadingDataError(throwable: Throwable) {
        // Only views implementing HasMenuError are handled. For any other view, or a detached one,
        // nothing is classified, logged or shown.
        with(view as? HasMenuError) {
            this?.run {
                val errorPlaceholderType = errorHandler.getErrorPlaceholderType(throwable)
                logError(errorPlaceholderType, throwable)
                // An EMPTY model means there is nothing to show, so no placeholder is bound.
                errorPlaceholderMapper.apply(errorPlaceholderType).takeUnless {
                    it == ErrorPlaceholderUiModel.EMPTY
                }?.run {
                    bindErrorPlaceholderView(this)
                }
            }
        }
    }

    private fun logError(errorPlaceholderType: ErrorPlaceholderType, throwable: Throwable) {
        val error = when (errorPlaceholderType) {
            // Connectivity failures return early and are not logged.
            ErrorPlaceholderType.INTERNET ->
                return
            // Backend failures carry the week and subscription ids, so the log names the menu that
            // failed.
            ErrorPlaceholderType.BACKEND ->
                MenuError("Unable to load data for menu on week ${state.weekId.id} and subscription ${state.weekId.subscriptionId}", throwable)
            ErrorPlaceholderType.OTHER ->
                MenuError("Internal Error", throwable)
        }

        Timber.tag("MenuLoadingDataErrorComponent").e(error)
    }

    companion object
}
