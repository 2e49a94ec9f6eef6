/*
 * Turns each landing command into internal events. The load fetches the box on the IO scheduler
 * and maps it to a loaded or error event. Analytics commands are tracked eagerly and emit nothing.
 * The Factory binds the runtime voucher code to the injected services.
 */
package com.zendemex.features.seasonalbox.ui.middleware

import com.zendemex.features.seasonalbox.data.SeasonalBoxApi
import com.zendemex.features.seasonalbox.ui.LandingTrackingEvent
import com.zendemex.features.seasonalbox.ui.mapper.LandingModelMapper
import com.zendemex.features.seasonalbox.ui.model.LandingCommand
import com.zendemex.features.seasonalbox.ui.model.LandingEvent.Internal
import com.zendemex.support.tea.MiddlewareDelegate
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * Runs the landing's commands for the seasonal box of [voucherCode]: loads it from the backend and tracks
 * the screen and its product buttons.
 */
class LandingMiddlewareDelegate(
    private val voucherCode: String,
    private val api: SeasonalBoxApi,
    private val mapper: LandingModelMapper,
    private val trackingEventProcessor: TrackingEventProcessor,
) : MiddlewareDelegate<LandingCommand, Internal> {

    override fun processCommands(command: LandingCommand): Observable<out Internal> = when (command) {
        // onErrorReturn turns any failure, including a mapper exception, into
        // LoadInitialDataError. The stream therefore never errors and emits exactly one event
        // before completing.
        LandingCommand.LoadInitialData -> api.getSeasonalBox(voucherCode)
            .subscribeOn(Schedulers.io())
            .map<Internal> { Internal.InitialDataLoaded(mapper.toLandingModel(it)) }
            .onErrorReturn {
                // Logs the failure before it is replaced by the error model.
                Timber.w(it, "Seasonal box of voucher $voucherCode not loaded")
                Internal.LoadInitialDataError(mapper.toErrorModel())
            }
            .toObservable()
        // Tracking happens when processCommands is called, not on subscription, because track runs
        // before the empty Observable is returned.
        LandingCommand.Analytics.ScreenOpen -> track(LandingTrackingEvent.ScreenOpen(voucherCode))
        is LandingCommand.Analytics.TellMeMoreClicked -> track(LandingTrackingEvent.TellMeMoreClicked(voucherCode, command.productHandle))
    }

    private fun track(event: LandingTrackingEvent): Observable<Internal> {
        trackingEventProcessor.track(event)
        return Observable.empty()
    }

    /**
     * The Firebase-qualified processor is the one injected for tracking.
     */
    class Factory @Inject constructor(
        private val api: SeasonalBoxApi,
        private val mapper: LandingModelMapper,
        @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
    ) {
        fun create(voucherCode: String) = LandingMiddlewareDelegate(voucherCode, api, mapper, trackingEventProcessor)
    }
}
