/*
 * Filters menu tracking events and turns each accepted one into a Completable that runs on the IO
 * scheduler, with errors logged and the subscription added to the associate's composite
 * disposable. ScrolledTo events pass through a use case at most once per equal event. Load start,
 * load success and load error drive performance trace flows, keyed by the week id in the current
 * state.
 */
package com.zendemex.features.legacy.features.menu.editable.ui.component

import com.zendemex.features.legacy.features.menu.editable.domain.model.MyMenuTrackingEvent
import com.zendemex.features.legacy.features.menu.editable.domain.performance.MenuDataLoadTraceFlow
import com.zendemex.features.legacy.features.menu.editable.domain.performance.MenuDataLoadTracer
import com.zendemex.features.legacy.features.menu.editable.domain.usecase.analytics.SendScrollToUseCase
import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuContract
import com.zendemex.features.legacy.features.menu.editable.ui.base.BaseEditableMenuAssociate
import com.zendemex.performance.Tracer
import com.zendemex.performance.flow.PauseWeekTraceFlow
import com.zendemex.performance.flow.UnpauseWeekTraceFlow
import com.zendemex.rx.extensions.addTo

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

import timber.log.Timber
import javax.inject.Inject

internal class AnalyticsComponent @Inject constructor(
    private val sendScrollToUseCase: SendScrollToUseCase,
    private val tracer: Tracer,
    private val menuDataLoadTracer: MenuDataLoadTracer
) : BaseEditableMenuAssociate(), MyMenuContract.Analytics.Internal {
    /**
     * Keyed by event equality, and entries are only ever set to true here, so a repeated equal
     * ScrolledTo is dropped for the life of this instance.
     */
    private val scrolledToSentEvents: MutableMap<MyMenuTrackingEvent.ScrolledTo, Boolean> = mutableMapOf()

    override fun trackEvent(event: MyMenuTrackingEvent) {
        if (shouldBeSend(event)) send(event)
    }

    /**
     * MenuLoaded counts only while at least one of the three trace flows is running, and
     * ErrorLoadingMenu only while the data-load flow is running; MenuLoadStarted falls to else and
     * is always sent.
     */
    private fun shouldBeSend(event: MyMenuTrackingEvent): Boolean {
        return when (event) {
            is MyMenuTrackingEvent.ScrolledTo -> !hasBeenSent(event)
            is MyMenuTrackingEvent.MenuLoaded -> tracer.getTraceFlow(MenuDataLoadTraceFlow::class) != null ||
                tracer.getTraceFlow(UnpauseWeekTraceFlow::class) != null ||
                tracer.getTraceFlow(PauseWeekTraceFlow::class) != null
            is MyMenuTrackingEvent.ErrorLoadingMenu -> tracer.getTraceFlow(MenuDataLoadTraceFlow::class) != null
            else -> true
        }
    }

    /**
     * An event missing from the map counts as not yet sent.
     */
    private fun hasBeenSent(event: MyMenuTrackingEvent) = scrolledToSentEvents[event] ?: false

    private fun send(event: MyMenuTrackingEvent) {
        val completable = when (event) {
            is MyMenuTrackingEvent.ScrolledTo -> handleScrollToEvent(event)
            is MyMenuTrackingEvent.MenuLoadStarted -> starMenuLoadedTraceFlow()
            is MyMenuTrackingEvent.MenuLoaded -> stopMenuLoadedTraceFlows()
            is MyMenuTrackingEvent.ErrorLoadingMenu -> errorLoadingMenu()
        }

        // Running on the IO scheduler keeps tracer and use case work off the calling thread, and
        // the error callback logs failures instead of letting them propagate.
        completable
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Timber.e(it) })
            .addTo(getCompositeDisposable())
    }

    /**
     * The event is marked as sent when the Completable is built, before it runs, so a later
     * failure does not make it eligible again.
     */
    private fun handleScrollToEvent(event: MyMenuTrackingEvent.ScrolledTo): Completable {
        return sendScrollToUseCase.execute(event)
            .also { scrolledToSentEvents[event] = true }
    }

    /**
     * fromCallable defers the call, so state.weekId is read when the Completable runs, not when it
     * is built.
     */
    private fun starMenuLoadedTraceFlow(): Completable {
        return Completable.fromCallable { menuDataLoadTracer.onMenuStartedLoading(state.weekId) }
    }

    /**
     * The pause and unpause flows are stopped before the load is reported for the week.
     */
    private fun stopMenuLoadedTraceFlows(): Completable {
        return Completable.fromCallable {
            tracer.stopTraceFlow(UnpauseWeekTraceFlow::class)
            tracer.stopTraceFlow(PauseWeekTraceFlow::class)
            menuDataLoadTracer.onMenuLoaded(state.weekId)
        }
    }

    private fun errorLoadingMenu(): Completable {
        return Completable.fromCallable { menuDataLoadTracer.onErrorLoadingMenu(state.weekId) }
    }
}
