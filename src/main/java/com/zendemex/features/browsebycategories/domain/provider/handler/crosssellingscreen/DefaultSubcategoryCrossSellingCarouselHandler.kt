package com.zendemex.features.browsebycategories.domain.provider.handler.crosssellingscreen

import com.zendemex.domain.menu.model.base.EditableMenuItem
import com.zendemex.features.browsebycategories.domain.mapper.CrossSellingSubcategoriesMapper
import com.zendemex.features.browsebycategories.domain.mapper.CrossSellingSubcategoriesMapperParams
import com.zendemex.features.browsebycategories.domain.provider.CrossSellingEditableWeekItemsProvider
import com.zendemex.features.browsebycategories.domain.usecase.DefaultGetParentIdsUseCase

/**
 * Appends one carousel per add-on subcategory of the parents that the browse configuration names
 * for cross-selling, in the configuration's order.
 */
internal class DefaultSubcategoryCrossSellingCarouselHandler(
    private val getParentIdsUseCase: DefaultGetParentIdsUseCase,
    private val crossSellingSubcategoriesMapper: CrossSellingSubcategoriesMapper,
) : SubcategoryCrossSellingCarouselHandler() {

    override fun shouldHandle(params: CrossSellingEditableWeekItemsProvider.Params): Boolean = true

    override fun doHandle(
        editableMenuItemList: List<EditableMenuItem>,
        params: CrossSellingEditableWeekItemsProvider.Params
    ): List<EditableMenuItem> = editableMenuItemList + crossSellingSubcategoriesMapper.apply(
        CrossSellingSubcategoriesMapperParams(
            // The configuration is read in memory, so the use case answers at once.
            parentCategoryIds = getParentIdsUseCase.get(Unit).blockingGet().parentIds,
            parentCategories = params.menu.categoriesToBrowse.parents,
        )
    )
}
