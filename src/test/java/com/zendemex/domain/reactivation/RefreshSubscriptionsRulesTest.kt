/*
 * Runs RefreshSubscriptionsUseCase over in-memory repositories, reading the use case's Single with
 * blockingGet. The customer repository lists three subscriptions. GetDeliveryDatesUseCase is built
 * over a single-subscription repository and a delivery-date repository that returns a fixed week
 * list per subscription id. Each subscription is named after the case it stands for, and its entry
 * in weeks creates that case.
 */
package com.zendemex.domain.reactivation

import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDateSpecs
import com.zendemex.domain.delivery.deliverydate.model.DeliveryOption
import com.zendemex.domain.delivery.deliverydate.model.TrackDelivery
import com.zendemex.domain.delivery.deliverydate.usecase.GetDeliveryDatesUseCase
import com.zendemex.domain.delivery.model.DatesRange
import com.zendemex.domain.reactivation.usecase.RefreshSubscriptionsUseCase
import com.zendemex.subscription.api.model.BoxOrder
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * What the reactivation's subscription refresh keeps: a subscription with a blocked (frozen) week is dropped, one
 * whose week was moved off its default day is changed, and one otherwise takes the editability of its next running
 * week. (Robolectric: the app readies the time-zone data the week range is computed with.)
 */
@RunWith(RobolectricTestRunner::class)
class RefreshSubscriptionsRulesTest {

    /**
     * Starts from Subscription.EMPTY, so any field the refresh leaves alone, such as the
     * editability a changed order keeps, has the empty subscription's value.
     */
    private fun subscription(id: String) = Subscription.EMPTY.copy(id = id, nextDelivery = "2026-12-24")

    /**
     * Builds a running week whose second and third date strings are equal unless moved, in which
     * case the third is a day later. blocked goes into its own positional flag, and every other
     * argument is fixed.
     */
    private fun week(subscriptionId: String, id: String, moved: Boolean = false, blocked: Boolean = false) = DeliveryDate(
        id, "2026-12-24T08:00:00", if (moved) "2026-12-25T08:00:00" else "2026-12-24T08:00:00", "", "", "", "", false,
        DeliveryDate.Status.RUNNING, DeliveryDate.State.RUNNING, DeliveryDate.SubStatus.UNKNOWN, "", DeliveryDateSpecs.EMPTY,
        DeliveryOption.EMPTY, subscriptionId, TrackDelivery("", "", "", "", ""), "", blocked, true, true, false, true, false,
    )

    /**
     * running has one ordinary week and moved has one moved week. frozen has an ordinary week
     * followed by a blocked one, so a blocked week after an ordinary one still counts.
     */
    private val weeks = mapOf(
        "running" to listOf(week("running", "2026-W52")),
        "moved" to listOf(week("moved", "2026-W52", moved = true)),
        "frozen" to listOf(week("frozen", "2026-W52"), week("frozen", "2027-W01", blocked = true)),
    )

    /**
     * Applies the filter it is given to the three fixtures, so whatever filter the use case passes
     * is honoured; forceFetch is ignored.
     */
    private val subscriptions = object : CustomerSubscriptionRepository {
        override fun getSubscriptions(filter: (Subscription) -> Boolean, forceFetch: Boolean) =
            Observable.just(listOf("running", "moved", "frozen").map(::subscription).filter(filter))
        override fun clear(): Completable = Completable.complete()
    }

    private val deliveryDates = object : DeliveryDateRepository {
        // Returns the same weeks whatever range is asked for, so the computed week range does not
        // narrow the results. getValue throws NoSuchElementException for an id outside weeks.
        override fun getDeliveriesInRange(subscriptionId: String, range: DatesRange, forceFetch: Boolean) =
            Observable.just(weeks.getValue(subscriptionId))
        override fun getDeliveryDate(subscriptionId: String, weekId: String): Observable<DeliveryDate> = TODO()
        override fun updateDeliveryDateProduct(subscriptionId: String, date: String, product: DeliveryDateRepository.UpdateProductType): Completable = TODO()
        override fun updateStatusForDeliveryDate(subscriptionId: String, weekId: String, status: DeliveryDate.Status, previousDeliveryDate: String, previousCutoffDate: String): Single<DeliveryDate> = TODO()
        override fun updateDeliveryOption(subscriptionId: String, weekId: String, deliveryOptionHandle: String): Single<DeliveryDate> = TODO()
        // Clearing a week and fetching all weeks are accepted as no-ops.
        override fun clearDeliveryDate(subscriptionId: String, weekId: String) = Unit
        override fun fetchAllDeliveryDates(subscriptionId: String) = Unit
    }

    private val single = object : SingleSubscriptionRepository {
        // Returns a fresh fixture for any id, with the same next delivery as the listed
        // subscriptions.
        override fun getSubscription(subscriptionId: String, forceFetch: Boolean) = Observable.just(subscription(subscriptionId))
    }

    @Test
    fun frozenSubscriptionsAreDroppedAndTheOthersCarryTheirWeeksBoxOrder() {
        // get takes Unit as its parameter, and blockingGet waits for the Single on the test
        // thread.
        val refreshed = RefreshSubscriptionsUseCase(subscriptions, GetDeliveryDatesUseCase(single, deliveryDates)).get(Unit).blockingGet()
        // frozen is gone, and the other two keep the order the repository listed them in.
        assertEquals(listOf("running", "moved"), refreshed.map { it.id })
        // The empty subscription's editability is false, as the next case shows, so isEditable
        // true here comes from the running week.
        assertEquals(BoxOrder(isChanged = false, isEditable = true), refreshed[0].boxOrder)
        // A changed order keeps the subscription's own editability
        assertEquals(BoxOrder(isChanged = true, isEditable = false), refreshed[1].boxOrder)
    }
}
