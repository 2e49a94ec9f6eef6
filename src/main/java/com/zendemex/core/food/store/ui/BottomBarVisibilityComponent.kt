/*
 * Keeps the bottom bar visibility in a BehaviorSubject: updateVisibility pushes new values, and
 * invoke exposes them, so each subscriber first gets the latest value, or VISIBLE before any
 * update.
 */
package com.zendemex.core.food.store.ui

import com.zendemex.core.food.store.api.ui.BottomBarVisibility
import com.zendemex.core.food.store.api.ui.BottomBarVisibilityObservable
import com.zendemex.core.food.store.api.ui.BottomBarVisibilityUpdater
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

internal class BottomBarVisibilityComponent :
    BottomBarVisibilityObservable,
    BottomBarVisibilityUpdater {

    private val visibilitySubject: BehaviorSubject<BottomBarVisibility> =
        BehaviorSubject.createDefault(BottomBarVisibility.VISIBLE)

    /**
     * hide() keeps callers from casting the stream back to the subject and emitting.
     */
    override fun invoke(): Observable<BottomBarVisibility> = visibilitySubject.hide()

    override fun updateVisibility(visibility: BottomBarVisibility) {
        visibilitySubject.onNext(visibility)
    }
}
