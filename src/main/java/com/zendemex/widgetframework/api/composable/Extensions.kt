package com.zendemex.widgetframework.api.composable

import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.rx3.await

/**
 * Awaits this [Completable] and passes any exception to [onError]
 */
internal suspend fun Completable.await(onError: (Throwable) -> Unit) {
    // Catches every Throwable, CancellationException included, so cancellation reaches onError
    // too.
    try {
        await()
    } catch (exception: Throwable) {
        onError(exception)
    }
}
