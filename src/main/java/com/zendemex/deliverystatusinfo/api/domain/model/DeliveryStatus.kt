package com.zendemex.deliverystatusinfo.api.domain.model

import com.zendemex.deliverystatus.api.domain.model.DeliveryTrackingTime

/**
 * A week's delivery state as the home, weekly navigation and single delivery screens show it.
 */
sealed class DeliveryStatus {

    /** Before cut-off: meals can be chosen. */
    object Upcoming : DeliveryStatus()

    /** Skipped; [isBeforeCutOff] while it can still be unskipped. */
    data class Paused(val isBeforeCutOff: Boolean) : DeliveryStatus()

    /** Skipped past its cut-off, still unpausable until [ultimateCutoffDate] for a box in the given dates. */
    data class UltimateUnpause(
        val firstAvailableDeliveryDate: String,
        val lastAvailableDeliveryDate: String,
        val ultimateCutoffDate: String,
    ) : DeliveryStatus()

    /** Donated; [isBeforeCutOff] while the donation can still be undone. */
    data class Donated(val isBeforeCutOff: Boolean) : DeliveryStatus()

    object Blocked : DeliveryStatus()

    data class Packing(val hasTracking: Boolean, val deliveryTrackingTime: DeliveryTrackingTime) : DeliveryStatus()

    data class OnTheWay(val hasTracking: Boolean, val deliveryTrackingTime: DeliveryTrackingTime) : DeliveryStatus()

    /** Delivered: ready to cook ([deliveryTrackingDate] is when the carrier delivered it, if known). */
    data class ReadyToCook(val hasTracking: Boolean, val deliveryTrackingDate: String) : DeliveryStatus()

    /** Delivered a while ago: its recipes can be rated. */
    data class ReadyForFeedback(val hasTracking: Boolean, val deliveryTrackingDate: String) : DeliveryStatus()

    data class Failed(val hasTracking: Boolean) : DeliveryStatus()

    object Undefined : DeliveryStatus()
}
