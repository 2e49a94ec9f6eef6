/*
 * Fills the sold-out dialog's texts. Its one event, Init, replaces the state's ui model with texts
 * chosen by the action to confirm and asks for no commands.
 */
package com.zendemex.features.food.soldoutdialog.ui

import com.zendemex.features.food.soldoutdialog.ui.model.SoldOutConfirmationDialogEvent
import com.zendemex.features.food.soldoutdialog.ui.model.SoldOutConfirmationDialogState
import com.zendemex.features.food.soldoutdialog.ui.model.SoldOutConfirmationUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.route.SoldOutConfirmationDialogRoute.ActionToConfirm
import com.zendemex.support.tea.store.ReducerResult
import com.zendemex.support.tea.store.StateReducer

/**
 * The dialog's texts for the action it confirms: removing a sold-out meal or add-on, unpairing a
 * sold-out pairing, or changing a sold-out add-on's subscription.
 */
class SoldOutConfirmationDialogReducer(
    private val stringProvider: StringProvider
) : StateReducer<SoldOutConfirmationDialogEvent, SoldOutConfirmationDialogState, Unit> {

    /**
     * The when is exhaustive over the sealed events, so a new event will not compile until it gets
     * a branch here.
     */
    override fun reduce(
        event: SoldOutConfirmationDialogEvent,
        state: SoldOutConfirmationDialogState
    ): ReducerResult<SoldOutConfirmationDialogState, Unit> = when (event) {
        is SoldOutConfirmationDialogEvent.Ui.Init -> ReducerResult(state.copy(uiModel = uiModelOf(event.action)), emptyList())
    }

    private fun uiModelOf(action: ActionToConfirm): SoldOutConfirmationUiModel {
        // Each action picks a key segment. For RemoveAddon, for example, the keys become
        // soldOutDialog.removeAddon.title, .description and .positive.
        val kind = when (action) {
            is ActionToConfirm.RemoveCourse -> "removeCourse"
            is ActionToConfirm.RemoveAddon -> "removeAddon"
            is ActionToConfirm.UnpairAddon -> "unpairAddon"
            is ActionToConfirm.ModifyAddonSubscription -> "modifySubscription"
        }
        // The negative text uses one key for every action, so only the title, description and
        // positive text differ between actions.
        return SoldOutConfirmationUiModel(
            title = stringProvider.getString("soldOutDialog.$kind.title"),
            description = stringProvider.getString("soldOutDialog.$kind.description"),
            positiveText = stringProvider.getString("soldOutDialog.$kind.positive"),
            negativeText = stringProvider.getString("soldOutDialog.negative")
        )
    }
}
