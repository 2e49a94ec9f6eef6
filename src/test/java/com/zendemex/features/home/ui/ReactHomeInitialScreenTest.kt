/*
 * Builds a HomeMiddlewareDelegate from three parts: a subscription source chosen per test, a
 * loyalty provider that emits one opt-in banner, and a repository that records what it is told.
 * The tests then run commands through the delegate and read what comes back. LoadInitialData is
 * expected to yield an InitialDataLoaded event whose initialScreen depends on the subscription.
 * LoadMerchBanner is expected to forward the banner to the repository and emit no event.
 */
package com.zendemex.features.home.ui

import com.zendemex.core.loyaltyhomebanner.domain.model.LoyaltyMerchBanner
import com.zendemex.core.loyaltyhomebanner.domain.provider.LoyaltyMerchBannerProvider
import com.zendemex.features.home.ui.model.Command
import com.zendemex.features.home.ui.model.Event
import com.zendemex.react.api.data.LoyaltyMerchBannerRepository
import com.zendemex.react.api.model.LoyaltyMerchBannerEventData
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Test

/** The React home opens its HomeStack on the screen the customer's subscription calls for. */
class ReactHomeInitialScreenTest {

    /**
     * Collects every banner the delegate hands to the repository. JUnit makes a new instance for
     * each test, so the list starts empty in each one.
     */
    private val sentToJs = mutableListOf<LoyaltyMerchBannerEventData>()

    private fun delegate(subscription: Single<Subscription>) = HomeMiddlewareDelegate(
        getCurrentSubscriptionUseCase = GetCurrentSubscriptionUseCase { subscription },
        loyaltyMerchBannerProvider = object : LoyaltyMerchBannerProvider {
            override fun observe() = Observable.just<LoyaltyMerchBanner>(LoyaltyMerchBanner.LoyaltyOptIn)
        },
        loyaltyMerchBannerRepository = object : LoyaltyMerchBannerRepository {
            override fun update(bannerType: LoyaltyMerchBannerEventData) {
                sentToJs += bannerType
            }
        },
    )

    /**
     * blockingFirst waits for the first emission, which is then cast. Any event other than
     * InitialDataLoaded throws a ClassCastException and fails the test.
     */
    private fun initialScreen(subscription: Single<Subscription>) =
        (delegate(subscription).processCommands(Command.LoadInitialData).blockingFirst() as Event.Internal.InitialDataLoaded)
            .initialScreen

    @Test
    fun `an active subscription opens the home, a cancelled one the reactivation home`() {
        assertEquals("Home", initialScreen(Single.just(Subscription.EMPTY.copy(id = "s1"))))
        assertEquals(
            "ReactivationHome",
            initialScreen(Single.just(Subscription.EMPTY.copy(id = "s1", canceledAt = "2026-11-02T10:00:00+0000"))),
        )
    }

    @Test
    fun `without a subscription the home opens on its default screen`() {
        // An erroring subscription source is expected to fall back to Home rather than pass the
        // error on.
        assertEquals("Home", initialScreen(Single.error(IllegalStateException("no subscription"))))
    }

    @Test
    fun `the loyalty banner goes to JavaScript and feeds no event back`() {
        // toList only returns once the stream completes. So this also requires LoadMerchBanner's
        // stream to finish while the subscription never emits.
        val events = delegate(Single.never()).processCommands(Command.LoadMerchBanner).toList().blockingGet()
        assertEquals(emptyList<Event.Internal>(), events)
        assertEquals(listOf<LoyaltyMerchBannerEventData>(LoyaltyMerchBannerEventData.LoyaltyOptIn), sentToJs)
    }
}
