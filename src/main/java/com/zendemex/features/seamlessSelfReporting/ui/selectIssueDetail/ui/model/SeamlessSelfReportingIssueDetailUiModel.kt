package com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model

import androidx.annotation.DrawableRes

/**
 * The texts of the issue detail screen: its top bar, the ingredient and entire-meal sections, the
 * issue dropdowns, the add-to-report button and the dialog asking to drop the picked issues.
 */
data class SeamlessSelfReportingIssueDetailUiModel(
    val toolBarTitle: String,
    @DrawableRes val navIcon: Int?,
    val ingredientIssueTitle: String,
    val entireMealSection: String,
    val entireMealButton: String,
    val entireMealTitle: String,
    val dropdownButtonTitle: String,
    val dropdownOneTitle: String,
    val dropdownTwoTitle: String,
    val dropdownThreeTitle: String,
    val dropdownIssueCountTitle: String,
    val dropdownErrorTitle: String,
    val ingredientIssueButtonTitle: String,
    val mealIssueButtonTitle: String,
    val dialogUiModel: DialogUiModel,
) {
    data class DialogUiModel(
        val title: String,
        val subtitle: String,
        val positiveButtonText: String,
        val negativeButtonText: String,
    )

    companion object {
        val EMPTY = SeamlessSelfReportingIssueDetailUiModel(
            "", null, "", "", "", "", "", "", "", "", "", "", "", "", DialogUiModel("", "", "", ""),
        )
    }
}
