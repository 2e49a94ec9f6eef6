/*
 * Builds the list of selected meals from the first menu emitted for a subscription and week.
 * Courses marked selected become Course entries that carry their chosen modular addon indexes.
 * Addons that are selected, or that have a positive preselected quantity, become Addon or
 * PreselectableAddon entries, deduplicated by index and recipe id. Courses come first in the
 * result, and any error yields an empty list.
 */
package com.zendemex.food.mealselection.domain

import com.zendemex.core.activejourney.react.IsReactActiveJourneyEnabled
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.ModularAddon
import com.zendemex.domain.menu.usecase.GetMenuUseCase
import com.zendemex.food.mealselection.data.SelectedMealsProvider
import com.zendemex.food.mealselection.model.ModularAddonSelection
import com.zendemex.food.mealselection.model.SelectedMeal
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

class DefaultSelectedMealsProvider(
    private val getMenuUseCase: GetMenuUseCase,
    private val isReactNativeJourneyEnabled: IsReactActiveJourneyEnabled
) : SelectedMealsProvider {

    /**
     * firstOrError takes a single snapshot of the menu stream. An empty stream or any failure
     * while mapping ends as an empty list through onErrorReturnItem.
     */
    override fun get(subscriptionId: String, weekId: String): Single<List<SelectedMeal>> =
        getMenuUseCase.observe(
            GetMenuUseCase.Params(
                subscriptionId,
                weekId,
                isReactNativeJourneyEnabled()
            )
        ).firstOrError()
            .map { menu ->
                val selectedCourses = menu.meals.courses
                    .filter { it.isSelected }
                    .map {
                        SelectedMeal(
                            id = it.recipe.id,
                            quantity = it.selection.quantity,
                            type = SelectedMeal.Type.Course,
                            selectedModularAddons = getSelectedModularAddon(it.addonsPairing?.addons)
                        )
                    }

                val selectedAddons: List<SelectedMeal> = filterSelectedAddons(
                    menu.extras.addons,
                    weekId
                )
                    .map {
                        SelectedMeal(
                            id = it.recipe.id,
                            quantity = it.quantityChosen,
                            type = if (it.isPreselectable) {
                                SelectedMeal.Type.PreselectableAddon
                            } else {
                                SelectedMeal.Type.Addon
                            },
                            preSelectedQuantity = it.preselectedQuantity
                        )
                    }
                selectedCourses + selectedAddons
            }.onErrorReturnItem(emptyList())

    /**
     * A null pairing list gives an empty result. Otherwise the addon index of each selected
     * modular addon is kept: selected flags true, false, true on addon indexes 0, 1, 2 give
     * Selected(0) and Selected(2).
     */
    private fun getSelectedModularAddon(modularAddons: List<ModularAddon>?): List<ModularAddonSelection.Selected> {
        return modularAddons?.mapNotNull {
            if (it.isSelected) {
                ModularAddonSelection.Selected(it.addon.index)
            } else {
                null
            }
        } ?: listOf()
    }

    private fun filterSelectedAddons(addons: List<Addon>, weekId: String): Collection<Addon> {
        // mutableMapOf keeps insertion order, so values come out in menu order, and the first
        // addon seen for each key is the one kept.
        return mutableMapOf<Pair<Int, String>, Addon>().apply {
            addons.forEach { addToSelectedAddons(it, weekId) }
        }.values
    }

    private fun MutableMap<Pair<Int, String>, Addon>.addToSelectedAddons(
        addon: Addon,
        weekId: String
    ) {
        // Unselected with preselectedQuantity 0 is skipped; unselected with 2 is kept.
        if (!addon.isSelected && addon.preselectedQuantity <= 0) return

        // Inside apply, this is the addon already stored under the key, or null. The map itself is
        // reached through the labeled this.
        this[addon.index to addon.recipe.id].apply {
            if (this == null) {
                this@addToSelectedAddons[addon.index to addon.recipe.id] = addon
            } else {
                // A duplicate key is logged with both addon types and otherwise ignored, so the
                // earlier addon stays in the result.
                Timber.e(
                    DuplicatedAddonException(
                        weekId,
                        addon.index,
                        addon.recipe.id,
                        addon.type to this.type
                    )
                )
            }
        }
    }
}
