/*
 * Looks up the current subscription's id, then takes the first emission of its deliveries within a
 * date window; forceFetch is false. It answers true when any of those deliveries has DELIVERED
 * status, and an empty list answers false.
 */
package com.zendemex.features.deliverycheckin.domain.usecase

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.model.DatesRange
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import io.reactivex.rxjava3.core.Single

/**
 * A physical delivery can be checked in when the current subscription has a box delivered within
 * the last two weeks.
 */
class DefaultIsPhysicalDeliveryCheckInAllowedUseCase(
    private val deliveryDateRepository: DeliveryDateRepository,
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
    private val dateTimeUtils: DateTimeUtils,
) : IsPhysicalDeliveryCheckInAllowedUseCase {

    override fun get(params: Unit): Single<Boolean> {
        val today = dateTimeUtils.getCurrentZonedDateTime().toLocalDate()
        // The window runs from two weeks before today to tomorrow, as yyyy-MM-dd strings from
        // LocalDate.toString. Ending at tomorrow keeps today inside the range even if the end
        // bound is exclusive.
        val range = DatesRange(today.minusWeeks(2).toString(), today.plusDays(1).toString())
        return currentSubscriptionIdProvider.getId()
            .flatMap { deliveryDateRepository.getDeliveriesInRange(it, range, forceFetch = false).firstOrError() }
            .map { deliveries -> deliveries.any { it.status == DeliveryDate.Status.DELIVERED } }
    }
}
