package com.zendemex.features.legacy.features.ultimateunpause.success.ui.models

import com.zendemex.support.mvi.State
import org.threeten.bp.ZonedDateTime

/** The thanks for unpausing a week: the week, its new delivery, and what the unpause reports. */
data class UltimateUnpauseSuccessState(
    val amountAvailableOptions: Int,
    val subscriptionId: String,
    val deliveryDateId: String,
    val newDeliveryDate: ZonedDateTime?,
    val oldDeliveryWindow: String,
    val oldDeliveryFee: String,
    val uiModel: UltimateUnpauseSuccessUiModel,
) : State {
    companion object {
        val INITIAL = UltimateUnpauseSuccessState(0, "", "", null, "", "", UltimateUnpauseSuccessUiModel.EMPTY)
    }
}
