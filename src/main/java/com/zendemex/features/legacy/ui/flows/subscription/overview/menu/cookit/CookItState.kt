/*
 * Holds the whole Cook It screen as an immutable data class that reducers replace through copy. It
 * carries the ids being loaded, the loading and expansion flags, the list items, the error
 * placeholder and the scroll tracking state.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.scroll.MenuScrollTrackingState
import com.zendemex.sharedui.view.ErrorPlaceholderUiModel
import com.zendemex.support.mvi.State
import com.zendemex.support.presentation.model.ListItemUiModel

data class CookItState(
    val subscriptionId: String,
    val deliveryDateId: String,
    val isExpanded: Boolean,
    val isLoading: Boolean,
    val uiModels: List<ListItemUiModel>,
    val errorPlaceholderUiModel: ErrorPlaceholderUiModel,
    val menuScrollTrackingState: MenuScrollTrackingState
) : State {

    companion object {
        /**
         * Begins with isLoading true, so the state reads as loading before any intent arrives. The
         * ids stay blank until LoadInitialData sets them.
         */
        val INITIAL_STATE = CookItState(
            subscriptionId = "",
            deliveryDateId = "",
            isExpanded = false,
            isLoading = true,
            uiModels = emptyList(),
            errorPlaceholderUiModel = ErrorPlaceholderUiModel.EMPTY,
            menuScrollTrackingState = MenuScrollTrackingState.INITIAL_STATE
        )
    }
}
