/*
 * Converts a week's menu and delivery into recipes carousel data: selected recipes, selected
 * extras addons and selected course-paired addons, each list numbered from zero, plus week and
 * promo info copied through unchanged. apply filters the selected courses and works out the
 * paused-before-cutoff state once, then passes them to the private builders. The recipe and extras
 * builders get their tag info from the injected tag mapper. The class keeps no state between
 * calls.
 */
package com.zendemex.features.menuviewinterface.domain.mapper

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.food.producttags.api.domain.mapper.ProductTagsInfoMapper
import com.zendemex.domain.delivery.deliverydate.isPausedBeforeCutOff
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.Course
import com.zendemex.features.menuviewinterface.domain.models.MenuRecipeInfo
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceRecipesCarouselInfo
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceSelectedAddon
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceSelectedRecipe
import com.zendemex.features.menuviewinterface.ui.mapper.MenuViewInterfaceMapper
import javax.inject.Inject

class MenuViewInterfaceRecipesCarouselInfoMapper @Inject constructor(
    private val productTagsInfoMapper: ProductTagsInfoMapper,
    private val dateTimeUtils: DateTimeUtils
) : MenuViewInterfaceMapper<MenuRecipeInfo, MenuViewInterfaceRecipesCarouselInfo> {

    override fun apply(input: MenuRecipeInfo): MenuViewInterfaceRecipesCarouselInfo {
        // Only selected courses feed the recipe list, so recipe positions skip unselected courses;
        // the modular addon list below receives the unfiltered courses instead.
        val selectedCourses = input.menu.meals.courses.filter { it.isSelected }
        // Evaluated once, so every recipe and addon in the result carries the same skipped flag
        // for this delivery date.
        val isSkippedState = input.deliveryDate.isPausedBeforeCutOff(dateTimeUtils)

        return MenuViewInterfaceRecipesCarouselInfo(
            selectedCourses = getMenuViewInterfaceSelectedRecipes(
                selectedCourses = selectedCourses,
                subscriptionPresetHandle = input.subscriptionPresetHandle,
                subscriptionPresetName = input.subscriptionPresetName,
                numberOfPeople = input.deliveryDate.boxSpecs.numberOfPeople,
                isSkippedState = isSkippedState
            ),
            selectedAddons = getMenuViewInterfaceSelectedAddons(
                selectedAddons = input.menu.extras.addons,
                subscriptionPresetHandle = input.subscriptionPresetHandle,
                subscriptionPresetName = input.subscriptionPresetName,
                isSkippedState = isSkippedState
            ),
            selectedModularAddon = getMenuViewInterfaceSelectedModularAddons(
                courses = input.menu.meals.courses,
                subscriptionPreset = input.subscriptionPresetHandle,
                isSkippedState = isSkippedState
            ),
            weekId = input.deliveryDate.id,
            extraMealsPromoCardInfo = input.extraMealsPromoCardInfo,
            resizeDeliveryComponentInfo = input.resizeDeliveryComponentInfo,
            singleWeekFeatureAvailabilityInfo = input.singleWeekAvailabilityInfo
        )
    }

    /**
     * Each selected extras addon gets its tag info from the product tag mapper with the same
     * preset name and handle as the recipes, and the preset handle is also stored on the item.
     */
    private fun getMenuViewInterfaceSelectedAddons(
        selectedAddons: List<Addon>,
        subscriptionPresetHandle: String,
        subscriptionPresetName: String,
        isSkippedState: Boolean
    ): List<MenuViewInterfaceSelectedAddon> {
        // The index counts only selected addons. Tags are read as add-on tags, unlike recipe tags.
        return selectedAddons.filter { it.isSelected }.mapIndexed { index, addon ->
            MenuViewInterfaceSelectedAddon(
                position = index,
                addon = addon,
                subscriptionPreset = subscriptionPresetHandle,
                recipeTagsInfo = productTagsInfoMapper.get(
                    tags = addon.recipe.tags,
                    presetName = subscriptionPresetName,
                    presetHandle = subscriptionPresetHandle,
                    isAddon = true
                ),
                isSkippedState = isSkippedState
            )
        }
    }

    /**
     * Expects courses already filtered to selected ones. Positions are indices into that list, and
     * every item carries the box's people count, for example 2 for a two-person box.
     */
    private fun getMenuViewInterfaceSelectedRecipes(
        selectedCourses: List<Course>,
        subscriptionPresetHandle: String,
        subscriptionPresetName: String,
        numberOfPeople: Int,
        isSkippedState: Boolean
    ): List<MenuViewInterfaceSelectedRecipe> = selectedCourses.mapIndexed { index, course ->
        MenuViewInterfaceSelectedRecipe(
            position = index,
            course = course,
            recipeTagsInfo = productTagsInfoMapper.get(
                tags = course.recipe.tags,
                presetName = subscriptionPresetName,
                presetHandle = subscriptionPresetHandle,
                isAddon = false
            ),
            subscriptionPreset = subscriptionPresetHandle,
            numberOfPeople = numberOfPeople,
            isSkippedState = isSkippedState
        )
    }

    /**
     * Collects addons paired to courses from all courses, whether or not the course is selected,
     * and keeps only pairings marked selected. These items get an empty tag list.
     */
    private fun getMenuViewInterfaceSelectedModularAddons(
        courses: List<Course>,
        subscriptionPreset: String,
        isSkippedState: Boolean
    ): List<MenuViewInterfaceSelectedAddon> {
        // groupBy on the addon drops duplicates while keeping first-seen order, so an addon paired
        // with several courses appears once. If course A pairs X and course B pairs X and Y, all
        // selected, the result is X at 0 and Y at 1. Courses without a pairing are dropped by
        // mapNotNull.
        return courses.asSequence()
            .mapNotNull { course -> course.addonsPairing?.addons }
            .flatten()
            .filter { it.isSelected }
            .groupBy { it.addon }
            .keys
            .mapIndexed { index, addon ->
                MenuViewInterfaceSelectedAddon(
                    position = index,
                    addon = addon,
                    subscriptionPreset = subscriptionPreset,
                    recipeTagsInfo = emptyList(),
                    isSkippedState = isSkippedState
                )
            }
    }
}
