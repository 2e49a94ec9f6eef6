/*
 * Sealed set of beta programme commands: load initial data, change the beta-user status, or send a
 * page tracking event.
 */
package com.zendemex.features.betaprogram.ui.model

import com.zendemex.features.betaprogram.ui.analytics.event.BetaPageTrackingEvent

sealed class BetaProgramCommand {
    data object LoadInitialData : BetaProgramCommand()

    data class UpdateBetaProgramStatus(val isBetaUser: Boolean) : BetaProgramCommand()

    data class SendTrackingEvent(val trackingEvent: BetaPageTrackingEvent) : BetaProgramCommand()
}
