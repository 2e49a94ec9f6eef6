/*
 * Turns carousel card events into work for a single ActionProcessor. Add, quantity and
 * subscription events go through recipeSelection as a MealSelection. A tap on the card opens
 * recipe details tied to the captured weekId. Hide events only call the hide invoker. Nothing is
 * stored between calls: each lambda reads only the ui model it receives and the captured
 * arguments.
 */
package com.zendemex.widgets.common.presentation.composable

import com.zendemex.core.actionprocessor.api.ActionProcessor
import com.zendemex.core.actionprocessor.common.MealSelection
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.BrowseRecipeActions
import com.zendemex.core.food.mealselectionfeature.api.RecipeAction
import com.zendemex.core.food.store.api.action.OpenRecipeDetails
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.widgets.common.presentation.AddonSubscriptionHideEventInvoker

/**
 * Builds the carousel callbacks. Add, quantity and subscription clicks all become a MealSelection
 * for the recipe id. Hiding the checkbox tooltip or the unsubscribe pill only hides the addon subscription.
 * Recipe details open with isSkippedWeek true only when the footer info is None.
 */
internal fun recipesCarouselActions(
    actionProcessor: ActionProcessor,
    weekId: WeekId,
    addonSubscriptionHideEventInvoker: AddonSubscriptionHideEventInvoker
) = BrowseRecipeActions(
    onAddMealButtonClickListener = {
        recipeSelection(actionProcessor, RecipeAction.Add, it.recipeId)
    },
    onIncreaseButtonClickListener = {
        recipeSelection(actionProcessor, RecipeAction.IncreaseQuantity, it.recipeId)
    },
    onDecreaseButtonClickListener = {
        recipeSelection(actionProcessor, RecipeAction.DecreaseQuantity, it.recipeId)
    },
    onSubscriptionClickListener = {
        val recipeAction = if (it.addonSubscriptionUiModel.checked) {
            // The action follows the checkbox state at click time. For example, checked = true
            // sends UnSubscribe and checked = false sends Subscribe, so each click asks for the
            // opposite of the current state.
            RecipeAction.UnSubscribe
        } else {
            RecipeAction.Subscribe
        }
        recipeSelection(actionProcessor, recipeAction, it.recipeId)
    },
    onHideAddonSubscriptionCheckboxTooltip = {
        addonSubscriptionHideEventInvoker.hide()
    },
    onHideUnsubscribeWarningPill = {
        addonSubscriptionHideEventInvoker.hide()
    },
    onClickItem = { uiModel ->
        actionProcessor.execute(
            OpenRecipeDetails(
                recipeId = uiModel.recipeId,
                recipePosition = uiModel.recipePosition,
                source = ProductDetailsFragmentRoute.Source.STOREFRONT_CAROUSEL,
                isSkippedWeek = uiModel.footerUiModel.info is EditableRecipeFooterUiModel.FooterInfo.None,
                weekId = weekId
            )
        )
    }
)

/**
 * The add, increase, decrease and subscription listeners all call this. Their dispatched actions
 * therefore differ only in the RecipeAction, never in type or in how the recipe id is passed.
 */
private fun recipeSelection(
    actionProcessor: ActionProcessor,
    recipeAction: RecipeAction,
    recipeId: String
) {
    // The action is handed to the processor at once and nothing comes back to the caller. Any
    // result or failure is handled inside ActionProcessor.
    actionProcessor.execute(
        MealSelection(recipeAction, recipeId)
    )
}
