package com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mvi

import com.zendemex.features.seamlessSelfReporting.domain.model.SelfReportingEntryPoint
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model.SelectedIssue

/**
 * The work the issue detail screen asks for: its categories and texts, what a cancel with issues
 * picked leads to, and the analytics of a picked issue.
 */
sealed interface SeamlessSelfReportingIssueDetailCommand {
    data class LoadInitialData(val selectedWeek: String) : SeamlessSelfReportingIssueDetailCommand

    data class CancelIssueSelection(val noOfSelectedIssues: Int) : SeamlessSelfReportingIssueDetailCommand

    sealed interface Analytics : SeamlessSelfReportingIssueDetailCommand {
        data class AddIssueClicked(
            val weekId: String,
            val entryPoint: SelfReportingEntryPoint,
            val selectedIssue: SelectedIssue,
        ) : Analytics
    }
}
