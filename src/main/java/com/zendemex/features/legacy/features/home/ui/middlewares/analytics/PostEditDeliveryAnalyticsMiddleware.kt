/*
 * Turns edit-delivery analytics intents from the home screen into tracking calls and answers each
 * with HomeIntents.Ignored. processIntent first loads the week's tracking info for the intent's
 * delivery date and the state's subscription. It then dispatches on the intent subtype to one of
 * two tracking helpers, routing the two close-dialog subtypes through trackCloseDialogEvents.
 * Every event is sent inside the reactive chain, so nothing is tracked until the returned
 * Observable is subscribed and the tracking lookup emits.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares.analytics

import com.zendemex.calendar.HFCalendar
import com.zendemex.core.editdelivery.domain.model.EditDeliveryInfo
import com.zendemex.core.editdelivery.domain.usecase.GetEditDeliveryTrackingUseCase
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.features.legacy.ui.flows.deliveryheader.actions.edit.dialog.EditDeliveryTrackingHelper
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesTrackingHelper
import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.EditDeliveryRoute
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Middleware that post analytics events related to edit delivery actions.
 */
internal class PostEditDeliveryAnalyticsMiddleware @Inject constructor(
    private val getEditDeliveryTrackingUseCase: GetEditDeliveryTrackingUseCase,
    private val editDeliveryTrackingHelper: EditDeliveryTrackingHelper,
    private val myDeliveriesTrackingHelper: MyDeliveriesTrackingHelper
) : BaseMviMiddleware<HomeIntents.Analytics.EditDelivery, HomeIntents, HomeState>() {
    override fun getFilterType(): Class<HomeIntents.Analytics.EditDelivery> {
        return HomeIntents.Analytics.EditDelivery::class.java
    }

    /**
     * Wraps any throwable as a HomeIntents.Error intent. processIntent itself catches nothing, so
     * failures from the lookup or from a helper are not turned into Ignored there.
     */
    override fun getErrorHandler(throwable: Throwable): HomeIntents.Error {
        return HomeIntents.Error(throwable)
    }

    /**
     * In the reschedule, donate and resize branches, hfWeek comes from HFCalendar.YearWeek.now(),
     * so it reflects when the event fires, while weekId is the delivery's own date id. For
     * example, acting today on a delivery several weeks ahead sends two different week values in
     * one event.
     */
    override fun processIntent(
        intent: HomeIntents.Analytics.EditDelivery,
        state: HomeState
    ): Observable<HomeIntents> {
        // The WeekId pairs the intent's delivery date id with the subscription from state, so the
        // tracking info describes the same week that each event reports as weekId.
        return getEditDeliveryTrackingUseCase.get(WeekId(intent.deliveryDateId, state.subscriptionId))
            .flatMapObservable { tracking ->
                when (intent) {
                    is HomeIntents.Analytics.EditDelivery.TrackEditDeliveryButtonClickEvent ->
                        editDeliveryTrackingHelper.sendEditDeliveryButtonClickEvent(
                            subscriptionId = state.subscriptionId,
                            weekId = intent.deliveryDateId,
                            customerId = tracking.customerId,
                            boxId = tracking.boxReceived,
                            originScreen = EditDeliveryRoute.EntryPoint.HOME.trackingValue,
                            originScreenAction = tracking.weekStatus
                        )
                    is HomeIntents.Analytics.EditDelivery.TrackRescheduleDeliveryButtonClickEvent ->
                        editDeliveryTrackingHelper.sendRescheduleDeliveryButtonClickEvent(
                            subscriptionId = state.subscriptionId,
                            hfWeek = HFCalendar.YearWeek.now().toString(),
                            weekId = intent.deliveryDateId,
                            customerId = tracking.customerId,
                            boxReceived = tracking.boxReceived,
                            entryPoint = EditDeliveryRoute.EntryPoint.HOME.trackingValue,
                            weekStatus = tracking.weekStatus
                        )
                    is HomeIntents.Analytics.EditDelivery.TrackCloseDonateConfirmationDialogEvent,
                    is HomeIntents.Analytics.EditDelivery.TrackCloseResizeConfirmationDialogEvent ->
                        trackCloseDialogEvents(
                            intent = intent,
                            state = state,
                            tracking = tracking
                        )
                    is HomeIntents.Analytics.EditDelivery.TrackDonateDeliverySuccessEvent ->
                        editDeliveryTrackingHelper.sendDonateConfirmationPopupEvent(
                            subscriptionId = state.subscriptionId,
                            hfWeek = HFCalendar.YearWeek.now().toString(),
                            customerId = tracking.customerId,
                            boxesReceived = tracking.boxReceived.toInt(),
                            weekId = intent.deliveryDateId
                        )
                    is HomeIntents.Analytics.EditDelivery.TrackResizeDeliverySuccessEvent ->
                        editDeliveryTrackingHelper.sendResizeDeliveryConfirmationPopupEvent(
                            subscriptionId = state.subscriptionId,
                            hfWeek = HFCalendar.YearWeek.now().toString(),
                            skuId = intent.newSku,
                            customerId = tracking.customerId,
                            boxReceived = tracking.boxReceived.toInt(),
                            weekId = intent.deliveryDateId,
                            entryPoint = EditDeliveryRoute.EntryPoint.HOME.trackingValue,
                            weekStatus = tracking.weekStatus
                        )
                    is HomeIntents.Analytics.EditDelivery.TrackPauseDeliverySuccessEvent -> {
                        // Unlike the other branches, this one uses no field of tracking. It still
                        // runs only after the tracking lookup has emitted, so a failed lookup also
                        // drops the pause event.
                        myDeliveriesTrackingHelper.sendPauseSubmitEventOptimizely(
                            subscriptionId = state.subscriptionId,
                            week = intent.deliveryDateId
                        )
                    }
                }
                // Emitted once after the side effect. flatMapObservable needs an Observable, and
                // Ignored gives a no-op result for every handled subtype.
                Observable.just(HomeIntents.Ignored)
            }
    }

    /**
     * Handles the two close-dialog intents. Here hfWeek is the current calendar week, not the
     * delivery's week.
     */
    private fun trackCloseDialogEvents(
        intent: HomeIntents.Analytics.EditDelivery,
        state: HomeState,
        tracking: EditDeliveryInfo.Tracking
    ) {
        // The else branch is empty because the caller only passes the two close-dialog subtypes,
        // so any other intent reaching here sends nothing. Both branches convert boxReceived with
        // toInt(), whereas the edit-button branch passes it unconverted as boxId. Closing the
        // resize dialog reports through sendResizeDeliverySelectMealsEvent with the intent's
        // newSku.
        when (intent) {
            is HomeIntents.Analytics.EditDelivery.TrackCloseDonateConfirmationDialogEvent ->
                editDeliveryTrackingHelper.sendDonateConfirmationPopupCloseEvent(
                    subscriptionId = state.subscriptionId,
                    hfWeek = HFCalendar.YearWeek.now().toString(),
                    customerId = tracking.customerId,
                    boxesReceived = tracking.boxReceived.toInt(),
                    weekId = intent.deliveryDateId
                )
            is HomeIntents.Analytics.EditDelivery.TrackCloseResizeConfirmationDialogEvent ->
                editDeliveryTrackingHelper.sendResizeDeliverySelectMealsEvent(
                    subscriptionId = state.subscriptionId,
                    hfWeek = HFCalendar.YearWeek.now().toString(),
                    skuId = intent.newSku,
                    customerId = tracking.customerId,
                    boxReceived = tracking.boxReceived.toInt(),
                    weekId = intent.deliveryDateId
                )
            else -> {}
        }
    }
}
