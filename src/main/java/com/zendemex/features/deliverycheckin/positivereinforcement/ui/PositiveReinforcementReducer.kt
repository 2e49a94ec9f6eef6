/*
 * Turns the feedback sheet's UI and internal events into state updates and commands. UI events set
 * the screen context, log analytics and request screen data. Internal events bring the loaded data
 * back into the state. The analytics commands read accessFlow and deliveryCheckInId from state, so
 * they rely on Init having run first.
 */
package com.zendemex.features.deliverycheckin.positivereinforcement.ui

import com.zendemex.features.deliverycheckin.positivereinforcement.ui.model.PositiveReinforcementCommand
import com.zendemex.features.deliverycheckin.positivereinforcement.ui.model.PositiveReinforcementEvent
import com.zendemex.features.deliverycheckin.positivereinforcement.ui.model.PositiveReinforcementInfo
import com.zendemex.features.deliverycheckin.positivereinforcement.ui.model.PositiveReinforcementState
import com.zendemex.route.DeliveryCheckInRoute
import com.zendemex.support.tea.dslreducer.ScreenDslReducer
import javax.inject.Inject

class PositiveReinforcementReducer @Inject constructor() : ScreenDslReducer<
    PositiveReinforcementEvent,
    PositiveReinforcementEvent.Ui,
    PositiveReinforcementEvent.Internal,
    PositiveReinforcementState,
    PositiveReinforcementCommand>(
    PositiveReinforcementEvent.Ui::class,
    PositiveReinforcementEvent.Internal::class
) {
    override fun Result.ui(event: PositiveReinforcementEvent.Ui) {
        // SendFeedback leaves the state unchanged. It logs the chosen options with the current
        // context, then requests FEEDBACK_COMPLETE data, which later replaces screenModel through
        // an internal event.
        when (event) {
            is PositiveReinforcementEvent.Ui.Init -> {
                // valueOf needs the exact name of an enum constant; a string that matches no
                // constant throws IllegalArgumentException.
                state {
                    copy(
                        accessFlow = DeliveryCheckInRoute.DeliveryCheckInAccessFlow.valueOf(
                            event.accessFlow
                        ),
                        deliveryCheckInId = event.deliveryDateId
                    )
                }
                // The loaded result returns as an internal event that sets screenModel.
                commands {
                    +PositiveReinforcementCommand.LoadUiData(PositiveReinforcementInfo.FEEDBACK)
                }
            }

            is PositiveReinforcementEvent.Ui.SendFeedback ->
                commands {
                    +PositiveReinforcementCommand.Analytics.LogFeedback(
                        state.accessFlow,
                        state.deliveryCheckInId,
                        event.data,
                        event.extraInfo
                    )
                    +PositiveReinforcementCommand.LoadUiData(PositiveReinforcementInfo.FEEDBACK_COMPLETE)
                }

            // Dismiss only logs and leaves the state as it is.
            PositiveReinforcementEvent.Ui.Dismiss ->
                commands {
                    +PositiveReinforcementCommand.Analytics.LogDismissEvent(
                        state.accessFlow,
                        state.deliveryCheckInId
                    )
                }
        }
    }

    override fun Result.internal(event: PositiveReinforcementEvent.Internal) {
        // Both loaded events replace screenModel wholesale, so whichever arrives last decides what
        // the screen shows.
        when (event) {
            is PositiveReinforcementEvent.Internal.FeedbackScreenDataLoaded ->
                state { copy(screenModel = event.screenModel) }

            is PositiveReinforcementEvent.Internal.FeedbackCompleteScreenDataLoaded ->
                state { copy(screenModel = event.screenModel) }
        }
    }
}
