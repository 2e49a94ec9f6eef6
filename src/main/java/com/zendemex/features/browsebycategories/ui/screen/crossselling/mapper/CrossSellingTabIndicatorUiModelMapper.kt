/*
 * Builds the subcategory tab pills for the cross-selling screen. It makes one pill per subcategory
 * in input order, with the first pill selected and the rest disabled. Each pill is numbered by its
 * position and grouped by its parent.
 */
package com.zendemex.features.browsebycategories.ui.screen.crossselling.mapper

import com.zendemex.core.browsebycategories.widgets.subcategorypill.model.SubCategoryPillUiModel
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.model.CategoryTabIndicatorUiModel
import com.zendemex.design.component.tag.InteractiveTagState
import com.zendemex.domain.menu.model.browsebycategories.CrossSellingSubcategory
import com.zendemex.usecase.Mapper

class CrossSellingTabIndicatorUiModelMapper :
    Mapper<CrossSellingTabIndicatorUiModelMapper.Params, CategoryTabIndicatorUiModel> {

    data class Params(
        val subscription: String,
        val mainCategoryId: String,
        val crossSellingSubcategories: List<CrossSellingSubcategory>,
    )

    override fun apply(input: Params): CategoryTabIndicatorUiModel {
        /**
         * Lists parents in first-seen order. For example, parentIds [A, B, A, C] give [A, B, C],
         * which puts the pills in groups 1, 2, 1, 3.
         */
        val uniqueParentIds = input.crossSellingSubcategories.map { it.parentId }.distinct()
        /**
         * Both index and categoryPillGroup are 1-based. indexOf cannot return -1 here, because
         * every parentId was collected into uniqueParentIds.
         */
        val pills = input.crossSellingSubcategories.mapIndexed { index, crossSelling ->
            val isSelectedPill = index == 0
            SubCategoryPillUiModel(
                parentId = crossSelling.parentId,
                id = crossSelling.id,
                index = index + 1,
                categoryPillGroup = uniqueParentIds.indexOf(crossSelling.parentId) + 1,
                name = crossSelling.name,
                parentName = crossSelling.parentName,
                state = if (isSelectedPill) {
                    // Only the pill at index 0 is selected.
                    InteractiveTagState.Selected
                } else {
                    // Every other pill starts as Disabled, not as an unselected enabled state.
                    InteractiveTagState.Disabled
                }
            )
        }
        /**
         * For empty input there are no pills, parentMainCategoryId falls back to mainCategoryId,
         * and scrollTo is null. Otherwise both values come from the first pill.
         */
        return CategoryTabIndicatorUiModel(
            subscription = input.subscription,
            mainCategoryId = input.mainCategoryId,
            parentMainCategoryId = pills.firstOrNull()?.parentId ?: input.mainCategoryId,
            isCrossSellingSelected = false,
            subCategoryPills = pills,
            scrollTo = pills.firstOrNull()?.handle,
        )
    }
}
