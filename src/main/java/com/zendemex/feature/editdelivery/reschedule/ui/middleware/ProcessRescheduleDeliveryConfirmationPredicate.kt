/*
 * Tests whether a day option offers the window chosen in a confirmation command, by comparing
 * window handles.
 */
package com.zendemex.feature.editdelivery.reschedule.ui.middleware

import com.zendemex.domain.delivery.model.DeliveryOneOffChangeDayOption
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryCommand

import io.reactivex.rxjava3.functions.Predicate

internal class ProcessRescheduleDeliveryConfirmationPredicate(private val command: RescheduleDeliveryCommand.ProcessRescheduleDeliveryConfirmation) :
    Predicate<DeliveryOneOffChangeDayOption> {
    /**
     * Stops at the first matching handle; a day with no windows gives false.
     */
    override fun test(day: DeliveryOneOffChangeDayOption): Boolean =
        day.windows.any { it.handle == command.deliveryDate }
}
