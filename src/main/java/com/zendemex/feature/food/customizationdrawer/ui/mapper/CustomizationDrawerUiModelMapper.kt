/*
 * Turns the CoreInfo of one opened course into the drawer's UI model. apply finds the course, lets
 * the selection provider choose which variation of its group to show, and fills title, header,
 * footer and carousel. customizationInfo builds the carousel's input from the group's variations,
 * each with its own surcharge and the shown one marked selected.
 */
package com.zendemex.feature.food.customizationdrawer.ui.mapper

import com.zendemex.core.food.recipecustomization.api.domain.model.RecipeCustomizationInfo
import com.zendemex.core.food.recipecustomization.api.domain.provider.SelectedVariationProvider
import com.zendemex.core.food.recipecustomization.api.domain.provider.ShouldShowCustomizationProvider
import com.zendemex.core.food.recipecustomization.api.ui.mapper.RecipeCustomizationCarouselUiMapper
import com.zendemex.core.food.recipesurcharge.api.domain.model.SurchargeInfo
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.CourseCharge
import com.zendemex.feature.food.customizationdrawer.domain.model.CoreInfo
import com.zendemex.feature.food.customizationdrawer.ui.model.CustomizationDrawerUiModel
import com.zendemex.food.recipepairing.api.ui.model.RecipeParingUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * The drawer of the opened course: the variation picked in its group (see
 * [SelectedVariationProvider]) is the one shown and added, with the group's variations as the
 * carousel. No pairing mapper is in this build, so the pairing section stays empty.
 */
class CustomizationDrawerUiModelMapper(
    private val stringProvider: StringProvider,
    private val carouselUiMapper: RecipeCustomizationCarouselUiMapper,
    private val shouldShowCustomization: ShouldShowCustomizationProvider,
    private val selectedVariationProvider: SelectedVariationProvider
) {

    fun apply(info: CoreInfo): CustomizationDrawerUiModel {
        // The course is matched by recipe id against the itemId of the drawer's RecipeId; with no
        // match the drawer gets EMPTY rather than an error.
        val course = info.courses.firstOrNull { it.recipe.id == info.recipeId.itemId } ?: return CustomizationDrawerUiModel.EMPTY
        // shown falls back to course when the course has no variation group or when no course has
        // the picked courseIndex; for example, opening recipe r1 at index 3 whose group picks
        // index 5 shows course 5.
        val shown = course.variations?.let { group ->
            val picked = selectedVariationProvider(group, info.recipeModularityState, info.selectedCourses)
            info.courses.firstOrNull { it.index == picked.courseIndex }
        } ?: course
        // recipeId is the shown variation's, which need not be info.recipeId; the reducer uses it
        // as the variation a swap replaces.
        return CustomizationDrawerUiModel(
            recipeId = shown.recipe.id,
            title = stringProvider.getString("recipe.customization.drawer.title"),
            header = CustomizationDrawerUiModel.Header(shown.recipe.title, shown.recipe.subtitle),
            customization = carouselUiMapper.apply(customizationInfo(info, shown), info.isInteractionEnabled),
            pairing = RecipeParingUiModel.EMPTY,
            footer = CustomizationDrawerUiModel.Footer(stringProvider.getString("recipe.customization.drawer.add")),
            isInteractionEnabled = info.isInteractionEnabled
        )
    }

    /**
     * Returns null when shouldShowCustomization gives no group, and the carousel mapper then gets
     * null; servings come from the delivery's box size.
     */
    private fun customizationInfo(info: CoreInfo, shown: Course): RecipeCustomizationInfo? =
        shouldShowCustomization(shown.variations, shown.isSelected, shown.isSoldOut)?.let { group ->
            RecipeCustomizationInfo(
                country = info.country,
                servings = info.delivery.deliveryDate.boxSpecs.numberOfPeople,
                variations = group.variations.map { variation ->
                    val charge = info.courses.firstOrNull { it.index == variation.index }?.charge ?: CourseCharge.NoCharge
                    // Each variation's surcharge is the charge of the course with the same index,
                    // or NoCharge when no course has it; only the shown variation is marked
                    // selected.
                    RecipeCustomizationInfo.Variation(
                        recipeId = variation.recipeId,
                        name = variation.name,
                        ingredient = null,
                        surchargeInfo = SurchargeInfo.CourseVariation(info.country, charge),
                        isSoldout = variation.isSoldOut,
                        isSelected = variation.index == shown.index
                    )
                }
            )
        }
}
