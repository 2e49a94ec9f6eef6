/*
 * Computes each next bottom-sheet state by copying the old one. Loading stores a WeekId built from
 * the intent's week and subscription ids. The two dialog intents switch the displayed State, and
 * the dismiss intent records where the dismissal came from. Error, Analytics and Ignore return the
 * old state unchanged, so whatever they carry is handled outside this reducer.
 */
package com.zendemex.features.legacy.features.ultimateunpause.ui

import com.zendemex.features.legacy.features.ultimateunpause.ui.models.UltimateUnpauseBottomSheetIntents
import com.zendemex.features.legacy.features.ultimateunpause.ui.models.UltimateUnpauseBottomSheetState
import com.zendemex.features.legacy.features.ultimateunpause.ui.models.UltimateUnpauseBottomSheetState.State
import com.zendemex.food.menu.api.WeekId
import com.zendemex.support.mvi.Reducer
import javax.inject.Inject

class UltimateUnpauseBottomSheetReducer @Inject constructor() :
    Reducer<UltimateUnpauseBottomSheetState, UltimateUnpauseBottomSheetIntents> {
    override fun invoke(
        old: UltimateUnpauseBottomSheetState,
        intent: UltimateUnpauseBottomSheetIntents
    ): UltimateUnpauseBottomSheetState = when (intent) {
        is UltimateUnpauseBottomSheetIntents.InitDataLoading ->
            old.copy(weekId = WeekId(intent.weekId, intent.subscriptionId))
        is UltimateUnpauseBottomSheetIntents.ShowChangeDateDialog -> {
            old.copy(state = State.ChangeDay)
        }

        is UltimateUnpauseBottomSheetIntents.ShowSuccessDialog -> {
            // The state and the new delivery time are set in one copy, so they always change
            // together.
            old.copy(
                state = State.Success,
                newDeliveryZonedDateTime = intent.newDeliveryZonedDateTime
            )
        }

        is UltimateUnpauseBottomSheetIntents.ChangeDismissSource -> old.copy(sourceOfDismiss = intent.sourceOfDismiss)
        is UltimateUnpauseBottomSheetIntents.Error -> {
            // Returning the same instance leaves every field untouched.
            old
        }
        is UltimateUnpauseBottomSheetIntents.Analytics -> {
            old
        }
        is UltimateUnpauseBottomSheetIntents.Ignore -> {
            old
        }
    }
}
