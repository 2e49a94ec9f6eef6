/*
 * Builds a live stream of navigation bar UI models for one delivery date. It resolves the current
 * subscription, combines its id with the date into a week id, then follows that week's delivery
 * status and maps each change through the mapper.
 */
package com.zendemex.weekly.nav.bar.domain

import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import com.zendemex.food.menu.api.WeekId
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.weekly.nav.bar.model.WeeklyNavBarUiModel
import com.zendemex.weekly.nav.bar.ui.WeeklyNavBarMapper

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

internal class GetWeeklyNavBarContentUseCase @Inject constructor(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
    private val weeklyNavBarMapper: WeeklyNavBarMapper
) {
    fun observe(deliveryDateId: String): Observable<WeeklyNavBarUiModel> {
        // A subscription failure is replaced by Subscription.EMPTY, so the stream still runs with
        // the empty subscription's id instead of erroring.
        return getCurrentSubscriptionUseCase.get(Unit)
            .onErrorReturnItem(Subscription.EMPTY)
            .flatMapObservable {
                // The week id pairs the date with the subscription id; its id value keys the
                // status lookup.
                WeekId(deliveryDateId, it.id).let { id ->
                    deliveryStatusInfoProvider.getDeliveryStatusInfo(id.id)
                        .onErrorReturnItem(DeliveryStatusInfo.EMPTY)
                        .distinctUntilChanged()
                        .map { info -> weeklyNavBarMapper.toDeliveryDetails(id, info) }
                }
            }
            .map(weeklyNavBarMapper::toUiModel)
    }
}
