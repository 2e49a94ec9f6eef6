/*
 * Maps a flag to an early-or-delayed result wrapped in a Single: true gives
 * DELAYED_WITHOUT_TRACKING_DATE and false gives OTHER, so it can be given straight to flatMap on a
 * Single of Boolean.
 */
package com.zendemex.domain.delivery.status

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

object DelayedResultMapper :
    Function<Boolean, @JvmSuppressWildcards SingleSource<out EarlyOrDelayedResult>> {

    override fun apply(isTisDelayedEnabled: Boolean): Single<EarlyOrDelayedResult> {
        if (isTisDelayedEnabled) {
            return Single.just(EarlyOrDelayedResult.DELAYED_WITHOUT_TRACKING_DATE)
        } else {
            return Single.just(EarlyOrDelayedResult.OTHER)
        }
    }
}
