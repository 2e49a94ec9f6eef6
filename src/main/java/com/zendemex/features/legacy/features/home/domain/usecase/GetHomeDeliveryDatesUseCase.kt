/*
 * Narrows a subscription's delivery dates to those whose id is not before the current week. It
 * keeps the order the delivery dates stream gives and filters each upstream emission again.
 */
package com.zendemex.features.legacy.features.home.domain.usecase

import com.zendemex.calendar.HFCalendar.YearWeek
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.deliverydate.usecase.GetDeliveryDatesUseCase
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The weeks the home screen lists: the subscription's deliveries from the current week on, in
 * week order.
 */
class GetHomeDeliveryDatesUseCase @Inject constructor(
    private val getDeliveryDatesUseCase: GetDeliveryDatesUseCase,
) : ObservableUseCase<GetHomeDeliveryDatesUseCase.Params, List<DeliveryDate>> {

    override fun observe(params: Params): Observable<List<DeliveryDate>> =
        getDeliveryDatesUseCase.observe(GetDeliveryDatesUseCase.Params(params.subscriptionId))
            .map { weeks ->
                val currentWeek = YearWeek.now().toString()
                // The current week is read on each emission, so a week that has passed only drops
                // out at the next emission. Ids compare as strings, character by character, so
                // this holds only when both sides share one fixed-width form.
                weeks.filter { it.id >= currentWeek }
            }

    data class Params(val subscriptionId: String)
}
