/*
 * Feeds LoadHomeSubscriptionMiddleware lists of subscriptions and records the intents it emits for
 * LoadInitialData. A PublishSubject serves as the repository's stream. Each test therefore binds
 * first, then pushes its lists in order and compares every intent emitted so far. The guided-home
 * flag comes from a fixed Single chosen per call.
 */
package com.zendemex.features.legacy.features.home.ui

import com.zendemex.core.guidedhomeonboarding.domain.usecase.GuidedHomeOnboardingFlagProvider
import com.zendemex.features.legacy.features.home.ui.middlewares.LoadHomeSubscriptionMiddleware
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Which subscription the native home loads: the active main one before a cancelled one, again
 * only when the subscription or its state changes, the guided home for a new customer.
 */
class HomeSubscriptionRulesTest {

    /**
     * Every middleware built here shares this subject. A PublishSubject replays nothing, so lists
     * pushed before bind subscribes would be lost, which is why loads binds before it pushes.
     */
    private val subscriptions = PublishSubject.create<List<Subscription>>()

    private fun middleware(guidedHome: Boolean = false) = LoadHomeSubscriptionMiddleware(
        customerSubscriptionRepository = object : CustomerSubscriptionRepository {
            // Ignores filter and forceFetch, so only the middleware's own rules choose among
            // everything pushed.
            override fun getSubscriptions(filter: (Subscription) -> Boolean, forceFetch: Boolean): Observable<List<Subscription>> = subscriptions
            override fun clear(): Completable = Completable.complete()
        },
        guidedHomeOnboardingFlagProvider = object : GuidedHomeOnboardingFlagProvider {
            override fun isGuidedHomeOnboardingEnabled(): Single<Boolean> = Single.just(guidedHome)
        },
    )

    private val active = Subscription.EMPTY.copy(id = "5001", firstDeliveryWeek = "2026-W02")
    private val cancelled = Subscription.EMPTY.copy(id = "5003", canceledAt = "2026-11-02T10:00:00+0000")

    /**
     * The state supplier always returns the empty state. values() holds each intent emitted after
     * all lists were pushed.
     */
    private fun loads(guidedHome: Boolean = false, vararg lists: List<Subscription>): List<HomeIntents> {
        val loaded = middleware(guidedHome).bind(Observable.just(HomeIntents.LoadInitialData)) { HomeState.empty }.test()
        lists.forEach(subscriptions::onNext)
        return loaded.values()
    }

    @Test
    fun `the active subscription wins and loads once until it changes`() {
        // Trace: [cancelled, active] picks 5001 as active. [active] is the same subscription and
        // state, so it is Ignored. [cancelled] switches to 5003 with its cancel time. An empty
        // list yields NoSubscriptionError.
        assertEquals(
            listOf(
                HomeIntents.Internal.LoadConfiguration("5001", isActive = true, subscriptionCancelledAt = ""),
                HomeIntents.Ignored,
                HomeIntents.Internal.LoadConfiguration("5003", isActive = false, subscriptionCancelledAt = "2026-11-02T10:00:00+0000"),
                HomeIntents.NoSubscriptionError,
            ),
            loads(false, listOf(cancelled, active), listOf(active), listOf(cancelled), emptyList()),
        )
    }

    @Test
    fun `a new customer gets the guided home of the first delivery week`() {
        // With the flag on, the active subscription's firstDeliveryWeek 2026-W02 goes into a
        // guided configuration instead of LoadConfiguration.
        assertEquals(
            listOf(HomeIntents.Internal.LoadGuidedHomeConfiguration("5001", "2026-W02")),
            loads(true, listOf(active)),
        )
    }
}
