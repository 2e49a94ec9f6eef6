/*
 * Turns an order-now click on the change-delivery-date screen into analytics intents. The number
 * of intents depends on the reschedule-source flag. processIntent copies subscriptionId and weekId
 * from the click intent into every event it emits.
 */
package com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.middlewares

import com.zendemex.core.ultimateunpause.MissingDeliveryAfterPlanSettingsRescheduleSourceFlag
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateIntents
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class SendOrderNowClickedEventsMiddleware @Inject constructor(
    private val missingDeliveryAfterPlanFlag: MissingDeliveryAfterPlanSettingsRescheduleSourceFlag
) : BaseMviMiddleware<
    UltimateUnpauseChangeDeliveryDateIntents.SendOrderNowClickedEvents,
    UltimateUnpauseChangeDeliveryDateIntents,
    UltimateUnpauseChangeDeliveryDateState,
    >() {

    override fun getFilterType(): Class<UltimateUnpauseChangeDeliveryDateIntents.SendOrderNowClickedEvents> =
        UltimateUnpauseChangeDeliveryDateIntents.SendOrderNowClickedEvents::class.java

    override fun processIntent(
        intent: UltimateUnpauseChangeDeliveryDateIntents.SendOrderNowClickedEvents,
        state: UltimateUnpauseChangeDeliveryDateState
    ): Observable<UltimateUnpauseChangeDeliveryDateIntents> {
        // flatMap is used instead of map because the flag-off branch emits two intents for one
        // flag value. A later flag emission logs the click again.
        return missingDeliveryAfterPlanFlag.observe().flatMap { isFlagEnabled ->
            if (isFlagEnabled) {
                // When the flag is on, only the unlock-reschedule order-now event is sent. No
                // unpause-delivery event is sent in this case. Its ids are passed by position, so
                // their order must match the constructor's parameter order.
                Observable.just(
                    UltimateUnpauseChangeDeliveryDateIntents.UnlockMissingDeliveryAfterPlanSettingsReschedule.Analytics.LogOrderNowButtonClicked(
                        intent.subscriptionId,
                        intent.weekId
                    )
                )
            } else {
                // When the flag is off, Observable.just emits the order-now event first and then
                // LogUnpauseDelivery, both with the same two ids.
                Observable.just(
                    UltimateUnpauseChangeDeliveryDateIntents.Analytics.LogOrderNowButtonClicked(
                        subscriptionId = intent.subscriptionId,
                        weekId = intent.weekId
                    ),
                    UltimateUnpauseChangeDeliveryDateIntents.Analytics.LogUnpauseDelivery(
                        subscriptionId = intent.subscriptionId,
                        weekId = intent.weekId
                    )
                )
            }
        }
    }

    /**
     * Maps any throwable from this middleware's stream to the screen's Error intent.
     */
    override fun getErrorHandler(throwable: Throwable) =
        UltimateUnpauseChangeDeliveryDateIntents.Error(throwable)
}
