/*
 * Turns the issue-detail screen's events into new screen state and commands. User events go to ui
 * and internal events go to internal. Init stores the chosen recipe, issues, week and entry point,
 * marks the screen as loading and emits LoadInitialData for that week. InitialDataLoaded then
 * fills in the screen models and clears loading. The start-reporting, close and dialog flags are
 * set here, and the view is expected to act on them from state.
 */
package com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui

import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mvi.SeamlessSelfReportingIssueDetailCommand
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mvi.SeamlessSelfReportingIssueDetailEvent
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mvi.SeamlessSelfReportingIssueDetailState
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

class SeamlessSelfReportingIssueDetailReducer :
    ScreenDslReducer<
        SeamlessSelfReportingIssueDetailEvent,
        SeamlessSelfReportingIssueDetailEvent.Ui,
        SeamlessSelfReportingIssueDetailEvent.Internal,
        SeamlessSelfReportingIssueDetailState,
        SeamlessSelfReportingIssueDetailCommand
        >(
            SeamlessSelfReportingIssueDetailEvent.Ui::class,
            SeamlessSelfReportingIssueDetailEvent.Internal::class
        ) {
    override fun Result.ui(event: SeamlessSelfReportingIssueDetailEvent.Ui) = when (event) {
        is SeamlessSelfReportingIssueDetailEvent.Ui.Init -> {
            // isLoading stays true until InitialDataLoaded arrives in internal.
            state {
                copy(
                    isLoading = true,
                    selectedRecipeUiModel = event.selectedRecipeUiModel,
                    selectedIssues = event.selectedIssues,
                    selectedWeek = event.selectedWeek,
                    entryPoint = event.entryPoint
                )
            }
            // Only the week goes into the load command, because the recipe and issues are already
            // held in state.
            commands { +SeamlessSelfReportingIssueDetailCommand.LoadInitialData(event.selectedWeek) }
        }

        is SeamlessSelfReportingIssueDetailEvent.Ui.AddToReport -> {
            // The event's issues replace the earlier selection rather than being merged with it.
            state {
                copy(
                    selectedIssues = event.issues,
                    shouldStartSeamlessSelfReporting = true
                )
            }
        }

        is SeamlessSelfReportingIssueDetailEvent.Ui.IssuesAdded -> {
            // Clears the flag raised by AddToReport, so each AddToReport leads to one start of
            // self-reporting.
            state {
                copy(
                    shouldStartSeamlessSelfReporting = false
                )
            }
        }

        is SeamlessSelfReportingIssueDetailEvent.Ui.CancelIssueSelection -> {
            // Produces only a command and leaves state unchanged.
            commands { +SeamlessSelfReportingIssueDetailCommand.CancelIssueSelection(event.noOfSelectedIssues) }
        }

        // CloseScreen and ScreenClosed set the same flag, and nothing in this reducer sets it back
        // to false.
        SeamlessSelfReportingIssueDetailEvent.Ui.CloseScreen -> {
            state {
                copy(
                    shouldCloseScreen = true
                )
            }
        }
        // Hides the back-confirmation dialog opened by DialogShown.
        SeamlessSelfReportingIssueDetailEvent.Ui.CloseDialog -> {
            state {
                copy(
                    showBackConfirmationDialog = false,
                )
            }
        }

        is SeamlessSelfReportingIssueDetailEvent.Ui.AddIssue ->
            commands {
                +SeamlessSelfReportingIssueDetailCommand.Analytics.AddIssueClicked(
                    weekId = requireNotNull(state.selectedWeek),
                    entryPoint = state.entryPoint,
                    selectedIssue = event.issue
                )
            }
    }

    // Internal events carry the results of work started by commands, not user input.
    override fun Result.internal(event: SeamlessSelfReportingIssueDetailEvent.Internal) = when (event) {
        is SeamlessSelfReportingIssueDetailEvent.Internal.InitialDataLoaded -> {
            // Keeps selectedIssues, selectedWeek and entryPoint as Init set them.
            state {
                copy(
                    screenModel = event.screenUiModel,
                    recipeCategoryUiModels = event.recipeCategoryUiModels,
                    ingredientCategoryUiModels = event.ingredientCategoryUiModels,
                    isLoading = false,
                    isEntireMealIssueReportingDisabled = event.isEntireMealIssueReportingDisabled,
                )
            }
        }
        // This internal event is the only place the back-confirmation dialog is turned on.
        SeamlessSelfReportingIssueDetailEvent.Internal.DialogShown -> {
            state {
                copy(
                    showBackConfirmationDialog = true,
                )
            }
        }
        // Has the same effect as the CloseScreen user event.
        SeamlessSelfReportingIssueDetailEvent.Internal.ScreenClosed -> {
            state {
                copy(
                    shouldCloseScreen = true,
                )
            }
        }
    }
}
