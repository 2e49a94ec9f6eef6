/*
 * Turns screen events into a new immutable state plus commands for a flow where the user picks a
 * delivery, records issues with it and gets a resolution result. Ui events come from the screen;
 * they set flags or ask for data, loading, submission and analytics through commands. Internal
 * events carry loaded results back and move certStep between the select-box, select-issue and
 * resolution steps. The two handlers share the state, and several Ui branches expect fields that
 * only Internal results fill in, such as selectedWeek and selectedDeliveryUiModel.
 */
package com.zendemex.features.seamlessSelfReporting.ui.mvi

import com.zendemex.features.seamlessSelfReporting.ui.composables.CertStep
import com.zendemex.features.seamlessSelfReporting.ui.mvi.SeamlessSelfReportingEvent.Internal
import com.zendemex.features.seamlessSelfReporting.ui.mvi.SeamlessSelfReportingEvent.Ui
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

/**
 * The two class arguments let the base reducer tell Ui events from Internal events and send each
 * one to ui or internal.
 */
class SeamlessSelfReportingReducer : ScreenDslReducer<
    SeamlessSelfReportingEvent,
    SeamlessSelfReportingEvent.Ui,
    SeamlessSelfReportingEvent.Internal,
    SeamlessSelfReportingState,
    SeamlessSelfReportingCommand>(
    SeamlessSelfReportingEvent.Ui::class,
    SeamlessSelfReportingEvent.Internal::class,
) {
    override fun Result.ui(event: Ui) {
        when (event) {
            is Ui.Init -> {
                // isLoading stays true until a loaded Internal event clears it;
                // ChatWithAgentDataLoaded and IssueCountsLoaded leave it unchanged.
                state { copy(isLoading = true) }

                commands {
                    +SeamlessSelfReportingCommand.LoadInitialData(event.selectedWeek)
                }
            }

            is Ui.SelectDelivery -> {
                // The state does not change here; the step moves to SELECT_ISSUE only when
                // SelectIssueDataLoaded arrives with the chosen week and delivery.
                commands {
                    +SeamlessSelfReportingCommand.LoadSelectIssueData(
                        selectedWeek = event.selectedWeek,
                        entryPoint = state.entryPoint,
                        configuredDeliveriesUiModel = state.deliveryUiModels,
                    )
                }
            }

            is Ui.SubmitIssues -> {
                state { copy(isLoading = true) }

                commands {
                    // requireNotNull throws IllegalArgumentException when no week is set, and only
                    // SelectIssueDataLoaded sets one in this reducer, so submitting before that
                    // step has loaded fails. The same holds for the other analytics branches that
                    // require the week.
                    val selectedWeek = requireNotNull(state.selectedWeek)
                    +SeamlessSelfReportingCommand.SubmitIssues(selectedWeek, event.issues)
                    +SeamlessSelfReportingCommand.Analytics.SubmitIssuesClicked(
                        selectedWeek = selectedWeek,
                        entryPoint = state.entryPoint,
                        issuesCount = event.issues,
                    )
                }
            }

            Ui.BackToSelectBox -> {
                // This clears any pending close request. The step itself returns to SELECT_BOX
                // only when SelectBoxDataLoaded arrives, and that event also sets the selected
                // delivery to null.
                state {
                    copy(
                        shouldClose = false,
                    )
                }

                commands {
                    +SeamlessSelfReportingCommand.LoadSelectBoxUiData(
                        configuredDeliveries = state.deliveryUiModels,
                    )
                }
            }

            is Ui.AddIssues -> {
                state {
                    // New issues are added to the ones already selected. The toast flag stays true
                    // until the screen sends IssueAddedToastSeen.
                    copy(
                        selectedIssues = selectedIssues + event.selectedIssues,
                        isIssueAddedToastVisible = true,
                    )
                }

                // The counts come back as IssueCountsLoaded, which replaces the selected delivery
                // model. requireNotNull throws while no delivery is selected, for example after
                // SelectBoxDataLoaded has set it to null.
                commands {
                    +SeamlessSelfReportingCommand.LoadRecipeIssueCounts(
                        selectedDelivery = requireNotNull(state.selectedDeliveryUiModel),
                        selectedIssues = state.selectedIssues,
                    )
                }
            }

            is Ui.DeleteIssue -> {
                state {
                    // Every selected issue whose value equals the deleted issue is removed, so
                    // repeated entries of that issue all go at once.
                    copy(
                        selectedIssues = selectedIssues.filter { it.value != event.issue },
                    )
                }

                commands {
                    +SeamlessSelfReportingCommand.LoadRecipeIssueCounts(
                        selectedDelivery = requireNotNull(state.selectedDeliveryUiModel),
                        selectedIssues = state.selectedIssues,
                    )
                    +SeamlessSelfReportingCommand.Analytics.DeleteIssueClicked(
                        selectedWeek = requireNotNull(state.selectedWeek),
                        entryPoint = state.entryPoint,
                        issue = event.issue,
                    )
                }
            }

            Ui.CloseScreen -> {
                // Within this reducer only BackToSelectBox sets shouldClose back to false.
                state { copy(shouldClose = true) }
            }

            is Ui.ShowIssueDetail -> {
                // isIssueDetailVisible works as a one-shot signal. The screen answers with
                // IssueDetailShown, which clears the flag so the detail is not opened again on the
                // next state.
                state {
                    copy(
                        selectRecipe = event.selectRecipe,
                        isIssueDetailVisible = true,
                    )
                }

                commands {
                    +SeamlessSelfReportingCommand.Analytics.SelectRecipeClicked(
                        selectedWeek = requireNotNull(state.selectedWeek),
                        entryPoint = state.entryPoint,
                        selectedRecipeId = event.selectRecipe.id,
                    )
                }
            }

            Ui.IssueDetailShown -> {
                state {
                    copy(isIssueDetailVisible = false)
                }
            }

            Ui.ChatWithAgent -> {
                // The state does not change until ChatWithAgentDataLoaded sets the URL, title and
                // visibility flag, and nothing in this reducer resets that flag.
                commands {
                    +SeamlessSelfReportingCommand.LoadChatWithAgentData
                    +SeamlessSelfReportingCommand.Analytics.ChatWithAgentClicked(
                        selectedWeek = requireNotNull(state.selectedWeek),
                        entryPoint = state.entryPoint,
                    )
                }
            }

            Ui.CompleteSuccessFlow -> {
                // Ending the success flow both closes the screen and sends the resolution-complete
                // analytics event.
                state { copy(shouldClose = true) }

                commands {
                    +SeamlessSelfReportingCommand.Analytics.ResolutionCompleteClicked(
                        selectedWeek = requireNotNull(state.selectedWeek),
                        entryPoint = state.entryPoint,
                    )
                }
            }

            Ui.IssueAddedToastSeen -> {
                state { copy(isIssueAddedToastVisible = false) }
            }
        }
    }

    override fun Result.internal(event: Internal) {
        when (event) {
            is Internal.SelectBoxDataLoaded -> {
                // Returning to the box step sets selectedDeliveryUiModel to null, so AddIssues and
                // DeleteIssue throw until SelectIssueDataLoaded sets a delivery again.
                // selectedWeek is kept.
                state {
                    copy(
                        deliveryUiModels = event.deliveryUiModels,
                        screenUiModel = event.screenUiModel,
                        selectedDeliveryUiModel = null,
                        certStep = CertStep.SELECT_BOX,
                        isLoading = false,
                        entryPoint = event.entryPoint,
                    )
                }
            }

            is Internal.SelectIssueDataLoaded -> {
                // This is the only branch that sets selectedWeek, and every requireNotNull on the
                // week depends on it.
                state {
                    copy(
                        deliveryUiModels = event.deliveryUiModels,
                        screenUiModel = event.screenUiModel,
                        selectedDeliveryUiModel = event.selectedDeliveryUiModel,
                        certStep = CertStep.SELECT_ISSUE,
                        isLoading = false,
                        selectedWeek = event.selectedWeek,
                        entryPoint = event.entryPoint,
                    )
                }
            }

            is Internal.ResolutionSuccessDataLoaded -> {
                // Unlike the two select branches, the resolution branches take certStep from the
                // event rather than fixing it.
                state {
                    copy(
                        screenUiModel = event.screenUiModel,
                        certStep = event.certStep,
                        isLoading = false,
                    )
                }

                // This command is built after the state block, and it requires the week that the
                // select-issue step set earlier.
                commands {
                    +SeamlessSelfReportingCommand.Analytics.ResolutionScreenShown(
                        selectedWeek = requireNotNull(state.selectedWeek),
                        entryPoint = state.entryPoint,
                        compensationAmount = event.compensationAmount,
                        issueCount = event.submittedIssues,
                    )
                }
            }

            is Internal.ResolutionFailureDataLoaded -> {
                // This branch updates the same fields as the success branch but sends no
                // analytics.
                state {
                    copy(
                        screenUiModel = event.screenUiModel,
                        certStep = event.certStep,
                        isLoading = false,
                    )
                }
            }

            is Internal.ResolutionErrorLoaded -> {
                // The error result is handled like a failure: the screen model and step come from
                // the event, and loading ends.
                state {
                    copy(
                        screenUiModel = event.screenUiModel,
                        certStep = event.certStep,
                        isLoading = false,
                    )
                }
            }

            is Internal.ChatWithAgentDataLoaded -> {
                state {
                    copy(
                        isChatWithAgentVisible = true,
                        chatUrl = event.chatUrl,
                        chatScreenTitle = event.chatScreenTitle,
                    )
                }
            }

            is Internal.IssueCountsLoaded -> {
                state {
                    // The whole delivery model is replaced with the updated one, not just its
                    // counts.
                    copy(selectedDeliveryUiModel = event.updatedDeliveryUiModel)
                }
            }
        }
    }
}
