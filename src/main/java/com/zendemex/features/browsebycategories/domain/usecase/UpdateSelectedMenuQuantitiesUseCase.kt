/*
 * Maps each emission of the fetcher's selected meals onto a fresh copy of the given menu.
 * Quantities are set on its courses, its addons and the item copies held by browse categories. The
 * stream emits when the fetcher does, and the fetcher's errors pass through unchanged.
 */
package com.zendemex.features.browsebycategories.domain.usecase

import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.CourseSelection
import com.zendemex.domain.menu.model.FoodItem
import com.zendemex.domain.menu.model.Menu
import com.zendemex.domain.menu.model.browsebycategories.CategoriesToBrowse
import com.zendemex.food.mealselection.domain.SelectedRecipesFetcher
import com.zendemex.food.mealselection.model.SelectedMeal
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.ObservableUseCase

import io.reactivex.rxjava3.core.Observable

/**
 * The week's menu with the quantities of the current (unsaved included) selection: emitted again on
 * each change of the selection. A recipe the selection does not hold has quantity 0.
 */
class UpdateSelectedMenuQuantitiesUseCase(
    private val selectedRecipesFetcher: SelectedRecipesFetcher
) : ObservableUseCase<UpdateSelectedMenuQuantitiesUseCase.Params, Menu> {

    /**
     * The menu is the base for every emission, so quantities from an earlier emission never carry
     * over into a later one.
     */
    data class Params(val weekId: WeekId, val menu: Menu)

    /**
     * The week id and the subscription id are passed to the fetcher separately.
     */
    override fun observe(params: Params): Observable<Menu> =
        selectedRecipesFetcher.getSelectedMeals(params.weekId.id, params.weekId.subscriptionId)
            .map { selectedMeals -> params.menu.withQuantities(selectedMeals) }

    /**
     * Only the quantities change; copy keeps every other field of the menu and its items.
     */
    private fun Menu.withQuantities(selectedMeals: List<SelectedMeal>): Menu {
        // associate keeps the last pair for a repeated id, so [(r1, 2), (r1, 3)] gives r1 = 3.
        val quantities = selectedMeals.associate { it.id to it.quantity }
        // Both selection kinds keep their other fields and look up the course's recipe id. A
        // missing id gives 0, so recipe r2 with quantity 2 in the base menu but absent from the
        // selection ends at 0. The when must name every CourseSelection kind it handles.
        fun Course.updated() = copy(
            selection = when (val saved = selection) {
                is CourseSelection.Limited -> saved.copy(quantity = quantities[recipe.id] ?: 0)
                is CourseSelection.Unlimited -> saved.copy(quantity = quantities[recipe.id] ?: 0)
            }
        )
        // Same lookup as for courses, but written to quantityChosen, and a missing id again gives
        // 0.
        fun Addon.updated() = copy(quantityChosen = quantities[recipe.id] ?: 0)
        // Category item lists mix courses and addons, so this dispatches on the runtime type. The
        // declared FoodItem return type keeps the mapped lists typed as FoodItem.
        fun FoodItem.updated(): FoodItem = when (this) {
            is Course -> updated()
            is Addon -> updated()
        }
        // The categories hold their own copies of the menu's items, so they are brought up to date too.
        return copy(
            meals = meals.copy(courses = meals.courses.map { it.updated() }),
            extras = extras.copy(addons = extras.addons.map { it.updated() }),
            categoriesToBrowse = CategoriesToBrowse(
                categoriesToBrowse.parents.map { parent ->
                    parent.copy(
                        parentItems = parent.parentItems.map { it.updated() },
                        subcategories = parent.subcategories.map { sub -> sub.copy(items = sub.items.map { it.updated() }) }
                    )
                }
            )
        )
    }
}
