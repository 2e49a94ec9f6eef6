/*
 * Turns the SelectionState returned by meal selection into the one SelectionResult event a recipe
 * card should react to. createIntent passes discarded successes and errors on and ignores every
 * other state. Errors go through toResult, which picks one of four outcomes: a customization
 * drawer, a sold-out confirmation route, an age verification dialog, or a feedback-bar warning
 * built from tooltip text. AddonSubscriptionRequired is not returned as an event. It is thrown as
 * AddonSubscriptionRequiredException, so callers of createIntent must be ready to catch it.
 */
package com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware.factory

import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardInternalEvent
import com.zendemex.features.browsebycategories.ui.shared.feedbackbar.mapper.FeedbackBarUiModelMapper
import com.zendemex.food.mealselection.domain.SelectionState
import com.zendemex.food.mealselection.model.ActionType
import com.zendemex.food.mealselection.model.SelectionError
import com.zendemex.menu.tooltip.ui.mapper.TooltipTextHelper
import com.zendemex.route.SoldOutConfirmationDialogRoute

class SelectionEventFactory(
    private val tooltipTextHelper: TooltipTextHelper,
    private val feedbackBarUiModelMapper: FeedbackBarUiModelMapper,
) {

    /**
     * Success states other than Discarded, and any other state, become IgnoreSelection.
     */
    fun createIntent(state: SelectionState): RecipeCardInternalEvent.SelectionResult = when (state) {

        is SelectionState.Success.Discarded -> RecipeCardInternalEvent.SelectionResult.DiscardSelection
        is SelectionState.Error -> state.toResult()
        else -> RecipeCardInternalEvent.SelectionResult.IgnoreSelection
    }

    /**
     * Uses the error state's actionType to decide the sold-out and age-verification outcomes.
     * Locked errors and any error not listed here end up on the same warning path.
     */
    @Suppress("ReturnCount")
    private fun SelectionState.Error.toResult() = when (val selectionError = selectionError) {

        is SelectionError.CustomizationRequired -> {
            RecipeCardInternalEvent.SelectionResult.ShowCustomizationDrawer(
                recipeId = selectionError.recipeId,
            )
        }

        is SelectionError.SoldOut -> selectionError.createIntent(actionType)
        is SelectionError.Locked -> createWarningResult(selectionError)

        is SelectionError.AgeVerificationRequired -> {
            // The dialog offers the addon subscription only when the failed action was SUBSCRIBE.
            RecipeCardInternalEvent.SelectionResult.ShowAgeVerificationDialog(
                recipeId = selectionError.recipeId,
                shouldShowAddonSubscription = actionType == ActionType.SUBSCRIBE,
            )
        }

        is SelectionError.AddonSubscriptionRequired -> throw AddonSubscriptionRequiredException(
            recipeId = selectionError.recipeId,
            isSubscribed = selectionError.isSubscribed,
        )

        else -> createWarningResult(selectionError)
    }

    @Suppress("ReturnCount")
    private fun SelectionError.SoldOut.createIntent(actionType: ActionType) = when (actionType) {
        // A sold-out item needs confirmation only for these three action types. For example, a
        // sold-out error on any other action type falls to the else branch and shows a warning bar
        // instead.
        ActionType.DECREASE_QUANTITY,
        ActionType.UNPAIR_ADDON,
        ActionType.PAUSE_UNSUBSCRIBE,
        -> RecipeCardInternalEvent.SelectionResult.ShowSoldOutConfirmation(
            action = toActionToConfirm(),
        )

        else -> createWarningResult(this)
    }

    /**
     * The error is turned into text by tooltipTextHelper, and that text is then mapped into the
     * feedback bar model.
     */
    private fun createWarningResult(selectionError: SelectionError): RecipeCardInternalEvent.SelectionResult.Warning {
        return RecipeCardInternalEvent.SelectionResult.Warning(
            feedbackBarUiModel = feedbackBarUiModelMapper.apply(tooltipTextHelper.getTextForError(selectionError)),
        )
    }

    @Suppress("ReturnCount")
    private fun SelectionError.SoldOut.toActionToConfirm(): SoldOutConfirmationDialogRoute.ActionToConfirm {
        // Exhaustive over the four SoldOut subtypes. pairingAddonIndex is passed as
        // addonPairingKey, and PreSelectableAddOn's isSubscribed becomes isAddToSubscription.
        return when (this) {
            is SelectionError.SoldOut.Course -> SoldOutConfirmationDialogRoute.ActionToConfirm.RemoveCourse(
                recipeId = recipeId,
            )

            is SelectionError.SoldOut.AddOn -> SoldOutConfirmationDialogRoute.ActionToConfirm.RemoveAddon(
                recipeId = recipeId,
            )

            is SelectionError.SoldOut.AddonPairing -> SoldOutConfirmationDialogRoute.ActionToConfirm.UnpairAddon(
                recipeId = recipeId,
                addonPairingKey = pairingAddonIndex,
            )

            is SelectionError.SoldOut.PreSelectableAddOn -> {
                SoldOutConfirmationDialogRoute.ActionToConfirm.ModifyAddonSubscription(
                    recipeId = recipeId,
                    isAddToSubscription = isSubscribed,
                )
            }
        }
    }

    /**
     * Carries the recipe id and subscription flag out of createIntent instead of returning them as
     * an event.
     */
    data class AddonSubscriptionRequiredException(
        val recipeId: String,
        val isSubscribed: Boolean,
    ) : Exception()
}
