package com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models

import org.threeten.bp.ZonedDateTime

/** One-off actions while choosing the new day of a skipped week. */
sealed class UltimateUnpauseChangeDeliveryDateEffects {

    data class ShowError(val message: String) : UltimateUnpauseChangeDeliveryDateEffects()

    /** The week is unpaused: on to the thanks, with what it reports. */
    data class NavigateToSuccess(
        val amountAvailableOptions: Int,
        val oldDeliveryDate: String,
        val newDeliveryDate: ZonedDateTime,
        val oldDeliveryWindow: String,
        val oldDeliveryFee: String,
    ) : UltimateUnpauseChangeDeliveryDateEffects()
}
