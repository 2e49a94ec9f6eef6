package com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model

import java.io.Serializable

/**
 * An issue category the customer can pick for a recipe or an ingredient, shown by its name; its
 * [children] refine it.
 */
data class BaseCategoryUiModel(
    val displayName: String,
    val children: List<BaseCategoryUiModel> = emptyList(),
) : Serializable {
    val childCategories: List<BaseCategoryUiModel> get() = children

    fun hasChildCategories(): Boolean = children.isNotEmpty()
}
