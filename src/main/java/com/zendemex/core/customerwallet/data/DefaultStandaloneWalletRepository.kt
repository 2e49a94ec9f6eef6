/*
 * Turns the wallet endpoint's answers into domain models. Each read starts from
 * changes.startWithItem(Unit), so it fetches once on subscription and again each time a
 * selectDiscount completes. switchMapSingle drops an in-flight fetch when a newer one starts.
 * getWallet records the last wallet it mapped so selectLastShown can choose a benefit from it by
 * id or voucher code. Raw strings are matched to enum entries ignoring case, with a default entry
 * when none matches.
 */
package com.zendemex.core.customerwallet.data

import com.zendemex.benefit.api.model.BenefitRequestInfo
import com.zendemex.core.customerwallet.data.model.PromiseRaw
import com.zendemex.core.customerwallet.data.model.DiscountSelectionRequestRaw
import com.zendemex.core.customerwallet.data.model.WalletRaw
import com.zendemex.domain.customerwallet.CustomerWalletHelper
import com.zendemex.domain.customerwallet.StandaloneWalletRepository
import com.zendemex.domain.customerwallet.mapper.BenefitTypeMapper
import com.zendemex.domain.customerwallet.model.Alternative
import com.zendemex.domain.customerwallet.model.ApplicableTo
import com.zendemex.domain.customerwallet.model.Benefit
import com.zendemex.domain.customerwallet.model.BenefitSource
import com.zendemex.domain.customerwallet.model.BenefitStackingStatus
import com.zendemex.domain.customerwallet.model.BenefitStatus
import com.zendemex.domain.customerwallet.model.Budget
import com.zendemex.domain.customerwallet.model.Campaign
import com.zendemex.domain.customerwallet.model.CampaignType
import com.zendemex.domain.customerwallet.model.Delivery
import com.zendemex.domain.customerwallet.model.DeliveryBenefits
import com.zendemex.domain.customerwallet.model.DeliveryUnit
import com.zendemex.domain.customerwallet.model.LoyaltyPromise
import com.zendemex.domain.customerwallet.model.Promise
import com.zendemex.domain.customerwallet.model.PromiseType
import com.zendemex.domain.customerwallet.model.PromiseUnit
import com.zendemex.domain.customerwallet.model.UnitStatus
import com.zendemex.domain.customerwallet.model.WalletBenefitInfo
import com.zendemex.domain.customerwallet.model.WalletInfo
import com.zendemex.subscription.api.model.DiscountType
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Reads the wallet from the wallet service on every subscription and again after each discount
 * selection, so open screens follow the change.
 */
