package com.zendemex.domain.earlycheckin.usecase

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.calendar.HFCalendar
import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Early check-in is offered (behind its flag) about the week after the current one, while that week's meals can
 * still be chosen: on the current week and on that week itself.
 */
class ShouldShowDefaultEarlyCheckInUseCase @Inject constructor(
    private val featureFlagProvider: FeatureFlagProvider,
    private val deliveryDateRepository: DeliveryDateRepository,
    private val dateTimeUtils: DateTimeUtils,
) : ObservableUseCase<ShouldShowDefaultEarlyCheckInUseCase.Params, Boolean> {

    override fun observe(params: Params): Observable<Boolean> = Observable.defer {
        val nextWeek = HFCalendar.YearWeek.now().plusWeeks(1).toString()
        if (featureFlagProvider.isEnabled("early_check_in") &&
            params.deliveryDateId in listOf(HFCalendar.YearWeek.now().toString(), nextWeek)
        ) {
            deliveryDateRepository.getDeliveryDate(params.subscriptionId, nextWeek).take(1).map { !it.didCutOffPass(dateTimeUtils) }
        } else {
            Observable.just(false)
        }
    }

    data class Params(val subscriptionId: String, val deliveryDateId: String)
}
