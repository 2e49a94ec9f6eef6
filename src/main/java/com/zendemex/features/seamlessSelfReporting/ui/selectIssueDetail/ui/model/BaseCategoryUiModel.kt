package com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model

/**
 * An issue category the customer can pick for a recipe or an ingredient, shown by its name.
 */
data class BaseCategoryUiModel(
    val displayName: String,
)
