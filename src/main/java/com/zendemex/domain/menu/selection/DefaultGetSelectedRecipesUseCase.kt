/*
 * Builds the current recipe selection for one delivery week by joining the user's selected meals
 * with that week's menu and box size. `observe` is driven by the selected-meals stream. Each
 * emission is paired with the most recent menu and delivery date. Each selected meal is then
 * resolved by recipe id against the menu's courses and add-ons. Courses also get their modular
 * add-ons from `SelectedModularAddonsMapper`, which uses the box's number of people.
 */
package com.zendemex.domain.menu.selection

import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.Menu
import com.zendemex.domain.menu.selection.mapper.SelectedModularAddonsMapper
import com.zendemex.domain.menu.selection.model.SelectedAddon
import com.zendemex.domain.menu.selection.model.SelectedCourse
import com.zendemex.domain.menu.selection.model.SelectedRecipes
import com.zendemex.domain.menu.usecase.GetMenuUseCase
import com.zendemex.food.mealselection.domain.SelectedRecipesFetcher
import com.zendemex.food.mealselection.model.SelectedMeal
import com.zendemex.food.menu.api.WeekId
import io.reactivex.rxjava3.core.Observable

internal class DefaultGetSelectedRecipesUseCase(
    private val getMenuUseCase: GetMenuUseCase,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val selectedRecipesFetcher: SelectedRecipesFetcher,
    private val selectedModularAddonsMapper: SelectedModularAddonsMapper
) : GetSelectedRecipesUseCase {

    /**
     * `withLatestFrom` makes only selected-meal emissions produce output; a menu or delivery-date
     * update alone emits nothing. Selected-meal emissions that arrive before the menu and delivery
     * date have both emitted once are dropped.
     */
    override fun observe(params: GetSelectedRecipesUseCase.Params): Observable<SelectedRecipes> =
        selectedRecipesFetcher.getSelectedMeals(params.weekId.id, params.weekId.subscriptionId)
            .withLatestFrom(getMenuAndDeliveryDate(params.weekId), { selectedMeals, (menu, deliveryDate) ->
                val selectedCourses = getSelectedCoursesWithModularAddons(
                    selectedMeals = selectedMeals,
                    courses = menu.meals.courses,
                    numberOfPeople = deliveryDate.boxSpecs.numberOfPeople
                )
                // The same selected meals are resolved against add-ons as well. A recipe id found
                // in both lists appears once as a course and once as an add-on.
                val selectedAddons = getSelectedAddons(
                    selectedMeals = selectedMeals,
                    addons = menu.extras.addons,
                    filterPausedAddons = params.filterPausedAddons
                )
                // Both lists keep the order of the selected meals they came from.
                SelectedRecipes(
                    selectedCourses = selectedCourses,
                    selectedAddons = selectedAddons
                )
            })

    /**
     * combineLatest pairs the latest menu with the latest delivery date, so an update to either
     * emits a new pair.
     */
    private fun getMenuAndDeliveryDate(params: WeekId): Observable<Pair<Menu, DeliveryDate>> =
        Observable.combineLatest(
            getMenuUseCase.observe(GetMenuUseCase.Params(params.subscriptionId, params.id)),
            getDeliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(params.subscriptionId, params.id)),
            { menu, deliveryDate -> Pair(menu, deliveryDate) }
        )

    /**
     * Meals are matched to courses by recipe id; `find` takes the first course with that id. A
     * meal whose recipe is not among the menu's courses, such as an add-on, yields null and is
     * dropped by `mapNotNull`.
     */
    private fun getSelectedCoursesWithModularAddons(
        selectedMeals: List<SelectedMeal>,
        courses: List<Course>,
        numberOfPeople: Int
    ): List<SelectedCourse> =
        selectedMeals
            .mapNotNull { selectedMeal ->
                val courseLinkedToSelectedMeal =
                    courses.find { it.recipe.id == selectedMeal.recipeId }
                courseLinkedToSelectedMeal?.let {
                    // The mapper gets the matched course, the meal and the box's number of people,
                    // so a two-person and a four-person box can produce different modular add-ons
                    // for the same meal.
                    val selectedModularAddon =
                        selectedModularAddonsMapper.apply(it, selectedMeal, numberOfPeople)

                    SelectedCourse(
                        course = it,
                        quantity = selectedMeal.quantity,
                        selectedModularAddon = selectedModularAddon
                    )
                }
            }

    /**
     * With `filterPausedAddons` true, only meals with quantity above zero pass. For example, a
     * meal with quantity 0 is kept when the flag is false and dropped when it is true. The filter
     * runs before the add-on lookup.
     */
    private fun getSelectedAddons(
        selectedMeals: List<SelectedMeal>,
        addons: List<Addon>,
        filterPausedAddons: Boolean
    ): List<SelectedAddon> =
        selectedMeals
            .filter { !filterPausedAddons || it.quantity > 0 }
            .mapNotNull { selectedMeal ->
                val addonLinkedToSelectedMeal = addons.find { it.recipe.id == selectedMeal.recipeId }
                addonLinkedToSelectedMeal?.let {
                    // Both the chosen quantity and the preselected quantity are carried over, so
                    // later comparisons can check each one separately.
                    SelectedAddon(
                        addon = it,
                        quantity = selectedMeal.quantity,
                        preselectedQuantity = selectedMeal.preSelectedQuantity
                    )
                }
            }
}
