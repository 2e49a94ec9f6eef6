package com.zendemex.react.bridges.flag

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Whether React Native has started, as reported by the bridge initializer. Starts false.
 */
class ReactBridgeFlag {

    private val initialized: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    fun update(isInitialized: Boolean) {
        initialized.onNext(isInitialized)
    }

    /** The current value, then every change. */
    fun observe(): Observable<Boolean> = initialized.hide()

    fun isInitialized(): Boolean = initialized.value ?: false
}
