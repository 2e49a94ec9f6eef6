/*
 * Reports which parts of a week's selection differ from the quantities and choices the menu itself
 * records: courses, add-ons and modular add-ons. Each new, distinct selection from
 * `GetSelectedRecipesUseCase` is compared against the latest menu and delivery date. While the
 * delivery is paused, every flag is false.
 */
package com.zendemex.domain.menu.selection

import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.menu.model.Menu
import com.zendemex.domain.menu.model.ModularAddon
import com.zendemex.domain.menu.selection.model.SelectedAddon
import com.zendemex.domain.menu.selection.model.SelectedCourse
import com.zendemex.domain.menu.selection.model.SelectedModularAddon
import com.zendemex.domain.menu.usecase.GetMenuUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.usecase.GetSelectionChangesUseCase
import com.zendemex.food.menu.api.domain.usecase.MenuChanges
import io.reactivex.rxjava3.core.Observable

internal class DefaultGetSelectionChangesUseCase(
    private val getMenuUseCase: GetMenuUseCase,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val getSelectedRecipesUseCase: GetSelectedRecipesUseCase
) : GetSelectionChangesUseCase {

    /**
     * `distinctUntilChanged` drops a selection equal to the previous one, so unchanged
     * re-emissions produce no new result. As with `withLatestFrom` elsewhere, only selection
     * emissions trigger a comparison.
     */
    override fun observe(params: WeekId): Observable<MenuChanges> =
        getSelectedRecipesUseCase.observe(GetSelectedRecipesUseCase.Params(params))
            .distinctUntilChanged()
            .withLatestFrom(getMenuAndDeliveryDate(params), { selectedRecipes, (menu, deliveryDate) ->
                val isNotPaused = deliveryDate.status != DeliveryDate.Status.PAUSED
                MenuChanges(
                    coursesChanged = isNotPaused && haveCoursesChanged(selectedRecipes.selectedCourses, menu),
                    addonsChanged = isNotPaused && haveAddonsChanged(selectedRecipes.selectedAddons, menu),
                    modularAddonsChanged = isNotPaused && haveModularityAddonsChanged(selectedRecipes.selectedCourses, menu)
                )
            })

    private fun getMenuAndDeliveryDate(params: WeekId): Observable<Pair<Menu, DeliveryDate>> =
        Observable.combineLatest(
            getMenuUseCase.observe(GetMenuUseCase.Params(params.subscriptionId, params.id)),
            getDeliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(params.subscriptionId, params.id)),
            { menu, deliveryDate -> Pair(menu, deliveryDate) }
        )

    /**
     * The loop iterates over the menu's courses, so a selected course missing from the menu never
     * counts as a change.
     */
    private fun haveCoursesChanged(changedCourses: List<SelectedCourse>, menu: Menu): Boolean {
        val allCourses = menu.meals.courses
        if (allCourses.isEmpty()) {
            return false
        }

        return allCourses.any {
            val changedCourse = changedCourses.find { changedCourse ->
                changedCourse.course.recipe.id == it.recipe.id
            }
            // A menu course absent from the selection counts as quantity 0. For example, a menu
            // course with selection quantity 2 that is not selected gives 0 != 2, so the result is
            // true.
            val quantity = changedCourse?.quantity ?: 0
            it.selection.quantity != quantity
        }
    }

    private fun haveAddonsChanged(changedAddons: List<SelectedAddon>, menu: Menu): Boolean {
        val allAddons = menu.extras.addons
        if (allAddons.isEmpty()) {
            return false
        }

        // The quantity and the preselected quantity are compared independently. For example,
        // quantity 1 in both but preselected 1 versus 0 still counts as a change; a missing add-on
        // counts as 0 for both.
        return allAddons.any {
            val changedAddon = changedAddons.find { changedAddon ->
                changedAddon.addon.recipe.id == it.recipe.id
            }
            val quantity = changedAddon?.quantity ?: 0
            val preSelectedQuantity = changedAddon?.preselectedQuantity ?: 0
            it.quantityChosen != quantity || it.preselectedQuantity != preSelectedQuantity
        }
    }

    private fun haveModularityAddonsChanged(changedCourses: List<SelectedCourse>, menu: Menu): Boolean {
        val allCourses = menu.meals.courses
        if (allCourses.isEmpty()) {
            return false
        }

        return allCourses.any {
            val changedCourse = changedCourses.find { changedCourse ->
                changedCourse.course.recipe.id == it.recipe.id
            }
            // Courses with zero or missing selected quantity are ignored, so modular add-on
            // differences on unselected courses never raise the flag.
            val hasPositiveQuantity = (changedCourse?.quantity ?: 0) > 0
            val modularities = changedCourse?.selectedModularAddon
            val modularitiesMenu = it.addonsPairing?.addons

            isModularAddonChanged(modularities, modularitiesMenu) && hasPositiveQuantity
        }
    }

    /**
     * Returns false when the menu course has no modular add-ons or the selection carries none
     * (null). Otherwise it compares the selected indices with the indices of the menu add-ons
     * flagged `isSelected`, as ordered lists. For example, [1, 2] versus [2, 1] counts as a
     * change.
     */
    private fun isModularAddonChanged(
        selectedModularAddon: List<SelectedModularAddon>?,
        modularAddons: List<ModularAddon>?
    ) =
        modularAddons.orEmpty().isNotEmpty() && selectedModularAddon != null &&
                selectedModularAddon.map { it.addon.index } != modularAddons.orEmpty()
            .filter { it.isSelected }
            .map { it.addon.index }
}
