/*
 * Builds the tab-indicator model for a main category, with every subcategory shown as an
 * unselected pill. It returns EMPTY only when no category matches the id. An empty subcategory
 * list still gives a full model whose name is shown. Unlike the category mapper, it adds no All
 * pill and leaves selectedSubCategoryId null.
 */
package com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.mapper

import com.zendemex.core.browsebycategories.widgets.subcategorypill.model.SubCategoryPillUiModel
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.model.CategoryTabIndicatorUiModel
import com.zendemex.design.component.tag.InteractiveTagState
import com.zendemex.domain.menu.model.browsebycategories.ParentCategory

class RootTabIndicatorUiModelMapper {
    fun apply(subscription: String, mainCategoryId: String, parentCategories: List<ParentCategory>): CategoryTabIndicatorUiModel {
        val selectedCategory = getSelectedCategory(parentCategories, mainCategoryId) ?: return CategoryTabIndicatorUiModel.EMPTY
        val combinedSubCategoryPillUiModels = subCategoryPillUiModels(selectedCategory)

        return CategoryTabIndicatorUiModel(
            subscriptionPreset = subscription,
            name = selectedCategory.name,
            categoryHandle = selectedCategory.id,
            shouldHideName = false,
            subCategories = combinedSubCategoryPillUiModels,
        )
    }

    private fun getSelectedCategory(parentCategories: List<ParentCategory>, mainCategoryId: String): ParentCategory? = parentCategories.firstOrNull { it.id == mainCategoryId }

    /**
     * Pills are always numbered from 1, even for "featured". Filtering happens after numbering, so
     * dropped blank entries leave gaps in the positions.
     */
    private fun subCategoryPillUiModels(category: ParentCategory): List<SubCategoryPillUiModel> =
        category.subcategories.mapIndexed { index: Int, item ->
            SubCategoryPillUiModel(
                parentId = category.id,
                handle = item.id,
                position = index + 1,
                parentPosition = 1,
                name = item.name,
                parentCategoryName = category.name,
                state = InteractiveTagState.Disabled,
            )
        }.filter { it.name.isNotEmpty() && it.handle.isNotEmpty() }
}
