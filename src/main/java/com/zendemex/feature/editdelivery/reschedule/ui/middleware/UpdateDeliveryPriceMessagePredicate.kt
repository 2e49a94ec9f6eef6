/*
 * Tests whether a day option contains the window named by a price-message command, comparing
 * window handles for equality.
 */
package com.zendemex.feature.editdelivery.reschedule.ui.middleware

import com.zendemex.domain.delivery.model.DeliveryOneOffChangeDayOption
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryCommand

import io.reactivex.rxjava3.functions.Predicate

internal class UpdateDeliveryPriceMessagePredicate(private val command: RescheduleDeliveryCommand.UpdateDeliveryPriceMessage) : Predicate<DeliveryOneOffChangeDayOption> {
    override fun test(day: DeliveryOneOffChangeDayOption): Boolean {
        // Short-circuits on the first match; an empty windows list yields false.
        return day.windows.any { it.handle == command.id }
    }
}
