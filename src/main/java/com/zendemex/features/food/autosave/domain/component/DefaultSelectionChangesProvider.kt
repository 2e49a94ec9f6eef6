/*
 * Tracks whether the menu selection of a week has been saved since tracking began, and exposes
 * this as a flag. At construction it subscribes to the save-state stream of the week that the
 * provider currently reports. collect restarts tracking for a given week: it resets the flag and
 * replaces the subscription. The stream skips its first value, so only states that arrive later
 * can set the flag, and the subscription ends once the flag is true. dispose stops any active
 * subscription.
 */
package com.zendemex.features.food.autosave.domain.component

import com.zendemex.food.autosave.api.domain.components.SelectionChangesProvider
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.food.savedpilll.api.domain.flag.MenuSelectionStatusComponent
import com.zendemex.food.savedpilll.api.domain.flag.SaveState
import com.zendemex.rx.extensions.addTo

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import timber.log.Timber

class DefaultSelectionChangesProvider(
    private val weekIdProvider: WeekIdProvider,
    private val menuSelectionSaveSateComponent: MenuSelectionStatusComponent
) : SelectionChangesProvider {

    /**
     * The flag is written from the subscription callback, which may run on a different thread than
     * its readers, so it is volatile to make each write visible across threads.
     */
    @Volatile
    override var hasChanges = false
        private set

    private val compositeDisposable = CompositeDisposable()

    init {
        subscribeUntilSelectionChanges(source = ignoreOldData(menuSelectionSaveSateComponent.observe(weekId.id))) { state: SaveState ->
            hasChanges = state.indicatesChanges()
        }
            .addTo(compositeDisposable)
    }

    /**
     * Drops the first emitted state so that only states emitted after subscribing count as
     * changes.
     */
    private fun ignoreOldData(source: Observable<SaveState>): Observable<SaveState> =
        source.skip(1)

    /**
     * takeWhile checks the flag before each item. Once a SAVED state has set the flag, the next
     * item completes the stream. distinctUntilChanged forwards only states that differ from the
     * previous one. An error is logged and ends the subscription.
     */
    private fun subscribeUntilSelectionChanges(
        source: Observable<SaveState>,
        onNext: (SaveState) -> Unit
    ) = source
        .takeWhile { !hasChanges }
        .distinctUntilChanged()
        .subscribeOn(Schedulers.computation())
        .subscribe(
            { onNext(it) },
            { Timber.e(it) }
        )

    override fun collect(weekId: WeekId) {
        // The flag is reset before resubscribing so that the new week starts with no changes.
        hasChanges = false
        // clear disposes the old subscription but, unlike dispose, leaves the container usable for
        // the new one.
        compositeDisposable.clear()
        subscribeUntilSelectionChanges(source = ignoreOldData(menuSelectionSaveSateComponent.observe(weekId.id))) { state ->
            hasChanges = state.indicatesChanges()
        }.addTo(compositeDisposable)
    }

    override fun dispose() {
        compositeDisposable.dispose()
    }

    private val weekId get() = weekIdProvider.weekId()

    /**
     * Only SAVED counts as a change; every other state writes false.
     */
    private fun SaveState.indicatesChanges() = this == SaveState.SAVED
}
