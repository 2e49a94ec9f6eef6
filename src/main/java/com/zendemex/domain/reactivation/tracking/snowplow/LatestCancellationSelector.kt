/*
 * Returns the subscription with the greatest canceledAt; an empty list makes maxBy throw, failing
 * the stream.
 */
package com.zendemex.domain.reactivation.tracking.snowplow

import com.zendemex.subscription.api.model.Subscription

import io.reactivex.rxjava3.functions.Function

object LatestCancellationSelector : Function<List<Subscription>, Subscription> {
    override fun apply(subs: List<Subscription>): Subscription {
        return subs.maxBy {
            it.canceledAt
        }
    }
}
