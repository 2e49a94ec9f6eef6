/*
 * Checks the payment banner pipeline against the shared test backend. After sign-in, a Hilt entry
 * point supplies the banner provider and mapper; the provider's observable for one subscription
 * and delivery date yields its first banner, and the mapper turns it into message text and a link.
 * The backend's request log confirms the banner came from the orders endpoint.
 */
package com.zendemex.features.paymentbanner

import com.zendemex.deliveryheader.banner.api.BannerProvider
import com.zendemex.features.paymentbanner.di.PaymentBannerEntryPoint
import com.zendemex.features.paymentbanner.domain.model.PaymentBanner
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import dagger.hilt.android.EntryPointAccessors
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

/**
 * The pay-now banner of the delivery header, signed in from the app's start against the backend stand-in:
 * the customer's outstanding order (9001, failed) gives a PayNow banner with its amount and delivery date,
 * leading to the order history page.
 */
@RunWith(RobolectricTestRunner::class)
class PayNowBannerFromStartTest {

    companion object {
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

    @Test
    fun `an outstanding order gives the pay-now banner with its amount`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        // The entry point reaches the app's Hilt graph directly, so the provider and mapper are
        // the app's own bindings and no screen is needed.
        val entryPoint = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), PaymentBannerEntryPoint::class.java)

        // timeout turns a provider that never emits into a failure after 20 seconds instead of a
        // hung test; blockingFirst takes only the first banner.
        val banner = entryPoint.paymentBannerProvider()
            .observe(BannerProvider.Params(subscriptionId = "5001", deliveryDateId = SeedDates.date("2026-12-09")))
            .timeout(20, TimeUnit.SECONDS)
            .blockingFirst()

        // The banner's toString is the failure message, so a banner of another type shows what
        // came back.
        assertTrue(banner.toString(), banner is PaymentBanner.PayNow)
        banner as PaymentBanner.PayNow
        // Float equality is exact, so the amount must parse to the same float as the literal
        // 59.94f.
        assertEquals(59.94f, banner.orderAmount)
        assertEquals(SeedDates.date("2026-12-09"), banner.deliveryDate)
        assertTrue(backend.requests().any { it.startsWith("GET /api/customers/me/orders") })
        val uiModel = entryPoint.paymentBannerMapper().map(banner)
        assertTrue(uiModel.messageText.plainString, "59.94" in uiModel.messageText.plainString)
        // Only requires a non-empty url; its target is not checked.
        assertTrue(uiModel.url.orEmpty(), uiModel.url.orEmpty().isNotEmpty())
    }
}
