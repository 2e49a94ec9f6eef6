/*
 * Turns analytics intents from the change-delivery-date screen into tracking calls and never
 * changes screen state. For every intent, it first loads tracking info for the intent's
 * subscription and week. It then runs one of four senders, chosen by intent type. Each sender
 * passes that info, along with values read from the current state, to the tracking helper. Every
 * outcome, success or failure, is reduced to a single Ignore intent, so a tracking problem never
 * reaches the UI.
 */
package com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.middlewares

import com.zendemex.calendar.extensions.toZonedDateTime
import com.zendemex.domain.delivery.model.DeliveryOneOffChangeDayOption
import com.zendemex.features.legacy.features.ultimateunpause.banner.domain.models.UltimateUnpauseEntryPoint
import com.zendemex.features.legacy.features.ultimateunpause.banner.domain.models.UltimateUnpauseEntryPointFlag
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateIntents
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateIntents.Analytics
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateIntents.Analytics.LogBackButtonClicked
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateIntents.Analytics.LogDialogIsSeenEvent
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateIntents.Analytics.LogOrderNowButtonClicked
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateIntents.Analytics.LogUnpauseDelivery
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateIntents.Ignore
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateState
import com.zendemex.features.legacy.features.ultimateunpause.domain.UltimateUnpauseTrackingMapper
import com.zendemex.features.legacy.features.ultimateunpause.domain.model.UltimateUnpauseTrackingInfo
import com.zendemex.features.legacy.features.ultimateunpause.domain.usecase.GetUltimateUnpauseTrackingInfoUseCase
import com.zendemex.features.legacy.features.ultimateunpause.ui.view.UltimateUnpauseTrackingHelper
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.ChangeDeliveryDateTimeUiModel
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import org.threeten.bp.ZonedDateTime
import javax.inject.Inject

