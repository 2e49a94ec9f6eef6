package com.zendemex.features.legacy.ui.flows.deliveryheader.banner.model

import com.zendemex.domain.delivery.deliverydate.model.DeliveryOption
import com.zendemex.features.paymentbanner.domain.model.PaymentBanner

/**
 * The banner above a week's header: a late or early box, a delivery day moved by a holiday, a
 * payment to make, a free add-on that could not be activated, or none.
 */
sealed class DeliveryBanner {

    /** A late box ([withLink] when it can be tracked), arriving on [newDeliveryDate] when known. */
    data class Delayed(
        val withLink: Boolean,
        val deliveryDate: String,
        val newDeliveryDate: String?,
    ) : DeliveryBanner()

    /** An early box, arriving on [newDeliveryDate] instead of [deliveryDate]. */
    data class Early(
        val withLink: Boolean,
        val deliveryDate: String,
        val newDeliveryDate: String,
    ) : DeliveryBanner()

    /** The delivery moved from the original day to the holiday day; [withLink] offers to pick another. */
    data class HolidayShift(
        private val hasSeenOneoffNotification: Boolean,
        private val isHolidaySeasonalBanner: Boolean,
        private val holidayShiftDeliveryDate: String,
        private val originalDeliveryDate: String,
        val deliveryOption: DeliveryOption,
    ) : DeliveryBanner() {
        val withLink: Boolean get() = hasSeenOneoffNotification
        val showSeasonalExperience: Boolean get() = isHolidaySeasonalBanner
        val holidayDelivery: String get() = holidayShiftDeliveryDate
        val deliveryDate: String get() = originalDeliveryDate
    }

    data class FreeAddOnForLifeActivationFailure(val url: String) : DeliveryBanner()

    data class Payment(val paymentBanner: PaymentBanner) : DeliveryBanner()

    object None : DeliveryBanner()
}
