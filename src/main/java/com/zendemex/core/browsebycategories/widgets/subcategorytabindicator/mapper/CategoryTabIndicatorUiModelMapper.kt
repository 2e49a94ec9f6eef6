/*
 * Turns the parent category list into the tab-indicator model for one category and its subcategory
 * pills. It first finds the category by id. If that category is missing or has no subcategories,
 * it returns EMPTY. Otherwise it builds one pill per subcategory and marks the selected one. It
 * puts an "All" pill in front, except for the "featured" category and for categories whose
 * parentItems list is empty. Pill positions and the default selection both depend on whether the
 * category is "featured".
 */
package com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.mapper

import com.zendemex.core.browsebycategories.widgets.subcategorypill.model.SubCategoryPillUiModel
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.model.CategoryTabIndicatorUiModel
import com.zendemex.design.component.tag.InteractiveTagState
import com.zendemex.domain.menu.model.browsebycategories.ParentCategory
import com.zendemex.localisation.api.stringprovider.StringProvider

class CategoryTabIndicatorUiModelMapper(private val stringProvider: StringProvider) {
    fun apply(
        subscriptionPreset: String,
        categoryId: String,
        subcategoryId: String,
        parentCategories: List<ParentCategory>,
        shouldHideName: Boolean = true,
    ): CategoryTabIndicatorUiModel {
        val selectedCategory = getSelectedCategory(parentCategories, categoryId) ?: return CategoryTabIndicatorUiModel.EMPTY
        if (selectedCategory.subcategories.isEmpty()) return CategoryTabIndicatorUiModel.EMPTY
        val isSubcategoryEmpty = subcategoryId.isEmpty()
        // When the id is empty, "featured" falls back to its first subcategory, so subcategories
        // [a, b] with id "" select "a". Other categories keep the empty id, which selects the All
        // pill instead.
        val selectedSubCategoryId = if (isSubcategoryEmpty && isFeatureCategory(selectedCategory)) selectedCategory.subcategories.first().id else subcategoryId
        val allPillUiModel = allPillUiModel(selectedCategory, isSubcategoryEmpty)
        val subCategoryPillUiModels = getSubCategoryPillUiModels(selectedCategory, selectedSubCategoryId)
        // For a non-featured category with empty parentItems, no All pill is added, but its
        // subcategory positions still start at 1.
        val combinedSubCategoryPillUiModels = if (isFeatureCategory(selectedCategory) || selectedCategory.parentItems.isEmpty()) subCategoryPillUiModels else listOf(allPillUiModel) + subCategoryPillUiModels
        return CategoryTabIndicatorUiModel(
            subscriptionPreset = subscriptionPreset,
            name = selectedCategory.name,
            categoryHandle = selectedCategory.id,
            shouldHideName = shouldHideName,
            subCategories = combinedSubCategoryPillUiModels,
            selectedSubCategoryId = selectedSubCategoryId,
        )
    }

    private fun getSelectedCategory(parentCategories: List<ParentCategory>, categoryId: String): ParentCategory? = parentCategories.firstOrNull { it.id == categoryId }

    /**
     * The All pill is built outside the filtered list, so its empty handle does not drop it. Its
     * state depends only on whether the incoming subcategory id was empty.
     */
    private fun allPillUiModel(category: ParentCategory, isSubcategoryEmpty: Boolean): SubCategoryPillUiModel =
        SubCategoryPillUiModel(
            parentId = category.id,
            handle = "",
            position = 0,
            parentPosition = 1,
            name = stringProvider.getString("browseByCategories.categoryName.all"),
            parentCategoryName = category.name,
            state = if (isSubcategoryEmpty) InteractiveTagState.Selected else InteractiveTagState.Disabled,
        )

    /**
     * Positions are taken before the filter runs. If the item at index 1 has a blank name, the
     * remaining non-featured pills are numbered 1 and 3.
     */
    private fun getSubCategoryPillUiModels(category: ParentCategory, subcategoryId: String): List<SubCategoryPillUiModel> =
        category.subcategories.mapIndexed { index: Int, item ->
            val isSelected = item.id == subcategoryId
            SubCategoryPillUiModel(
                parentId = category.id,
                handle = item.id,
                position = getSubcategoryPosition(category, index),
                parentPosition = 1,
                name = item.name,
                parentCategoryName = category.name,
                state = if (isSelected) InteractiveTagState.Selected else InteractiveTagState.Disabled,
            )
        }.filter { it.name.isNotEmpty() && it.handle.isNotEmpty() }

    /**
     * Index 0 becomes position 0 for "featured" and position 1 otherwise, leaving position 0 for
     * the All pill.
     */
    private fun getSubcategoryPosition(category: ParentCategory, index: Int): Int = if (isFeatureCategory(category)) {
        index
    } else {
        index + 1
    }

    private fun isFeatureCategory(category: ParentCategory): Boolean = category.id == "featured"
}
