/*
 * Declares a callable check, answered through a Single, of whether a subscription's given week
 * allows seamless rescheduling.
 */
package com.zendemex.core.editdelivery.domain.usecase

import com.zendemex.subscription.api.model.Subscription
import io.reactivex.rxjava3.core.Single

interface IsWeekEligibleForSeamlessReschedule {
    operator fun invoke(weekId: String, subscription: Subscription): Single<Boolean>
}
