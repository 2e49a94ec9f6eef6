/*
 * Turns recipe-card selection results into changes to BrowseState. Each event kind maps to one
 * branch. Most branches only copy the state with one or a few fields changed, and both the
 * unhandled-error and warning results set the same feedback bar field. Only the meal-selection
 * addon result also emits a command, an addon subscription request. IgnoreSelection changes
 * nothing.
 */
package com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.reducer

import com.zendemex.features.browsebycategories.ui.browsebycategory.BrowseCategoryReducerComponent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.AddonSubscriptionParams
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.AgeVerificationParams
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.AgeVerificationType
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardCommand
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCustomizationNavigation
import com.zendemex.route.BrowseByCategoriesRoute
import com.zendemex.support.tea.dslreducer.OperationsBuilder

/**
 * A component that reduces RecipeCardInternalEvent inputs and can emit RecipeCardCommand outputs.
 */
internal class RecipeCardInternalReducer : BrowseCategoryReducerComponent<RecipeCardInternalEvent, RecipeCardCommand> {

    /**
     * currentState reads the latest BrowseState. state takes a transform that runs with a
     * BrowseState receiver. commands takes a builder block in which each prefixed + adds one
     * command.
     */
    override fun reduce(
        event: RecipeCardInternalEvent,
        currentState: () -> BrowseState,
        state: (BrowseState.() -> BrowseState) -> Unit,
        commands: (OperationsBuilder<RecipeCardCommand>.() -> Unit) -> Unit
    ) {
        when (event) {
            is RecipeCardInternalEvent.SelectionResult.MealSelectionAddon -> {
                // The command's AddonSubscriptionParams is rebuilt from the event's params with
                // the same addon, recipeId, action, weekId and UI model values.
                commands {
                    +RecipeCardCommand.AddonSubscription(
                        AddonSubscriptionParams(
                            addon = event.addonSubscriptionParams.addon,
                            recipeId = event.addonSubscriptionParams.recipeId,
                            action = event.addonSubscriptionParams.action,
                            weekId = event.addonSubscriptionParams.weekId,
                            addonSubscriptionUiModel = event.addonSubscriptionParams.addonSubscriptionUiModel
                        )
                    )
                }
                // In the same branch, the confirm-order info from the event also replaces the one
                // in state.
                state {
                    currentState().copy(
                        confirmOrderInfo = event.confirmOrderInfo
                    )
                }
            }
            is RecipeCardInternalEvent.SelectionResult.SelectionPerformed ->
                state {
                    currentState().copy(
                        confirmOrderInfo = event.confirmOrderInfo
                    )
                }
            is RecipeCardInternalEvent.SelectionResult.AddonSubscription ->
                state {
                    // Marks the state as subscribed and records which addon the subscription
                    // belongs to.
                    copy(
                        subscription = true,
                        addonSubscription = event.addon
                    )
                }

            is RecipeCardInternalEvent.SelectionResult.ShowCustomizationDrawer ->
                state {
                    // The customization drawer navigation carries only the recipe id taken from
                    // the event.
                    currentState().copy(
                        recipeCustomizationNavigation = RecipeCustomizationNavigation(event.recipeId)
                    )
                }
            // Discarding closes the screen. It clears any pending recipe preview, sets the Discard
            // dismiss result, sets shouldExit and hides the progress indicator, all in one state
            // change.
            RecipeCardInternalEvent.SelectionResult.DiscardSelection ->
                state {
                    currentState().copy(
                        recipePreviewNavigation = null,
                        result = BrowseByCategoriesRoute.BrowseCategoryResult.Dismiss.Discard,
                        shouldExit = true,
                        showProgress = false
                    )
                }
            is RecipeCardInternalEvent.SelectionResult.UnhandledError ->
                state { copy(feedbackBarUiModel = event.feedbackBarUiModel) }

            is RecipeCardInternalEvent.SelectionResult.Warning ->
                state { copy(feedbackBarUiModel = event.feedbackBarUiModel) }

            is RecipeCardInternalEvent.SelectionResult.ShowAgeVerificationDialog ->
                state {
                    // Age verification is always shown from this branch with the Selection type.
                    // Whether the addon subscription is shown as well comes from the event.
                    copy(
                        ageVerificationParams = AgeVerificationParams(
                            shouldShowAddonSubscription = event.shouldShowAddonSubscription,
                            shouldShowAgeVerification = true,
                            selectionType = AgeVerificationType.Selection,
                            recipeId = event.recipeId
                        )
                    )
                }
            // An ignored selection emits no command and leaves the state unchanged.
            RecipeCardInternalEvent.SelectionResult.IgnoreSelection -> {
            }
            is RecipeCardInternalEvent.SelectionResult.ShowSoldOutConfirmation ->
                state {
                    // Stores the event's action in actionToConfirm so it can be confirmed on the
                    // sold-out prompt.
                    currentState().copy(actionToConfirm = event.action)
                }
            is RecipeCardInternalEvent.SelectionResult.ShowAddonSubscriptionCheckBoxTooltip ->
                state {
                    // Stores the tooltip UI model shown next to the addon subscription checkbox.
                    copy(addonSubscriptionCheckBoxTooltipUiModel = event.addonSubscriptionTooltipUiModel)
                }
            is RecipeCardInternalEvent.SelectionResult.ShowUnsubscribeAddonWarningPill ->
                state {
                    // Stores the UI model for the warning pill shown after an addon is
                    // unsubscribed.
                    copy(unsubscribedAddonWarningPillUiModel = event.unsubscribedAddonWarningPillUiModel)
                }
        }
    }
}
