/*
 * Sits in front of StandaloneWalletRepository and caches its answers in three concurrent maps:
 * plan wallets by plan id, week benefits by request, and pills by WeekId. On a cache hit it
 * returns a one-item Observable. On a miss it returns the upstream stream, and each emission
 * overwrites the entry. A successful selectDiscount drops the week's cached benefits and pill, and
 * clear empties all three maps. The loyalty and pill reads first look up the subscription's plan
 * among the customer's subscriptions.
 */
package com.zendemex.core.customerwallet.data

import com.zendemex.country.api.CountryProvider
import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.domain.customerwallet.CustomerWalletRepository
import com.zendemex.domain.customerwallet.StandaloneWalletRepository
import com.zendemex.domain.customerwallet.model.CustomerWalletPillInfo
import com.zendemex.domain.customerwallet.model.DeliveryBenefits
import com.zendemex.domain.customerwallet.model.DeliveryBenefitsRequestRaw
import com.zendemex.domain.customerwallet.model.DiscountSelectionRequestRaw
import com.zendemex.domain.customerwallet.model.LoyaltyBenefits
import com.zendemex.domain.customerwallet.model.LoyaltyBenefitsRequest
import com.zendemex.domain.customerwallet.model.PillInfo
import com.zendemex.domain.customerwallet.model.StandaloneWallet
import com.zendemex.domain.customerwallet.model.WalletInfo
import com.zendemex.flag.FlagsRepository
import com.zendemex.food.menu.api.WeekId
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.ConcurrentHashMap

/**
 * The customer wallet read through the wallet endpoints ([StandaloneWalletRepository]): a plan's
 * benefits, those of one week, the loyalty ones, the week's wallet pill (the benefits applied to
 * the week, with the week's delivery status), and the flags telling the wallet was reached.
 * Wallets read are kept per plan and per week until cleared; a pill stored for a week is what the
 * next read of that week's pill returns.
 */
