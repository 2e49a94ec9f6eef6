package com.zendemex.react.api

import io.reactivex.rxjava3.disposables.Disposable

/**
 * Whether the React store reports the box below its minimum size.
 */
interface ReactBelowMinimumObservable {
    fun startObserving(): Disposable

    fun isBelowMinimum(): Boolean
}
