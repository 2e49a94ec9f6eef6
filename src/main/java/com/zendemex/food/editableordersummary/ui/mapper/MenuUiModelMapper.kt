/*
 * Builds the editable order summary menu UI model from the domain model. apply totals course and
 * addon quantities once, then hands them to the empty-box mapper, the selected-addons mapper and
 * the market-section check. Selected addons are mapped once and shared by the market section and
 * the unselected-addons mapper, so both see the same selection. The selected meals section is
 * built from its own parameter object and does not depend on the totals. The market section is
 * null unless the menu week has addons and the box either meets the course minimum or already
 * holds an addon.
 */
package com.zendemex.food.editableordersummary.ui.mapper

import com.zendemex.domain.menu.selection.model.SelectedRecipes
import com.zendemex.domain.menu.selection.model.getModularAddonsQuantity
import com.zendemex.food.editableordersummary.domain.model.AddAddonInfo
import com.zendemex.food.editableordersummary.domain.model.EditableOrderSummaryModel
import com.zendemex.food.editableordersummary.ui.model.EditableOrderSummaryMenuUiModel
import com.zendemex.food.editableordersummary.ui.model.EmptyBoxSectionUiModel
import com.zendemex.food.editableordersummary.ui.model.SelectedAddonsSectionUiModel
import com.zendemex.food.editableordersummary.ui.model.SelectedItems
import com.zendemex.food.editableordersummary.ui.model.SelectedMealsSectionUiModel
import com.zendemex.usecase.Mapper

