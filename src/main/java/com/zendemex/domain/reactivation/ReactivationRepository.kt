package com.zendemex.domain.reactivation

import com.zendemex.domain.reactivation.models.ReactivationHomeConfiguration
import com.zendemex.domain.reactivation.models.SubscriptionBFF
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * The reactivation backend: the cancelled subscription of a customer, the reactivation home's
 * configuration, voucher checks and the reactivation itself.
 */
interface ReactivationRepository {

    fun getReactivationSubscription(modules: Array<String>, publicCustomerId: String): Single<SubscriptionBFF>

    fun getHomeConfiguration(): Single<ReactivationHomeConfiguration>

    /** Whether [voucherCode] can be applied to the reactivation of [subscriptionId]. */
    fun isVoucherValid(subscriptionId: String, voucherCode: String): Single<Boolean>

    /** Reactivates [subscriptionId], with [voucherCode] when not empty. */
    fun reactivate(subscriptionId: String, voucherCode: String): Completable
}
