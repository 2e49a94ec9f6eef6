/*
 * Turns a UI action and its cached selection item into a MealSelector action for the item's week
 * and subscription. Course items become course actions; any other item becomes an addon action
 * with isStandalone set to false. Adding a course picks the customization variant when the
 * ActionConfig enables customize-on-add. Item-bound actions without an item map to null, while
 * DiscardChanges needs only the week.
 */
package com.zendemex.core.food.mealselectionfeature

import com.zendemex.core.food.mealselectionfeature.api.GlobalAction
import com.zendemex.core.food.mealselectionfeature.api.RecipeAction
import com.zendemex.food.mealselection.domain.MealSelector.Action
import com.zendemex.food.mealselection.domain.MealSelector.Action.AddAddon
import com.zendemex.food.mealselection.domain.MealSelector.Action.AddCourse
import com.zendemex.food.mealselection.domain.MealSelector.Action.AddCourseWithCustomization
import com.zendemex.food.mealselection.domain.MealSelector.Action.AddonSubscription.Subscribe
import com.zendemex.food.mealselection.domain.MealSelector.Action.DecreaseAddonQuantity
import com.zendemex.food.mealselection.domain.MealSelector.Action.DecreaseCourseQuantity
import com.zendemex.food.mealselection.domain.MealSelector.Action.DiscardChanges
import com.zendemex.food.mealselection.domain.MealSelector.Action.IncreaseAddonQuantity
import com.zendemex.food.mealselection.domain.MealSelector.Action.IncreaseCourseQuantity
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.Mapper

internal class DefaultMealSelectorActionMapper : Mapper<MealSelectorActionMapperParams, Action?> {

    /**
     * Every RecipeAction branch yields null when input.item is null, and callers treat that null
     * as "do nothing". Only DiscardChanges is built without an item.
     */
    override fun apply(input: MealSelectorActionMapperParams): Action? =
        when (val recipeAction = input.recipeAction) {
            is RecipeAction.IncreaseQuantity -> input.item?.let { mealSelectionItem ->
                createIncreaseQuantityAction(mealSelectionItem, input.weekId)
            }
            is RecipeAction.Add -> input.item?.let { mealSelectionItem ->
                createAddAction(mealSelectionItem, input.weekId, input.isRecipeCustomizationEnabled())
            }
            is RecipeAction.DecreaseQuantity -> input.item?.let { mealSelectionItem ->
                createDecreaseAction(mealSelectionItem, input.weekId)
            }
            is RecipeAction.Subscribe -> input.item?.let { mealSelectionItem ->
                createSubscriptionAction(mealSelectionItem, input.weekId, isSubscribed = false)
            }
            is RecipeAction.UnSubscribe -> input.item?.let { mealSelectionItem ->
                createSubscriptionAction(mealSelectionItem, input.weekId, isSubscribed = true)
            }
            // Built for the whole week and subscription, independent of any recipe.
            GlobalAction.DiscardChanges -> DiscardChanges(
                weekId = input.weekId.id,
                subscriptionId = input.weekId.subscriptionId
            )
        }

    /**
     * Any item that isCourse() rejects is treated as an addon.
     */
    private fun createIncreaseQuantityAction(item: SelectionItem, weekId: WeekId): Action =
        if (item.isCourse()) {
            IncreaseCourseQuantity(
                recipeId = item.recipeId,
                weekId = weekId.id,
                subscriptionId = weekId.subscriptionId
            )
        } else {
            IncreaseAddonQuantity(
                recipeId = item.recipeId,
                weekId = weekId.id,
                subscriptionId = weekId.subscriptionId,
                isStandalone = false
            )
        }

    /**
     * Only the course path can request customization. Addons are always added plainly.
     */
    private fun createAddAction(item: SelectionItem, weekId: WeekId, recipeCustomizationEnabled: Boolean): Action =
        if (item.isCourse()) {
            createAddCourseAction(item, recipeCustomizationEnabled, weekId)
        } else {
            AddAddon(
                recipeId = item.recipeId,
                weekId = weekId.id,
                subscriptionId = weekId.subscriptionId
            )
        }

    /**
     * The flag comes from ActionConfig.enableCustomizeOnAddMeal. For example, a course add with
     * the flag true becomes AddCourseWithCustomization, and with the flag false it becomes
     * AddCourse.
     */
    private fun createAddCourseAction(item: SelectionItem, recipeCustomizationEnabled: Boolean, weekId: WeekId): Action =
        if (recipeCustomizationEnabled) {
            AddCourseWithCustomization(
                recipeId = item.recipeId,
                weekId = weekId.id,
                subscriptionId = weekId.subscriptionId
            )
        } else {
            AddCourse(
                recipeId = item.recipeId,
                weekId = weekId.id,
                subscriptionId = weekId.subscriptionId
            )
        }

    /**
     * Mirrors createIncreaseQuantityAction: courses decrease course quantity, and every other item
     * decreases addon quantity as non-standalone.
     */
    private fun createDecreaseAction(item: SelectionItem, weekId: WeekId): Action =
        if (item.isCourse()) {
            DecreaseCourseQuantity(
                recipeId = item.recipeId,
                weekId = weekId.id,
                subscriptionId = weekId.subscriptionId
            )
        } else {
            DecreaseAddonQuantity(
                recipeId = item.recipeId,
                weekId = weekId.id,
                subscriptionId = weekId.subscriptionId,
                isStandalone = false
            )
        }

    /**
     * Subscribe and UnSubscribe both map to this one action type and differ only in isSubscribed,
     * which is false for Subscribe and true for UnSubscribe.
     */
    private fun createSubscriptionAction(item: SelectionItem, weekId: WeekId, isSubscribed: Boolean): Subscribe =
        Subscribe(
            weekId = weekId.id,
            subscriptionId = weekId.subscriptionId,
            recipeId = item.recipeId,
            isSubscribed = isSubscribed
        )

    /**
     * Reads the per-call config, so the same item can map to AddCourse or
     * AddCourseWithCustomization depending on the caller's ActionConfig.
     */
    private fun MealSelectorActionMapperParams.isRecipeCustomizationEnabled(): Boolean =
        actionConfig.enableCustomizeOnAddMeal
}
