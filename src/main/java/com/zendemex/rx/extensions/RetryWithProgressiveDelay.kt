/*
 * Used with retryWhen: each failure waits a growing delay before resubscribing; once retries run
 * out, the last error passes on.
 */
package com.zendemex.rx.extensions

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * Retries with a delay of initialDelay raised to the retry count, in seconds.
 */
class RetryWithProgressiveDelay constructor(private val numberOfRetries: Int, private val initialDelay: Int) :
    Function<Observable<Throwable>, ObservableSource<*>> {
    override fun apply(error: Observable<Throwable>): ObservableSource<*> {
        return error.zipWith(
            Observable.range(1, numberOfRetries + 1),
            pair()
        )
            .flatMap { (e, retryCount) ->
                if (retryCount <= numberOfRetries) {
                    // For initialDelay 2, retries wait 2, 4, then 8 seconds; initialDelay 1 waits
                    // one second each time.
                    Observable.timer(
                        initialDelay.toDouble().pow(retryCount).toLong(),
                        TimeUnit.SECONDS
                    )
                } else {
                    // The error numbered numberOfRetries+1 is re-emitted, ending retries with the
                    // original failure.
                    Observable.error<Throwable>(e)
                }
            }
    }
}
