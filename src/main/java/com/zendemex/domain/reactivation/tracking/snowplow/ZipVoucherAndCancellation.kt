/*
 * Joins the voucher and latest-cancellation entities into one Kotlin Pair, as an RxJava BiFunction
 * that a zip step can take.
 */
package com.zendemex.domain.reactivation.tracking.snowplow

import com.zendemex.domain.reactivation.tracking.snowplow.models.LatestCancellationReactivateReactivationButtonDisplay
import com.zendemex.domain.reactivation.tracking.snowplow.models.VoucherReactivateReactivationButtonDisplay
import io.reactivex.rxjava3.functions.BiFunction

/**
 * Pairs the voucher entity (first) with the latest cancellation entity (second).
 */
object ZipVoucherAndCancellation :
    BiFunction<VoucherReactivateReactivationButtonDisplay, LatestCancellationReactivateReactivationButtonDisplay,
        Pair<VoucherReactivateReactivationButtonDisplay, LatestCancellationReactivateReactivationButtonDisplay>> {
    /**
     * Both entities are returned as given, with nothing checked or changed.
     */
    override fun apply(
        voucher: VoucherReactivateReactivationButtonDisplay,
        latestCancellation: LatestCancellationReactivateReactivationButtonDisplay,
    ) = voucher to latestCancellation
}
