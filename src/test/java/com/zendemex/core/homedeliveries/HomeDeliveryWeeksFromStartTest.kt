/*
 * Signs in through AppDriver against a backend started once for the class. It then reads the
 * home's delivery data from the Hilt graph of the Robolectric application: the filtered week list
 * from deliveryListProvider and the card models from homeDeliveriesProvider. Each test ends with
 * AppDriver.freshProcess, so the next one signs in on a newly started app while the same backend
 * keeps serving. The last test needs neither, since it builds the on-the-way ETA header mapper
 * directly with a fixed UTC zone and a single-format string provider.
 */
package com.zendemex.core.homedeliveries

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.homedeliveries.di.HomeDeliveriesEntryPoint
import com.zendemex.core.homedeliveries.ui.mapper.original.message.HomeDeliveryHeaderMessageOnTheWayEtaMapper
import com.zendemex.deliveries.api.filter.FilterInterface
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.deliverystatusinfo.api.domain.model.isActionable
import com.zendemex.domain.delivery.deliverydate.DefaultDateShortFormatter
import com.zendemex.domain.delivery.deliverydate.DefaultDateTimeShortWithTimeFormatter
import com.zendemex.domain.delivery.deliverydate.DefaultDeliveryRangeFormatter
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import dagger.hilt.android.EntryPointAccessors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDate

/**
 * The weeks the home's delivery cards are built from, signed in from the app's start against the backend stand-in:
 * the current subscription's weeks in date order with their status, filtered as the home filters them.
 */
@RunWith(RobolectricTestRunner::class)
class HomeDeliveryWeeksFromStartTest {

    companion object {
        /**
         * Shared by every test in the class; set in startBackend before any test runs and stopped
         * once after the last.
         */
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    /** Each test's app starts as a new process: its startup initializers run again. */
    @After
    fun nextProcess() = AppDriver.freshProcess()

    @Test
    fun `the home's weeks are the subscription's weeks with their status, in date order`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val provider = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), HomeDeliveriesEntryPoint::class.java)
            .deliveryListProvider()

        // Keeps only weeks whose status isActionable; first takes the first emitted list, and
        // withTimeout fails the test after 20 000 ms instead of hanging.
        val weeks = runBlocking { withTimeout(20_000) { provider(listOf(FilterInterface { it.deliveryStatus.isActionable() })).first() } }
        val ids = weeks.map { it.deliveryInfo.weekId }

        assertEquals(ids.sorted(), ids)
        // The failure message lists the ids actually found.
        assertTrue(ids.toString(), ids.containsAll(listOf("2026-W52", "2026-W53").map(SeedDates::week)))
        // For this to hold, that week must get past the isActionable filter with a Paused status.
        assertTrue(weeks.toString(), weeks.first { it.deliveryInfo.weekId == SeedDates.week("2026-W53") }.deliveryStatus is DeliveryStatus.Paused)
        // The backend's request log shows the list came through the subscription's deliveries
        // request.
        assertTrue(backend.requests().any { it.startsWith("GET /api/customers/me/subscriptions/5001/deliveries") })
    }

    @Test
    fun `the home's delivery cards are those weeks, indexed in date order, each headed by its status`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val provider = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), HomeDeliveriesEntryPoint::class.java)
            .homeDeliveriesProvider()

        // Asks for week indexes 1 to 15, waits at most 20 seconds for the first list and keeps
        // only delivery cards, dropping other item types.
        val cards = provider.observe((1..15).toList()).timeout(20, TimeUnit.SECONDS).blockingFirst()
            .filterIsInstance<HomeDeliveryWeekUiModel.HomeDeliveryUiModel>()
        val ids = cards.map { it.weekId }

        assertEquals(ids.sorted(), ids)
        // Indexes run 1, 2, …, n with no gaps, following the date order checked above.
        assertEquals((1..cards.size).toList(), cards.map { it.weekIndex })
        // The paused week's header status reads Skipped.
        assertEquals("Skipped", cards.first { it.weekId == SeedDates.week("2026-W53") }.homeDeliveryHeaderUiModel.status)
    }

    @Test
    fun `a box on its way today with an ETA is headed by the ETA time`() {
        // Zone, language and country are fixed so the formatted time does not depend on the
        // machine running the test.
        val dateTimeUtils = DateTimeUtils({ "UTC" }, { "en" }, { "US" })
        val dateShort = DefaultDateShortFormatter(dateTimeUtils)
        val formatter = DeliveryFormatter(
            dateTimeUtils, dateShort, DefaultDateTimeShortWithTimeFormatter(dateTimeUtils, dateShort), DefaultDeliveryRangeFormatter(dateShort) { null },
        )
        // Every key gets the same format, so only the time filled into %s is under test.
        val strings = object : SimpleStringProvider {
            override fun getString(key: String) = "Arriving today (%s)"
        }

        // Delivery date and ETA fall on the current day, the ETA at 14:30 UTC; with the zone fixed
        // to UTC the time is expected as 14:30, giving Arriving today (14:30).
        val header = HomeDeliveryHeaderMessageOnTheWayEtaMapper(dateTimeUtils, formatter, strings)
            .apply("${LocalDate.now()}", "${LocalDate.now()}T14:30:00Z", hasTracking = false)

        assertEquals("Arriving today (14:30)", header.message)
    }
}
