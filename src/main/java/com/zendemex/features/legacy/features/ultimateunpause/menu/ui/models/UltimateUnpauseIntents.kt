package com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.NoDeliveryPreviewData
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.model.NoDeliveryInfo
import com.zendemex.sharedui.view.ErrorPlaceholderType

/**
 * What happens on the page of a week skipped past its cut-off that can still be unpaused: its
 * loading, the top view (until when and to which days it can be unpaused), showing or hiding the
 * week's menu, taps and analytics.
 */
sealed class UltimateUnpauseIntents {

    data class LoadInitialData(val subscriptionId: String, val deliveryDateId: String) : UltimateUnpauseIntents()

    data class ShowLoadInitialDataError(val errorPlaceholderType: ErrorPlaceholderType) : UltimateUnpauseIntents()

    data class Error(val throwable: Throwable) : UltimateUnpauseIntents()

    data class LoadTopViewData(
        val firstAvailableDeliveryDate: String,
        val lastAvailableDeliveryDate: String,
        val ultimateCutoffDate: String,
        val showWalletPill: Boolean,
    ) : UltimateUnpauseIntents()

    /** Shows ([shouldBeExpanded]) or hides the week's menu; [isWeekAlreadyAvailable] skips reloading it. */
    data class ToggleMenu(
        val subscriptionId: String,
        val deliveryDateRawId: String,
        val shouldBeExpanded: Boolean,
        val isWeekAlreadyAvailable: Boolean = false,
    ) : UltimateUnpauseIntents() {
        val deliveryDateId: String get() = deliveryDateRawId
    }

    data class LoadMenuHeaderData(
        val subscriptionId: String,
        val deliveryDateId: String,
        val shouldBeExpanded: Boolean,
    ) : UltimateUnpauseIntents()

    data class HideOrShowMenuHeader(val shouldBeExpanded: Boolean) : UltimateUnpauseIntents()

    data class ShowMenu(val noDeliveryInfo: NoDeliveryInfo) : UltimateUnpauseIntents()

    object HideMenu : UltimateUnpauseIntents()

    data class OnRecipeClick(val recipeId: String, val recipePosition: Int, val productLabelHandle: String) : UltimateUnpauseIntents()

    data class ShowRecipePreview(val data: NoDeliveryPreviewData) : UltimateUnpauseIntents()

    object OnSeeAvailableSlotsClick : UltimateUnpauseIntents()

    object Ignore : UltimateUnpauseIntents()

    sealed class Analytics : UltimateUnpauseIntents() {
        object LogClickAvailableSlots : Analytics()
        object LogClickHideMenu : Analytics()
        object LogClickSeeThisWeeksMenu : Analytics()
        data class LogMessageIsSeenIfNeededEvent(val weekId: String) : Analytics()
    }
}
