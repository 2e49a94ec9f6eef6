/*
 * Maps each of three delivery-action analytics intents on home to a plan-menu separation event. It
 * sends that event with the intent's delivery date id and the state's subscription id. The event
 * goes out synchronously while processIntent runs, before the returned Observable of
 * HomeIntents.Ignored is subscribed.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares.analytics

import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.features.legacy.features.planmenuseparation.domain.PlanMenuSeparationTrackingHelper
import com.zendemex.features.legacy.features.planmenuseparation.domain.model.TrackingInfo
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Middleware that sends analytics events when user make an action on a delivery in home screen
 */
internal class ShowAllWeeksWithEditDeliveryActionsAnalyticsMiddleware @Inject constructor(
    private val trackingHelper: PlanMenuSeparationTrackingHelper
) : BaseMviMiddleware<HomeIntents.Analytics.ShowAllWeeksWithEditDeliveryActions, HomeIntents, HomeState>() {
    override fun getFilterType(): Class<HomeIntents.Analytics.ShowAllWeeksWithEditDeliveryActions> {
        return HomeIntents.Analytics.ShowAllWeeksWithEditDeliveryActions::class.java
    }

    override fun getErrorHandler(throwable: Throwable): HomeIntents.Error {
        return HomeIntents.Error(throwable)
    }

    override fun processIntent(
        intent: HomeIntents.Analytics.ShowAllWeeksWithEditDeliveryActions,
        state: HomeState
    ): Observable<HomeIntents> {
        // Called eagerly, not inside the stream, so an exception from sendEvent leaves
        // processIntent directly instead of travelling through the returned Observable.
        trackingHelper.sendEvent(
            trackingInfo = TrackingInfo(
                event = getEvent(intent),
                deliveryDateId = intent.deliveryDateId,
                subscriptionId = state.subscriptionId
            )
        )
        // Ignored is returned for every subtype, and the event has already been sent by this
        // point.
        return Observable.just(HomeIntents.Ignored)
    }

    private fun getEvent(intent: HomeIntents.Analytics.ShowAllWeeksWithEditDeliveryActions): PlanMenuSeparationTrackingHelper.Event {
        // A when expression with no else branch must be exhaustive. Adding a subtype to
        // ShowAllWeeksWithEditDeliveryActions therefore fails compilation here until it is mapped
        // to an Event.
        return when (intent) {
            is HomeIntents.Analytics.ShowAllWeeksWithEditDeliveryActions.TrackUnskip ->
                PlanMenuSeparationTrackingHelper.Event.UNSKIP
            is HomeIntents.Analytics.ShowAllWeeksWithEditDeliveryActions.TrackOpenEditDelivery ->
                PlanMenuSeparationTrackingHelper.Event.EDIT_DELIVERY
            is HomeIntents.Analytics.ShowAllWeeksWithEditDeliveryActions.TrackSelectMeals ->
                PlanMenuSeparationTrackingHelper.Event.SELECT_MEALS
        }
    }
}
