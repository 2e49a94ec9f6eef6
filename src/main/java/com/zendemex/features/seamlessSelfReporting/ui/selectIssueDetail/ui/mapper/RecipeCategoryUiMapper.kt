package com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mapper

import com.zendemex.core.customercomplaints.domain.model.ComplaintCategory
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model.BaseCategoryUiModel
import javax.inject.Inject

/** An issue category of a whole meal, with its child categories, as the dropdowns show it. */
class RecipeCategoryUiMapper @Inject constructor() {
    fun apply(category: ComplaintCategory): BaseCategoryUiModel =
        BaseCategoryUiModel(category.name, category.children.map(::apply))
}
