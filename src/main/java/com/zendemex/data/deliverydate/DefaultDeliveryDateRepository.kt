/*
 * Four concurrent maps hold all state, each keyed by subscription|week or subscription|start|end:
 * week subjects, range id lists, the last raw delivery per week, and in-flight fetches. Every
 * backend answer about a week reaches readers only through publish. Readers follow subjects and
 * never the network. clear empties all four maps.
 */
package com.zendemex.data.deliverydate

import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDateSpecs
import com.zendemex.domain.delivery.deliverydate.model.DeliveryOption
import com.zendemex.domain.delivery.deliverydate.model.TrackDelivery
import com.zendemex.domain.delivery.model.DatesRange
import com.zendemex.usecase.repository.LogoutBehaviour
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap

/**
 * Each week's delivery, fetched once and held until logout; a box change fetches it anew, so its
 * readers see the new box. A range is the list of its weeks: its readers see each week as it
 * changes (a skip, a new box); a fetch that answers what they hold already tells them nothing.
 */
class DefaultDeliveryDateRepository(
    private val deliveryDateApi: DeliveryDateApi
) : DeliveryDateRepository, LogoutBehaviour.Async {

    /**
     * Each subject is created empty on first ask, so a reader that subscribes before any fetch
     * still gets the week once it arrives.
     */
    private val deliveries = ConcurrentHashMap<String, BehaviorSubject<DeliveryDate>>()
    private val ranges = ConcurrentHashMap<String, BehaviorSubject<List<String>>>()
    /**
     * Compared by data-class equality to tell whether a new answer changes anything.
     */
    private val fetched = ConcurrentHashMap<String, DeliveryDateRaw>()
    /**
     * Holds one cached fetch per week while it runs; doFinally removes it whether the fetch
     * succeeds or fails.
     */
    private val fetching = ConcurrentHashMap<String, Completable>()

    /**
     * A week that already holds a value returns its subject at once. Otherwise the caller waits
     * for the shared fetch and then follows the subject. A failed fetch fails this stream, and the
     * next call starts a new fetch.
     */
    override fun getDeliveryDate(subscriptionId: String, weekId: String): Observable<DeliveryDate> {
        val key = key(subscriptionId, weekId)
        val subject = deliveries.getOrPut(key) { BehaviorSubject.create() }
        return if (subject.hasValue()) {
            subject
        } else {
            // Readers that come while the week is being fetched wait for that fetch
            fetching.getOrPut(key) { fetch(subscriptionId, weekId).doFinally { fetching.remove(key) }.cache() }.andThen(subject)
        }
    }

    /**
     * The product change answers with no body, so the week is fetched again and published; the
     * date argument serves as the week id of that fetch.
     */
    override fun updateDeliveryDateProduct(
        subscriptionId: String,
        date: String,
        product: DeliveryDateRepository.UpdateProductType
    ): Completable =
        deliveryDateApi.updateProduct(subscriptionId, date, ProductChangeRaw(product.handle))
            .andThen(fetch(subscriptionId, date))

    /**
     * Each new id list switches to a combineLatest of the weeks' own streams, so the result
     * updates whenever any single week is republished. Example: ids [w1, w2] emit a two-item list
     * once both weeks hold values.
     */
    override fun getDeliveriesInRange(subscriptionId: String, range: DatesRange, forceFetch: Boolean): Observable<List<DeliveryDate>> {
        val weeks = ranges.getOrPut(rangeKey(subscriptionId, range)) { BehaviorSubject.create() }
        // andThen subscribes to the subject only after fetchRange completes, so a forced read does
        // not replay the old list before the new one arrives.
        val source = if (forceFetch || !weeks.hasValue()) fetchRange(subscriptionId, range).andThen(weeks) else weeks
        return source.switchMap { weekIds ->
            if (weekIds.isEmpty()) {
                // combineLatest over no sources completes without emitting, so an empty range
                // needs its own single empty list.
                Observable.just(emptyList())
            } else {
                // fetchRange published these weeks before their ids, so getDeliveryDate here
                // normally finds a value and starts no request.
                Observable.combineLatest(weekIds.map { getDeliveryDate(subscriptionId, it) }) { values ->
                    values.map { it as DeliveryDate }
                }
            }
        }
    }

    /**
     * The answered week is published to its readers before it is mapped for the caller; the body
     * carries the new status's enum name.
     */
    override fun updateStatusForDeliveryDate(
        subscriptionId: String,
        weekId: String,
        status: DeliveryDate.Status,
        previousDeliveryDate: String,
        previousCutoffDate: String,
    ): Single<DeliveryDate> =
        deliveryDateApi.updateStatus(subscriptionId, weekId, DeliveryStatusChangeRaw(status.name, previousDeliveryDate, previousCutoffDate))
            .doOnSuccess(::publish)
            .map { it.toDomain() }

    override fun updateDeliveryOption(subscriptionId: String, weekId: String, deliveryOptionHandle: String): Single<DeliveryDate> =
        deliveryDateApi.updateDeliveryOption(subscriptionId, weekId, DeliveryOptionChangeRaw(deliveryOptionHandle))
            .doOnSuccess(::publish)
            .map { it.toDomain() }

    /**
     * Removes nothing: it starts a refetch on the io scheduler and swallows its errors, so readers
     * keep the old value until a different one arrives.
     */
    override fun clearDeliveryDate(subscriptionId: String, weekId: String) {
        fetch(subscriptionId, weekId).onErrorComplete().subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * Finds this subscription's weeks by the key prefix and refetches each one; weeks that were
     * never asked for are not fetched. Example: key sub1|w10 refetches w10.
     */
    override fun fetchAllDeliveryDates(subscriptionId: String) {
        deliveries.keys.filter { it.startsWith("$subscriptionId|") }.forEach { key ->
            clearDeliveryDate(subscriptionId, key.substringAfter('|'))
        }
    }

    /**
     * Runs only when subscribed. Subjects already handed out are dropped but not completed, so
     * their readers stop getting updates.
     */
    override fun clear(): Completable = Completable.fromAction {
        deliveries.clear()
        ranges.clear()
        fetched.clear()
        fetching.clear()
    }

    /**
     * Bypasses the fetching map, so it always hits the backend.
     */
    private fun fetch(subscriptionId: String, weekId: String): Completable =
        deliveryDateApi.getDeliveryDate(subscriptionId, weekId)
            .doOnSuccess(::publish)
            .ignoreElement()

    private fun fetchRange(subscriptionId: String, range: DatesRange): Completable =
        deliveryDateApi.getDeliveryDates(subscriptionId, range.start, range.end)
            .doOnSuccess { raw ->
                raw.items.forEach(::publish)
                val weeks = ranges.getOrPut(rangeKey(subscriptionId, range)) { BehaviorSubject.create() }
                // An unchanged id list is not emitted again, so switchMap keeps its combination.
                // Example: held [w1, w2] and fetched [w1, w2] emit nothing, while [w1, w3] emits.
                raw.items.map { it.id }.takeIf { it != weeks.value }?.let(weeks::onNext)
            }
            .ignoreElement()

    /**
     * put returns the previous raw for the week; readers get a new value only when that differs,
     * or when there was none.
     */
    private fun publish(raw: DeliveryDateRaw) {
        val key = key(raw.subscriptionId, raw.id)
        if (fetched.put(key, raw) != raw) deliveries.getOrPut(key) { BehaviorSubject.create() }.onNext(raw.toDomain())
    }

    /**
     * Names that match no enum value become UNKNOWN. An empty state is matched using the status
     * name instead: state "" with status "PAUSED" gives State.PAUSED if that entry exists, and
     * UNKNOWN otherwise.
     */
    private fun DeliveryDateRaw.toDomain() = DeliveryDate(
        id = id,
        defaultDeliveryDate = defaultDeliveryDate,
        calculatedDeliveryDate = calculatedDeliveryDate,
        productHandle = productHandle,
        productFamilyHandle = productFamilyHandle,
        deliveryOptionHandle = deliveryOptionHandle,
        holidayDelivery = holidayDelivery,
        hasHolidayShift = hasHolidayShift,
        status = DeliveryDate.Status.values().firstOrNull { it.name == status } ?: DeliveryDate.Status.UNKNOWN,
        state = DeliveryDate.State.values().firstOrNull { it.name == state.ifEmpty { status } } ?: DeliveryDate.State.UNKNOWN,
        subStatus = DeliveryDate.SubStatus.values().firstOrNull { it.name == subStatus } ?: DeliveryDate.SubStatus.UNKNOWN,
        cutoffDate = cutoffDate,
        boxSpecs = DeliveryDateSpecs(
            numberOfPeople = numberOfPeople,
            meals = meals,
            price = boxPrice,
            shippingPrice = shippingPrice,
            specialFee = specialFee,
        ),
        deliveryOption = DeliveryOption(
            handle = deliveryOptionHandle,
            deliveryDay = deliveryDay,
            deliveryFrom = deliveryFrom,
            deliveryTo = deliveryTo,
            priceInCents = deliveryPriceInCents,
        ),
        subscriptionId = subscriptionId,
        trackDelivery = TrackDelivery(trackDelivery.id, trackDelivery.code, trackDelivery.link, trackDelivery.date, trackDelivery.carrier),
        orderId = orderId,
        deliveryBlocked = isBlocked,
        isPausable = isPausable,
        isMealChoiceEnabled = isMealChoiceEnabled,
        isDonatable = isDonatable,
        isOneOffChangable = isOneOffChangeable,
        isNextDayDelivery = isNextDayDelivery
    )

    private fun key(subscriptionId: String, weekId: String) = "$subscriptionId|$weekId"

    /**
     * Ranges with different bounds keep separate id lists but share the week subjects.
     */
    private fun rangeKey(subscriptionId: String, range: DatesRange) = "$subscriptionId|${range.start}|${range.end}"
}
