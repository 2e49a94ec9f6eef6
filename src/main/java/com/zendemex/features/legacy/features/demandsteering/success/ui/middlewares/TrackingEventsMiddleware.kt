/*
 * On the CTA click analytics intent, this looks up whether the permanent switch is enabled. It
 * then fetches the tracking label for the GreatThanks type and sends one of three tracking events,
 * chosen by that flag and the all-deliveries argument. Every successful path emits Ignore, so
 * tracking never changes the screen state. Failures of the label fetch or of the send are also
 * swallowed as Ignore.
 */
package com.zendemex.features.legacy.features.demandsteering.success.ui.middlewares

import com.zendemex.calendar.HFCalendar
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.domain.IsPermanentSwitchEnabledUseCase
import com.zendemex.features.legacy.features.demandsteering.domain.GetTrackingLabelInfoByTypeUseCase
import com.zendemex.features.legacy.features.demandsteering.domain.GetTrackingLabelInfoByTypeUseCase.LabelType
import com.zendemex.features.legacy.features.demandsteering.domain.tracking.DemandSteeringTrackingHelper
import com.zendemex.features.legacy.features.demandsteering.success.ui.models.DemandSteeringSuccessIntents
import com.zendemex.features.legacy.features.demandsteering.success.ui.models.DemandSteeringSuccessIntents.Analytics
import com.zendemex.features.legacy.features.demandsteering.success.ui.models.DemandSteeringSuccessState
import com.zendemex.support.mvi.BaseMviMiddleware
import javax.inject.Inject

import io.reactivex.rxjava3.core.Observable

class TrackingEventsMiddleware @Inject constructor(
    private val trackingHelper: DemandSteeringTrackingHelper,
    private val getTrackingLabelByTypeUseCase: GetTrackingLabelInfoByTypeUseCase,
    private val isPermanentSwitchEnabledUseCase: IsPermanentSwitchEnabledUseCase
) : BaseMviMiddleware<Analytics, DemandSteeringSuccessIntents, DemandSteeringSuccessState>() {

    override fun getFilterType(): Class<Analytics> {
        return Analytics::class.java
    }

    override fun getErrorHandler(throwable: Throwable): DemandSteeringSuccessIntents.Error {
        return DemandSteeringSuccessIntents.Error(throwable)
    }

    override fun processIntent(
        intent: Analytics,
        state: DemandSteeringSuccessState
    ): Observable<DemandSteeringSuccessIntents> {
        // Because the when is used as the return value it must be exhaustive, so a new Analytics
        // subtype needs its own branch here.
        return when (intent) {
            is Analytics.CtaButtonClickedEvent -> {
                // The flag is resolved first and then fed into sendConfirmationEvent. An error
                // from this lookup is not covered by the Ignore fallback further down.
                isPermanentSwitchEnabledUseCase.get(
                    IsPermanentSwitchEnabledUseCase.Params(state.arguments.subscriptionId, state.arguments.deliveryDateId)
                )
                    .toObservable()
                    .flatMap { isPermanentSwitchEnabled -> sendConfirmationEvent(isPermanentSwitchEnabled, state) }
            }
        }
    }

    private fun sendConfirmationEvent(
        isPermanentSwitchEnabled: Boolean,
        state: DemandSteeringSuccessState
    ): Observable<DemandSteeringSuccessIntents> {
        // The map is typed to the intent supertype so that Ignore, and the onErrorReturnItem
        // fallback, fit the declared return type.
        return getTrackingLabelByTypeUseCase.get(
            GetTrackingLabelInfoByTypeUseCase.Params(
                state.arguments.subscriptionId,
                state.arguments.deliveryDateId,
                LabelType.GreatThanks
            )
        ).toObservable()
            .map<DemandSteeringSuccessIntents> { trackingLabel ->
                val (isForAllDeliveries, oldDeliveryDate, _) = state.arguments

                // Arguments are destructured by position, so the values of isForAllDeliveries and
                // oldDeliveryDate depend on the component order of the arguments type. With the
                // switch on, all deliveries gives the all-deliveries event and a single delivery
                // gives the this-delivery event. With the switch off, the great-thanks event is
                // sent whatever isForAllDeliveries is.
                if (isPermanentSwitchEnabled && isForAllDeliveries) {
                    // All three events pass the same label fields, the old delivery date and the
                    // current year-week string taken at send time.
                    trackingHelper.sendGotItAllDeliveriesEvent(
                        trackingLabel.customerId,
                        trackingLabel.subscriptionId,
                        trackingLabel.label,
                        trackingLabel.loyalty,
                        oldDeliveryDate,
                        HFCalendar.YearWeek.now().toString(),
                        trackingLabel.toGA4EventParams()
                    )
                } else if (isPermanentSwitchEnabled) {
                    trackingHelper.sendGotItThisDeliveryEvent(
                        trackingLabel.customerId,
                        trackingLabel.subscriptionId,
                        trackingLabel.label,
                        trackingLabel.loyalty,
                        oldDeliveryDate,
                        HFCalendar.YearWeek.now().toString(),
                        trackingLabel.toGA4EventParams()
                    )
                } else {
                    trackingHelper.sendGreatThanksEvent(
                        trackingLabel.customerId,
                        trackingLabel.subscriptionId,
                        trackingLabel.label,
                        trackingLabel.loyalty,
                        oldDeliveryDate,
                        HFCalendar.YearWeek.now().toString(),
                        trackingLabel.toGA4EventParams()
                    )
                }
                DemandSteeringSuccessIntents.Ignore
            }
            .onErrorReturnItem(DemandSteeringSuccessIntents.Ignore)
    }
}
