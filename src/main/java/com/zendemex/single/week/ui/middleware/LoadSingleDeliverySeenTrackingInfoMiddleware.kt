/*
 * Collects the analytics details needed when a single delivery is seen. Each customer emission
 * starts four lookups keyed by the command's week and the customer's active subscription: delivery
 * status info, meal choice, ultimate cut-off date and cut-off status. It merges their results into
 * a SingleDeliverySeenTrackingInfo. That info is emitted as a SingleDeliverySeenTrackingInfoLoaded
 * event, and there is no error handling here, so failures reach the subscriber.
 */
package com.zendemex.single.week.ui.middleware

import com.zendemex.core.dsattracking.domain.mapper.DeliveryEditableMapper
import com.zendemex.core.dsattracking.domain.mapper.DeliveryStatusMapper
import com.zendemex.core.dsattracking.domain.usecase.GetEventTrackingCutOffStatus
import com.zendemex.core.dsattracking.domain.usecase.GetMealChoice
import com.zendemex.core.dsattracking.domain.usecase.GetUltimateCutOffDate
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.food.menu.api.WeekId
import com.zendemex.single.week.model.SingleDeliverySeenTrackingInfo
import com.zendemex.single.week.ui.view.model.SingleWeekCommand
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class LoadSingleDeliverySeenTrackingInfoMiddleware @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
    private val getEventTrackingCutOffStatus: GetEventTrackingCutOffStatus,
    private val getUltimateCutOffDate: GetUltimateCutOffDate,
    private val getMealChoice: GetMealChoice,
    val deliveryEditableMapper: DeliveryEditableMapper,
    val deliveryStatusMapper: DeliveryStatusMapper
) : SimpleMiddleware<SingleWeekCommand.LoadSingleDeliverySeenTrackingInfo, SingleWeekEvent.Internal> {

    /**
     * switchMap drops an unfinished zip when the customer emits again. A null active subscription
     * id goes through orEmpty() the same way for all three WeekId lookups and for the tracking
     * info, so they stay consistent. zip pairs the nth item of each source, so if any converted
     * lookup completes without a value, no event is produced for that customer.
     */
    override fun execute(command: SingleWeekCommand.LoadSingleDeliverySeenTrackingInfo): Observable<SingleWeekEvent.Internal> =
        customerRepository.getCustomer().switchMap { customer ->
            return@switchMap Observable.zip(
                deliveryStatusInfoProvider.getDeliveryStatusInfo(command.weekId),
                getMealChoice.get(WeekId(command.weekId, customer.activeSubscriptionId.orEmpty())).toObservable(),
                getUltimateCutOffDate.get(WeekId(command.weekId, customer.activeSubscriptionId.orEmpty())).toObservable(),
                getEventTrackingCutOffStatus.get(WeekId(command.weekId, customer.activeSubscriptionId.orEmpty())).toObservable()
            ) { deliveryStatusInfo, mealChoice, ultimateCutOffDate, cutOffStatus ->
                val singleDeliverySeenTrackingInfo = SingleDeliverySeenTrackingInfo(
                    mealChoice = mealChoice,
                    activeSubscriptionId = customer.activeSubscriptionId.orEmpty(),
                    weekId = command.weekId,
                    ultimateCutOffDate = ultimateCutOffDate,
                    cutOffStatus = cutOffStatus.value,
                    deliveryDate = deliveryStatusInfo.deliveryInfo.dates.deliveryDate,
                    deeplinkAction = command.deeplinkAction,
                    customerId = customer.id,
                    weekEditable = deliveryEditableMapper.apply(deliveryStatusInfo.deliveryStatus),
                    weekStatus = deliveryStatusMapper.apply(deliveryStatusInfo.deliveryStatus)
                )
                // Week editability and week status both come from the same delivery status,
                // through the two injected mappers.
                SingleWeekEvent.Internal.SingleDeliverySeenTrackingInfoLoaded(singleDeliverySeenTrackingInfo)
            }
        }
}
