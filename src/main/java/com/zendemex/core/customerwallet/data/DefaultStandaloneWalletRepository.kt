package com.zendemex.core.customerwallet.data

import com.zendemex.core.customerwallet.data.model.PromiseRaw
import com.zendemex.core.customerwallet.data.model.DiscountSelectionRequestRaw
import com.zendemex.core.customerwallet.data.model.WalletRaw
import com.zendemex.domain.customerwallet.StandaloneWalletRepository
import com.zendemex.domain.customerwallet.model.BenefitSource
import com.zendemex.domain.customerwallet.model.BenefitStatus
import com.zendemex.domain.customerwallet.model.BenefitType
import com.zendemex.domain.customerwallet.model.PromiseType
import com.zendemex.domain.customerwallet.model.WalletBenefitInfo
import com.zendemex.domain.customerwallet.model.WalletDiscountType
import com.zendemex.domain.customerwallet.model.WalletInfo
import com.zendemex.domain.voucher.repository.model.BoxRule
import com.zendemex.domain.voucher.repository.model.DiscountTarget
import com.zendemex.domain.voucher.repository.model.DiscountValue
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

    private val changes = PublishSubject.create<Unit>()

    /** The week and subscription of the wallet last read, and its benefits. */
    @Volatile
    private var lastShown: Triple<String, String, WalletInfo>? = null

    override fun getWallet(customerPlanId: String, subscriptionId: String, weekId: String): Observable<WalletInfo> =
        changes.startWithItem(Unit)
            .switchMapSingle { api.getWallet(customerPlanId, subscriptionId, weekId) }
            .map(::toWalletInfo)
            .doOnNext { lastShown = Triple(subscriptionId, weekId, it) }

    override fun selectLastShown(id: String): Completable = Completable.defer {
        val (subscriptionId, weekId, wallet) = lastShown
            ?: return@defer Completable.error(IllegalStateException("No wallet read yet"))
        val benefit = wallet.benefits.firstOrNull { it.promiseId == id || it.voucherCode == id }
            ?: return@defer Completable.error(NoSuchElementException("No benefit $id in the wallet of $weekId"))
        selectDiscount(subscriptionId, weekId, benefit.promiseId)
    }

    override fun selectDiscount(subscriptionId: String, weekId: String, promiseId: String): Completable =
        api.selectDiscount(DiscountSelectionRequestRaw(subscriptionId, weekId, promiseId))
            .doOnComplete { changes.onNext(Unit) }

    private fun toWalletInfo(raw: WalletRaw): WalletInfo = WalletInfo(
        benefits = raw.promises.map(::toBenefit),
        numBoxesShipped = raw.boxesShipped,
        isActiveWeek = raw.isActiveWeek,
    )

    private fun toBenefit(promise: PromiseRaw): WalletBenefitInfo {
        val target = when (promise.applicableTo.uppercase()) {
            "SHIPPING" -> DiscountTarget.SHIPPING
            else -> DiscountTarget.PRODUCT
        }
        // The boxes still to come, in order; the first is the next box.
        val boxRules = promise.units.filterNot { it.used }.map {
            BoxRule(it.box, target, listOf(DiscountValue.Default(it.value)))
        }
        return WalletBenefitInfo(
            promiseId = promise.id,
            voucherCode = promise.voucherCode,
            benefitType = benefitType(promise),
            benefitSource = when (promise.source.lowercase()) {
                "loyalty" -> BenefitSource.LOYALTY
                "amazon_prime" -> BenefitSource.AMAZON_PRIME
                else -> BenefitSource.DEFAULT
            },
            benefitStatus = BenefitStatus.entries.firstOrNull { it.name.equals(promise.status, ignoreCase = true) }
                ?: BenefitStatus.EARNED,
            discountType = if (promise.discountType.equals("percentage", ignoreCase = true)) {
                WalletDiscountType.PERCENTAGE
            } else {
                WalletDiscountType.FIXED
            },
            boxRules = boxRules,
            discountValues = boxRules.map { rule -> rule.discountValues.firstOrNull()?.value ?: 0f },
            expirationDate = promise.expiresAt,
            isApplied = promise.applied,
            isPermanentVoucher = promise.unlimited,
            isFirstApplicable = when (promise.stackingStatus.lowercase()) {
                "active" -> true
                "swappable" -> false
                else -> null
            },
            promiseType = PromiseType(promise.applicableTo.uppercase()),
        )
    }

    private fun benefitType(promise: PromiseRaw): BenefitType = when (promise.applicableTo.uppercase()) {
        "SHIPPING" -> BenefitType.FREE_SHIPPING
        "PREMIUM_SURCHARGE" -> BenefitType.PREMIUM_MEAL
        "ADDONS" -> BenefitType.EXTRAS_DISCOUNT
        "FREE_ADDONS" -> if (promise.unlimited) BenefitType.PERMANENT_FREE_ADDON else BenefitType.FREE_ADDON
        else -> BenefitType.BOX_DISCOUNT
    }
}