class TrackingEventsMiddleware @Inject constructor(
    private val getTrackingInfoUseCase: GetUltimateUnpauseTrackingInfoUseCase,
    private val trackingMapper: UltimateUnpauseTrackingMapper,
    private val trackingHelper: UltimateUnpauseTrackingHelper,
    private val entryPointFlag: UltimateUnpauseEntryPointFlag
) :
    BaseMviMiddleware<Analytics, UltimateUnpauseChangeDeliveryDateIntents, UltimateUnpauseChangeDeliveryDateState>() {

    /**
     * Hands the base middleware the Analytics class as this middleware's filter type.
     */
    override fun getFilterType(): Class<Analytics> = Analytics::class.java

    /**
     * Wraps the throwable in an Error intent for the base class. Failures inside processIntent are
     * turned into Ignore there instead.
     */
    override fun getErrorHandler(throwable: Throwable): UltimateUnpauseChangeDeliveryDateIntents.Error {
        return UltimateUnpauseChangeDeliveryDateIntents.Error(throwable)
    }

    override fun processIntent(
        intent: Analytics,
        state: UltimateUnpauseChangeDeliveryDateState
    ): Observable<UltimateUnpauseChangeDeliveryDateIntents> {
        // Tracking info is fetched before the intent type is checked, so if that lookup fails, no
        // event is sent for any intent. The onErrorReturnItem at the end turns that failure, and
        // any failure in a sender, into Ignore.
        return getTrackingInfo(intent.subscriptionId, intent.weekId)
            .switchMap { trackingInfo ->
                when (intent) {
                    is LogBackButtonClicked -> sendBackButtonClickedEvent(trackingInfo, state.oneOffChangeOptions)
                    is LogOrderNowButtonClicked -> sendOrderNowButtonClicked(
                        trackingInfo,
                        state.dateTimeUiModel,
                        state.oneOffChangeOptions
                    )
                    is LogUnpauseDelivery -> sendUnpauseDeliveryEvent(trackingInfo)
                    is LogDialogIsSeenEvent -> sendDialogSeenEvent(trackingInfo)
                }
            }
            .map<UltimateUnpauseChangeDeliveryDateIntents> { Ignore }
            .onErrorReturnItem(Ignore)
    }

    /**
     * The intent's weekId is passed on as the delivery date id.
     */
    private fun getTrackingInfo(
        subscriptionId: String,
        deliveryDateId: String
    ): Observable<UltimateUnpauseTrackingInfo> {
        // The use case result is converted to an Observable so it can be combined with the
        // senders' Observable results in switchMap.
        return getTrackingInfoUseCase.get(GetUltimateUnpauseTrackingInfoUseCase.Params(subscriptionId, deliveryDateId))
            .toObservable()
    }

    private fun sendBackButtonClickedEvent(
        trackingInfo: UltimateUnpauseTrackingInfo,
        oneOffChangeOptions: List<DeliveryOneOffChangeDayOption>
    ): Observable<Unit> {
        // Counts only day options that have at least one delivery window. For example, options
        // with 3, 0 and 2 windows give a daysCount of 2.
        val daysCount = oneOffChangeOptions.filter { it.windows.isNotEmpty() }.size
        trackingHelper.sendBackButtonClickedEvent(daysCount, trackingInfo)
        return Observable.just(Unit)
    }

    private fun sendOrderNowButtonClicked(
        trackingInfo: UltimateUnpauseTrackingInfo,
        changeDeliveryDateTimeUiModel: ChangeDeliveryDateTimeUiModel,
        oneOffChangeOptions: List<DeliveryOneOffChangeDayOption>
    ): Observable<Unit> = Observable.fromCallable {
        val newZonedDateTime = getNewZonedDateTime(changeDeliveryDateTimeUiModel, oneOffChangeOptions)

        val formattedDate = trackingMapper.getFormattedDate(newZonedDateTime)
        val formattedDay = trackingMapper.getFormattedDay(newZonedDateTime)
        // Unlike daysCount in the back-button event, this counts every day option, including those
        // with no windows. With the same 3, 0 and 2 windows example it gives 3.
        val slotsCount = oneOffChangeOptions.size

        trackingHelper.sendOrderNowButtonClickedEvent(formattedDate, formattedDay, slotsCount, trackingInfo)
        Unit
    }

    private fun sendUnpauseDeliveryEvent(trackingInfo: UltimateUnpauseTrackingInfo): Observable<Unit> {
        trackingHelper.sendUnpauseSubmitEvent(trackingInfo)
        return Observable.just(Unit)
    }

    private fun getNewZonedDateTime(
        changeDeliveryDateTimeUiModel: ChangeDeliveryDateTimeUiModel,
        oneOffChangeOptions: List<DeliveryOneOffChangeDayOption>
    ): ZonedDateTime {
        // The handle comes from the selected time window if there is one; otherwise it comes from
        // the selected day.
        val selectedHandle =
            changeDeliveryDateTimeUiModel.getSelectedHandle()

        // Picks the first day option with a window whose handle equals the selected handle. If no
        // window matches, or the matching option has no date, requireNotNull throws
        // IllegalArgumentException("No selected day"). That happens, for instance, when the handle
        // came from a day option rather than from a window.
        return requireNotNull(
            oneOffChangeOptions.find { dayOption -> dayOption.windows.any { it.handle == selectedHandle } }
                ?.date?.toZonedDateTime()
        ) { "No selected day" }
    }

    private fun sendDialogSeenEvent(trackingInfo: UltimateUnpauseTrackingInfo): Observable<Unit> {
        // take(1) reads only the entry point's current value, so the event is sent once per intent
        // and the inner stream completes. The when covers both entry point values, mapping each
        // one to its tracking-helper counterpart.
        return entryPointFlag.observe().take(1).map { entryPoint ->
            val mappedEntryPoint = when (entryPoint) {
                UltimateUnpauseEntryPoint.MY_MENU -> UltimateUnpauseTrackingHelper.EntryPoint.MY_MENU
                UltimateUnpauseEntryPoint.HOME_BANNER -> UltimateUnpauseTrackingHelper.EntryPoint.HOME_BANNER
            }
            trackingHelper.sendViewedBottomDialogEvent(mappedEntryPoint, trackingInfo)
        }
    }
}
