package com.zendemex.features.legacy.features.checkin.early.domain.usecase

import com.zendemex.calendar.HFCalendar
import com.zendemex.features.legacy.features.checkin.early.domain.WasEarlyCheckInCtaClickedFlag
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * A change of the week after the current one completes the early check-in when the customer followed its CTA.
 */
class ShouldPerformEarlyCheckInTaskUseCase @Inject constructor(
    private val wasEarlyCheckInCtaClickedFlag: WasEarlyCheckInCtaClickedFlag,
) : UseCase<ShouldPerformEarlyCheckInTaskUseCase.Params, Boolean> {

    override fun get(params: Params): Single<Boolean> = wasEarlyCheckInCtaClickedFlag.observe().firstOrError()
        .map { clicked -> clicked && params.deliveryDateId == HFCalendar.YearWeek.now().plusWeeks(1).toString() }

    data class Params(val subscriptionId: String, val deliveryDateId: String)
}
