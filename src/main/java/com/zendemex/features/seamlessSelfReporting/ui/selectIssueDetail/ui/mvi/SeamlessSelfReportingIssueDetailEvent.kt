/*
 * Ui events come from the issue detail screen. Internal events come from its middlewares:
 * InitialDataLoaded carries the texts and both category lists, while DialogShown and ScreenClosed
 * carry no data.
 */
package com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mvi

import com.zendemex.features.seamlessSelfReporting.domain.model.SelfReportingEntryPoint
import com.zendemex.features.seamlessSelfReporting.ui.model.RecipeUiModel
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model.BaseCategoryUiModel
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model.SeamlessSelfReportingIssueDetailUiModel
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model.SelectedIssue

/**
 * The issue detail screen's events: [Ui] from the customer, [Internal] from its middlewares.
 */
sealed interface SeamlessSelfReportingIssueDetailEvent {

    sealed interface Ui : SeamlessSelfReportingIssueDetailEvent {
        /** Opened on a recipe of [selectedWeek]'s box, with the issues already picked in the report. */
        data class Init(
            val selectedWeek: String,
            val selectedIssues: Map<String, SelectedIssue>,
            val entryPoint: SelfReportingEntryPoint,
            val selectedRecipeUiModel: RecipeUiModel,
        ) : Ui

        /**
         * Carries the picked issues in the same Map<String, SelectedIssue> form as the report
         * screen's selectedIssues.
         */
        data class AddToReport(val issues: Map<String, SelectedIssue>) : Ui
        data object IssuesAdded : Ui
        /**
         * noOfSelectedIssues is the count that the CancelIssueSelection command carries too.
         */
        data class CancelIssueSelection(val noOfSelectedIssues: Int) : Ui
        data object CloseScreen : Ui
        data object CloseDialog : Ui
        data class AddIssue(val issue: SelectedIssue) : Ui
    }

    sealed interface Internal : SeamlessSelfReportingIssueDetailEvent {
        /**
         * Recipe and ingredient categories arrive as separate lists, matching the state's two
         * category fields.
         */
        data class InitialDataLoaded(
            val screenUiModel: SeamlessSelfReportingIssueDetailUiModel,
            val recipeCategoryUiModels: List<BaseCategoryUiModel>,
            val ingredientCategoryUiModels: List<BaseCategoryUiModel>,
            val isEntireMealIssueReportingDisabled: Boolean,
        ) : Internal

        data object DialogShown : Internal
        data object ScreenClosed : Internal
    }
}
