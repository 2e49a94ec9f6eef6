package com.zendemex.features.browsebycategories.domain.provider.handler.categoryscreen

import com.zendemex.domain.menu.model.base.EditableMenuItem
import com.zendemex.features.browsebycategories.domain.mapper.RelatedSubcategoriesMapper
import com.zendemex.features.browsebycategories.domain.mapper.RelatedSubcategoriesMapperParams
import com.zendemex.features.browsebycategories.domain.provider.CategoryEditableWeekItemsProvider

/**
 * Appends the categories related to the one shown (its subcategory, or the parent when none is
 * picked) after the items it receives, as cross-selling carousels.
 */
internal class DefaultCategoryRelatedHandler(
    private val relatedSubcategoriesMapper: RelatedSubcategoriesMapper,
) : CategoryRelatedHandler() {

    override fun shouldHandle(params: CategoryEditableWeekItemsProvider.Params): Boolean = true

    override fun doHandle(
        editableMenuItemList: List<EditableMenuItem>,
        params: CategoryEditableWeekItemsProvider.Params
    ): List<EditableMenuItem> = editableMenuItemList + relatedSubcategoriesMapper.apply(
        RelatedSubcategoriesMapperParams(
            parentCategoryId = params.parentId,
            subcategoryId = params.subcategoryId,
            parentCategories = params.menu.categoriesToBrowse.parents,
        )
    )
}
