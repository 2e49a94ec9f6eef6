/*
 * Holds the immutable screen state that each reducer copies and replaces for every intent, plus
 * its blank starting value. The list of item models is the screen's content, while the flags track
 * loading, menu expansion and the error placeholder.
 */
package com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.scroll.MenuScrollTrackingState
import com.zendemex.sharedui.view.ErrorPlaceholderUiModel
import com.zendemex.support.mvi.State
import com.zendemex.support.presentation.model.ListItemUiModel

data class UltimateUnpauseState(
    val subscriptionId: String,
    val deliveryDateId: String,
    val uiModels: List<ListItemUiModel>,
    val errorPlaceholderUiModel: ErrorPlaceholderUiModel,
    val isLoading: Boolean,
    val isExpanded: Boolean,
    val menuScrollTrackingState: MenuScrollTrackingState,
    val isExpandable: Boolean = true,
) : State {
    companion object {
        /**
         * Blank starting state used until LoadInitialData fills in the ids; isExpandable keeps its
         * default of true.
         */
        val INITIAL_STATE = UltimateUnpauseState(
            "",
            "",
            emptyList(),
            ErrorPlaceholderUiModel.EMPTY,
            false,
            false,
            MenuScrollTrackingState.INITIAL_STATE
        )
    }

    /**
     * True only when the first item is the top view, which is the same position test the header
     * reducer uses to put its header at index 1.
     */
    fun isShowBanner(): Boolean = uiModels.isNotEmpty() && uiModels.first() is UltimateUnpauseTopViewUiModel
}
