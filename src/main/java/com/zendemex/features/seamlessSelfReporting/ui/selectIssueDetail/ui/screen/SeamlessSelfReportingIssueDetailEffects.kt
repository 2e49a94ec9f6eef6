package com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.screen

import androidx.core.os.bundleOf
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mvi.SeamlessSelfReportingIssueDetailEvent
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mvi.SeamlessSelfReportingIssueDetailState

/** Goes back to the self-reporting screen once the state asks to close. */
internal fun closeScreenEffect(shouldCloseScreen: Boolean, fragment: SeamlessSelfReportingIssueDetailFragment) {
    if (shouldCloseScreen) fragment.parentFragmentManager.popBackStack()
}

/**
 * Hands the issues picked here to the self-reporting screen (its "issue_detail_request_key" result) and
 * goes back to it; with none picked it stays.
 */
internal fun issueHasBeenSelectedEffect(
    state: SeamlessSelfReportingIssueDetailState,
    fragment: SeamlessSelfReportingIssueDetailFragment,
) {
    if (!state.shouldStartSeamlessSelfReporting) return
    fragment.storeHolder.store.accept(SeamlessSelfReportingIssueDetailEvent.Ui.IssuesAdded)
    if (state.selectedIssues.isEmpty()) return
    fragment.parentFragmentManager.setFragmentResult(
        "issue_detail_request_key",
        bundleOf("selected_issues" to HashMap(state.selectedIssues)),
    )
    fragment.parentFragmentManager.popBackStack()
}
