package com.zendemex.data.deliverydate

import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDateSpecs
import com.zendemex.domain.delivery.deliverydate.model.DeliveryOption
import com.zendemex.domain.delivery.deliverydate.model.TrackDelivery
import com.zendemex.usecase.repository.LogoutBehaviour
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap

/**
 * Each week's delivery, fetched once and held until logout; a box change fetches it anew, so its
 * readers see the new box.
 */
class DefaultDeliveryDateRepository(
    private val deliveryDateApi: DeliveryDateApi
) : DeliveryDateRepository, LogoutBehaviour.Async {

    private val deliveries = ConcurrentHashMap<String, BehaviorSubject<DeliveryDate>>()

    override fun getDeliveryDate(subscriptionId: String, weekId: String): Observable<DeliveryDate> {
        val subject = deliveries.getOrPut(key(subscriptionId, weekId)) { BehaviorSubject.create() }
        return if (subject.hasValue()) {
            subject
        } else {
            fetch(subscriptionId, weekId).andThen(subject)
        }
    }

    override fun updateDeliveryDateProduct(
        subscriptionId: String,
        date: String,
        product: DeliveryDateRepository.UpdateProductType
    ): Completable =
        deliveryDateApi.updateProduct(subscriptionId, date, ProductChangeRaw(product.handle))
            .andThen(fetch(subscriptionId, date))

    override fun clear(): Completable = Completable.fromAction { deliveries.clear() }

    private fun fetch(subscriptionId: String, weekId: String): Completable =
        deliveryDateApi.getDeliveryDate(subscriptionId, weekId)
            .map { it.toDomain() }
            .doOnSuccess { deliveries.getOrPut(key(subscriptionId, weekId)) { BehaviorSubject.create() }.onNext(it) }
            .ignoreElement()

    private fun DeliveryDateRaw.toDomain() = DeliveryDate(
        id = id,
        defaultDeliveryDate = defaultDeliveryDate,
        calculatedDeliveryDate = calculatedDeliveryDate,
        productHandle = productHandle,
        productFamilyHandle = productFamilyHandle,
        deliveryOptionHandle = deliveryOptionHandle,
        holidayDelivery = "",
        hasHolidayShift = false,
        status = DeliveryDate.Status.values().firstOrNull { it.name == status } ?: DeliveryDate.Status.UNKNOWN,
        state = DeliveryDate.State.values().firstOrNull { it.name == status } ?: DeliveryDate.State.UNKNOWN,
        subStatus = DeliveryDate.SubStatus.UNKNOWN,
        cutoffDate = cutoffDate,
        boxSpecs = DeliveryDateSpecs(numberOfPeople = numberOfPeople, meals = meals),
        deliveryOption = DeliveryOption.EMPTY.copy(handle = deliveryOptionHandle),
        subscriptionId = subscriptionId,
        trackDelivery = TrackDelivery("", "", "", "", ""),
        orderId = orderId,
        deliveryBlocked = isBlocked,
        isPausable = isPausable,
        isMealChoiceEnabled = isMealChoiceEnabled,
        isDonatable = false,
        isOneOffChangable = true,
        isNextDayDelivery = false
    )

    private fun key(subscriptionId: String, weekId: String) = "$subscriptionId|$weekId"
}
