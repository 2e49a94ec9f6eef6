/*
 * Turns recipe-card UI events from the browse-by-category screen into either middleware commands
 * or BrowseState updates. Events for meal selection changes, confirmations, add-on pairing and
 * subscription wiring pass their ids and models through unchanged as commands. Events reporting
 * that a one-shot UI element was shown or hidden clear the matching state field to null or false,
 * which marks that element as consumed.
 */
package com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.reducer

import com.zendemex.features.browsebycategories.ui.browsebycategory.BrowseCategoryReducerComponent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardCommand
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardUiEvent
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipePreviewNavigation
import com.zendemex.support.tea.dslreducer.OperationsBuilder

/**
 * Holds no state of its own; every read and write goes through the callbacks passed to reduce.
 */
class RecipeCardUiReducer : BrowseCategoryReducerComponent<RecipeCardUiEvent, RecipeCardCommand> {
    /**
     * Each branch calls exactly one of the two callbacks: state takes a transform applied to the
     * current BrowseState, while commands takes a builder where each + lists one command to run.
     */
    override fun reduce(
        event: RecipeCardUiEvent,
        currentState: () -> BrowseState,
        state: (BrowseState.() -> BrowseState) -> Unit,
        commands: (OperationsBuilder<RecipeCardCommand>.() -> Unit) -> Unit
    ) {
        // Init only requests the meal selection update subscription and leaves state as it is; the
        // selection and confirmation branches below copy the event's recipe, week and add-on
        // fields straight into the command.
        when (event) {
            is RecipeCardUiEvent.Init -> commands {
                +RecipeCardCommand.SubscribeToMealSelectionUpdates
            }
            is RecipeCardUiEvent.RecipeCard.Add -> commands {
                +RecipeCardCommand.MealSelection.Add(
                    event.recipeId,
                    event.weekId,
                    event.addonSubscriptionUiModel
                )
            }
            is RecipeCardUiEvent.RecipeCard.Decrease -> commands {
                +RecipeCardCommand.MealSelection.Decrease(
                    event.recipeId,
                    event.weekId,
                    event.addonSubscriptionUiModel
                )
            }
            is RecipeCardUiEvent.RecipeCard.Increase -> commands {
                +RecipeCardCommand.MealSelection.Increase(
                    event.recipeId,
                    event.weekId,
                    event.addonSubscriptionUiModel
                )
            }
            is RecipeCardUiEvent.RecipeCard.ConfirmAddAddon -> commands {
                +RecipeCardCommand.MealSelection.ConfirmAddAddon(
                    event.recipeId,
                    event.weekId
                )
            }
            // Clears the pending action once its confirmation has been displayed; unlike the other
            // state branches, this one reads the value through currentState() rather than the
            // lambda receiver before copying it with actionToConfirm set to null.
            RecipeCardUiEvent.MealSelectionActionConfirmationShown -> state {
                currentState().copy(actionToConfirm = null)
            }
            is RecipeCardUiEvent.MealSelectionActionConfirmed -> commands {
                +RecipeCardCommand.ConfirmAction(
                    event.weekId,
                    event.action,
                )
            }
            is RecipeCardUiEvent.AddonsPairingSelection -> commands {
                +RecipeCardCommand.AddonsPairingSelection(
                    recipeId = event.recipeId,
                    weekId = event.weekId,
                    state = event.state,
                )
            }
            is RecipeCardUiEvent.SubscribeToAddonSubscriptionConsumerEvents -> commands {
                +RecipeCardCommand.SubscribeToAddonSubscriptionConsumerEvents(origin = event.origin.name)
            }
            is RecipeCardUiEvent.OnHideAddonSubscriptionCheckboxTooltip -> state {
                // Dropping the tooltip model hides the add-on subscription checkbox tooltip; the
                // unsubscribed add-on warning pill below is cleared the same way.
                copy(addonSubscriptionCheckBoxTooltipUiModel = null)
            }
            is RecipeCardUiEvent.OnHideUnsubscribedAddonWarningPillUiModel -> state {
                copy(unsubscribedAddonWarningPillUiModel = null)
            }
            is RecipeCardUiEvent.ShowRecipePreview -> state {
                // Bundles the tapped recipe's id, list position, source, course parent index,
                // category and subcategory into one navigation request, which stays in state until
                // RecipePreviewShown sets it back to null.
                copy(
                    recipePreviewNavigation = RecipePreviewNavigation(
                        event.recipeId,
                        event.recipePosition,
                        event.source,
                        event.courseParentIndex,
                        event.category,
                        event.subCategory,
                    )
                )
            }
            is RecipeCardUiEvent.RecipePreviewShown -> state {
                copy(recipePreviewNavigation = null)
            }
            is RecipeCardUiEvent.ResetSubscription -> state {
                // Resets only the subscription flag to false and leaves every other field
                // untouched.
                copy(subscription = false)
            }
            is RecipeCardUiEvent.RecipeCustomizationShown -> state {
                // This reducer only ever clears recipeCustomizationNavigation and never sets it.
                copy(recipeCustomizationNavigation = null)
            }
        }
    }
}
