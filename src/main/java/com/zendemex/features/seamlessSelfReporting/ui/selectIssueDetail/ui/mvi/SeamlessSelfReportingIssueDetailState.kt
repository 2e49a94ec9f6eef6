/*
 * Keeps the issue detail screen's data in one immutable value, so each change makes a new copy.
 * screenModel, the two category lists and isEntireMealIssueReportingDisabled have the same names
 * and types as the fields of InitialDataLoaded. selectedIssues has the same map form as the report
 * screen's state. selectedWeek is nullable here, although Init always carries a week.
 */
package com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mvi

import com.zendemex.features.seamlessSelfReporting.domain.model.SelfReportingEntryPoint
import com.zendemex.features.seamlessSelfReporting.ui.model.RecipeUiModel
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model.BaseCategoryUiModel
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model.SeamlessSelfReportingIssueDetailUiModel
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model.SelectedIssue

/**
 * The issue detail screen's state: the recipe, the issues picked, the categories to pick from and
 * the one-shot flags the screen acts on (hand the issues to the report, close, ask before closing).
 */
data class SeamlessSelfReportingIssueDetailState(
    val isLoading: Boolean,
    val selectedRecipeUiModel: RecipeUiModel,
    val selectedIssues: Map<String, SelectedIssue>,
    val selectedWeek: String?,
    val entryPoint: SelfReportingEntryPoint,
    val screenModel: SeamlessSelfReportingIssueDetailUiModel,
    val recipeCategoryUiModels: List<BaseCategoryUiModel>,
    val ingredientCategoryUiModels: List<BaseCategoryUiModel>,
    val isEntireMealIssueReportingDisabled: Boolean,
    val shouldStartSeamlessSelfReporting: Boolean,
    val shouldCloseScreen: Boolean,
    val showBackConfirmationDialog: Boolean,
) {
    /**
     * The companion only holds the starting value.
     */
    companion object {
        /**
         * Starts with blank texts, a RecipeUiModel built from an empty string, no week, no issues
         * and no categories. Entire-meal reporting is not marked disabled, and loading and the
         * three one-shot flags are off. The entry point is CONTACT_PAGE.
         */
        val EMPTY = SeamlessSelfReportingIssueDetailState(
            isLoading = false,
            selectedRecipeUiModel = RecipeUiModel(""),
            selectedIssues = emptyMap(),
            selectedWeek = null,
            entryPoint = SelfReportingEntryPoint.CONTACT_PAGE,
            screenModel = SeamlessSelfReportingIssueDetailUiModel.EMPTY,
            recipeCategoryUiModels = emptyList(),
            ingredientCategoryUiModels = emptyList(),
            isEntireMealIssueReportingDisabled = false,
            shouldStartSeamlessSelfReporting = false,
            shouldCloseScreen = false,
            showBackConfirmationDialog = false,
        )
    }
}
