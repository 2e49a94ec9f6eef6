/*
 * Commands of the first step, each answered by InitialOptionsMiddlewareDelegate.
 */
package com.zendemex.features.impossibletomiss.initialoptions.ui.model

import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInOption
import com.zendemex.tracking.events.TrackingEvent

sealed class InitialOptionsScreenCommand {
    data class LoadInitialOptionsScreen(val subscriptionId: String, val weekId: String, val entryPoint: String) :
        InitialOptionsScreenCommand()

    /** Records the answer for the week and leads to its step. */
    data class HandleOptionClicked(val option: DeliveryCheckInOption, val weekId: String) : InitialOptionsScreenCommand()

    /**
     * Carries any TrackingEvent, such as the positive or negative click events, to the analytics
     * middleware.
     */
    data class SendTrackingEvent(val event: TrackingEvent) : InitialOptionsScreenCommand()
}
