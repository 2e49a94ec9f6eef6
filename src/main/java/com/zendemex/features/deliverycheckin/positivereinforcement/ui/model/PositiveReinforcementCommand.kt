/*
 * Commands the feedback sheet's logic sends to the middleware: load a screen, or log one of two
 * analytics events.
 */
package com.zendemex.features.deliverycheckin.positivereinforcement.ui.model

import com.zendemex.route.DeliveryCheckInRoute

/** The work the feedback sheet asks for: loading a screen, and its events. */
sealed class PositiveReinforcementCommand {

    data class LoadUiData(val info: PositiveReinforcementInfo) : PositiveReinforcementCommand()

    sealed class Analytics : PositiveReinforcementCommand() {
        /**
         * menuWeek and extraInfo may be null, and data holds the pills picked, which may be none.
         */
        data class LogFeedback(
            val entryPoint: DeliveryCheckInRoute.DeliveryCheckInAccessFlow,
            val menuWeek: String?,
            val data: List<PositiveReinforcementUiModel.FeedbackScreenUiModel.FeedbackOption>,
            val extraInfo: String?,
        ) : Analytics()

        data class LogDismissEvent(
            val entryPoint: DeliveryCheckInRoute.DeliveryCheckInAccessFlow,
            val menuWeek: String?,
        ) : Analytics()
    }
}
