/*
 * Turns each subscription list from the repository into a home-screen intent whenever initial data
 * is requested. It picks the first main subscription that is not canceled, or else the first main
 * canceled one; a list with neither gives NoSubscriptionError. The last (id, state) pair it
 * produced is kept in a mutable field, so a repeated id with an unchanged state gives Ignored
 * instead of reloading. When a reload is due, loadHomeScreen blocks on the guided-onboarding flag
 * and chooses the guided or the regular configuration intent.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.core.guidedhomeonboarding.domain.usecase.GuidedHomeOnboardingFlagProvider
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class LoadHomeSubscriptionMiddleware @Inject constructor(
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
    private val guidedHomeOnboardingFlagProvider: GuidedHomeOnboardingFlagProvider,
) : BaseMviMiddleware<HomeIntents.LoadInitialData, HomeIntents, HomeState>() {

    /**
     * The mapping never produces UNDEFINED, so the first mapped subscription always differs from
     * this starting pair in state, even if the ids match.
     */
    private val undefinedSubscription = Pair("", SubscriptionState.UNDEFINED)
    /**
     * This lives on the middleware instance, so it persists across list emissions and across
     * separate processIntent calls. It changes only when a load intent is built.
     */
    private var latestEmittedSubscription = undefinedSubscription

    override fun getFilterType() = HomeIntents.LoadInitialData::class.java

    override fun processIntent(
        intent: HomeIntents.LoadInitialData,
        state: HomeState
    ): Observable<HomeIntents> =
        customerSubscriptionRepository
            .getSubscriptions()
            .map mapToIntents@{ subscriptionList ->
                val activeSubscription = subscriptionList.firstOrNull {
                    it.isMain && !it.isCanceled
                }
                val cancelledSubscription = subscriptionList.firstOrNull {
                    it.isMain && it.isCanceled
                }
                val previousSubscriptionId = latestEmittedSubscription.first
                val previousSubscriptionState = latestEmittedSubscription.second
                return@mapToIntents when {
                    activeSubscription != null -> defineNewSubscription(
                        previousSubscriptionId,
                        previousSubscriptionState,
                        activeSubscription.id,
                        SubscriptionState.ACTIVE,
                        activeSubscription.canceledAt,
                        activeSubscription.firstDeliveryWeek
                    )
                    cancelledSubscription != null -> defineNewSubscription(
                        previousSubscriptionId,
                        previousSubscriptionState,
                        cancelledSubscription.id,
                        SubscriptionState.DEACTIVATED,
                        cancelledSubscription.canceledAt,
                        cancelledSubscription.firstDeliveryWeek
                    )
                    else -> HomeIntents.NoSubscriptionError
                }
            }

    private fun defineNewSubscription(
        previousSubId: String,
        previousSubState: SubscriptionState,
        newSubId: String,
        newSubState: SubscriptionState,
        subscriptionCancelledAt: String,
        firstDeliveryWeekId: String
    ): HomeIntents = when {
        // For example, if the previous pair is ("A", ACTIVE), a new ("A", ACTIVE) gives Ignored. A
        // new ("A", DEACTIVATED) updates the pair and reloads with isActive false.
        newSubId == previousSubId -> {
            when {
                previousSubState == newSubState -> HomeIntents.Ignored
                else -> {
                    // The pair is stored before the flag lookup. A failure in loadHomeScreen
                    // therefore still leaves this subscription recorded as emitted.
                    latestEmittedSubscription = Pair(newSubId, newSubState)
                    loadHomeScreen(
                        newSubId,
                        newSubState == SubscriptionState.ACTIVE,
                        subscriptionCancelledAt,
                        firstDeliveryWeekId
                    )
                }
            }
        }
        newSubId != previousSubId -> {
            latestEmittedSubscription = Pair(newSubId, newSubState)
            loadHomeScreen(
                newSubId,
                newSubState == SubscriptionState.ACTIVE,
                subscriptionCancelledAt,
                firstDeliveryWeekId
            )
        }
        else -> HomeIntents.Ignored
    }

    /**
     * blockingGet holds the thread running the outer map until the flag resolves. The guided
     * intent takes the first delivery week, while the regular one takes the active flag and the
     * cancellation date.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    private fun loadHomeScreen(
        newSubId: String,
        isActive: Boolean,
        subscriptionCancelledAt: String,
        firstDeliveryWeekId: String
    ): HomeIntents = guidedHomeOnboardingFlagProvider.isGuidedHomeOnboardingEnabled().map { isGuidedHomeEnabled ->
        when {
            isGuidedHomeEnabled -> HomeIntents.Internal.LoadGuidedHomeConfiguration(newSubId, firstDeliveryWeekId)
            else -> HomeIntents.Internal.LoadConfiguration(newSubId, isActive, subscriptionCancelledAt)
        }
    }.blockingGet()

    private enum class SubscriptionState { ACTIVE, DEACTIVATED, UNDEFINED }

    override fun getErrorHandler(throwable: Throwable): HomeIntents = HomeIntents.Error(throwable)
}
