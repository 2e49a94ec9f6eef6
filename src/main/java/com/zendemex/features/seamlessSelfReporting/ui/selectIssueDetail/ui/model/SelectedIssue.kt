package com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model

import java.io.Serializable

/**
 * An issue the customer picked with a recipe of the box: with one of its ingredients or with the
 * entire meal.
 */
data class SelectedIssue(
    val recipeId: String,
    val issueType: IssueType,
) : Serializable {
    enum class IssueType {
        INGREDIENT,
        MEAL,
    }
}
