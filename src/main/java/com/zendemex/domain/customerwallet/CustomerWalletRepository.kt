/*
 * Declares wallet data access as Rx types. Lookups for the standalone wallet, delivery and loyalty
 * benefits, the wallet-reached flag and per-week pill info return Observables. Clearing and
 * discount selection return Completables. The store methods return nothing. Implementations also
 * take on the LogoutBehaviour.Async contract.
 */
package com.zendemex.domain.customerwallet

import com.zendemex.domain.customerwallet.model.CustomerWalletPillInfo
import com.zendemex.domain.customerwallet.model.DeliveryBenefits
import com.zendemex.domain.customerwallet.model.DeliveryBenefitsRequestRaw
import com.zendemex.domain.customerwallet.model.DiscountSelectionRequestRaw
import com.zendemex.domain.customerwallet.model.LoyaltyBenefits
import com.zendemex.domain.customerwallet.model.LoyaltyBenefitsRequest
import com.zendemex.domain.customerwallet.model.StandaloneWallet
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.repository.LogoutBehaviour.Async

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

interface CustomerWalletRepository : Async {

    fun getStandaloneWallet(customerPlanId: String, subscriptionId: String): Observable<StandaloneWallet>

    fun getDeliveryBenefits(
        subscriptionId: String,
        requestRaw: DeliveryBenefitsRequestRaw
    ): Observable<DeliveryBenefits>

    /**
     * Takes a single identifier, whereas getStandaloneWallet is keyed by both plan and
     * subscription ids.
     */
    fun clearStandaloneWallet(identifier: String): Completable

    fun clearDeliveryBenefits(requestRaw: DeliveryBenefitsRequestRaw): Completable

    fun getWalletReached(): Observable<Boolean>

    fun storeWalletReached()

    fun storeWalletReachedAppNavigation()

    fun getLoyaltyBenefits(
        subscriptionId: String,
        request: LoyaltyBenefitsRequest
    ): Observable<LoyaltyBenefits>

    fun selectDiscount(discountSelectionRequestRaw: DiscountSelectionRequestRaw): Completable

    fun getPillResult(weekId: WeekId): Observable<CustomerWalletPillInfo>

    fun storePillInfo(weekId: WeekId, pillInfo: CustomerWalletPillInfo)
}
