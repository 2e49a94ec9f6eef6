package com.zendemex.domain.earlycheckin.usecase

import com.zendemex.calendar.HFCalendar
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Early check-in is offered (behind its flag) on the current week only, about the week after it.
 */
class ShouldShowDefaultEarlyCheckInUseCase @Inject constructor(
    private val featureFlagProvider: FeatureFlagProvider,
) : ObservableUseCase<ShouldShowDefaultEarlyCheckInUseCase.Params, Boolean> {

    override fun observe(params: Params): Observable<Boolean> = Observable.fromCallable {
        featureFlagProvider.isEnabled("early_check_in") && params.deliveryDateId == HFCalendar.YearWeek.now().toString()
    }

    data class Params(val subscriptionId: String, val deliveryDateId: String)
}
