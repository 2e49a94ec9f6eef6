/*
 * Decides what the "Got it" tap leads to, based on a flag shared with other code. It reads the
 * flag's current value once. When the flag is true, it asks the flag to go back to false and emits
 * OpenWeek; otherwise it emits CloseDialog. The week and subscription ids come from the current
 * state.
 */
package com.zendemex.features.legacy.features.ultimateunpause.success.ui.middlewares

import com.zendemex.core.ultimateunpause.MissingDeliveryAfterPlanSettingsRescheduleSourceFlag
import com.zendemex.features.legacy.features.ultimateunpause.success.ui.models.UltimateUnpauseSuccessIntents
import com.zendemex.features.legacy.features.ultimateunpause.success.ui.models.UltimateUnpauseSuccessState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * "Got it": when the unpaused week is the one a plan settings reschedule left without a delivery,
 * its menu opens (and that source is done with); otherwise the sheet closes.
 */
class RedirectToMyMenuMiddleware @Inject constructor(
    private val missingDeliveryAfterPlanFlag: MissingDeliveryAfterPlanSettingsRescheduleSourceFlag,
) : BaseMviMiddleware<UltimateUnpauseSuccessIntents.RedirectToMyMenuIfRequired, UltimateUnpauseSuccessIntents, UltimateUnpauseSuccessState>() {

    override fun getFilterType(): Class<UltimateUnpauseSuccessIntents.RedirectToMyMenuIfRequired> =
        UltimateUnpauseSuccessIntents.RedirectToMyMenuIfRequired::class.java

    /**
     * A failing flag read still ends in CloseDialog, so the sheet closes rather than staying open.
     */
    override fun getErrorHandler(throwable: Throwable): UltimateUnpauseSuccessIntents = UltimateUnpauseSuccessIntents.CloseDialog

    override fun processIntent(
        intent: UltimateUnpauseSuccessIntents.RedirectToMyMenuIfRequired,
        state: UltimateUnpauseSuccessState,
    ): Observable<UltimateUnpauseSuccessIntents> =
        missingDeliveryAfterPlanFlag.observe().take(1).map { isMissingDelivery ->
            if (isMissingDelivery) {
                // Asks for the flag to be reset once it has been acted on, before OpenWeek is
                // returned.
                missingDeliveryAfterPlanFlag.update(false)
                // deliveryDateId is passed as the week id, and OpenWeek takes the week id first,
                // then the subscription id.
                UltimateUnpauseSuccessIntents.OpenWeek(state.deliveryDateId, state.subscriptionId)
            } else {
                UltimateUnpauseSuccessIntents.CloseDialog
            }
        }
}
