/*
 * Builds the issue detail screen's fixed texts from StringProvider, every key sharing one common
 * prefix, and gives navigation the close icon. Nothing depends on input, so two calls give equal
 * models as long as the strings are unchanged.
 */
package com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mapper

import com.zendemex.features.seamlessSelfReporting.R
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model.SeamlessSelfReportingIssueDetailUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

/** The texts of the issue detail screen. */
class SeamlessSelfReportingIssueDetailUiMapper @Inject constructor(
    private val stringProvider: StringProvider,
) {
    /**
     * Example: text("dropdown.one") reads "seamlessSelfReporting.IssueDetail.dropdown.one". The
     * four dialog texts are nested in DialogUiModel.
     */
    fun apply(): SeamlessSelfReportingIssueDetailUiModel = SeamlessSelfReportingIssueDetailUiModel(
        toolBarTitle = text("toolbar"),
        navIcon = R.drawable.ic_close,
        ingredientIssueTitle = text("ingredients.title"),
        entireMealSection = text("meal.section"),
        entireMealButton = text("meal.button"),
        entireMealTitle = text("meal.title"),
        dropdownButtonTitle = text("dropdown.button"),
        dropdownOneTitle = text("dropdown.one"),
        dropdownTwoTitle = text("dropdown.two"),
        dropdownThreeTitle = text("dropdown.three"),
        dropdownIssueCountTitle = text("dropdown.added"),
        dropdownErrorTitle = text("dropdown.error"),
        ingredientIssueButtonTitle = text("add.ingredients"),
        mealIssueButtonTitle = text("add.meal"),
        dialogUiModel = SeamlessSelfReportingIssueDetailUiModel.DialogUiModel(
            title = text("dialog.title"),
            subtitle = text("dialog.subtitle"),
            positiveButtonText = text("dialog.positive"),
            negativeButtonText = text("dialog.negative"),
        ),
    )

    /**
     * Adds the shared prefix so that each call site names only the last part of its key.
     */
    private fun text(key: String) = stringProvider.getString("seamlessSelfReporting.IssueDetail.$key")
}
