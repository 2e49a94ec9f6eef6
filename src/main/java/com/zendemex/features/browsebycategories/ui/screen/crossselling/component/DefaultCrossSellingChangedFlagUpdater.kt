/*
 * Stores the changed flag in a BehaviorSubject: update pushes values and observe returns the
 * stream.
 */
package com.zendemex.features.browsebycategories.ui.screen.crossselling.component

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

internal class DefaultCrossSellingChangedFlagUpdater : CrossSellingChangedFlagUpdater {

    /**
     * Starts at false, so each new subscriber gets false or the latest value at once.
     */
    private val publisher = BehaviorSubject.createDefault<Boolean>(false)

    override fun update(value: Boolean) {
        publisher.onNext(value)
    }

    fun observe(): Observable<Boolean> = publisher
}
