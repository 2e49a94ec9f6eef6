/*
 * Builds the store-seen analytics event for one menu week by reading customer, delivery status,
 * meal choice and cut-off data from RxJava sources and awaiting each in turn inside a coroutine.
 * The customer's active subscription id and the week id form the WeekId key for three use-case
 * lookups. The raw delivery status is mapped twice, once to a status label and once to an
 * editability value. Any exception along the way is logged and turns into a null result instead of
 * propagating.
 */
package com.zendemex.storefront.presentation.analytics

import com.zendemex.core.dsattracking.domain.mapper.DeliveryEditableMapper
import com.zendemex.core.dsattracking.domain.mapper.DeliveryStatusMapper
import com.zendemex.core.dsattracking.domain.usecase.GetEventTrackingCutOffStatus
import com.zendemex.core.dsattracking.domain.usecase.GetMealChoice
import com.zendemex.core.dsattracking.domain.usecase.GetUltimateCutOffDate
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.food.menu.api.WeekId
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.awaitFirst
import timber.log.Timber

class DefaultStoreSeenEventProvider(
    private val customerRepository: CustomerRepository,
    private val deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
    private val getEventTrackingCutOffStatus: GetEventTrackingCutOffStatus,
    private val getUltimateCutOffDate: GetUltimateCutOffDate,
    private val getMealChoice: GetMealChoice,
    private val deliveryEditableMapper: DeliveryEditableMapper,
    private val deliveryStatusMapper: DeliveryStatusMapper
) : StoreSeenEventProvider {

    /**
     * The awaits run one after another, never in parallel. If a source completes without emitting,
     * awaitFirst throws NoSuchElementException, which the catch below turns into null.
     */
    override suspend fun provide(weekId: String): StoreSeenEvent? = try {
        val customer = customerRepository.getCustomer().awaitFirst()
        // A customer without an active subscription gives an empty id, which is still used in all
        // three WeekId lookups and in the event.
        val subscriptionId = customer.activeSubscriptionId.orEmpty()
        val deliveryStatusInfo = deliveryStatusInfoProvider.getDeliveryStatusInfo(weekId).awaitFirst()
        val mealChoice = getMealChoice.get(WeekId(weekId, subscriptionId)).await()
        val ultimateCutOffDate = getUltimateCutOffDate.get(WeekId(weekId, subscriptionId)).await()
        val cutOff = getEventTrackingCutOffStatus.get(WeekId(weekId, subscriptionId)).await()
        // The same deliveryStatus value feeds both mappers, so weekStatus and weekEditable always
        // describe one snapshot.
        val weekStatus = deliveryStatusMapper.apply(deliveryStatusInfo.deliveryStatus)
        StoreSeenEvent(
            weekStatus = weekStatus,
            weekId = weekId,
            weekEditable = deliveryEditableMapper.apply(
                deliveryStatusInfo.deliveryStatus
            ),
            cutOff = cutOff.value,
            customerId = customer.id,
            subscriptionId = subscriptionId,
            mealChoice = mealChoice,
            personalCutoffDate = deliveryStatusInfo.deliveryInfo.dates.cutOffDate,
            ultimateCutoffDate = ultimateCutOffDate
        )
    } catch (e: Exception) {
        // Callers get null and must handle a missing event themselves.
        Timber.e(e, "Error while creating StoreTabSeenEvent")
        null
    }
}
