package com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mvi.middleware

import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mvi.SeamlessSelfReportingIssueDetailCommand
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mvi.SeamlessSelfReportingIssueDetailEvent
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Runs the issue detail screen's commands: its categories and texts, and a cancel, which asks first
 * when issues are picked and closes the screen otherwise. Analytics commands send nothing here.
 */
class IssueDetailMiddlewareDelegate @Inject constructor(
    private val loadInitialDataMiddleware: LoadIssueDetailInitialDataMiddleware,
) : MiddlewareDelegate<SeamlessSelfReportingIssueDetailCommand, SeamlessSelfReportingIssueDetailEvent> {

    override fun processCommands(
        command: SeamlessSelfReportingIssueDetailCommand,
    ): Observable<out SeamlessSelfReportingIssueDetailEvent> = when (command) {
        is SeamlessSelfReportingIssueDetailCommand.LoadInitialData -> loadInitialDataMiddleware.execute(command)
        is SeamlessSelfReportingIssueDetailCommand.CancelIssueSelection -> Observable.just(
            if (command.noOfSelectedIssues > 0) {
                SeamlessSelfReportingIssueDetailEvent.Internal.DialogShown
            } else {
                SeamlessSelfReportingIssueDetailEvent.Internal.ScreenClosed
            }
        )
        is SeamlessSelfReportingIssueDetailCommand.Analytics -> Observable.empty()
    }
}
