/*
 * Maps each event for the initial options screen to a new state and a list of commands, without
 * doing any work itself; commands load data, handle option clicks and send tracking events. Init
 * must come first, because every tracking event later reads entryPoint and weekId back from state;
 * before Init, they hold the state's starting values. Navigation is expressed by setting
 * destination or one of the two boolean flags, and ClearDestination resets destination.
 */
package com.zendemex.features.impossibletomiss.initialoptions.ui

import com.zendemex.features.impossibletomiss.initialoptions.ui.analytics.event.NegativeButtonClickedTrackingEvent
import com.zendemex.features.impossibletomiss.initialoptions.ui.analytics.event.PositiveButtonClickedTrackingEvent
import com.zendemex.features.impossibletomiss.initialoptions.ui.model.InitialOptionsScreenCommand
import com.zendemex.features.impossibletomiss.initialoptions.ui.model.InitialOptionsScreenCommand.HandleOptionClicked
import com.zendemex.features.impossibletomiss.initialoptions.ui.model.InitialOptionsScreenCommand.LoadInitialOptionsScreen
import com.zendemex.features.impossibletomiss.initialoptions.ui.model.InitialOptionsScreenCommand.SendTrackingEvent
import com.zendemex.features.impossibletomiss.initialoptions.ui.model.InitialOptionsScreenEvent
import com.zendemex.features.impossibletomiss.initialoptions.ui.model.InitialOptionsScreenEvent.Internal
import com.zendemex.features.impossibletomiss.initialoptions.ui.model.InitialOptionsScreenEvent.Internal.InitialOptionsScreenDataLoaded
import com.zendemex.features.impossibletomiss.initialoptions.ui.model.InitialOptionsScreenEvent.Ui.DismissClicked
import com.zendemex.features.impossibletomiss.initialoptions.ui.model.InitialOptionsScreenState
import com.zendemex.features.impossibletomiss.negativeflow.ui.model.NegativeOption.DELIVERY
import com.zendemex.features.impossibletomiss.negativeflow.ui.model.NegativeOption.INGREDIENTS
import com.zendemex.features.impossibletomiss.negativeflow.ui.model.NegativeOption.OTHER
import com.zendemex.features.impossibletomiss.negativeflow.ui.navigation.DeliveryIssuesScreenDestination
import com.zendemex.features.impossibletomiss.negativeflow.ui.navigation.IngredientIssuesScreenDestination
import com.zendemex.features.impossibletomiss.negativeflow.ui.navigation.OtherIssuesScreenDestination
import com.zendemex.features.impossibletomiss.shared.ui.analytics.event.DismissScreenTrackingEvent
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

internal class InitialOptionsScreenReducer :
    ScreenDslReducer<InitialOptionsScreenEvent, InitialOptionsScreenEvent.Ui, InitialOptionsScreenEvent.Internal, InitialOptionsScreenState, InitialOptionsScreenCommand>(
        uiEventClass = InitialOptionsScreenEvent.Ui::class,
        internalEventClass = InitialOptionsScreenEvent.Internal::class
    ) {
    override fun Result.ui(event: InitialOptionsScreenEvent.Ui) {
        when (event) {
            is InitialOptionsScreenEvent.Ui.Init -> {
                state {
                    // subscriptionId is not kept in state; it only travels in the load command
                    // below.
                    copy(entryPoint = event.entryPoint, weekId = event.weekId)
                }
                commands {
                    +LoadInitialOptionsScreen(event.subscriptionId, event.weekId, event.entryPoint)
                }
            }
            is InitialOptionsScreenEvent.Ui.OptionClicked -> {
                commands {
                    +HandleOptionClicked(event.option, state.weekId)
                }
            }
            // Leaves no pending target in destination until one of the issue-flow events sets it
            // again.
            InitialOptionsScreenEvent.Ui.ClearDestination -> {
                state {
                    copy(destination = null)
                }
            }
            DismissClicked -> {
                // The tracking event only reads entryPoint and weekId, so queuing it before
                // setting isDismissClicked gives the same values either way.
                commands {
                    +SendTrackingEvent(DismissScreenTrackingEvent(state.entryPoint, state.weekId))
                }
                state { copy(isDismissClicked = true) }
            }
        }
    }

    override fun Result.internal(event: InitialOptionsScreenEvent.Internal) {
        when (event) {
            is InitialOptionsScreenDataLoaded -> {
                // Only screenUiModel is replaced; entryPoint, weekId, destination and both flags
                // keep their current values.
                state {
                    copy(
                        screenUiModel = event.uiModel,
                    )
                }
            }

            // Each of the three issue branches tracks a negative click tagged with its own
            // NegativeOption and then sets the matching destination. For example,
            // DeliveryIssuesFlowClicked after Init with weekId "W1" sends a negative click event
            // carrying "W1" and DELIVERY, and sets DeliveryIssuesScreenDestination.
            Internal.OtherIssuesFlowClicked -> {
                commands {
                    +SendTrackingEvent(
                        NegativeButtonClickedTrackingEvent(state.entryPoint, state.weekId, OTHER)
                    )
                }
                state { copy(destination = OtherIssuesScreenDestination) }
            }

            Internal.DeliveryIssuesFlowClicked -> {
                commands {
                    +SendTrackingEvent(
                        NegativeButtonClickedTrackingEvent(state.entryPoint, state.weekId, DELIVERY)
                    )
                }
                state { copy(destination = DeliveryIssuesScreenDestination) }
            }

            Internal.IngredientsIssuesFlowClicked -> {
                commands {
                    +SendTrackingEvent(
                        NegativeButtonClickedTrackingEvent(state.entryPoint, state.weekId, INGREDIENTS)
                    )
                }
                state { copy(destination = IngredientIssuesScreenDestination) }
            }

            // The positive path sets a flag instead of a destination and leaves destination
            // unchanged.
            Internal.PositiveFlowClicked -> {
                commands {
                    +SendTrackingEvent(
                        PositiveButtonClickedTrackingEvent(state.entryPoint, state.weekId)
                    )
                }
                state {
                    // Nothing in this reducer sets this flag back to false, and the same holds for
                    // isDismissClicked.
                    copy(isPositiveFlowClicked = true)
                }
            }
        }
    }
}
