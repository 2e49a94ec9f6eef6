/*
 * Decides whether adding a recipe should add it straight away or open the customization drawer.
 * get takes the first menu emission for the week and finds the course whose recipe id matches. It
 * maps that course to SHOW_CUSTOMIZATION_DRAWER when it has more than one usable variation or any
 * usable add-on pairing, and to ADD otherwise.
 */
package com.zendemex.feature.food.customizationdrawer.domain.usecase

import android.content.res.Resources
import com.zendemex.core.food.menu.providers.api.MenuMealsProvider
import com.zendemex.core.food.recipecustomization.api.domain.provider.ShouldShowCustomizationProvider
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.CourseModularity
import com.zendemex.food.recipe.customizationdrawer.api.domain.model.ActionOnAdd
import com.zendemex.food.recipe.customizationdrawer.api.domain.usecase.GetActionOnAddUseCase
import io.reactivex.rxjava3.core.Single

internal class DefaultGetActionOnAddUseCase(
    private val menuMealsProvider: MenuMealsProvider,
    private val shouldShowCustomization: ShouldShowCustomizationProvider
) : GetActionOnAddUseCase {

    override fun get(params: GetActionOnAddUseCase.Params): Single<ActionOnAdd> {
        return getCourse(params).map { getAction(it) }
    }

    private fun getAction(course: Course): ActionOnAdd {
        // The course's own index is passed as the selected variation. Because the check is lazy
        // and sits behind ||, pairings are only inspected when the customization check is false.
        val hasCustomization = lazy { hasCustomization(course, course.index) }
        val hasPairings = lazy { hasPairings(course) }

        return if (hasCustomization.value || hasPairings.value) {
            ActionOnAdd.SHOW_CUSTOMIZATION_DRAWER
        } else {
            ActionOnAdd.ADD
        }
    }

    /**
     * Only the first meals emission is used. A missing recipe throws inside map, so the Single
     * fails with Resources.NotFoundException.
     */
    private fun getCourse(params: GetActionOnAddUseCase.Params) =
        menuMealsProvider.observeMeals(params.weekId, false)
            .map { meals ->
                meals.courses.find { it.recipe.id == params.recipeId }
                    ?: throw Resources.NotFoundException("recipeId not found in the menu")
            }
            .firstOrError()

    /**
     * A null result from the provider counts as no customization.
     */
    private fun hasCustomization(course: Course, selectedVariationIndex: Int): Boolean {
        return shouldShowCustomization(course.variations, course.isSelected, course.isSoldOut)
            ?.let { it.hasVariations(selectedVariationIndex) }
            ?: false
    }

    private fun CourseModularity.hasVariations(selectedVariationIndex: Int): Boolean {
        // A sold-out variation still counts when it is the selected one. For example, indices 0, 1
        // and 2 with 1 and 2 sold out and 2 selected leave 0 and 2, so the result is true.
        val notSoldOutVariations = variations.filterNot { variation ->
            variation.isSoldOut && variation.index != selectedVariationIndex
        }
        return notSoldOutVariations.size > 1
    }

    private fun hasPairings(course: Course): Boolean {
        val addons = course.addonsPairing?.addons

        if (addons.isNullOrEmpty()) {
            return false
        }

        // A selected pairing counts even if its add-on is sold out. An unselected pairing counts
        // only while its add-on is available.
        return addons.any { pairing ->
            pairing.isSelected || !pairing.addon.isSoldOut
        }
    }
}