class DefaultCustomerWalletRepository(
    private val standaloneWalletRepository: StandaloneWalletRepository,
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
    private val deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
    private val countryProvider: CountryProvider,
    private val flagsRepository: FlagsRepository,
) : CustomerWalletRepository {

    /**
     * Keyed by customer plan id alone, so the subscription id passed with a later call for the
     * same plan does not change what is returned.
     */
    private val standaloneWallets = ConcurrentHashMap<String, StandaloneWallet>()
    /**
     * Keyed by the whole request, so a hit needs a request equal to the stored one.
     */
    private val deliveryBenefits = ConcurrentHashMap<DeliveryBenefitsRequestRaw, DeliveryBenefits>()
    /**
     * Written only by storePillInfo; getPillResult reads here but never stores what it builds.
     */
    private val pills = ConcurrentHashMap<WeekId, CustomerWalletPillInfo>()

    override fun getStandaloneWallet(customerPlanId: String, subscriptionId: String): Observable<StandaloneWallet> {
        // A cached wallet completes after one item and does not follow later changes; a fresh read
        // stays open as long as upstream does.
        val cached = standaloneWallets[customerPlanId]
        if (cached != null) return Observable.just(cached)
        // The wallet is requested with an empty week, and only its benefits and box count are
        // kept.
        return standaloneWalletRepository.getWallet(customerPlanId, subscriptionId, "")
            .map { StandaloneWallet(benefits = it.benefits, numBoxesShipped = it.numBoxesShipped) }
            .doOnNext { standaloneWallets[customerPlanId] = it }
    }

    override fun getDeliveryBenefits(
        subscriptionId: String,
        requestRaw: DeliveryBenefitsRequestRaw
    ): Observable<DeliveryBenefits> {
        // The subscriptionId argument is not part of the key; only requestRaw decides a hit.
        val cached = deliveryBenefits[requestRaw]
        if (cached != null) return Observable.just(cached)
        return standaloneWalletRepository.getDeliveryBenefits(requestRaw.customerPlanId, subscriptionId, requestRaw.week)
            .doOnNext { deliveryBenefits[requestRaw] = it }
    }

    /**
     * Nothing is removed until the Completable is subscribed; the identifier must be the plan id
     * used as the key above, and an absent key is ignored.
     */
    override fun clearStandaloneWallet(identifier: String): Completable =
        Completable.fromAction { standaloneWallets.remove(identifier) }

    /**
     * The removal also waits for subscription, and it matches by request equality.
     */
    override fun clearDeliveryBenefits(requestRaw: DeliveryBenefitsRequestRaw): Completable =
        Completable.fromAction { deliveryBenefits.remove(requestRaw) }

    /**
     * Observes the same key that storeWalletReached sets to true.
     */
    override fun getWalletReached(): Observable<Boolean> =
        flagsRepository.observe(WALLET_REACHED_FLAG, false, true)

    override fun storeWalletReached() {
        flagsRepository.update(WALLET_REACHED_FLAG, true, true)
    }

    /**
     * This key is separate from the wallet-reached flag, and no method here reads it.
     */
    override fun storeWalletReachedAppNavigation() {
        flagsRepository.update(WALLET_REACHED_APP_NAVIGATION_FLAG, true, true)
    }

    /**
     * Fails with NoSuchElementException when the subscription is not among the customer's
     * subscriptions.
     */
    override fun getLoyaltyBenefits(subscriptionId: String, request: LoyaltyBenefitsRequest): Observable<LoyaltyBenefits> =
        planOf(subscriptionId)
            .flatMapObservable { planId ->
                standaloneWalletRepository.getLoyaltyPromises(planId, subscriptionId, request.benefits)
            }
            .map(::LoyaltyBenefits)

    /**
     * The caches are dropped only after the selection completes; a failed selection leaves them
     * untouched.
     */
    override fun selectDiscount(discountSelectionRequestRaw: DiscountSelectionRequestRaw): Completable =
        standaloneWalletRepository.selectDiscount(
            discountSelectionRequestRaw.subscriptionId,
            discountSelectionRequestRaw.week,
            discountSelectionRequestRaw.promiseId,
        ).doOnComplete {
            // The week's benefits and pill changed with the selection.
            deliveryBenefits.keys.removeAll { it.week == discountSelectionRequestRaw.week }
            // Only the pill of this week and subscription goes. The delivery-benefits removal
            // above matches on week alone, so it drops that week's entries for every plan.
            pills.remove(WeekId(discountSelectionRequestRaw.week, discountSelectionRequestRaw.subscriptionId))
        }

    /**
     * The pill stored for the week, or else the one read from the week's wallet: the benefits applied
     * to the week, none giving the empty pill.
     */
    override fun getPillResult(weekId: WeekId): Observable<CustomerWalletPillInfo> {
        // A stored pill wins over the live computation until selectDiscount for that week or clear
        // removes it.
        val stored = pills[weekId]
        if (stored != null) return Observable.just(stored)
        // combineLatest emits once both sources have emitted, then again on each new emission of
        // either one.
        return Observable.combineLatest(
            weekWallet(weekId.subscriptionId, weekId.id),
            deliveryStatusInfoProvider.getDeliveryStatusInfo(weekId.id, weekId.subscriptionId),
        ) { wallet, statusInfo ->
            val applied = wallet.benefits.filter { it.isApplied }
            if (applied.isEmpty()) {
                CustomerWalletPillInfo.Empty
            } else {
                // The country is read again at each combination.
                CustomerWalletPillInfo.Default(PillInfo(statusInfo.deliveryStatus, applied), countryProvider.country)
            }
        }
    }

    /**
     * Overwrites any pill for the week, and getPillResult returns it instead of reading the
     * wallet.
     */
    override fun storePillInfo(weekId: WeekId, pillInfo: CustomerWalletPillInfo) {
        pills[weekId] = pillInfo
    }

    /**
     * Runs on subscription; all three caches are emptied together.
     */
    override fun clear(): Completable = Completable.fromAction {
        standaloneWallets.clear()
        deliveryBenefits.clear()
        pills.clear()
    }

    /** The wallet of the subscription's plan for one week. */
    private fun weekWallet(subscriptionId: String, week: String): Observable<WalletInfo> =
        planOf(subscriptionId).flatMapObservable { planId -> standaloneWalletRepository.getWallet(planId, subscriptionId, week) }

    /** The customer plan of the subscription. */
    private fun planOf(subscriptionId: String): Single<String> =
        customerSubscriptionRepository.getSubscriptions()
            .firstOrError()
            .flatMap { subscriptions ->
                subscriptions.firstOrNull { it.id == subscriptionId }?.let { Single.just(it.customerPlanId) }
                    ?: Single.error<String>(NoSuchElementException("No subscription $subscriptionId"))
            }

    /**
     * Keys under which the flags above are stored.
     */
    private companion object {
        const val WALLET_REACHED_FLAG = "WalletReachedFlag"
        const val WALLET_REACHED_APP_NAVIGATION_FLAG = "WalletReachedAppNavigationFlag"
    }
}
