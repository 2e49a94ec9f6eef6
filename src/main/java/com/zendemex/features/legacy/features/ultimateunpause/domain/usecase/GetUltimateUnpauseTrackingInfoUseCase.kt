/*
 * Builds the tracking payload for one subscription's delivery date by combining that delivery
 * date, the current customer and the days left until the unpause cutoff. The delivery-date stream
 * and the customer stream are zipped into a pair, and only the first pair is used. The cutoff use
 * case is then queried with the same subscription and delivery-date ids. The mapper turns the
 * delivery date's id and default delivery date into a label, a formatted date and a formatted day.
 */
package com.zendemex.features.legacy.features.ultimateunpause.domain.usecase

import com.zendemex.customer.api.CustomerRepository
import com.zendemex.customer.api.model.Customer
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.features.legacy.features.ultimateunpause.domain.UltimateUnpauseTrackingMapper
import com.zendemex.features.legacy.features.ultimateunpause.domain.model.UltimateUnpauseTrackingInfo
import com.zendemex.features.legacy.features.ultimateunpause.ui.view.UltimateUnpauseTrackingHelper
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject

class GetUltimateUnpauseTrackingInfoUseCase @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val getDaysLeftUntilUltimateUnpauseCutoffUseCase: GetDaysLeftUntilUltimateUnpauseCutoffUseCase,
    private val customerRepository: CustomerRepository,
    private val trackingMapper: UltimateUnpauseTrackingMapper
) : UseCase<GetUltimateUnpauseTrackingInfoUseCase.Params, UltimateUnpauseTrackingInfo> {

    /**
     * The firstOrError call turns the zipped stream into a Single, so later delivery-date or
     * customer updates are ignored; if the zip completes without a pair, the Single fails. The
     * delivery date id in the result comes from the loaded DeliveryDate rather than from params,
     * and boxesReceived comes from the customer.
     */
    override fun get(params: Params): Single<UltimateUnpauseTrackingInfo> =
        getDeliveryDateAndCustomer(params)
            .firstOrError()
            .flatMap { (deliveryDate, customer) ->
                getDaysLeftUntilUltimateUnpauseCutoffUseCase
                    .get(GetDaysLeftUntilUltimateUnpauseCutoffUseCase.Params(params.subscriptionId, params.deliveryDateId))
                    .map { daysLeft ->
                        UltimateUnpauseTrackingInfo(
                            params.subscriptionId,
                            deliveryDate.id,
                            getLabel(deliveryDate),
                            trackingMapper.getFormattedDate(deliveryDate.defaultDeliveryDate),
                            trackingMapper.getFormattedDay(deliveryDate.defaultDeliveryDate),
                            daysLeft,
                            params.entryPoint,
                            customer.boxesReceived
                        )
                    }
            }

    /**
     * Zip pairs the emissions by position, so the first pair waits until both sources have emitted
     * once; an error from either source fails the whole stream.
     */
    private fun getDeliveryDateAndCustomer(
        params: Params
    ): Observable<Pair<DeliveryDate, Customer>> =
        Observable.zip(
            getDeliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(params.subscriptionId, params.deliveryDateId)),
            customerRepository.getCustomer(),
            BiFunction { deliveryDate: DeliveryDate, customer: Customer -> Pair(deliveryDate, customer) }
        )

    /**
     * The label combines the delivery date's week id with its default delivery date, both
     * formatted by the tracking mapper.
     */
    private fun getLabel(deliveryDate: DeliveryDate): String =
        trackingMapper.getStringWeekIdDeliveryDateAndDeliveryDay(deliveryDate.id, deliveryDate.defaultDeliveryDate)

    /**
     * The entryPoint defaults to MY_MENU, so callers that pass only the two ids report MY_MENU.
     */
    data class Params(
        val subscriptionId: String,
        val deliveryDateId: String,
        val entryPoint: UltimateUnpauseTrackingHelper.EntryPoint = UltimateUnpauseTrackingHelper.EntryPoint.MY_MENU
    )
}
