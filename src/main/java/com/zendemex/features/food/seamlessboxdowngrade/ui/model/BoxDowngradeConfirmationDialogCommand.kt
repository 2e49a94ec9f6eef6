/*
 * Commands the downgrade confirmation dialog asks for: load its texts for a week, and report the
 * dialog being shown or either button tapped for that week.
 */
package com.zendemex.features.food.seamlessboxdowngrade.ui.model

import com.zendemex.food.menu.api.WeekId

sealed class BoxDowngradeConfirmationDialogCommand {
    data class LoadInitialData(val weekId: WeekId) : BoxDowngradeConfirmationDialogCommand()

    sealed class Analytics : BoxDowngradeConfirmationDialogCommand() {
        data class OnDialogShown(val weekId: WeekId) : Analytics()
        data class OnPositiveButtonClicked(val weekId: WeekId) : Analytics()
        data class OnNegativeButtonClicked(val weekId: WeekId) : Analytics()
    }
}
