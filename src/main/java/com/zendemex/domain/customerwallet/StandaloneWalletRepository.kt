package com.zendemex.domain.customerwallet

import com.zendemex.benefit.api.model.BenefitRequestInfo
import com.zendemex.domain.customerwallet.model.DeliveryBenefits
import com.zendemex.domain.customerwallet.model.LoyaltyPromise
import com.zendemex.domain.customerwallet.model.WalletInfo
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * The customer's wallet at the wallet service: the benefits of one customer plan for one delivery
 * week, and the choice of which discount applies to that week.
 */
interface StandaloneWalletRepository {

    /** The wallet of [customerPlanId] for [weekId] of [subscriptionId]; emits again after every change. */
    fun getWallet(customerPlanId: String, subscriptionId: String, weekId: String): Observable<WalletInfo>

    /**
     * The week's delivery and the wallet's promises for [weekId] of [subscriptionId]; emits again after
     * every change.
     */
    fun getDeliveryBenefits(customerPlanId: String, subscriptionId: String, weekId: String): Observable<DeliveryBenefits>

    /** Applies the benefit [promiseId] to [weekId] of [subscriptionId] in place of the one of its kind. */
    fun selectDiscount(subscriptionId: String, weekId: String, promiseId: String): Completable

    /**
     * Selects, for the week of the wallet last read, its benefit [id] (promise id or voucher code).
     * Errors when no wallet was read or it has no such benefit.
     */
    fun selectLastShown(id: String): Completable

    /**
     * The plan's promises from the loyalty program that [benefits] name (by campaign, or by voucher
     * code once issued), in [benefits]' order; emits again after every change.
     */
    fun getLoyaltyPromises(
        customerPlanId: String,
        subscriptionId: String,
        benefits: List<BenefitRequestInfo>,
    ): Observable<List<LoyaltyPromise>>
}
