package com.zendemex.features.seamlessSelfReporting.ui.model

import androidx.annotation.DrawableRes

/**
 * The content of the self-reporting screen's current step: nothing yet, the box choice, the issue
 * choice, or the resolution (success or failure).
 */
sealed interface SeamlessSelfReportingContentUiModel {
    data object Empty : SeamlessSelfReportingContentUiModel

    data class SelectBoxUiModel(val headline: String, val ctaText: String) : SeamlessSelfReportingContentUiModel

    data class SelectIssueUiModel(
        val headline: String,
        val subtitle: String,
        val reportSummaryUiModel: ReportSummaryUiModel,
        val issueAddedText: String,
    ) : SeamlessSelfReportingContentUiModel

    data class ResolutionFailureUiModel(
        @DrawableRes val icon: Int,
        val title: String,
        val description: String,
        val ctaText: String,
    ) : SeamlessSelfReportingContentUiModel

    data class ResolutionSuccessUiModel(
        @DrawableRes val icon: Int,
        val title: String,
        val description: String,
        val ctaText: String,
    ) : SeamlessSelfReportingContentUiModel

    /** The texts of the sheet that sums up the issues chosen so far. */
    data class ReportSummaryUiModel(
        val collapsedViewTitle: String,
        val expandedViewTitle: String,
        val submitButtonTitle: String,
        val emptyViewMessage: String,
        val deleteIconAccessibilityText: String,
    )
}
