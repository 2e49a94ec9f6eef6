/*
 * Produces the nav-bar action buttons for one week. The current subscription's id is joined with
 * the week id, then that week's delivery status and selected meal count are watched together and
 * mapped to buttons. Each source falls back to an empty or zero value on error, so a failing
 * source gives a default emission rather than an error downstream.
 */
package com.zendemex.singledelivery.domain

import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import com.zendemex.domain.menu.usecase.GetSelectedMealsCountUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.rx.extensions.pair
import com.zendemex.singledelivery.ui.mapper.SingleDeliveryWeeklyNavBarActionsMapper
import com.zendemex.singledelivery.ui.model.NavBarActionButton
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

internal class GetSingleDeliveryWeeklyNavBarActionsUseCase @Inject constructor(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
    private val getSelectedMealsCountUseCase: GetSelectedMealsCountUseCase,
    private val weeklyNavBarMapper: SingleDeliveryWeeklyNavBarActionsMapper
) {

    fun observe(weekId: String): Observable<List<NavBarActionButton>> {
        // The subscription is read once; if reading it fails, Subscription.EMPTY is used and its
        // id goes into the WeekId.
        return getCurrentSubscriptionUseCase.get(Unit)
            .onErrorReturnItem(Subscription.EMPTY)
            .flatMapObservable { subscription ->
                getDeliveryDetails(WeekId(weekId, subscription.id))
            }
            .map { (deliveryInfo, selectedMealsCount) ->
                weeklyNavBarMapper.toUiModel(deliveryInfo.deliveryStatus, selectedMealsCount)
            }
    }

    private fun getDeliveryDetails(
        weekId: WeekId
    ): Observable<Pair<DeliveryStatusInfo, Int>> {
        // combineLatest emits only after both sources have emitted, then again on each change of
        // either. distinctUntilChanged drops a pair equal to the previous one, so the mapper is
        // not rerun on identical input.
        return Observable.combineLatest(
            deliveryStatusInfoProvider.getDeliveryStatusInfo(weekId.id)
                .onErrorReturnItem(DeliveryStatusInfo.EMPTY),
            getSelectedMealsCountUseCase.observe(weekId)
                .onErrorReturnItem(0),
            pair()
        ).distinctUntilChanged()
    }
}
