package com.zendemex.features.legacy.features.ultimateunpause.success.ui.models

import org.threeten.bp.ZonedDateTime

/** What happens on the thanks for unpausing a week. */
sealed class UltimateUnpauseSuccessIntents {

    data class LoadData(
        val amountAvailableOptions: Int,
        val subscriptionId: String,
        val deliveryDateId: String,
        val newDeliveryDate: ZonedDateTime,
        val oldDeliveryWindow: String,
        val oldDeliveryFee: String,
    ) : UltimateUnpauseSuccessIntents()

    data class LoadedTexts(val uiModel: UltimateUnpauseSuccessUiModel) : UltimateUnpauseSuccessIntents()

    /** "Got it": the unpaused week's menu opens when it was the week left empty, else the sheet closes. */
    object RedirectToMyMenuIfRequired : UltimateUnpauseSuccessIntents()

    data class OpenWeek(val weekId: String, val subscriptionId: String) : UltimateUnpauseSuccessIntents()

    object CloseDialog : UltimateUnpauseSuccessIntents()

    data class Error(val throwable: Throwable) : UltimateUnpauseSuccessIntents()

    object Ignore : UltimateUnpauseSuccessIntents()

    sealed class Analytics : UltimateUnpauseSuccessIntents() {
        object LogSuccessMessageSeen : Analytics()
        object LogGotItButtonClicked : Analytics()
    }
}
