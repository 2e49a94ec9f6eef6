package com.zendemex.feature.editdelivery.donatebox.ui.model

import com.zendemex.food.menu.api.WeekId

/**
 * The work the donate screen asks for: its texts, the donation and its analytics.
 */
sealed interface DonateBoxCommand {
    data object LoadInitialData : DonateBoxCommand
    data class DonateBox(val weekId: WeekId) : DonateBoxCommand

    sealed interface Analytics : DonateBoxCommand {
        data class SendDonateBoxTermsToggled(val weekId: WeekId) : Analytics
        data class SendDonateBoxConfirmClicked(val weekId: WeekId) : Analytics
    }
}
