/*
 * Turns the cancel and next button analytics intents of the change-delivery-date screen into
 * tracking calls. processIntent first asks IsPermanentSwitchEnabledUseCase about the subscription
 * and delivery date. It then flatMaps each answer into a label lookup through
 * GetTrackingLabelInfoByTypeUseCase, whose result feeds one of four DemandSteeringTrackingHelper
 * sends. The flag chooses between the step-2 events and the go-back or confirm events. Every path
 * ends in an Ignore intent, and failures after the flag lookup are also turned into Ignore.
 */
package com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.middlewares

import javax.inject.Inject
import com.zendemex.calendar.HFCalendar
import com.zendemex.domain.delivery.model.DeliveryOneOffChangeDayOption
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.domain.IsPermanentSwitchEnabledUseCase
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models.DemandSteeringChangeDeliveryDateIntents
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models.DemandSteeringChangeDeliveryDateState
import com.zendemex.features.legacy.features.demandsteering.domain.GetTrackingLabelInfoByTypeUseCase
import com.zendemex.features.legacy.features.demandsteering.domain.tracking.DemandSteeringTrackingHelper
import com.zendemex.food.menu.api.WeekId
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable

class TrackingEventsMiddleware @Inject constructor(
    private val trackingHelper: DemandSteeringTrackingHelper,
    private val getTrackingLabelByTypeUseCase: GetTrackingLabelInfoByTypeUseCase,
    private val isPermanentSwitchEnabledUseCase: IsPermanentSwitchEnabledUseCase
) : BaseMviMiddleware<DemandSteeringChangeDeliveryDateIntents.Analytics, DemandSteeringChangeDeliveryDateIntents, DemandSteeringChangeDeliveryDateState>() {
    override fun getFilterType(): Class<DemandSteeringChangeDeliveryDateIntents.Analytics> =
        DemandSteeringChangeDeliveryDateIntents.Analytics::class.java

    override fun getErrorHandler(throwable: Throwable): DemandSteeringChangeDeliveryDateIntents.Error {
        return DemandSteeringChangeDeliveryDateIntents.Error(throwable)
    }

    override fun processIntent(
        intent: DemandSteeringChangeDeliveryDateIntents.Analytics,
        state: DemandSteeringChangeDeliveryDateState
    ): Observable<DemandSteeringChangeDeliveryDateIntents> = when (intent) {
        is DemandSteeringChangeDeliveryDateIntents.Analytics.CancelButtonClickedEvent -> {
            // The count is taken from the state as it was when the intent arrived, before any
            // asynchronous work starts.
            val availableOptionsNumber = state.oneOffChangeOptions.getAvailableOptions()

            val observable = isPermanentSwitchEnabledUseCase.get(
                IsPermanentSwitchEnabledUseCase.Params(
                    subscriptionId = intent.subscriptionId,
                    deliveryDateId = intent.deliveryDateId
                )
            ).toObservable()

            // The delivery date id becomes WeekId.id, which is later passed as both deliveryDateId
            // and hfWeek of the tracking call, so those two always carry the same value.
            val weekId = WeekId(intent.deliveryDateId, intent.subscriptionId)
            // Errors from the flag lookup itself are outside the onErrorReturnItem fallback in the
            // send helpers, which only wraps the inner label-and-send stream.
            observable
                .flatMap {
                    sendCancelButtonClickedEvent(it, weekId, availableOptionsNumber)
                }
        }
        is DemandSteeringChangeDeliveryDateIntents.Analytics.NextButtonClickedEvent -> {
            val availableOptionsNumber = state.oneOffChangeOptions.getAvailableOptions()
            // Takes the first day option with any selected window, then that option's first
            // selected window; first throws NoSuchElementException when no window is selected, so
            // the state must hold a selection when Next is tracked.
            val newDeliveryOptionHandle = state.oneOffChangeOptions
                .first { dayOption -> dayOption.windows.any { it.isSelected } }
                .windows.first { window -> window.isSelected }.handle

            val observable = isPermanentSwitchEnabledUseCase.get(
                IsPermanentSwitchEnabledUseCase.Params(
                    subscriptionId = intent.subscriptionId,
                    deliveryDateId = intent.deliveryDateId
                )
            ).toObservable()

            val weekId = WeekId(intent.deliveryDateId, intent.subscriptionId)
            observable
                .flatMap {
                    sendNextButtonClickedEvent(it, weekId, availableOptionsNumber, newDeliveryOptionHandle)
                }
        }
    }

    /**
     * Counts day options that have at least one window and returns the count as text; for example,
     * three day options where one has an empty window list give "2", and an empty list gives "0".
     */
    private fun List<DeliveryOneOffChangeDayOption>.getAvailableOptions() =
        this.filter { it.windows.isNotEmpty() }.size.toString()

    /**
     * Builds a CancelButton label request from the week and option count; the returned label info
     * supplies customerId, label, loyalty and the GA4 params for the send.
     */
    private fun sendCancelButtonClickedEvent(
        isPermanentSwitchEnabled: Boolean,
        weekId: WeekId,
        availableOptionsNumber: String
    ): Observable<DemandSteeringChangeDeliveryDateIntents> = getTrackingLabelByTypeUseCase.get(
        GetTrackingLabelInfoByTypeUseCase.Params(
            subscriptionId = weekId.subscriptionId,
            deliveryDateId = weekId.id,
            labelType = GetTrackingLabelInfoByTypeUseCase.LabelType.CancelButton(
                numberAvailableOptions = availableOptionsNumber
            )
        )
    ).toObservable().map<DemandSteeringChangeDeliveryDateIntents> {
        // With the permanent switch on, the cancel press is reported as the step-2 cancel;
        // otherwise as a go-back. In both branches currentHfWeek is read when the label arrives,
        // not when the button was pressed.
        if (isPermanentSwitchEnabled) {
            trackingHelper.sendCancelStep2Event(
                customerId = it.customerId,
                subscriptionId = weekId.subscriptionId,
                eventLabel = it.label,
                loyalty = it.loyalty,
                hfWeek = weekId.id,
                currentHfWeek = HFCalendar.YearWeek.now().toString(),
                params = it.toGA4EventParams()
            )
        } else {
            trackingHelper.sendGoBackEvent(
                customerId = it.customerId,
                subscriptionId = weekId.subscriptionId,
                eventLabel = it.label,
                loyalty = it.loyalty,
                hfWeek = weekId.id,
                currentHfWeek = HFCalendar.YearWeek.now().toString(),
                params = it.toGA4EventParams()
            )
        }
        // The tracking send is only a side effect, so the stream emits Ignore; onErrorReturnItem
        // below turns a failed label lookup or send into Ignore as well.
        DemandSteeringChangeDeliveryDateIntents.Ignore
    }.onErrorReturnItem(DemandSteeringChangeDeliveryDateIntents.Ignore)

    /**
     * Same flow as the cancel path, except the label request also carries the handle of the chosen
     * window.
     */
    private fun sendNextButtonClickedEvent(
        isPermanentSwitchEnabled: Boolean,
        weekId: WeekId,
        availableOptionsNumber: String,
        newDeliveryOptionHandle: String
    ): Observable<DemandSteeringChangeDeliveryDateIntents> = getTrackingLabelByTypeUseCase.get(
        GetTrackingLabelInfoByTypeUseCase.Params(
            subscriptionId = weekId.subscriptionId,
            deliveryDateId = weekId.id,
            labelType = GetTrackingLabelInfoByTypeUseCase.LabelType.NextButtonClicked(
                numberAvailableOptions = availableOptionsNumber,
                newDeliveryOptionHandle = newDeliveryOptionHandle
            )
        )
    ).toObservable().map<DemandSteeringChangeDeliveryDateIntents> {
        // Switch on maps to the step-2 next event; switch off maps to a confirm event.
        if (isPermanentSwitchEnabled) {
            trackingHelper.sendNextStep2Event(
                customerId = it.customerId,
                subscriptionId = weekId.subscriptionId,
                eventLabel = it.label,
                loyalty = it.loyalty,
                hfWeek = weekId.id,
                currentHfWeek = HFCalendar.YearWeek.now().toString(),
                params = it.toGA4EventParams()
            )
        } else {
            trackingHelper.sendConfirmEvent(
                customerId = it.customerId,
                subscriptionId = weekId.subscriptionId,
                eventLabel = it.label,
                loyalty = it.loyalty,
                hfWeek = weekId.id,
                currentHfWeek = HFCalendar.YearWeek.now().toString(),
                params = it.toGA4EventParams()
            )
        }
        // As in the cancel path, a failed lookup or send here also ends in Ignore.
        DemandSteeringChangeDeliveryDateIntents.Ignore
    }.onErrorReturnItem(DemandSteeringChangeDeliveryDateIntents.Ignore)
}
