/*
 * Turns a CourseInfo into one EditableWeekCourseInfo per distinct recipe. It combines tag,
 * selection and modularity data from the injected mappers with surcharge and servings figures
 * worked out here. For each course the selected-course entry is looked up once and reused by the
 * modularity mapper, the surcharge builder and the servings count, so all three see the same
 * selection. When the auto-save flag is off, the finished list is reordered so selected recipes
 * come first; with the flag on, course order is kept.
 */
package com.zendemex.food.editableweek.domain.mapper

import com.zendemex.core.food.producttags.api.domain.mapper.ProductTagsInfoMapper
import com.zendemex.core.food.recipesurcharge.api.domain.model.SurchargeInfo
import com.zendemex.core.productfooter.api.editable.domain.mapper.EditableWeekCourseSelectionInfoMapper
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.CourseCharge
import com.zendemex.domain.menu.model.ModularAddon
import com.zendemex.domain.menu.recipeitem.model.toRecipeInfo
import com.zendemex.domain.menu.selection.model.SelectedCourse
import com.zendemex.domain.menu.selection.model.SelectedModularAddon
import com.zendemex.domain.menu.selection.model.getSelectedCourse
import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import com.zendemex.food.editableweek.domain.model.CourseInfo
import com.zendemex.food.editableweek.domain.model.EditableWeekCourseInfo

class EditableWeekCourseInfoMapper(
    private val productTagsInfoMapper: ProductTagsInfoMapper,
    private val modularityInfoMapper: EditableWeekModularityInfoMapper,
    private val selectionInfoMapper: EditableWeekCourseSelectionInfoMapper,
    private val autoSaveFeatureFlagState: AutoSaveFeatureFlagState
) {

    @Suppress("LongMethod")
    fun toModels(info: CourseInfo): List<EditableWeekCourseInfo> {
        // Read once outside the loop because every course's surcharge uses the same box size.
        val numberOfPeople = info
            .deliveryDate
            .boxSpecs
            .numberOfPeople
        // distinctBy keeps only the first course seen for each recipe id, so later duplicates are
        // dropped along with their index and parentIndex.
        return info
            .courses
            .distinctBy { it.recipe.id }
            .map { course ->
                val recipe = course.recipe
                // May be null when the recipe has no selection; downstream, a null selection
                // counts as quantity 0 with no selected add-ons.
                val selectedCourse = info.selectedRecipes.getSelectedCourse(recipe.id)
                val modularityInfo = modularityInfoMapper.map(course, selectedCourse)
                EditableWeekCourseInfo(
                    index = course.index,
                    recipeInfo = recipe.toRecipeInfo(
                        isSoldOut = course.isSoldOut,
                        isSelected = course.isSelected
                    ),
                    recipeTagsInfo = productTagsInfoMapper.get(
                        tags = recipe.tags,
                        presetName = info.subscriptionPresetName,
                        presetHandle = info.subscriptionPresetHandle,
                        isAddon = false
                    ),
                    selection = selectionInfoMapper.map(
                        course = course,
                        selectedCourses = info.selectedRecipes.selectedCourses,
                        maxMealSize = info.maxMealSizeForSeamless,
                        isInteractionEnabled = info.isEnabled
                    ),
                    recipeModularity = modularityInfo.recipeModularity,
                    addonsPairing = modularityInfo.addonsPairing,
                    courseSurchargeInfo = info.getCourseSurchargeInfo(
                        course = course,
                        numberOfPeople = numberOfPeople,
                        selectedCourse = selectedCourse
                    ),
                    servings = getServings(
                        course = course,
                        selectedCourse = selectedCourse,
                        deliveryDate = info.deliveryDate
                    ),
                    isInteractionEnabled = info.isEnabled,
                    courseParentIndex = course.parentIndex
                )
            }.sortWhenAutoSaveIsDisabled {
                // The key is false for selected recipes and sortedBy puts false before true, so
                // selected recipes move to the front; the sort is stable, so order within each
                // group is unchanged.
                !it.recipeInfo.isSelected
            }
    }

    /**
     * Returns the list untouched when the auto-save flag is on; the flag is checked on every call
     * to toModels.
     */
    private fun List<EditableWeekCourseInfo>.sortWhenAutoSaveIsDisabled(sorter: (EditableWeekCourseInfo) -> Boolean) =
        if (autoSaveFeatureFlagState.isEnabled()) this else sortedBy(sorter)

    /**
     * With no selection the surcharge quantity is 0, and each add-on's isSelected comes from
     * matching the selection by addon.index.
     */
    private fun CourseInfo.getCourseSurchargeInfo(
        course: Course,
        numberOfPeople: Int,
        selectedCourse: SelectedCourse?,
    ) = SurchargeInfo
        .Course(
            country = country,
            courseCharge = course.charge,
            numberOfPeople = numberOfPeople,
            quantity = selectedCourse?.quantity ?: 0,
            modularAddons = getModularAddons(
                modularAddons = course.addonsPairing?.addons,
                selectedModularAddon = selectedCourse?.selectedModularAddon
            )
        )

    private fun getServings(
        course: Course,
        selectedCourse: SelectedCourse?,
        deliveryDate: DeliveryDate
    ): Int {
        // Selected quantity times the charge's servings, falling back to the box size
        val selectedQuantity = selectedCourse?.quantity ?: 0
        // Example: quantity 2 with a Charge of 4 servings gives 8; any other charge type falls
        // back to the box size, so 2 people gives 4; no selection gives 0 either way.
        return selectedQuantity * ((course.charge as? CourseCharge.Charge)?.servings ?: deliveryDate.boxSpecs.numberOfPeople)
    }

    private fun getModularAddons(
        modularAddons: List<ModularAddon>?,
        selectedModularAddon: List<SelectedModularAddon>?
    ): List<ModularAddon>? {
        // A null add-on list gives null; a null selection list leaves every add-on unselected.
        return modularAddons?.map { addon ->
            val selectedPairing = selectedModularAddon?.firstOrNull { selectedAddon ->
                selectedAddon.addon.index == addon.addon.index
            }
            addon.copy(isSelected = selectedPairing != null)
        }
    }
}
