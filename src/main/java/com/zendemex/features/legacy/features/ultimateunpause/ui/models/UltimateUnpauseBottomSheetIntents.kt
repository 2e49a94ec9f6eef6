package com.zendemex.features.legacy.features.ultimateunpause.ui.models

import org.threeten.bp.ZonedDateTime

/** What happens in the sheet unpausing a skipped week. */
sealed class UltimateUnpauseBottomSheetIntents {

    /** The sheet opened for the week [weekId] of [subscriptionId]. */
    data class InitDataLoading(val weekId: String, val subscriptionId: String) : UltimateUnpauseBottomSheetIntents()

    object ShowChangeDateDialog : UltimateUnpauseBottomSheetIntents()

    /** The week is unpaused; its box now comes at [newDeliveryZonedDateTime]. */
    data class ShowSuccessDialog(val newDeliveryZonedDateTime: ZonedDateTime) : UltimateUnpauseBottomSheetIntents()

    data class ChangeDismissSource(
        val sourceOfDismiss: UltimateUnpauseBottomSheetState.SourceOfDismiss,
    ) : UltimateUnpauseBottomSheetIntents()

    data class Error(val throwable: Throwable) : UltimateUnpauseBottomSheetIntents()

    /** Only tracked; the state stays. */
    data class Analytics(val sourceOfDismiss: UltimateUnpauseBottomSheetState.SourceOfDismiss) : UltimateUnpauseBottomSheetIntents()

    object Ignore : UltimateUnpauseBottomSheetIntents()
}
