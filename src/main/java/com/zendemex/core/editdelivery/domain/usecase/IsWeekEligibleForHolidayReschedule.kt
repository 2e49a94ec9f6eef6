package com.zendemex.core.editdelivery.domain.usecase

import com.zendemex.features.legacy.ui.flows.deliveryheader.banner.model.DeliveryBanner
import com.zendemex.features.legacy.ui.flows.deliveryheader.banner.usecase.GetHolidayShiftUseCase
import com.zendemex.subscription.api.model.Subscription
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Whether the week's delivery is holiday-shifted, so unskipping it goes through the holiday
 * reschedule sheet: the holiday shift banner applies to the week.
 */
class IsWeekEligibleForHolidayReschedule @Inject constructor(
    private val getHolidayShiftUseCase: GetHolidayShiftUseCase,
) {
    operator fun invoke(weekId: String, subscription: Subscription): Single<Boolean> =
        getHolidayShiftUseCase.observe(GetHolidayShiftUseCase.Params(subscription.id, weekId))
            .first(DeliveryBanner.None)
            .map { it != DeliveryBanner.None }
}
