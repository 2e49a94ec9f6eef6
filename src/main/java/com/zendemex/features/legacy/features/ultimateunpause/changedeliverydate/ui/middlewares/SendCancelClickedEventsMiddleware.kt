/*
 * Turns a cancel (back) click on the change-delivery-date screen into one analytics intent.
 * processIntent reads the reschedule-source flag and, for each value it emits, picks which
 * LogBackButtonClicked variant to send, copying the subscriptionId and weekId from the click
 * intent.
 */
package com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.middlewares

import com.zendemex.core.ultimateunpause.MissingDeliveryAfterPlanSettingsRescheduleSourceFlag
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateIntents
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class SendCancelClickedEventsMiddleware @Inject constructor(
    private val missingDeliveryAfterPlanFlag: MissingDeliveryAfterPlanSettingsRescheduleSourceFlag
) : BaseMviMiddleware<
    UltimateUnpauseChangeDeliveryDateIntents.SendCancelClickedEvents,
    UltimateUnpauseChangeDeliveryDateIntents,
    UltimateUnpauseChangeDeliveryDateState,
    >() {

    /**
     * Declares SendCancelClickedEvents as the intent type this middleware handles, which is the
     * type processIntent receives.
     */
    override fun getFilterType(): Class<UltimateUnpauseChangeDeliveryDateIntents.SendCancelClickedEvents> =
        UltimateUnpauseChangeDeliveryDateIntents.SendCancelClickedEvents::class.java

    override fun processIntent(
        intent: UltimateUnpauseChangeDeliveryDateIntents.SendCancelClickedEvents,
        state: UltimateUnpauseChangeDeliveryDateState
    ): Observable<UltimateUnpauseChangeDeliveryDateIntents> {
        // map yields exactly one log intent per flag value, so if observe() emits again later the
        // same click is logged again with the same ids. The state argument is not read.
        return missingDeliveryAfterPlanFlag.observe().map { isFlagEnabled ->
            if (isFlagEnabled) {
                // When the flag is on, the click is logged under the unlock-reschedule analytics
                // group instead of the plain Analytics one. Both variants carry the same two ids.
                UltimateUnpauseChangeDeliveryDateIntents.UnlockMissingDeliveryAfterPlanSettingsReschedule.Analytics.LogBackButtonClicked(
                    subscriptionId = intent.subscriptionId,
                    weekId = intent.weekId
                )
            } else {
                UltimateUnpauseChangeDeliveryDateIntents.Analytics.LogBackButtonClicked(
                    subscriptionId = intent.subscriptionId,
                    weekId = intent.weekId
                )
            }
        }
    }

    /**
     * Wraps a throwable from this middleware's stream in the screen's Error intent.
     */
    override fun getErrorHandler(throwable: Throwable) =
        UltimateUnpauseChangeDeliveryDateIntents.Error(throwable)
}
