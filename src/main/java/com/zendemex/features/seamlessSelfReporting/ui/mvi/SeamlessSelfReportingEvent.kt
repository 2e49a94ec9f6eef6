/*
 * Names everything the self-reporting screen's state can change on. Ui events come from the
 * screen. Internal events are what SeamlessSelfReportingMiddlewareDelegate emits when a command
 * finishes: SelectBoxDataLoaded or SelectIssueDataLoaded after the load commands, one of the three
 * resolution events after SubmitIssues, ChatWithAgentDataLoaded after LoadChatWithAgentData, and
 * IssueCountsLoaded after LoadRecipeIssueCounts. Every Internal event except the last two brings a
 * complete screen model, so a step's top bar and content arrive whole rather than as changes.
 */
package com.zendemex.features.seamlessSelfReporting.ui.mvi

import com.zendemex.features.seamlessSelfReporting.domain.model.SelfReportingEntryPoint
import com.zendemex.features.seamlessSelfReporting.ui.composables.CertStep
import com.zendemex.features.seamlessSelfReporting.ui.model.CustomerDeliveryUiModel
import com.zendemex.features.seamlessSelfReporting.ui.model.RecipeUiModel
import com.zendemex.features.seamlessSelfReporting.ui.model.SeamlessSelfReportingScreenUiModel
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model.SelectedIssue

/**
 * The self-reporting screen's events: [Ui] from the customer, [Internal] with what the middlewares
 * loaded.
 */
sealed interface SeamlessSelfReportingEvent {

    sealed interface Ui : SeamlessSelfReportingEvent {
        /** Opened on [selectedWeek]'s box, or with none to let the customer choose the box. */
        data class Init(val selectedWeek: String?) : Ui
        data class SelectDelivery(val selectedWeek: String) : Ui
        data class SubmitIssues(val issues: List<SelectedIssue>) : Ui
        data object BackToSelectBox : Ui
        data class AddIssues(val selectedIssues: Map<String, SelectedIssue>) : Ui
        data class DeleteIssue(val issue: SelectedIssue) : Ui
        data object CloseScreen : Ui
        data class ShowIssueDetail(val selectRecipe: RecipeUiModel) : Ui
        data object IssueDetailShown : Ui
        data object ChatWithAgent : Ui
        data object CompleteSuccessFlow : Ui
        data object IssueAddedToastSeen : Ui
    }

    sealed interface Internal : SeamlessSelfReportingEvent {
        /**
         * From the delegate, entryPoint is always CONTACT_PAGE, and deliveryUiModels is empty when
         * the deliveries fetch failed.
         */
        data class SelectBoxDataLoaded(
            val deliveryUiModels: List<CustomerDeliveryUiModel>,
            val screenUiModel: SeamlessSelfReportingScreenUiModel,
            val entryPoint: SelfReportingEntryPoint,
        ) : Internal

        data class SelectIssueDataLoaded(
            val deliveryUiModels: List<CustomerDeliveryUiModel>,
            val screenUiModel: SeamlessSelfReportingScreenUiModel,
            val selectedDeliveryUiModel: CustomerDeliveryUiModel,
            val selectedWeek: String,
            val entryPoint: SelfReportingEntryPoint,
        ) : Internal

        /**
         * compensationAmount is the backend's value as received, not formatted; submittedIssues is
         * the number of issues sent in the complaint.
         */
        data class ResolutionSuccessDataLoaded(
            val screenUiModel: SeamlessSelfReportingScreenUiModel,
            val certStep: CertStep,
            val compensationAmount: String,
            val submittedIssues: Int,
        ) : Internal

        /**
         * Emitted when the complaint call fails with an HTTP error response.
         */
        data class ResolutionFailureDataLoaded(
            val screenUiModel: SeamlessSelfReportingScreenUiModel,
            val certStep: CertStep,
        ) : Internal

        /**
         * Emitted for any other failure. It carries the same failure screen as
         * ResolutionFailureDataLoaded, so only the event type tells the two apart.
         */
        data class ResolutionErrorLoaded(
            val screenUiModel: SeamlessSelfReportingScreenUiModel,
            val certStep: CertStep,
        ) : Internal

        data class ChatWithAgentDataLoaded(val chatUrl: String, val chatScreenTitle: String) : Internal

        data class IssueCountsLoaded(val updatedDeliveryUiModel: CustomerDeliveryUiModel) : Internal
    }
}
