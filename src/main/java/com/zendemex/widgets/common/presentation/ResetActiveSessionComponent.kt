/*
 * Reset trigger and its stream in one object: invoke() emits Unit on a subject seeded with Unit,
 * so each observer also gets one value as soon as it subscribes.
 */
package com.zendemex.widgets.common.presentation

import com.zendemex.core.food.store.api.ResetActiveSessionObservable
import com.zendemex.core.food.store.api.ResetActiveSessionTrigger
import io.reactivex.rxjava3.subjects.BehaviorSubject

internal class ResetActiveSessionComponent : ResetActiveSessionObservable,
    ResetActiveSessionTrigger {

    private val refreshSubject: BehaviorSubject<Unit> = BehaviorSubject.createDefault(Unit)

    override fun observe(): BehaviorSubject<Unit> {
        return refreshSubject
    }

    override fun invoke() {
        refreshSubject.onNext(Unit)
    }
}
