/*
 * Immutable snapshot of the no-delivery menu. It holds which subscription and delivery are shown,
 * the list rows, the error placeholder, the loading and expansion flags, and scroll tracking
 * progress. NoDeliveryReducer produces each new copy of it.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.scroll.MenuScrollTrackingState
import com.zendemex.sharedui.view.ErrorPlaceholderUiModel
import com.zendemex.support.mvi.State
import com.zendemex.support.presentation.model.ListItemUiModel

data class NoDeliveryState(
    val subscriptionId: String,
    val deliveryDateId: String,
    val uiModels: List<ListItemUiModel>,
    val errorPlaceholderUiModel: ErrorPlaceholderUiModel,
    val isLoading: Boolean,
    val isExpanded: Boolean,
    val menuScrollTrackingState: MenuScrollTrackingState
) : State {
    companion object {
        /**
         * Starting value with empty ids and no rows, not loading, collapsed, an empty placeholder
         * and fresh scroll tracking.
         */
        val INITIAL_STATE =
            NoDeliveryState(
                subscriptionId = "",
                deliveryDateId = "",
                uiModels = emptyList(),
                errorPlaceholderUiModel = ErrorPlaceholderUiModel.EMPTY,
                isLoading = false,
                isExpanded = false,
                menuScrollTrackingState = MenuScrollTrackingState.INITIAL_STATE
            )
    }
}