internal class MenuUiModelMapper(
    private val addAddonUiModelMapper: AddAddonUiModelMapper,
    private val selectedAddonsMapper: SelectedAddonsUiModelMapper,
    private val unselectedAddonsMapper: UnselectedAddonsMapper,
    private val selectedModularAddonsMapper: SelectedModularAddonsUiModelMapper,
    private val emptyBoxSectionMapper: Mapper<EmptyBoxSectionMapperParams, EmptyBoxSectionUiModel?>,
    private val selectionMealUiModelMapper: Mapper<SelectionMealUiModelMapperParams, SelectedMealsSectionUiModel>,
) {
    /**
     * Every section is derived from the one summary model passed in, so the result holds no state
     * between calls.
     */
    fun apply(
        editableOrderSummaryModel: EditableOrderSummaryModel,
    ): EditableOrderSummaryMenuUiModel {
        // Computed before any section because the empty box, the selected addons and the market
        // check all read these totals.
        val menuQuantities = editableOrderSummaryModel.selectedRecipes.calculateMenuQuantities()

        // Kept in a local because the same SelectedItems feeds both the market section and the
        // unselected-addons list.
        val selectedAddons = selectedAddonsMapper.toSelectedItems(
            country = editableOrderSummaryModel.country,
            maxAddonQuantity = editableOrderSummaryModel.maxAddonSize,
            addonsQuantity = menuQuantities.addonsQuantity,
            selectedRecipes = editableOrderSummaryModel.selectedRecipes,
            isUiEnabled = editableOrderSummaryModel.isUiEnabled,
        )

        return EditableOrderSummaryMenuUiModel(
            emptyBoxSection = editableOrderSummaryModel.createEmptyBoxSectionUiModel(menuQuantities),
            selectedMealsSectionUiModel = selectionMealUiModelMapper.apply(
                editableOrderSummaryModel.toSelectionMealUiModelMapperParams(),
            ),
            selectedAddonsSectionUiModel = editableOrderSummaryModel.createMarketSection(menuQuantities, selectedAddons),
            addonUnSelectedItems = unselectedAddonsMapper.apply(
                country = editableOrderSummaryModel.country,
                addonsInEos = editableOrderSummaryModel.addonsInEos,
                selectedAddons = selectedAddons,
                isUiEnabled = editableOrderSummaryModel.isUiEnabled,
            ),
        )
    }
    /**
     * Passes isAutoSaveEnabled to the meals mapper as isSingleRow, so auto-save mode also selects
     * the single-row layout.
     */
    private fun EditableOrderSummaryModel.toSelectionMealUiModelMapperParams(): SelectionMealUiModelMapperParams {
        return SelectionMealUiModelMapperParams(
            country = country,
            selectedCourses = selectedRecipes.selectedCourses,
            minCoursesSize = minCoursesSize,
            maxMealSize = maxMealSize,
            subscriptionProductHandle = subscriptionProductHandle,
            productTypeMap = productTypeMap,
            numberOfPeople = numberOfPeople,
            isUiEnabled = isUiEnabled,
            isSingleRow = isAutoSaveEnabled,
        )
    }

    /**
     * The injected mapper may return null, so the empty-box section is optional in the menu model.
     */
    private fun EditableOrderSummaryModel.createEmptyBoxSectionUiModel(
        menuQuantities: MenuQuantities,
    ): EmptyBoxSectionUiModel? {
        return emptyBoxSectionMapper.apply(
            EmptyBoxSectionMapperParams(
                minCoursesQuantity = minCoursesSize,
                coursesQuantity = menuQuantities.coursesQuantity,
                addonsQuantity = menuQuantities.addonsQuantity,
                isAutoSaveEnabled = isAutoSaveEnabled,
                cutOffDate = cutOffDate,
                isEnabled = isUiEnabled,
            ),
        )
    }

    /**
     * Courses are summed by quantity, not by entry count. For example, entries with quantities 1
     * and 2 give 3 courses. Modular addons are counted from the selected courses, not from
     * selectedAddons.
     */
    private fun SelectedRecipes.calculateMenuQuantities(): MenuQuantities {
        var coursesQuantity = 0
        var nonModularAddonsQuantity = 0
        for (selectedCourse in selectedCourses) {
            coursesQuantity += selectedCourse.quantity
        }
        for (selectedAddon in selectedAddons) {
            nonModularAddonsQuantity += selectedAddon.quantity
        }
        val modularAddonsQuantity = selectedCourses.getModularAddonsQuantity()
        return MenuQuantities(coursesQuantity, nonModularAddonsQuantity, modularAddonsQuantity)
    }

    /**
     * Returns null when the section should be hidden, and the menu model carries that null as it
     * is.
     */
    private fun EditableOrderSummaryModel.createMarketSection(
        menuQuantities: MenuQuantities,
        selectedAddons: SelectedItems,
    ): SelectedAddonsSectionUiModel? {
        return when {
            isShowMarketSection(menuQuantities) -> createUiModel(menuQuantities, selectedAddons)
            else -> null
        }
    }

    /**
     * Modular addon cards come from the selected courses, while one-time addons reuse the already
     * mapped selectedAddons.
     */
    private fun EditableOrderSummaryModel.createUiModel(
        menuQuantities: MenuQuantities,
        selectedAddons: SelectedItems,
    ): SelectedAddonsSectionUiModel {
        val selectedModularAddonsCards = selectedModularAddonsMapper.apply(
            SelectedModularAddonsUiModelMapper.Info(
                numberOfPeople = numberOfPeople,
                country = country,
                selectedCourses = selectedRecipes.selectedCourses,
            ),
        )
        val addAddons = addAddonUiModelMapper.apply(
            AddAddonInfo(
                coursesQuantity = menuQuantities.coursesQuantity,
                minMealSize = minCoursesSize,
                isEnabled = isUiEnabled,
            ),
        )

        return SelectedAddonsSectionUiModel(
            selectedOneTimeAddons = selectedAddons,
            selectedModularAddons = selectedModularAddonsCards,
            addAddonUiModel = addAddons,
        )
    }

    /**
     * For example, with minCoursesSize 3, two courses and no addons this is false. Adding one
     * modular addon makes it true, as long as the menu week has addons.
     */
    private fun EditableOrderSummaryModel.isShowMarketSection(menuQuantities: MenuQuantities): Boolean {
        return isMenuWeekHasAddons &&
            (menuQuantities.coursesQuantity >= minCoursesSize || menuQuantities.addonsQuantity > 0)
    }

    /**
     * Keeps the two addon counts private, so callers can only read their sum.
     */
    private data class MenuQuantities(
        val coursesQuantity: Int,
        private val nonModularAddonsQuantity: Int,
        private val modularAddonsQuantity: Int,
    ) {
        /**
         * Adds the non-modular and modular counts on each read. For example, 2 one-time addons and
         * 1 modular addon give 3.
         */
        val addonsQuantity: Int
            get() = nonModularAddonsQuantity + modularAddonsQuantity
    }
}
