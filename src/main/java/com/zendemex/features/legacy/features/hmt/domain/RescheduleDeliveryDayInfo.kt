/*
 * Carries what a delivery-day reschedule needs: the current date and its id, the one-off options,
 * the chosen valid option, subscription and location details, and a holiday-shift flag.
 */
package com.zendemex.features.legacy.features.hmt.domain

import com.zendemex.country.api.model.Country
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.options.model.DeliveryDateOptionsInfo
import com.zendemex.domain.delivery.options.model.DeliveryOptionInfo

/**
 * Product handle, customer id, loyalty and shipping fee are private, so callers cannot read them
 * as properties. They still take part in equals, hashCode, toString and copy.
 */
data class RescheduleDeliveryDayInfo(
    val deliveryDate: DeliveryDate,
    private val productHandle: String,
    val availableOneOffOptions: List<DeliveryDateOptionsInfo>,
    val selectedDeliveryOption: DeliveryOptionInfo.Valid,
    val subscriptionId: String,
    private val customerId: String,
    val currentDeliveryDateId: String,
    private val loyalty: String,
    val weekDay: String,
    private val shippingFee: String,
    val postCode: String,
    val country: Country,
    val holidayWeekDay: String,
    val isHolidayShiftSeasonalExperienceEnabled: Boolean
) {
    /**
     * This empty companion serves as a receiver for extension functions.
     */
    companion object
}
