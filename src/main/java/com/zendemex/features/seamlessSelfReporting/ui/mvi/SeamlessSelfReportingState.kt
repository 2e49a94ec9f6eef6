/*
 * Holds everything the self-reporting screen renders or reacts to in one immutable value, so each
 * change makes a new copy. certStep and screenUiModel give the current step and what it shows.
 * deliveryUiModels, selectedDeliveryUiModel and selectedWeek match the fields of
 * SelectBoxDataLoaded and SelectIssueDataLoaded. chatUrl and chatScreenTitle match
 * ChatWithAgentDataLoaded.
 */
package com.zendemex.features.seamlessSelfReporting.ui.mvi

import com.zendemex.features.seamlessSelfReporting.domain.model.SelfReportingEntryPoint
import com.zendemex.features.seamlessSelfReporting.ui.composables.CertStep
import com.zendemex.features.seamlessSelfReporting.ui.model.CustomerDeliveryUiModel
import com.zendemex.features.seamlessSelfReporting.ui.model.RecipeUiModel
import com.zendemex.features.seamlessSelfReporting.ui.model.SeamlessSelfReportingScreenUiModel
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model.SelectedIssue

/**
 * The self-reporting screen's state: the step, the boxes and the one chosen, the issues picked
 * (keyed as the issue detail screen keys them) and the one-shot flags the screen acts on.
 */
data class SeamlessSelfReportingState(
    val isLoading: Boolean,
    val certStep: CertStep,
    val entryPoint: SelfReportingEntryPoint,
    val screenUiModel: SeamlessSelfReportingScreenUiModel,
    val deliveryUiModels: List<CustomerDeliveryUiModel>,
    val selectedDeliveryUiModel: CustomerDeliveryUiModel?,
    val selectedWeek: String?,
    val selectedIssues: Map<String, SelectedIssue>,
    val selectRecipe: RecipeUiModel?,
    val shouldClose: Boolean,
    val isIssueDetailVisible: Boolean,
    val isIssueAddedToastVisible: Boolean,
    val isChatWithAgentVisible: Boolean,
    val chatUrl: String,
    val chatScreenTitle: String,
) {
    /**
     * The companion only holds the starting value.
     */
    companion object {
        /**
         * Starts on the box step with no deliveries, no week, no issues and the blank screen
         * model. Loading and all four one-shot flags are off. The entry point is CONTACT_PAGE, the
         * same value the delegate puts in every loaded event.
         */
        val EMPTY = SeamlessSelfReportingState(
            isLoading = false,
            certStep = CertStep.SELECT_BOX,
            entryPoint = SelfReportingEntryPoint.CONTACT_PAGE,
            screenUiModel = SeamlessSelfReportingScreenUiModel.EMPTY,
            deliveryUiModels = emptyList(),
            selectedDeliveryUiModel = null,
            selectedWeek = null,
            selectedIssues = emptyMap(),
            selectRecipe = null,
            shouldClose = false,
            isIssueDetailVisible = false,
            isIssueAddedToastVisible = false,
            isChatWithAgentVisible = false,
            chatUrl = "",
            chatScreenTitle = "",
        )
    }
}
