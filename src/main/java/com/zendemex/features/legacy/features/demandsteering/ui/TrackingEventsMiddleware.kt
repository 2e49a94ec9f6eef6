/*
 * Turns analytics intents from the demand-steering bottom sheet into tracking calls and never
 * changes screen state. For a drawer-shown intent it first checks whether the permanent switch is
 * enabled for the subscription and week. It then loads the base tracking label info and sends
 * either a view-step-1 event or a feature-opens event, depending on that flag. Each path ends by
 * emitting Ignore. A failed label lookup also becomes Ignore, while a failure of the switch check
 * is not caught here.
 */
package com.zendemex.features.legacy.features.demandsteering.ui

import com.zendemex.calendar.HFCalendar
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.domain.IsPermanentSwitchEnabledUseCase
import com.zendemex.features.legacy.features.demandsteering.domain.GetTrackingLabelInfoByTypeUseCase
import com.zendemex.features.legacy.features.demandsteering.domain.tracking.DemandSteeringTrackingHelper
import com.zendemex.support.mvi.BaseMviMiddleware

import io.reactivex.rxjava3.core.Observable

internal class TrackingEventsMiddleware(
    private val trackingHelper: DemandSteeringTrackingHelper,
    private val getTrackingLabelByTypeUseCase: GetTrackingLabelInfoByTypeUseCase,
    private val isPermanentSwitchEnabledUseCase: IsPermanentSwitchEnabledUseCase
) : BaseMviMiddleware<DemandSteeringBottomSheetIntents.Analytics, DemandSteeringBottomSheetIntents, DemandSteeringBottomSheetState>() {

    /**
     * The returned class decides which intents the base middleware routes to processIntent, so
     * only Analytics intents reach this class.
     */
    override fun getFilterType(): Class<DemandSteeringBottomSheetIntents.Analytics> {
        return DemandSteeringBottomSheetIntents.Analytics::class.java
    }

    /**
     * Wraps a throwable from the stream into the screen's Error intent.
     */
    override fun getErrorHandler(throwable: Throwable): DemandSteeringBottomSheetIntents.Error {
        return DemandSteeringBottomSheetIntents.Error(throwable)
    }

    /**
     * The two lookups run in sequence: the switch flag must be known before the label is fetched,
     * because the flag chooses which event to send.
     */
    override fun processIntent(intent: DemandSteeringBottomSheetIntents.Analytics, state: DemandSteeringBottomSheetState): Observable<DemandSteeringBottomSheetIntents> {
        return when (intent) {
            is DemandSteeringBottomSheetIntents.Analytics.ShowDemandSteeringDrawer -> isPermanentSwitchEnabled(
                intent.weekId,
                intent.subscriptionId
            )
                .flatMap { isEnabled -> sendDemandSteeringDrawerShownEvent(isEnabled, intent.weekId, intent.subscriptionId) }
        }
    }

    /**
     * Takes the week before the subscription but builds Params with the subscription first, so
     * keep that order when editing either side.
     */
    private fun isPermanentSwitchEnabled(
        weekId: String,
        subscriptionId: String
    ): Observable<Boolean> = isPermanentSwitchEnabledUseCase.get(IsPermanentSwitchEnabledUseCase.Params(subscriptionId, weekId)).toObservable()

    /**
     * The emitted value is only a completion signal; the tracking helper call inside map is the
     * real work.
     */
    private fun sendDemandSteeringDrawerShownEvent(
        isPermanentSwitchEnabled: Boolean,
        weekId: String,
        subscriptionId: String
    ): Observable<DemandSteeringBottomSheetIntents> {
        return getTrackingLabelByTypeUseCase.get(
            GetTrackingLabelInfoByTypeUseCase.Params(subscriptionId, weekId, GetTrackingLabelInfoByTypeUseCase.LabelType.Base)
        )
            .toObservable()
            .map<DemandSteeringBottomSheetIntents> {
                // True sends the view-step-1 event and false sends the feature-opens event. Both
                // get the same label fields, the selected week and the current calendar week as a
                // string.
                if (isPermanentSwitchEnabled) {
                    trackingHelper.sendViewStep1Event(
                        customerId = it.customerId,
                        subscriptionId = it.subscriptionId,
                        eventLabel = it.label,
                        loyalty = it.loyalty,
                        hfWeek = weekId,
                        currentHfWeek = HFCalendar.YearWeek.now().toString(),
                        params = it.toGA4EventParams()
                    )
                } else {
                    trackingHelper.sendFeatureOpensEvent(
                        customerId = it.customerId,
                        subscriptionId = it.subscriptionId,
                        eventLabel = it.label,
                        loyalty = it.loyalty,
                        hfWeek = weekId,
                        currentHfWeek = HFCalendar.YearWeek.now().toString(),
                        params = it.toGA4EventParams()
                    )
                }
                // Ignore lets the intent pass through the MVI loop without changing anything.
                // onErrorReturnItem stops a tracking or label failure from reaching the stream as
                // an error.
                DemandSteeringBottomSheetIntents.Ignore
            }.onErrorReturnItem(DemandSteeringBottomSheetIntents.Ignore)
    }
}