class DefaultStandaloneWalletRepository(
    private val api: CustomerWalletApi,
) : StandaloneWalletRepository {

    /**
     * These helpers are created here rather than injected.
     */
    private val customerWalletHelper = CustomerWalletHelper()
    private val benefitTypeMapper = BenefitTypeMapper()

    /**
     * A PublishSubject keeps no value, so a selection refetches only the reads subscribed at that
     * moment, of every plan and week.
     */
    private val changes = PublishSubject.create<Unit>()

    /** The week and subscription of the wallet last read, and its benefits. */
    @Volatile
    private var lastShown: Triple<String, String, WalletInfo>? = null

    /**
     * A failed fetch ends the stream with that error. With several getWallet streams open,
     * lastShown holds whichever emitted last.
     */
    override fun getWallet(customerPlanId: String, subscriptionId: String, weekId: String): Observable<WalletInfo> =
        changes.startWithItem(Unit)
            .switchMapSingle { api.getWallet(customerPlanId, subscriptionId, weekId) }
            .map(::toWalletInfo)
            .doOnNext { lastShown = Triple(subscriptionId, weekId, it) }

    /**
     * defer reads lastShown at subscription time, not when this method is called.
     */
    override fun selectLastShown(id: String): Completable = Completable.defer {
        // Errors until some getWallet stream has emitted.
        val (subscriptionId, weekId, wallet) = lastShown
            ?: return@defer Completable.error(IllegalStateException("No wallet read yet"))
        // The first benefit whose promise id or voucher code equals id is used.
        val benefit = wallet.benefits.firstOrNull { it.promiseId == id || it.voucherCode == id }
            ?: return@defer Completable.error(NoSuchElementException("No benefit $id in the wallet of $weekId"))
        // The selection always sends the promise id, even when the match was by voucher code.
        selectDiscount(subscriptionId, weekId, benefit.promiseId)
    }

    /**
     * The refresh signal fires only on success, after the server accepted the selection.
     */
    override fun selectDiscount(subscriptionId: String, weekId: String, promiseId: String): Completable =
        api.selectDiscount(DiscountSelectionRequestRaw(subscriptionId, weekId, promiseId))
            .doOnComplete { changes.onNext(Unit) }

    /**
     * Same refresh rule as getWallet, but it does not update lastShown.
     */
    override fun getDeliveryBenefits(
        customerPlanId: String,
        subscriptionId: String,
        weekId: String,
    ): Observable<DeliveryBenefits> =
        changes.startWithItem(Unit)
            .switchMapSingle { api.getWallet(customerPlanId, subscriptionId, weekId) }
            .map { raw -> DeliveryBenefits(toDelivery(weekId, raw), raw.promises.map(::toPromise)) }

    /**
     * The week's boxes: the promise applied to each kind, with the promises of its kind that can be
     * swapped in as its alternatives, and each other promise on its own box.
     */
    private fun toDelivery(weekId: String, raw: WalletRaw): Delivery {
        // Swappable promises get no box of their own; they only appear as alternatives.
        val swappable = raw.promises.filter { it.stackingStatus.equals("swappable", ignoreCase = true) }
        // Box is the first unused unit's box, null if all are used. Alternatives go only to
        // applied promises and need the exact same applicableTo string; e.g. applied MEALBOX A
        // with swappable MEALBOX B and SHIPPING C gives one unit, A, with B as its alternative.
        val units = raw.promises.filterNot { it in swappable }.map { promise ->
            DeliveryUnit(
                promiseId = promise.id,
                box = promise.units.firstOrNull { !it.used }?.box,
                status = if (promise.applied) UnitStatus.APPLIED else UnitStatus.AVAILABLE,
                alternatives = swappable.filter { promise.applied && it.applicableTo == promise.applicableTo }
                    .map { Alternative(it.id, status = UnitStatus.AVAILABLE) },
            )
        }
        return Delivery(weekId, units)
    }

    /**
     * Reads the wallet with an empty week and keeps promises whose source is "loyalty" in any
     * case.
     */
    override fun getLoyaltyPromises(
        customerPlanId: String,
        subscriptionId: String,
        benefits: List<BenefitRequestInfo>,
    ): Observable<List<LoyaltyPromise>> =
        changes.startWithItem(Unit)
            .switchMapSingle { api.getWallet(customerPlanId, subscriptionId, "") }
            .map { raw ->
                val loyaltyPromises = raw.promises.filter { it.source.equals("loyalty", ignoreCase = true) }
                // Keeps the order of the requested benefits; a request with no matching promise is
                // dropped, so the list may be shorter.
                benefits.mapNotNull { requested ->
                    val id = requested.benefitId
                    // The first promise with the same campaign id wins; the voucher code is
                    // compared only when the request has a code.
                    loyaltyPromises.firstOrNull {
                        it.campaignId == id.campaignId || (id.code != null && it.voucherCode == id.code)
                    }?.let {
                        // valueOf throws when the requested status name is not a BenefitStatus
                        // entry, and that ends the stream in error.
                        LoyaltyPromise(
                            promise = toPromise(it),
                            campaignId = id.campaignId,
                            benefitStatus = BenefitStatus.valueOf(requested.status.name),
                            benefitStatusForLoyalty = requested.status,
                            conflictedExpirationDate = requested.conflictedExpirationDate,
                        )
                    }
                }
            }

    /**
     * Each promise is mapped to a Promise first, and toBenefit derives its fields from that.
     */
    private fun toWalletInfo(raw: WalletRaw): WalletInfo = WalletInfo(
        benefits = raw.promises.map { toBenefit(it, toPromise(it)) },
        numBoxesShipped = raw.boxesShipped,
        isActiveWeek = raw.isActiveWeek,
    )

    /** The wallet service's promise: each box it covers ([PromiseRaw.units]) gives its one discount. */
    private fun toPromise(raw: PromiseRaw): Promise {
        // Matching ignores case, so "mealbox" gives MEALBOX; unknown or unmatched values also fall
        // back to MEALBOX.
        val applicableTo = ApplicableTo.entries.firstOrNull { it.name.equals(raw.applicableTo, ignoreCase = true) }
            ?: ApplicableTo.MEALBOX
        // The type is taken from the resolved entry's name, so toBenefit's ApplicableTo.valueOf
        // can read it back without failing.
        return Promise(
            id = raw.id,
            voucherCode = raw.voucherCode,
            source = BenefitSource.entries.firstOrNull { it.name.equals(raw.source, ignoreCase = true) }
                ?: BenefitSource.DEFAULT,
            campaign = Campaign(
                id = raw.campaignId,
                type = CampaignType.entries.firstOrNull { it.name.equals(raw.campaignType, ignoreCase = true) }
                    ?: CampaignType.DEFAULT,
            ),
            type = PromiseType(applicableTo.name),
            unlimited = raw.unlimited,
            expirationDateTime = raw.expiresAt,
            storeSlug = raw.storeSlug,
            units = raw.units.map {
                // Each box gets one Benefit with the promise's discount type and that box's value;
                // e.g. units (1, 5) and (2, 3) give two PromiseUnits worth 5 and 3.
                PromiseUnit(it.box, it.used, listOf(Benefit(applicableTo, Budget(raw.discountType, it.value))))
            },
        )
    }

    /**
     * Used boxes are left out, so the rules and discount values cover only the boxes still to
     * come.
     */
    private fun toBenefit(raw: PromiseRaw, promise: Promise): WalletBenefitInfo {
        // The boxes still to come, in order; the first is the next box.
        val boxRules = customerWalletHelper.getBoxRules(promise.units.filterNot { it.used })
        // An unknown status falls back to EARNED and an unknown stacking status to NONE; the
        // applied flag is taken from raw as is.
        return WalletBenefitInfo(
            promiseId = promise.id,
            voucherCode = promise.voucherCode,
            benefitType = benefitTypeMapper.apply(
                applicableTo = ApplicableTo.valueOf(promise.type.value),
                isPermanent = promise.unlimited,
                campaignType = promise.campaign.type,
            ),
            benefitSource = promise.source,
            benefitStatus = BenefitStatus.entries.firstOrNull { it.name.equals(raw.status, ignoreCase = true) }
                ?: BenefitStatus.EARNED,
            discountType = DiscountType.from(raw.discountType),
            boxRules = boxRules,
            discountValues = customerWalletHelper.getDiscountValues(boxRules),
            expirationDate = promise.expirationDateTime,
            isApplied = raw.applied,
            isPermanentVoucher = promise.unlimited,
            isFirstApplicable = customerWalletHelper.getIsFirstApplicable(
                BenefitStackingStatus.entries.firstOrNull { it.name.equals(raw.stackingStatus, ignoreCase = true) }
                    ?: BenefitStackingStatus.NONE,
            ),
            promiseType = promise.type,
            campaignId = promise.campaign.id,
            storeSlug = promise.storeSlug,
        )
    }
}
