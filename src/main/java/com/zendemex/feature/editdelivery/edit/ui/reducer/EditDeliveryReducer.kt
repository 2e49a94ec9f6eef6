/*
 * Turns edit-delivery screen events into new screen state and side-effect commands, with UI events
 * routed to ui and internal events to internal. UI events set a navigation destination, request
 * loading or ask for skip validation, while internal events report the outcome of those commands
 * back into state. Skipping takes two steps: OnSkipClicked only sends ValidateSkipDelivery, and
 * the real skip commands go out once ProceedWithSkipDelivery arrives. Init must come first, since
 * every later handler reads weekId and entryPoint from state.
 */
package com.zendemex.feature.editdelivery.edit.ui.reducer

import javax.inject.Inject
import com.zendemex.feature.editdelivery.donatebox.navigation.DonateBoxDestination
import com.zendemex.feature.editdelivery.edit.ui.model.EditDeliveryCommand
import com.zendemex.feature.editdelivery.edit.ui.model.EditDeliveryEvent
import com.zendemex.feature.editdelivery.edit.ui.model.EditDeliveryState
import com.zendemex.feature.editdelivery.onboarding.navigation.OnboardingDestination
import com.zendemex.feature.editdelivery.reschedule.navigation.RescheduleDeliveryDestination
import com.zendemex.feature.editdelivery.resize.navigation.ResizeDeliveryDestination
import com.zendemex.route.EditDeliveryRoute
import com.zendemex.support.tea.dslreducer.OperationsBuilder
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

/**
 * The two class tokens given to the base reducer match the event types taken by ui and internal.
 */
class EditDeliveryReducer @Inject constructor() : ScreenDslReducer<EditDeliveryEvent, EditDeliveryEvent.Ui, EditDeliveryEvent.Internal, EditDeliveryState, EditDeliveryCommand>(
    EditDeliveryEvent.Ui::class,
    EditDeliveryEvent.Internal::class
) {

    override fun Result.ui(event: EditDeliveryEvent.Ui) {
        when (event) {
            is EditDeliveryEvent.Ui.Init -> {
                // isLoading stays true until EditDeliveryInitialDataLoaded clears it.
                state {
                    copy(
                        weekId = event.weekId,
                        entryPoint = event.entryPoint,
                        isLoading = true
                    )
                }
                // Onboarding is processed alongside the data load, with forceShowOnboarding passed
                // through unchanged.
                commands {
                    +EditDeliveryCommand.LoadEditDeliveryInitialData(event.weekId)
                    +EditDeliveryCommand.ProcessOnboarding(event.weekId, event.forceShowOnboarding)
                }
            }
            is EditDeliveryEvent.Ui.OnSkipClicked -> {
                // No state change here; the skip goes ahead only if an internal
                // ProceedWithSkipDelivery event follows.
                commands { +EditDeliveryCommand.ValidateSkipDelivery(state.weekId) }
            }
            is EditDeliveryEvent.Ui.OnRescheduleDeliveryClicked -> {
                // Analytics reads entryPoint and weekId from the state that Init stored.
                state { copy(destination = RescheduleDeliveryDestination) }
                commands {
                    +EditDeliveryCommand.Analytics.SendRescheduleClicked(state.entryPoint, state.weekId)
                }
            }
            is EditDeliveryEvent.Ui.OnResizeDeliveryClicked -> {
                state { copy(destination = ResizeDeliveryDestination) }
                commands {
                    +EditDeliveryCommand.Analytics.SendResizeClicked(state.entryPoint, state.weekId)
                }
            }

            is EditDeliveryEvent.Ui.OnDonateBoxClicked -> {
                state { copy(destination = DonateBoxDestination) }
                commands {
                    +EditDeliveryCommand.Analytics.SendDonateBoxClicked(state.weekId)
                }
            }

            is EditDeliveryEvent.Ui.OnMessageSeen -> {
                // Clears the message once the UI reports it has been shown.
                state { copy(message = null) }
            }
        }
    }

    override fun Result.internal(event: EditDeliveryEvent.Internal) {
        when (event) {
            is EditDeliveryEvent.Internal.EditDeliveryInitialDataLoaded -> {
                state { copy(editDeliveryUiModel = event.editDeliveryUiModel, isLoading = false) }
            }
            EditDeliveryEvent.Internal.Ignore -> {
            }
            is EditDeliveryEvent.Internal.SkipDelivery.ProceedWithSkipDelivery -> {
                // Loading stays on while the skip request is in flight; OnSkipDeliveryApiError and
                // OnSkipDeliveryError turn it off.
                state { copy(isLoading = true) }
                commands {
                    // Passes the current state, so all three commands share the same weekId and
                    // entryPoint.
                    skipDeliveryCommands(state)
                }
            }
            is EditDeliveryEvent.Internal.SkipDelivery.OnSkipDeliveryApiError -> {
                // Unlike OnSkipDeliveryError, an API error also marks the pause-week trace as
                // unsuccessful before the message is shown.
                commands { +EditDeliveryCommand.Tracing.PauseWeekTracingRequestUnsuccessful }
                state { copy(isLoading = false, message = event.message) }
            }
            is EditDeliveryEvent.Internal.LoadInitialDataError -> {
                // A failed initial load shows the message and asks the screen to close.
                state { copy(message = event.message, shouldClose = true) }
            }
            is EditDeliveryEvent.Internal.ShowOnboarding -> {
                state { copy(destination = OnboardingDestination) }
                commands {
                    +EditDeliveryCommand.Analytics.SendShowOnboardingDialog(state.weekId)
                }
            }
            is EditDeliveryEvent.Internal.SkipDelivery.OnDeliverySkipped -> {
                state {
                    // The analytics command is queued from inside the state block, and the copy
                    // below is still that block's result.
                    commands { +EditDeliveryCommand.Analytics.SendSkipWeekAdjust }
                    copy(
                        result = EditDeliveryRoute.EditDeliveryResult.DeliverySkipped(state.weekId.id),
                        shouldClose = true
                    )
                }
            }

            is EditDeliveryEvent.Internal.SkipDelivery.OnSkipDeliveryError -> {
                // Only stops loading and shows the message; no tracing command is sent here.
                state { copy(isLoading = false, message = event.message) }
            }
        }
    }

    // Tracing, analytics and the skip request itself, in that order
    private fun OperationsBuilder<EditDeliveryCommand>.skipDeliveryCommands(state: EditDeliveryState) {
        +EditDeliveryCommand.Tracing.StartPauseWeekTracing(state.weekId, state.entryPoint)
        +EditDeliveryCommand.Analytics.LogSkipButtonClick(state.entryPoint, state.weekId)
        +EditDeliveryCommand.SkipDelivery(state.weekId)
    }
}
