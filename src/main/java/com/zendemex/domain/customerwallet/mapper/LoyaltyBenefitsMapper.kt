/*
 * Turns each loyalty promise into one wallet benefit entry. For each promise it reads only the
 * first unit and that unit's first benefit, and builds box rules from all units through the
 * helpers. The benefit type is computed before the entry is built, because both the entry and the
 * offer-details decision use it. Values from the caller's parameters, such as country, flags and
 * the unlock-distance map, are shared by every entry.
 */
package com.zendemex.domain.customerwallet.mapper

import com.zendemex.benefit.api.model.BenefitRequestInfo
import com.zendemex.core.customerwallet.api.domain.BenefitsConfigDataProvider
import com.zendemex.country.api.model.Country
import com.zendemex.domain.customerwallet.CustomerWalletHelper
import com.zendemex.domain.customerwallet.CustomerWalletHelperV2
import com.zendemex.domain.customerwallet.model.LoyaltyBenefits
import com.zendemex.domain.customerwallet.model.WalletBenefitInfo
import com.zendemex.domain.voucher.repository.model.BoxRule
import com.zendemex.domain.voucher.repository.model.DiscountValue
import com.zendemex.subscription.api.model.DiscountType

class LoyaltyBenefitsMapper(
    private val customerWalletHelper: CustomerWalletHelper,
    private val customerWalletHelperV2: CustomerWalletHelperV2,
    private val benefitTypeMapper: BenefitTypeMapper,
    private val benefitsConfigDataProvider: BenefitsConfigDataProvider
) {

    /**
     * The output keeps the order and count of the promises, so an empty promise list gives an
     * empty list.
     */
    fun apply(params: Params): List<WalletBenefitInfo> = params.loyaltyBenefits.promises.map { loyaltyPromise ->
        val promiseUnit = loyaltyPromise.promise.units.first()
        // first() throws NoSuchElementException when units or benefits are empty, so every promise
        // needs at least one unit with at least one benefit; the unit's other benefits feed only
        // getDiscountTarget.
        val promiseBenefit = promiseUnit.benefits.first()
        // Box rules span every unit, not only the first, and are reused for the offer-details
        // count, getBoxRules and discountValues.
        val boxRules = customerWalletHelper.getBoxRules(loyaltyPromise.promise.units)
        val benefitType = benefitTypeMapper.apply(
            applicableTo = promiseBenefit.applicableTo,
            isPermanent = loyaltyPromise.promise.unlimited,
            campaignType = loyaltyPromise.promise.campaign.type
        )

        // Without a budget, discountType falls back to FIXED and discountValue becomes an empty
        // list. Offer details show only when the caller's flag is on and the helper agrees.
        // distanceToUnlock is looked up by the campaignId and voucherCode pair and is 0 when that
        // pair is missing. The config provider is called once per promise.
        WalletBenefitInfo(
            discountType = promiseBenefit.budget?.let { DiscountType.from(it.type) } ?: DiscountType.FIXED,
            boxRule = BoxRule(
                box = promiseUnit.box,
                discountTarget = customerWalletHelper.getDiscountTarget(promiseUnit.benefits),
                discountValues = promiseBenefit.budget?.let { listOf(DiscountValue.Default(it.value)) }.orEmpty()
            ),
            expirationDate = loyaltyPromise.promise.expirationDateTime,
            isApplied = false,
            country = params.country,
            benefitType = benefitType,
            shouldShowOfferDetails = if (params.showOfferDetails &&
                customerWalletHelperV2.getShouldShowOfferDetails(
                    amountOfBoxes = boxRules.size,
                    benefitType = benefitType,
                    source = loyaltyPromise.promise.source
                )
            ) true else false,
            boxRules = boxRules,
            discountValues = customerWalletHelper.getDiscountValues(boxRules),
            promiseId = loyaltyPromise.promise.id,
            isPermanentVoucher = loyaltyPromise.promise.unlimited,
            benefitSource = loyaltyPromise.promise.source,
            benefitStatus = loyaltyPromise.benefitStatus,
            benefitStatusForLoyalty = loyaltyPromise.benefitStatusForLoyalty,
            voucherCode = loyaltyPromise.promise.voucherCode,
            promiseType = loyaltyPromise.promise.type,
            campaignId = loyaltyPromise.campaignId,
            conflictedExpirationDate = loyaltyPromise.conflictedExpirationDate,
            isLoyaltyRenamingExpEnabled = params.isLoyaltyProgramRenamingEnabled,
            storeSlug = loyaltyPromise.promise.storeSlug,
            distanceToUnlock = params.distanceToUnlockMap[BenefitRequestInfo.BenefitId(
                campaignId = loyaltyPromise.campaignId,
                code = loyaltyPromise.promise.voucherCode
            )] ?: 0,
            benefitsConfig = benefitsConfigDataProvider.provide()
        )
    }

    /**
     * Apply-time inputs, shared across all promises in one call.
     */
    data class Params(
        val loyaltyBenefits: LoyaltyBenefits,
        val country: Country,
        val showOfferDetails: Boolean,
        val isLoyaltyProgramRenamingEnabled: Boolean,
        val distanceToUnlockMap: Map<BenefitRequestInfo.BenefitId, Int>,
    )
}
