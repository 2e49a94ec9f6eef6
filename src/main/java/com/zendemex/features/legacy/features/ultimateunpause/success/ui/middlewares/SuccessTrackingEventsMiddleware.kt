/*
 * Reports the thanks to analytics, both when it is seen and when its "Got it" button is tapped.
 * Each Analytics intent picks a success flow and loads the tracking info for the week. It then
 * sends one event with the old slot and fee from the state, and the new delivery date and weekday
 * formatted by the mapper. Nothing here changes the state: every path, failures included, ends in
 * a single Ignore intent.
 */
package com.zendemex.features.legacy.features.ultimateunpause.success.ui.middlewares

import com.zendemex.features.legacy.features.ultimateunpause.domain.UltimateUnpauseTrackingMapper
import com.zendemex.features.legacy.features.ultimateunpause.domain.usecase.GetUltimateUnpauseTrackingInfoUseCase
import com.zendemex.features.legacy.features.ultimateunpause.success.ui.models.UltimateUnpauseSuccessIntents
import com.zendemex.features.legacy.features.ultimateunpause.success.ui.models.UltimateUnpauseSuccessState
import com.zendemex.features.legacy.features.ultimateunpause.ui.view.UltimateUnpauseTrackingHelper
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/** The thanks was seen, or its button tapped: reported with the new delivery and the old slot and fee. */
class SuccessTrackingEventsMiddleware @Inject constructor(
    private val getTrackingInfoUseCase: GetUltimateUnpauseTrackingInfoUseCase,
    private val trackingMapper: UltimateUnpauseTrackingMapper,
    private val trackingHelper: UltimateUnpauseTrackingHelper,
) : BaseMviMiddleware<UltimateUnpauseSuccessIntents.Analytics, UltimateUnpauseSuccessIntents, UltimateUnpauseSuccessState>() {

    override fun getFilterType(): Class<UltimateUnpauseSuccessIntents.Analytics> = UltimateUnpauseSuccessIntents.Analytics::class.java

    override fun getErrorHandler(throwable: Throwable): UltimateUnpauseSuccessIntents = UltimateUnpauseSuccessIntents.Ignore

    override fun processIntent(
        intent: UltimateUnpauseSuccessIntents.Analytics,
        state: UltimateUnpauseSuccessState,
    ): Observable<UltimateUnpauseSuccessIntents> {
        // Until the state holds a new delivery date (INITIAL holds null), no event is sent and
        // Ignore comes back at once.
        val newDeliveryDate = state.newDeliveryDate ?: return Observable.just(UltimateUnpauseSuccessIntents.Ignore)
        // Exhaustive over the two Analytics objects, so adding a third one stops this when from
        // compiling until it gets a flow.
        val flow = when (intent) {
            UltimateUnpauseSuccessIntents.Analytics.LogSuccessMessageSeen -> UltimateUnpauseTrackingHelper.SuccessFlow.SUCCESS_MESSAGE
            UltimateUnpauseSuccessIntents.Analytics.LogGotItButtonClicked -> UltimateUnpauseTrackingHelper.SuccessFlow.SUCCESS_MESSAGE_GOT_IT
        }
        // The event is sent as a side effect inside map, so it is sent only if the tracking info
        // loads. The same send method serves both intents, and only flow tells them apart.
        return getTrackingInfoUseCase.get(GetUltimateUnpauseTrackingInfoUseCase.Params(state.subscriptionId, state.deliveryDateId))
            .map<UltimateUnpauseSuccessIntents> { trackingInfo ->
                trackingHelper.sendSuccessMessageSeenEvent(
                    flow = flow,
                    oldDeliveryWindow = state.oldDeliveryWindow,
                    oldShippingFee = state.oldDeliveryFee,
                    newDeliveryDate = trackingMapper.getFormattedDate(newDeliveryDate),
                    newDeliveryDay = trackingMapper.getFormattedDay(newDeliveryDate),
                    numberOfAvailableOptions = state.amountAvailableOptions,
                    trackingInfo = trackingInfo,
                )
                // The result carries nothing; Ignore just closes out the intent.
                UltimateUnpauseSuccessIntents.Ignore
            }
            .toObservable()
            .onErrorReturnItem(UltimateUnpauseSuccessIntents.Ignore)
    }
}
