/*
 * Keeps one save state per week id in memory and streams it; both interfaces read the same
 * per-week subjects, so an update through one is seen through the other.
 */
package com.zendemex.food.savedpilll

import com.zendemex.food.savedpilll.api.domain.flag.MenuSelectionStatusComponent
import com.zendemex.food.savedpilll.api.domain.flag.SaveState
import com.zendemex.food.savedpilll.api.domain.flag.SaveStateComponent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap

class DefaultMenuSelectionStatusComponent : MenuSelectionStatusComponent, SaveStateComponent {

    /**
     * Each entry is created lazily per week id and is never removed.
     */
    private val states = ConcurrentHashMap<String, BehaviorSubject<SaveState>>()

    override fun observe(weekId: String): Observable<SaveState> = subject(weekId).distinctUntilChanged()

    /**
     * Emits false only while SAVING; for example, IDLE, SAVING, SAVED emits true, false, true.
     */
    override fun observeInteractionsEnabled(weekId: String): Observable<Boolean> =
        observe(weekId).map { it != SaveState.SAVING }.distinctUntilChanged()

    override fun update(state: SaveState, weekId: String) {
        subject(weekId).onNext(state)
    }

    /**
     * A week that was never updated starts as IDLE, so a new observer gets IDLE at once.
     */
    private fun subject(weekId: String) = states.getOrPut(weekId) { BehaviorSubject.createDefault(SaveState.IDLE) }
}
