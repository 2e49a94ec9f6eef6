package com.zendemex.subscription.api.multisubscription

import io.reactivex.rxjava3.core.Observable

/**
 * Whether the account is set up for multiple subscriptions.
 */
interface MultipleSubscriptionAccountChecker {
    operator fun invoke(): Observable<Boolean>
}
