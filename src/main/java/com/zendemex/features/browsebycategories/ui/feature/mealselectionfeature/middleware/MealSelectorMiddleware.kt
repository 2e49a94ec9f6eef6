/*
 * Handles a meal-selection command in four steps. It reads the menu for the command's week and
 * builds a `MealSelector` action from it. It then either performs that action or hands it on for
 * the addon subscription flow. The menu comes from `GetMenuUseCase`, re-streamed through
 * `UpdateSelectedMenuQuantitiesUseCase`, and only the first menu emitted is used. From that menu
 * it also builds a list of selected items, with one entry per recipe id, which rides along on the
 * resulting event. When the command's subscription model is anything other than `Hide`, the action
 * is packed into `AddonSubscriptionParams` rather than performed here.
 */
package com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware

import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.ConfirmOrderInfo
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.Menu
import com.zendemex.domain.menu.usecase.GetMenuUseCase
import com.zendemex.features.browsebycategories.domain.usecase.UpdateSelectedMenuQuantitiesUseCase
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware.factory.MealSelectorActionFactory
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.AddonSubscriptionParams
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardCommand
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardInternalEvent
import com.zendemex.food.addonssubscription.ui.model.AddonSubscriptionUiModel
import com.zendemex.food.mealselection.domain.MealSelector
import com.zendemex.food.menu.api.WeekId
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable

@Suppress("ForbiddenMethodCall")
class MealSelectorMiddleware(
    private val mealSelector: MealSelector,
    private val mealSelectorActionFactory: MealSelectorActionFactory,
    private val getMenuUseCase: GetMenuUseCase,
    private val updateSelectedMenuQuantityUseCase: UpdateSelectedMenuQuantitiesUseCase
) : SimpleMiddleware<RecipeCardCommand.MealSelection, BrowseInternalEvent> {

    override fun execute(command: RecipeCardCommand.MealSelection): Observable<BrowseInternalEvent> {
        // `firstOrError` takes one menu and ends the stream. If the menu stream completes without
        // emitting, the result is an error instead.
        return getMenu(command.weekId)
            .firstOrError()
            .flatMapObservable {
                // This list is computed from the menu as read, before this command's action is
                // performed.
                val selectedMeals = getTrackingOrderConfirmationInfo(it)
                // A recipe is treated as an addon when it matches no course in the menu.
                val action = mealSelectorActionFactory.create(command, isAddon(command.recipeId, it))
                if (command.addonSubscriptionUiModel !is AddonSubscriptionUiModel.Hide) {
                    // This branch requires the recipe to be among the menu's addons. Otherwise
                    // `first` throws, and the stream ends in error.
                    val addon = getAddon(command.recipeId, it)
                    Observable.just(
                        RecipeCardInternalEvent.SelectionResult.MealSelectionAddon(
                            addonSubscriptionParams = AddonSubscriptionParams(
                                action = action,
                                addon = addon,
                                recipeId = command.recipeId,
                                weekId = command.weekId,
                                addonSubscriptionUiModel = command.addonSubscriptionUiModel
                            ),
                            confirmOrderInfo = selectedMeals
                        )
                    )
                } else {
                    // The action is performed once, inside `flatMapObservable`, when the first
                    // menu arrives.
                    mealSelector.perform(action)
                    Observable.just(RecipeCardInternalEvent.SelectionResult.SelectionPerformed(selectedMeals))
                }
            }
    }

    private fun getMenu(weekId: WeekId): Observable<Menu> {
        // With `switchMap`, each new menu emission replaces the quantity-update stream subscribed
        // for the previous menu.
        return getMenuUseCase.observe(GetMenuUseCase.Params(weekId.subscriptionId, weekId.id, false))
            .switchMap { subscribeToMealSelectorUpdates(weekId, it) }
    }

    private fun subscribeToMealSelectorUpdates(weekId: WeekId, menu: Menu): Observable<Menu> =
        updateSelectedMenuQuantityUseCase.observe(
            UpdateSelectedMenuQuantitiesUseCase.Params(weekId, menu)
        )

    private fun isAddon(recipeId: String, menu: Menu): Boolean {
        // Returns true when no course matches, and also when the course list is empty. Example:
        // with courses A and B, recipe "C" is an addon even if it is missing from the addons too.
        return menu.meals.courses.all { it.recipe.id != recipeId }
    }

    private fun getAddon(recipeId: String, menu: Menu): Addon {
        // Throws `NoSuchElementException` if no addon has this recipe id.
        return menu.extras.addons.first { it.recipe.id == recipeId }
    }

    private fun getTrackingOrderConfirmationInfo(menu: Menu): List<ConfirmOrderInfo> {
        val selectedCoursed = menu.meals.courses.filter(Course::isSelected)
        val selectedAddon = menu.extras.addons.filter(Addon::isSelected)
        // Addons come first, so `distinctBy` keeps the addon entry when a recipe id is both a
        // selected addon and a selected course. Example: addon X with quantity 2 and course X with
        // quantity 1 yield a single "Addon" entry with quantity 2.
        return (getAddonsSelected(selectedAddon) + getCoursesSelected(selectedCoursed)).distinctBy(ConfirmOrderInfo::recipeId)
    }

    /**
     * Addon quantity is taken from `quantityChosen`.
     */
    private fun getAddonsSelected(selectedAddon: List<Addon>): List<ConfirmOrderInfo> = selectedAddon.map {
        ConfirmOrderInfo(
            menuItemType = "Addon",
            recipeId = it.recipe.id,
            quantity = it.quantityChosen
        )
    }

    /**
     * Course quantity is taken from `selection.quantity`, unlike addons.
     */
    private fun getCoursesSelected(selectedCoursed: List<Course>): List<ConfirmOrderInfo> = selectedCoursed.map {
        ConfirmOrderInfo(
            menuItemType = "Course",
            recipeId = it.recipe.id,
            quantity = it.selection.quantity
        )
    }
}
