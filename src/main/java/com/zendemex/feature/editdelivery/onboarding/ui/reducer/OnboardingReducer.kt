/*
 * Turns onboarding screen events into new state and commands, sending UI events and internal
 * results to separate handlers by their class. Init records the week, marks the screen as loading
 * and requests the initial data. The loaded data or the load error then comes back as an internal
 * event that ends loading. Close and positive clicks change no state and only emit analytics
 * commands tagged with the week stored by Init.
 */
package com.zendemex.feature.editdelivery.onboarding.ui.reducer

import javax.inject.Inject
import com.zendemex.feature.editdelivery.onboarding.ui.model.OnboardingCommand
import com.zendemex.feature.editdelivery.onboarding.ui.model.OnboardingCommand.Analytics.SendOnboardingCloseClicked
import com.zendemex.feature.editdelivery.onboarding.ui.model.OnboardingCommand.Analytics.SendOnboardingPositiveClicked
import com.zendemex.feature.editdelivery.onboarding.ui.model.OnboardingCommand.LoadInitialData
import com.zendemex.feature.editdelivery.onboarding.ui.model.OnboardingEvent
import com.zendemex.feature.editdelivery.onboarding.ui.model.OnboardingState
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

class OnboardingReducer @Inject constructor() : ScreenDslReducer<OnboardingEvent, OnboardingEvent.Ui, OnboardingEvent.Internal, OnboardingState, OnboardingCommand>(
    OnboardingEvent.Ui::class,
    OnboardingEvent.Internal::class
) {

    override fun Result.ui(
        event: OnboardingEvent.Ui
    ) = when (event) {
        is OnboardingEvent.Ui.Init -> {
            state {
                copy(
                    weekId = event.weekId,
                    isLoading = true
                )
            }
            // The load uses the event's week, which is the same week just written to state.
            commands { +LoadInitialData(event.weekId) }
        }

        is OnboardingEvent.Ui.OnCloseClicked -> {
            // The week comes from the current state rather than the event, so this relies on Init
            // having run first.
            commands {
                +SendOnboardingCloseClicked(this@ui.state.weekId)
            }
        }
        is OnboardingEvent.Ui.OnPositiveClicked -> {
            commands {
                +SendOnboardingPositiveClicked(this@ui.state.weekId)
            }
        }
    }

    override fun Result.internal(
        event: OnboardingEvent.Internal
    ) = when (event) {
        is OnboardingEvent.Internal.InitialDataLoaded -> {
            state {
                copy(
                    isLoading = false,
                    onboardingUiModel = event.onboardingUiModel
                )
            }
        }
        is OnboardingEvent.Internal.LoadInitialDataError -> {
            // On a load error, loading ends and the flow is marked finished, and the content stays
            // as it was.
            state {
                copy(
                    isLoading = false,
                    isFlowFinished = true
                )
            }
        }
    }
}
