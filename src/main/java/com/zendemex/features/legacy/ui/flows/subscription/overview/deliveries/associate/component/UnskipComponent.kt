/*
 * Runs the unpause flow for one delivery date. unpause shows progress, records an analytics click
 * and asks GetUnskipDeliveryPostActionUseCase which post action applies. That action drives two
 * steps: executeAction opens the matching screen on the main thread, and toUnskipDeliveryResult
 * decides whether UnskipDeliveryAction is called here. The caller gets a Result saying whether
 * this component completed the unskip.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.associate.component

import com.zendemex.delivery.actions.api.data.UnskipDeliveryAction
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.model.UnskipDeliveryPostAction
import com.zendemex.domain.payment.model.ChangePaymentMethodWorkflow
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesContract
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesState
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.analytics.MyDeliveriesAnalytics
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.analytics.MyDeliveriesTrackingEvent
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.usecase.GetUnskipDeliveryPostActionUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.legacy.mvp.BaseMvpAssociate
import com.zendemex.subscription.api.model.Subscription
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

internal class UnskipComponent @Inject constructor(
    private val getUnskipDeliveryPostActionUseCase: GetUnskipDeliveryPostActionUseCase,
    private val unskipDeliveryAction: UnskipDeliveryAction,
    private val myDeliveriesAnalytics: MyDeliveriesAnalytics,
    private val featureFlagProvider: FeatureFlagProvider
) : BaseMvpAssociate<MyDeliveriesContract.View, MyDeliveriesState>() {

    /**
     * Progress and the analytics event happen as soon as unpause is called, not when the returned
     * Single is subscribed. The use case, the view action and the unskip request run only after
     * subscription.
     */
    fun unpause(subscription: Subscription, deliveryDate: DeliveryDate): Single<Result> {
        view?.showProgress(true)
        sendUnpauseEvents(subscription.id, deliveryDate.id)

        // observeOn(mainThread) makes executeAction touch the view on the main thread. The later
        // observeOn(io) moves flatMap, and with it the subscription to the unskip request, onto
        // the io scheduler.
        return getUnskipDeliveryPostActionUseCase.get(GetUnskipDeliveryPostActionUseCase.Params(deliveryDate, subscription.id))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { action ->
                executeAction(action, subscription.id, deliveryDate.id)
            }
            .observeOn(Schedulers.io())
            .flatMap {
                toUnskipDeliveryResult(it, deliveryDate)
            }
    }

    private fun sendUnpauseEvents(subscriptionId: String, deliveryDateId: String) {
        // The analytics id pairs the delivery date id with the subscription id.
        val id = WeekId(
            id = deliveryDateId,
            subscriptionId = subscriptionId
        )
        myDeliveriesAnalytics.trackEvent(MyDeliveriesTrackingEvent.UnskipDelivery.Clicked(id))
    }

    private fun executeAction(
        action: UnskipDeliveryPostAction,
        subscriptionId: String,
        deliveryDateId: String
    ) {
        // Only SEAMLESS hides progress here. The payment and holiday screens open with progress
        // still shown, and NONE leaves the view unchanged.
        when (action) {
            UnskipDeliveryPostAction.CHANGE_PAYMENT_METHOD ->
                view?.showPaymentMethodChangeScreen(
                    subscriptionId = subscriptionId,
                    workflow = ChangePaymentMethodWorkflow.UNPAUSE
                )
            UnskipDeliveryPostAction.HOLIDAY_RESCHEDULING ->
                view?.showHmtRescheduleDrawer(subscriptionId = subscriptionId, deliveryDateId = deliveryDateId)
            UnskipDeliveryPostAction.SEAMLESS -> {
                view?.showProgress(false)
                // The feature flag is read each time this branch runs, not once per component.
                view?.showDemandSteeringBottomSheet(
                    subscriptionId = subscriptionId,
                    deliveryDateId = deliveryDateId,
                    isNewSeamlessRescheduleEnabled = featureFlagProvider.isEnabled(NEW_SEAMLESS_RESCHEDULE)
                )
            }
            UnskipDeliveryPostAction.NONE -> {}
        }
    }

    /**
     * Example: HOLIDAY_RESCHEDULING opens the reschedule drawer and returns None without any
     * unskip request. CHANGE_PAYMENT_METHOD opens the payment screen and still unskips, which
     * yields Success with the same deliveryDate.
     */
    private fun toUnskipDeliveryResult(
        unskipDeliveryPostAction: UnskipDeliveryPostAction,
        deliveryDate: DeliveryDate
    ): Single<Result> = when (unskipDeliveryPostAction) {
        UnskipDeliveryPostAction.HOLIDAY_RESCHEDULING,
        UnskipDeliveryPostAction.SEAMLESS ->
            Single.just(Result.None)
        UnskipDeliveryPostAction.CHANGE_PAYMENT_METHOD,
        UnskipDeliveryPostAction.NONE ->
            unskipDelivery(deliveryDate)
    }

    /**
     * Maps completion of the unskip request to Success carrying the input date. An error from
     * unskip reaches the caller as the Single's error.
     */
    private fun unskipDelivery(deliveryDate: DeliveryDate): Single<Result> =
        unskipDeliveryAction
            .unskip(deliveryDate.id)
            .toSingle { Result.Success(deliveryDate) }

    private companion object {
        private const val NEW_SEAMLESS_RESCHEDULE = "newSeamlessReschedule"
    }

    /**
     * None means this component made no unskip request. Success means the unskip request for the
     * carried delivery date completed.
     */
    interface Result {
        data object None : Result
        data class Success(val deliveryDate: DeliveryDate) : Result
    }
}
