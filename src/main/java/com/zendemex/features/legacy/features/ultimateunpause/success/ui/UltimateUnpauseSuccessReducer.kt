/*
 * Builds the next screen state from the previous one: LoadData copies its six fields into the
 * state, LoadedTexts replaces only uiModel, and every other intent returns the old state
 * unchanged. OpenWeek and CloseDialog instead produce effects in
 * UltimateUnpauseSuccessEffectHandler.
 */
package com.zendemex.features.legacy.features.ultimateunpause.success.ui

import com.zendemex.features.legacy.features.ultimateunpause.success.ui.models.UltimateUnpauseSuccessIntents
import com.zendemex.features.legacy.features.ultimateunpause.success.ui.models.UltimateUnpauseSuccessState
import com.zendemex.support.mvi.Reducer
import javax.inject.Inject

internal class UltimateUnpauseSuccessReducer @Inject constructor() :
    Reducer<UltimateUnpauseSuccessState, UltimateUnpauseSuccessIntents> {
    /**
     * With no else branch, this when must cover every intent type, so a new intent subtype fails
     * to compile until it is listed here. LoadData leaves uiModel untouched, so texts that were
     * already loaded survive a reload.
     */
    override fun invoke(
        old: UltimateUnpauseSuccessState,
        intent: UltimateUnpauseSuccessIntents,
    ): UltimateUnpauseSuccessState = when (intent) {
        is UltimateUnpauseSuccessIntents.LoadData -> old.copy(
            amountAvailableOptions = intent.amountAvailableOptions,
            subscriptionId = intent.subscriptionId,
            deliveryDateId = intent.deliveryDateId,
            newDeliveryDate = intent.newDeliveryDate,
            oldDeliveryWindow = intent.oldDeliveryWindow,
            oldDeliveryFee = intent.oldDeliveryFee,
        )
        is UltimateUnpauseSuccessIntents.LoadedTexts -> old.copy(uiModel = intent.uiModel)
        is UltimateUnpauseSuccessIntents.Analytics,
        is UltimateUnpauseSuccessIntents.CloseDialog,
        is UltimateUnpauseSuccessIntents.Error,
        is UltimateUnpauseSuccessIntents.Ignore,
        is UltimateUnpauseSuccessIntents.OpenWeek,
        is UltimateUnpauseSuccessIntents.RedirectToMyMenuIfRequired,
        -> old
    }
}
