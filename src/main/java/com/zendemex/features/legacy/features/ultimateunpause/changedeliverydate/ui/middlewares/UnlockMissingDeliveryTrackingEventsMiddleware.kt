/*
 * Sends order-now and back-button tracking events for the flow that unlocks a missing delivery
 * after a plan-settings reschedule. Both intents follow the same path: the subscription and the
 * customer are loaded and zipped into a pair. The helper then receives the customer id taken from
 * the subscription, the subscription id, the week id, and the customer's boxesReceived. The result
 * is always mapped to Ignore, and any lookup or tracking error is swallowed as Ignore.
 */
package com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.middlewares

import com.zendemex.customer.api.CustomerRepository
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateIntents
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateIntents.Error
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateIntents.Ignore
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateIntents.UnlockMissingDeliveryAfterPlanSettingsReschedule
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateIntents.UnlockMissingDeliveryAfterPlanSettingsReschedule.Analytics.LogBackButtonClicked
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateIntents.UnlockMissingDeliveryAfterPlanSettingsReschedule.Analytics.LogOrderNowButtonClicked
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateState
import com.zendemex.features.legacy.features.ultimateunpause.domain.MissingDeliveryAfterPlanSettingRescheduleTrackingHelper
import com.zendemex.rx.extensions.pair
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class UnlockMissingDeliveryTrackingEventsMiddleware @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
    private val trackingHelper: MissingDeliveryAfterPlanSettingRescheduleTrackingHelper
) : BaseMviMiddleware<UnlockMissingDeliveryAfterPlanSettingsReschedule.Analytics, UltimateUnpauseChangeDeliveryDateIntents, UltimateUnpauseChangeDeliveryDateState>() {

    /**
     * Hands the base middleware this flow's Analytics class as the filter type, separate from the
     * Analytics type handled by TrackingEventsMiddleware.
     */
    override fun getFilterType(): Class<UnlockMissingDeliveryAfterPlanSettingsReschedule.Analytics> {
        return UnlockMissingDeliveryAfterPlanSettingsReschedule.Analytics::class.java
    }

    override fun getErrorHandler(throwable: Throwable): Error {
        return Error(throwable)
    }

    override fun processIntent(
        intent: UnlockMissingDeliveryAfterPlanSettingsReschedule.Analytics,
        state: UltimateUnpauseChangeDeliveryDateState
    ): Observable<UltimateUnpauseChangeDeliveryDateIntents> {
        // The when handles exactly the two Analytics intents shown. Because onErrorReturnItem runs
        // after the map, a failed repository call produces Ignore rather than an Error intent.
        return when (intent) {
            is LogOrderNowButtonClicked -> sendOrderNowButtonClickedEvent(intent.subscriptionId, intent.weekId)
            is LogBackButtonClicked -> sendBackButtonClickedEvent(intent.subscriptionId, intent.weekId)
        }
            .map<UltimateUnpauseChangeDeliveryDateIntents> { Ignore }
            .onErrorReturnItem(Ignore)
    }

    private fun sendOrderNowButtonClickedEvent(
        subscriptionId: String,
        weekId: String
    ): Observable<Unit> {
        // singleOrError requires the subscription stream to emit exactly one item and then
        // complete; zero or several items produce an error. firstOrError takes only the first
        // customer emission and errors if the stream is empty. zip waits for both values and
        // combines them with pair(), which the map destructures.
        return Single.zip(
            singleSubscriptionRepository.getSubscription(subscriptionId)
                .singleOrError(),
            customerRepository.getCustomer().firstOrError(),
            pair()
        )
            .map { (subscription, customer) ->
                trackingHelper.sendOrderNowButtonClickedEvent(
                    subscription.customer.id,
                    subscriptionId,
                    weekId,
                    customer.boxesReceived
                )
            }
            .toObservable()
    }

    /**
     * Mirrors the order-now path, but the back button is reported through
     * sendCancelButtonClickedEvent, so the helper records it as a cancel.
     */
    private fun sendBackButtonClickedEvent(
        subscriptionId: String,
        weekId: String
    ): Observable<Unit> {
        return Single.zip(
            singleSubscriptionRepository.getSubscription(subscriptionId)
                .singleOrError(),
            customerRepository.getCustomer().firstOrError(),
            pair()
        )
            .map { (subscription, customer) ->
                trackingHelper.sendCancelButtonClickedEvent(
                    subscription.customer.id,
                    subscriptionId,
                    weekId,
                    customer.boxesReceived
                )
            }
            .toObservable()
    }
}
