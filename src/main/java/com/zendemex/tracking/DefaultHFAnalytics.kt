/*
 * Sends analytics events to registered trackers on one background thread. register stores the
 * essential and optional tracker lists and initializes them all on that thread.
 * setOptionalTrackersEnabled recomputes which trackers are active, and send filters the active
 * list by the requested tracker classes before calling each one. Optional trackers receive events
 * only while enabled, essential ones always, and errors are logged with Timber rather than thrown.
 */
package com.zendemex.tracking

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber
import kotlin.reflect.KClass

internal class DefaultHFAnalytics : HFAnalytics {

    /**
     * Starts true, so optional trackers are included until switched off.
     */
    private var isEnabled = true
    /**
     * Schedulers.single() runs every task on one shared thread, so tracker initialization and
     * event sends never run at the same time.
     */
    private val trackerScheduler = Schedulers.single()

    private var essentialTrackers: List<AnalyticsTracker> = emptyList()
    private var optionalTrackers: List<AnalyticsTracker> = emptyList()

    private var enabledTrackers: List<AnalyticsTracker> = emptyList()

    private val analyticsCompositeDisposable = CompositeDisposable()

    override fun setOptionalTrackersEnabled(enabled: Boolean) =
        synchronized(enabledTrackers) {
            isEnabled = enabled
            enabledTrackers = getEnabledTrackers()
        }

    /**
     * Only trackers whose exact runtime class is among trackerIds get the event; a subclass does
     * not match, and with no ids no tracker is called.
     */
    override fun send(event: AnalyticsEvent, vararg trackerIds: KClass<out AnalyticsTracker>) {
        analyticsCompositeDisposable.add(
            sendEvent(event, trackerIds.toHashSet())
                .subscribe(
                    {},
                    { t -> Timber.e(t) }
                )
        )
    }

    override fun register(
        enableLogging: Boolean,
        interceptor: TrackingInterceptor,
        essentialTrackers: List<AnalyticsTracker>,
        optionalTrackers: List<AnalyticsTracker>
    ) {
        synchronized(enabledTrackers) {
            this.essentialTrackers = essentialTrackers.toList()
            this.optionalTrackers = optionalTrackers.toList()
            enabledTrackers = getEnabledTrackers()

            // Disposes earlier subscriptions, including queued sends and any initialization still
            // pending, before the new trackers are initialized.
            analyticsCompositeDisposable.clear()
            analyticsCompositeDisposable.add(
                Completable.fromAction {
                    (this.essentialTrackers + this.optionalTrackers).forEach {
                        it.initialize(enableLogging, interceptor)
                    }
                }
                    .subscribeOn(trackerScheduler)
                    .subscribe(
                        {},
                        { t -> Timber.e(t) }
                    )
            )
        }
    }

    /**
     * Optional trackers come first, so when enabled they are called before the essential ones.
     */
    private fun getEnabledTrackers() = if (isEnabled) optionalTrackers + essentialTrackers else essentialTrackers

    private fun sendEvent(
        event: AnalyticsEvent,
        trackers: Set<KClass<out AnalyticsTracker>>
    ): Completable {
        // Reads the field once, so a toggle during dispatch does not change which trackers this
        // send uses.
        val enabledTrackers = enabledTrackers
            .filter { it::class in trackers }

        return if (enabledTrackers.isEmpty()) {
            Completable.complete()
        } else {
            Observable.fromIterable(enabledTrackers)
                .doOnNext { sendTrackingEvent(it, event) }
                .ignoreElements()
                .subscribeOn(trackerScheduler)
        }
    }

    /**
     * Catching per tracker keeps one failing tracker from ending the stream and skipping the
     * trackers after it.
     */
    private fun sendTrackingEvent(tracker: AnalyticsTracker, event: AnalyticsEvent) {
        try {
            tracker.sendEvent(event)
        } catch (e: Exception) {
            Timber.e("Tracking ERROR: %s %s %s", tracker.name, event.eventName, e.message)
        }
    }
}
