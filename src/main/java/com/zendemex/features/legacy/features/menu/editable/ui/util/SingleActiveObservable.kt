/*
 * Lets callers subscribe to an Rx Observable under a key, so that a newer subscription with the
 * same key replaces the older one. The injectable Delegate does this by keeping the last
 * Disposable for each key in a map.
 */
package com.zendemex.features.legacy.features.menu.editable.ui.util

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import java.util.HashMap
import javax.inject.Inject

internal interface SingleActiveObservable {

    fun <T : Any> subscribeToLatestCall(
        key: Any,
        source: Observable<T>,
        onSuccess: Consumer<T>,
        onError: Consumer<in Throwable>,
    ): Disposable

    class Delegate @Inject constructor() : SingleActiveObservable {

        val disposables = HashMap<Any, Disposable>()

        override fun <T : Any> subscribeToLatestCall(
            key: Any,
            source: Observable<T>,
            onSuccess: Consumer<T>,
            onError: Consumer<in Throwable>,
        ): Disposable {
            // Only the latest subscription per key stays active
            disposables[key]?.dispose()

            // The Disposable is stored and also returned, so the caller can dispose it directly as
            // well.
            return source.subscribe(onSuccess, onError).also {
                disposables[key] = it
            }
        }
    }
}
