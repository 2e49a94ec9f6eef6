package com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model

/** A category of the third level: a child of a child category. */
typealias ChildSubCategoryUiModel = BaseCategoryUiModel
