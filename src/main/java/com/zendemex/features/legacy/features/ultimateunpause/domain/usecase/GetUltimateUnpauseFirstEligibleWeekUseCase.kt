package com.zendemex.features.legacy.features.ultimateunpause.domain.usecase

import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.features.legacy.features.home.domain.usecase.GetHomeDeliveryDatesUseCase
import com.zendemex.features.legacy.features.ultimateunpause.domain.model.UltimateUnpauseEligibleWeek
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The first upcoming week of subscription [observe]'s id whose delivery status is ultimate
 * unpause, again whenever the weeks change.
 */
class GetUltimateUnpauseFirstEligibleWeekUseCase @Inject constructor(
    private val getHomeDeliveryDatesUseCase: GetHomeDeliveryDatesUseCase,
    private val deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
) : ObservableUseCase<String, UltimateUnpauseEligibleWeek> {

    override fun observe(params: String): Observable<UltimateUnpauseEligibleWeek> =
        getHomeDeliveryDatesUseCase.observe(GetHomeDeliveryDatesUseCase.Params(params))
            .switchMap { weeks ->
                Observable.fromIterable(weeks)
                    .concatMapSingle { week -> deliveryStatusInfoProvider.getDeliveryStatusInfo(week.id).firstOrError() }
                    .filter { it.deliveryStatus is DeliveryStatus.UltimateUnpause }
                    .map<UltimateUnpauseEligibleWeek> { info ->
                        val status = info.deliveryStatus as DeliveryStatus.UltimateUnpause
                        UltimateUnpauseEligibleWeek.Eligible(info.deliveryInfo.weekId, status.firstAvailableDeliveryDate)
                    }
                    .first(UltimateUnpauseEligibleWeek.NotEligible)
                    .toObservable()
            }
}
