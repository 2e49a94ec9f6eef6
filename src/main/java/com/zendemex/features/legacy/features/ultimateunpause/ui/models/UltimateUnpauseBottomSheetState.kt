package com.zendemex.features.legacy.features.ultimateunpause.ui.models

import com.zendemex.food.menu.api.WeekId
import org.threeten.bp.ZonedDateTime

/** The sheet unpausing a skipped week: the week, the step on show, and how it was closed. */
data class UltimateUnpauseBottomSheetState(
    val weekId: WeekId,
    val state: State,
    val newDeliveryZonedDateTime: ZonedDateTime?,
    val sourceOfDismiss: SourceOfDismiss,
) {
    enum class State { ChangeDay, Success }

    /** How the sheet was closed. */
    enum class SourceOfDismiss { BackButton, GotItButton, Outside }
}
