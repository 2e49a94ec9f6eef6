/*
 * Handles closing the storefront by starting the discard-selection flow for the current week and
 * recording where to dismiss to. The outcome is written into a shared dismiss-target container:
 * discarding first performs the DiscardChanges global action and then sets Discard, dismissing
 * without action picks a target from whether selection changes exist, and continuing the selection
 * writes nothing. Close requests are ignored while screen interaction is disabled.
 */
package com.zendemex.storefront.presentation.delegate

import com.zendemex.core.food.mealselectionfeature.api.ChangeSelectionFeature
import com.zendemex.core.food.mealselectionfeature.api.GlobalAction
import com.zendemex.core.food.store.api.ui.StateContainer
import com.zendemex.food.autosave.api.domain.components.SelectionChangesProvider
import com.zendemex.food.discard.selection.api.DiscardSelectionFeature
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.route.BrowseByCategoriesRoute
import com.zendemex.storefront.presentation.model.DismissTarget
import com.zendemex.storefront.presentation.model.StorefrontScreenState
import com.zendemex.storefront.presentation.model.toNavigationState
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject

class CloseActionDelegate @Inject constructor(
    private val discardSelectionFeature: DiscardSelectionFeature,
    private val changeSelectionFeature: ChangeSelectionFeature,
    private val dismissTargetContainer: StateContainer<DismissTarget?>,
    private val selectionChangesProvider: SelectionChangesProvider,
    private val weekIdProvider: WeekIdProvider,
    screenStateContainer: StateContainer<StorefrontScreenState>,
) : CloseAction {
    /**
     * Obtained by property delegation from the screen state container; only its current value is
     * read, in close.
     */
    private val screenStateFlow: StateFlow<StorefrontScreenState> by screenStateContainer

    private val weekId: WeekId get() = weekIdProvider.weekId()

    override fun close() {
        if (screenStateFlow.value.isInteractionEnabled) {
            discardSelectionFeature.start(
                weekId,
                onDismissWithoutAction = { dismissTargetContainer.update { selectionResult } },
                onDiscardSelection = {
                    discardSelection()
                    dismissTargetContainer.update { DismissTarget.Discard }
                },
                onContinueSelection = { },
            )
        }
    }

    /**
     * With pending selection changes, for week W of subscription S, the target is the
     * meal-choice-done navigation state for W and S; with none it is Self. It is evaluated when
     * the dismiss callback runs.
     */
    private val selectionResult: DismissTarget?
        get() =
            if (selectionChangesProvider.hasChanges) {
                BrowseByCategoriesRoute.BrowseCategoryResult.MealChoiceDone(weekId.id, weekId.subscriptionId)
                    .toNavigationState()
            } else {
                DismissTarget.Self
            }

    private fun discardSelection() {
        changeSelectionFeature.performAction(GlobalAction.DiscardChanges)
    }
}
