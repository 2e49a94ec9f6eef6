/*
 * Builds a stream of WarningDemandSteering for one week by chaining the current subscription, that
 * subscription's delivery date for the week, and a one-shot permanent-switch eligibility check.
 * Because each step uses switchMap, a new subscription or delivery-date emission cancels the
 * previous inner chain, so only the latest combination reaches subscribers. The locale is read
 * from the country provider when each value is built, not once per call.
 */
package com.zendemex.features.seamlessreschedule.domain.usecase

import javax.inject.Inject
import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.extension.toLocale
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.features.seamlessreschedule.domain.model.WarningDemandSteering
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import io.reactivex.rxjava3.core.Observable

class GetWarningSeamlessReschedule @Inject constructor(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val isPermanentSwitchEligible: IsPermanentSwitchEligible,
    private val countryProvider: CountryProvider
) {

    fun get(weekId: String): Observable<WarningDemandSteering> {
        // Converting to an Observable lets switchMap drop the delivery-date stream of an older
        // subscription as soon as a new one arrives.
        return getCurrentSubscriptionUseCase.get(Unit)
            .toObservable()
            .switchMap { subscription ->
                getDeliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(subscription.id, weekId))
                    .switchMap { date ->
                        getStateWithPermanentSwitch(weekId, subscription, date)
                    }
            }
    }

    private fun getStateWithPermanentSwitch(
        weekId: String,
        subscription: Subscription,
        deliveryDate: DeliveryDate
    ): Observable<WarningDemandSteering> {
        // Eligibility is a Single, so each delivery-date emission yields at most one value; an
        // error from the check ends the whole stream returned by get.
        return isPermanentSwitchEligible.isEligible(subscription.id, weekId)
            .flatMapObservable { isEligible ->
                Observable.just(
                    WarningDemandSteering(
                        deliveryDate = deliveryDate,
                        subscriptionId = subscription.id,
                        isPermanentSwitchEligible = isEligible,
                        locale = countryProvider.country.toLocale()
                    )
                )
            }
    }
}
