package com.zendemex.subscription.api.usecase

import io.reactivex.rxjava3.core.Single

/**
 * Whether the customer's current subscription is a Factor program (weight-loss) one.
 */
interface IsFactorProgramsSubscription {
    operator fun invoke(): Single<Boolean>
}
