/*
 * Lists the requests the self-reporting screen makes to SeamlessSelfReportingMiddlewareDelegate,
 * which turns each one into at most one Internal event. The delegate's processCommands is a when
 * expression over these types with no else branch, so a new subtype will not compile until it gets
 * a branch there. Most load commands carry lists that are already held, so those steps are rebuilt
 * without a new fetch. Only LoadInitialData and SubmitIssues call the complaints repository.
 */
package com.zendemex.features.seamlessSelfReporting.ui.mvi

import com.zendemex.features.seamlessSelfReporting.domain.model.SelfReportingEntryPoint
import com.zendemex.features.seamlessSelfReporting.ui.model.CustomerDeliveryUiModel
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model.SelectedIssue

/**
 * The work the self-reporting screen asks for: loading each step's data, the issue counts of the
 * chosen box, submitting the issues, the chat link, and the analytics of those steps.
 */
sealed interface SeamlessSelfReportingCommand {
    /**
     * The delegate fetches the deliveries and opens the issue step only if one delivery's week
     * equals selectedWeek. Otherwise, or when the fetch fails, it opens the box step.
     */
    data class LoadInitialData(val selectedWeek: String?) : SeamlessSelfReportingCommand

    /**
     * Uses the deliveries already loaded instead of fetching them. A week not in the list falls
     * back to the box step with that same list.
     */
    data class LoadSelectIssueData(
        val selectedWeek: String,
        val entryPoint: SelfReportingEntryPoint,
        val configuredDeliveriesUiModel: List<CustomerDeliveryUiModel>,
    ) : SeamlessSelfReportingCommand

    /**
     * Builds the box step from the given list alone; an empty list picks the empty headline.
     */
    data class LoadSelectBoxUiData(val configuredDeliveries: List<CustomerDeliveryUiModel>) : SeamlessSelfReportingCommand

    /**
     * Answered with selectedDelivery copied so that each recipe carries its own count of
     * selectedIssues.
     */
    data class LoadRecipeIssueCounts(
        val selectedDelivery: CustomerDeliveryUiModel,
        val selectedIssues: Map<String, SelectedIssue>,
    ) : SeamlessSelfReportingCommand

    /**
     * All issues go in one complaint for selectedWeek. The outcome picks the success, failure or
     * error resolution event.
     */
    data class SubmitIssues(val selectedWeek: String, val issues: List<SelectedIssue>) : SeamlessSelfReportingCommand

    data object LoadChatWithAgentData : SeamlessSelfReportingCommand

    /**
     * processCommands returns an empty Observable for every Analytics command, so none of them
     * yields an event there.
     */
    sealed interface Analytics : SeamlessSelfReportingCommand {
        data class SubmitIssuesClicked(
            val selectedWeek: String,
            val entryPoint: SelfReportingEntryPoint,
            val issuesCount: List<SelectedIssue>,
        ) : Analytics

        data class DeleteIssueClicked(
            val selectedWeek: String,
            val entryPoint: SelfReportingEntryPoint,
            val issue: SelectedIssue,
        ) : Analytics

        data class SelectRecipeClicked(
            val selectedWeek: String,
            val entryPoint: SelfReportingEntryPoint,
            val selectedRecipeId: String,
        ) : Analytics

        data class ChatWithAgentClicked(val selectedWeek: String, val entryPoint: SelfReportingEntryPoint) : Analytics

        data class ResolutionCompleteClicked(val selectedWeek: String, val entryPoint: SelfReportingEntryPoint) : Analytics

        data class ResolutionScreenShown(
            val selectedWeek: String,
            val entryPoint: SelfReportingEntryPoint,
            val compensationAmount: String,
            val issueCount: Int,
        ) : Analytics
    }
}
