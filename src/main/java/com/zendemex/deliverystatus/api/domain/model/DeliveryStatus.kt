package com.zendemex.deliverystatus.api.domain.model

/**
 * The state of one week's delivery as the screens show it: before cut-off (upcoming, skipped,
 * donated), after it (packing, on the way, early or delayed, ready to cook, rating, failed), or
 * skipped past cut-off while it can still be unpaused. Dates are the backend's date strings.
 */
sealed class DeliveryStatus {

    /** The day the week's box is (or was) due, as the backend gives it. */
    abstract val deliveryDate: String


    /** Editable week: meals can be chosen until [cutoffDate]; the box comes on [deliveryDate]. */
    data class Upcoming(
        val cutoffDate: String,
        override val deliveryDate: String,
    ) : DeliveryStatus()

    /**
     * A skipped week. [isBeforeCutOff] while it can still be unskipped up to [cutoffDate].
     */
    class Paused(
        isUserInTheCutOffPeriod: Boolean,
        cutOffDate: String,
        override val deliveryDate: String,
        isSkippedStateNewDesignEnabled: Boolean,
    ) : DeliveryStatus() {
        val isBeforeCutOff: Boolean = isUserInTheCutOffPeriod
        val cutoffDate: String = cutOffDate
        val showSkippedStateNewDesign: Boolean = isSkippedStateNewDesignEnabled

        override fun equals(other: Any?): Boolean = other is Paused &&
            isBeforeCutOff == other.isBeforeCutOff && cutoffDate == other.cutoffDate &&
            deliveryDate == other.deliveryDate && showSkippedStateNewDesign == other.showSkippedStateNewDesign

        override fun hashCode(): Int = listOf(isBeforeCutOff, cutoffDate, deliveryDate, showSkippedStateNewDesign).hashCode()
    }

    /**
     * A week skipped past its cut-off that can still be unpaused until [ultimateCutOffDate].
     */
    class UltimateUnpause(
        val ultimateCutOffDate: String,
        cutOffDate: String,
        override val deliveryDate: String,
        isSkippedStateNewDesignEnabled: Boolean,
    ) : DeliveryStatus() {
        val cutoffDate: String = cutOffDate
        val showSkippedStateNewDesign: Boolean = isSkippedStateNewDesignEnabled

        override fun equals(other: Any?): Boolean = other is UltimateUnpause &&
            ultimateCutOffDate == other.ultimateCutOffDate && cutoffDate == other.cutoffDate &&
            deliveryDate == other.deliveryDate && showSkippedStateNewDesign == other.showSkippedStateNewDesign

        override fun hashCode(): Int = listOf(ultimateCutOffDate, cutoffDate, deliveryDate, showSkippedStateNewDesign).hashCode()
    }

    /** The box was donated; [isBeforeCutOff] while the donation can still be undone. */
    data class Donated(
        val isBeforeCutOff: Boolean,
        override val deliveryDate: String,
    ) : DeliveryStatus()

    /** The week is blocked (e.g. an unpaid order); nothing can be changed. */
    data class Blocked(override val deliveryDate: String) : DeliveryStatus()

    data class Packing(
        override val deliveryDate: String,
        val hasTracking: Boolean,
        val deliveryTrackingTime: DeliveryTrackingTime,
    ) : DeliveryStatus()

    data class OnTheWay(
        override val deliveryDate: String,
        val hasTracking: Boolean,
        val deliveryTrackingTime: DeliveryTrackingTime,
    ) : DeliveryStatus()

    /** Arrives later than planned: on [newDeliveryDate] when the carrier tells it. */
    data class Delayed(
        override val deliveryDate: String,
        val hasTracking: Boolean,
        val newDeliveryDate: String? = null,
    ) : DeliveryStatus()

    /** Arrives earlier than planned, on [newDeliveryDate]. */
    data class Early(
        override val deliveryDate: String,
        val hasTracking: Boolean,
        val newDeliveryDate: String,
    ) : DeliveryStatus()

    /** Delivered: its recipes can be cooked. */
    data class ReadyToCook(
        override val deliveryDate: String,
        val hasTracking: Boolean,
    ) : DeliveryStatus()

    /** Delivered a while ago: its recipes can be rated. */
    data class ReadyForFeedback(override val deliveryDate: String) : DeliveryStatus()

    data class Failed(
        override val deliveryDate: String,
        val hasTracking: Boolean,
    ) : DeliveryStatus()

    object Undefined : DeliveryStatus() {
        override val deliveryDate: String = ""
    }
}
