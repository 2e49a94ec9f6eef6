package com.zendemex.data.deliverydate

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.model.DatesRange
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.SingleSubject
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The delivery dates' rules: a range's readers hear of a change of its weeks, and nothing of a fetch that answers
 * what they hold (the home loyalty pill refetches on each pill it shows, and would otherwise feed itself); a week's
 * readers that come while it is being fetched get it with that fetch (a week page's selected meals are dropped when
 * its menu, fetched after the week, comes before the week's own read).
 */
class DeliveryDateRepositoryRulesTest {

    private val weeks = mutableMapOf(
        "2026-W52" to DeliveryDateRaw(id = "2026-W52", subscriptionId = "5001", status = "RUNNING"),
        "2027-W01" to DeliveryDateRaw(id = "2027-W01", subscriptionId = "5001", status = "RUNNING"),
    )

    private val api = object : DeliveryDateApi {
        override fun getDeliveryDate(subscriptionId: String, week: String) = Single.just(weeks.getValue(week))
        override fun getDeliveryDates(subscriptionId: String, from: String, to: String) = Single.just(DeliveryDatesRaw(weeks.values.toList()))
        override fun updateProduct(subscriptionId: String, week: String, body: ProductChangeRaw) = Completable.complete()
        override fun updateStatus(subscriptionId: String, week: String, body: DeliveryStatusChangeRaw) =
            Single.just(weeks.getValue(week).copy(status = body.status).also { weeks[week] = it })
        override fun updateDeliveryOption(subscriptionId: String, week: String, body: DeliveryOptionChangeRaw) =
            Single.just(weeks.getValue(week))
    }

    @Test
    fun aRangeFetchedAgainUnchangedTellsItsReadersNothingAndASkipTellsThem() {
        val repository = DefaultDeliveryDateRepository(api)
        val range = DatesRange("2026-12-21", "2027-01-11")
        val reader = repository.getDeliveriesInRange("5001", range).test()

        repository.getDeliveriesInRange("5001", range).test().assertValueCount(1)
        reader.assertValueCount(1)

        repository.updateStatusForDeliveryDate("5001", "2027-W01", DeliveryDate.Status.PAUSED, "", "").test()
        reader.assertValueCount(2)
        assertEquals(listOf(DeliveryDate.Status.RUNNING, DeliveryDate.Status.PAUSED), reader.values().last().map { it.status })
    }

    @Test
    fun aWeekReadWhileItIsBeingFetchedComesWithThatFetch() {
        val answers = mutableListOf<SingleSubject<DeliveryDateRaw>>()
        val slow = object : DeliveryDateApi by api {
            override fun getDeliveryDate(subscriptionId: String, week: String) = SingleSubject.create<DeliveryDateRaw>().also { answers += it }
        }
        val repository = DefaultDeliveryDateRepository(slow)
        val first = repository.getDeliveryDate("5001", "2027-W01").test()
        val second = repository.getDeliveryDate("5001", "2027-W01").test()

        answers.first().onSuccess(weeks.getValue("2027-W01"))
        first.assertValueCount(1)
        second.assertValueCount(1)
        assertEquals(1, answers.size)
    }
}
