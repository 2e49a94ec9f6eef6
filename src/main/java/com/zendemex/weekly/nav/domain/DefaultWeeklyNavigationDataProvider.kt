/*
 * Builds the weekly navigation model for the current subscription. The subscription lookup is
 * turned into an Observable and flatMapped into the stream of sorted actionable deliveries. Each
 * list that stream emits is mapped to a WeeklyNavModel, so the model is emitted again whenever the
 * deliveries update.
 */
package com.zendemex.weekly.nav.domain

import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.weekly.nav.api.WeeklyNavModel
import com.zendemex.weekly.nav.api.WeeklyNavigationDataProvider
import com.zendemex.weekly.nav.mapper.WeeklyNavDataMapper
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class DefaultWeeklyNavigationDataProvider @Inject internal constructor(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val getSortedListOfActionableDeliveriesUseCase: GetSortedListOfActionableDeliveriesUseCase,
    private val weeklyNavDataMapper: WeeklyNavDataMapper
) : WeeklyNavigationDataProvider {

    override fun observe(): Observable<WeeklyNavModel> =
        getCurrentSubscriptionUseCase.get(Unit)
            .toObservable()
            .flatMap { currentSubscription: Subscription ->
                getSortedListOfActionableDeliveriesUseCase.observe(subscription = currentSubscription)
            }
            .map { deliveryDetailsList ->
                weeklyNavDataMapper.mapToWeeklyNavModel(deliveryDetailsList)
            }
}
