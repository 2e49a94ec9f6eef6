/*
 * Turns each analytics intent of the cook-it screen into one tracking call, then answers with a
 * single CookItIntents.Ignore. processIntent picks the call by intent subtype. Click events go to
 * the recipe and nutrition helpers, with ids taken from the intent and the state. Menu scroll
 * events go to the navigation helper with a WeekId built from the state, and rating impressions go
 * to the past deliveries tracker. getErrorHandler maps a failure to an Error intent.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.middleware

import com.zendemex.features.legacy.features.menu.editable.domain.analytics.MenuScrollNavigationTrackingHelper
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.CookItIntents
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.CookItState
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.analytics.CookItTrackingHelper
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.analytics.NutritionTrackingHelper
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.pastdeliveries.api.domain.tracker.PastDeliveriesTracker
import com.zendemex.food.pastdeliveries.api.domain.tracker.event.PastDeliveriesRecipesImpressionTrackingEvent
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class CookItAnalyticsMiddleware @Inject constructor(
    private val cookItTrackingHelper: CookItTrackingHelper,
    private val nutritionTrackingHelper: NutritionTrackingHelper,
    private val menuScrollNavigationTrackingHelper: MenuScrollNavigationTrackingHelper,
    private val pastDeliveriesTracker: PastDeliveriesTracker
) : BaseMviMiddleware<CookItIntents.Analytics, CookItIntents, CookItState>() {

    /**
     * Restricts this middleware to the Analytics branch of CookItIntents, which matches the first
     * type argument of the base class.
     */
    override fun getFilterType(): Class<out CookItIntents.Analytics> = CookItIntents.Analytics::class.java

    override fun processIntent(intent: CookItIntents.Analytics, state: CookItState): Observable<CookItIntents> {
        // Built for every intent but read only by the three scroll-navigation branches; it pairs
        // the delivery date id with the subscription id.
        val weekId = WeekId(state.deliveryDateId, state.subscriptionId)
        // The when has no else branch, so each new Analytics subtype needs its own case here, and
        // every branch must yield a Completable for andThen to chain.
        return when (intent) {
            is CookItIntents.Analytics.TrackCookItClick -> {
                trackCookItClickEvent(intent, state)
            }
            is CookItIntents.Analytics.TrackNutritionClick -> {
                trackNutritionClickEvent(intent, state)
            }
            is CookItIntents.Analytics.TrackAllMealsShown -> {
                trackAllMealsShownEvent(weekId)
            }
            is CookItIntents.Analytics.TrackFirstAddonShown -> {
                trackFirstAddonShownEvent(weekId)
            }
            is CookItIntents.Analytics.TrackFullMenuShown -> {
                trackFullMenuShownEvent(weekId)
            }
            is CookItIntents.Analytics.TrackRateRecipes -> {
                // The impression carries only the delivery date id, not the subscription id.
                pastDeliveriesTracker
                    .track(PastDeliveriesRecipesImpressionTrackingEvent(state.deliveryDateId))
            }
        }.andThen(Observable.just(CookItIntents.Ignore))
    }

    override fun getErrorHandler(throwable: Throwable) = CookItIntents.Error(throwable)
    /**
     * fromCallable defers the helper call until subscription and discards its return value; a
     * thrown exception becomes an error of the Completable, so andThen emits no Ignore in that
     * case.
     */
    private fun trackCookItClickEvent(click: CookItIntents.Analytics.TrackCookItClick, state: CookItState) = Completable.fromCallable {
        // The page id is the fixed string "Subscription", the same one the nutrition event sends.
        cookItTrackingHelper.sendCookItClickEvent(
            pageId = "Subscription",
            subscriptionId = state.subscriptionId,
            cookItId = click.recipeId,
            cookItTitle = click.recipeName,
            deliveryId = state.deliveryDateId
        )
    }

    private fun trackNutritionClickEvent(nutritionClick: CookItIntents.Analytics.TrackNutritionClick, state: CookItState) = Completable.fromCallable {
        nutritionTrackingHelper
            .sendNutritionClickedEvent(
                pageId = "Subscription",
                deliveryId = state.deliveryDateId,
                recipeTitle = nutritionClick.recipeName,
                recipeId = nutritionClick.recipeId,
                subscriptionId = state.subscriptionId
            )
    }

    private fun trackAllMealsShownEvent(weekId: WeekId) = Completable.fromCallable {
        // This screen always reports the delivery as not editable, as does the full menu event
        // below; the first add-on event takes no such flag.
        menuScrollNavigationTrackingHelper.sendAllMealsShownEvent(
            weekId = weekId,
            isDeliveryEditable = false
        )
    }

    private fun trackFirstAddonShownEvent(weekId: WeekId) = Completable.fromCallable {
        menuScrollNavigationTrackingHelper.sendFirstAddonShownEvent(weekId = weekId)
    }

    private fun trackFullMenuShownEvent(weekId: WeekId) = Completable.fromCallable {
        menuScrollNavigationTrackingHelper.sendFullMenuShownEvent(
            weekId = weekId,
            isDeliveryEditable = false
        )
    }
}
