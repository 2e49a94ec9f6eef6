/*
 * Turns a CategoryPageToolbarInfo into the category page's toolbar model. The title is looked up
 * by id. The selected-items badge is built only while the editable week is running, and the back
 * button and categories drawer are always shown.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorypage.mapper

import com.zendemex.core.browsebycategories.widgets.toolbar.model.BrowseToolbarUiModel
import com.zendemex.core.food.browsebycategory.api.domain.model.EditableWeekStatus
import com.zendemex.food.editableordersummary.ui.mappers.SelectedItemsBadgeUiModelMapper
import com.zendemex.food.editableordersummary.ui.model.SelectedItemsBadgeUiModel
import com.zendemex.usecase.Mapper

internal class CategoryPageToolbarUiModelMapper(
    private val selectedItemsBadgeUiModelMapper: SelectedItemsBadgeUiModelMapper
) : Mapper<CategoryPageToolbarInfo, BrowseToolbarUiModel> {

    /**
     * Any status other than Running returns the EMPTY badge and never calls the injected badge
     * mapper.
     */
    private fun CategoryPageToolbarInfo.getSelectedItemsBadgeUiModel(): SelectedItemsBadgeUiModel {
        return if (editableWeekStatus !is EditableWeekStatus.Running) {
            SelectedItemsBadgeUiModel.EMPTY
        } else {
            selectedItemsBadgeUiModelMapper.toSelectedItemsBadgeUiModel(editableOrderSummary)
        }
    }

    override fun apply(input: CategoryPageToolbarInfo): BrowseToolbarUiModel {
        // Takes the first category whose id equals parentCategoryId, so with duplicate ids the
        // earliest in the list wins. An empty list or an id with no match gives an empty title
        // rather than null.
        val title = input.parentCategories
            .firstOrNull { it.id == input.parentCategoryId }
            ?.name.orEmpty()
        // isEnabled follows the summary alone and does not depend on the week status.
        return BrowseToolbarUiModel(
            title = title,
            selectedItemsBadgeUiModel = input.getSelectedItemsBadgeUiModel(),
            showBackButton = true,
            showCategoriesDrawer = true,
            isEnabled = input.editableOrderSummary.isEnabled
        )
    }
}
