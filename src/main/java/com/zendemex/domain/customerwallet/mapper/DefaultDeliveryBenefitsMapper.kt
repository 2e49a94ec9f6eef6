/*
 * Builds the WalletInfo for one delivery from its benefit promises. apply keeps only the promises
 * referenced by the delivery's units or their alternatives. For each kept promise it takes the
 * first unused unit and that unit's first benefit, asks the helpers for box rules, discount
 * values, flags and status, and asks BenefitTypeMapper for the benefit type. The active-week state
 * is computed once and shared by every benefit's status and by the result. The shipped-box count
 * is derived from the finished list.
 */
package com.zendemex.domain.customerwallet.mapper

import com.zendemex.core.customerwallet.api.domain.model.BenefitsConfig
import com.zendemex.country.api.model.Country
import com.zendemex.domain.customerwallet.CustomerWalletHelper
import com.zendemex.domain.customerwallet.CustomerWalletHelperV2
import com.zendemex.domain.customerwallet.model.DeliveryBenefits
import com.zendemex.domain.customerwallet.model.UnitStatus
import com.zendemex.domain.customerwallet.model.WalletBenefitInfo
import com.zendemex.domain.customerwallet.model.WalletInfo
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.voucher.repository.model.BoxRule
import com.zendemex.domain.voucher.repository.model.DiscountValue
import com.zendemex.subscription.api.model.DiscountType

internal class DefaultDeliveryBenefitsMapper(
    private val customerWalletHelper: CustomerWalletHelper,
    private val customerWalletHelperV2: CustomerWalletHelperV2,
    private val benefitTypeMapper: BenefitTypeMapper
) : DeliveryBenefitsMapper {

    override fun apply(
        deliveryBenefits: DeliveryBenefits,
        state: DeliveryDate.State,
        country: Country,
        isLoyaltyProgramRenamingEnabled: Boolean,
        benefitsConfig: BenefitsConfig
    ): WalletInfo {
        val isActiveWeek = customerWalletHelper.getIsActiveWeek(state)

        // Alternatives count too, so a promise offered only as an alternative to a unit's main
        // promise still gets a wallet entry.
        val promiseIds = deliveryBenefits.delivery.units.flatMap { unit ->
            listOf(unit.promiseId) + (unit.alternatives?.map { it.promiseId } ?: emptyList())
        }
        // Filtering keeps the order of deliveryBenefits.promises, not the order of the units.
        val promises = deliveryBenefits.promises.filter { it.id in promiseIds }

        // first throws NoSuchElementException if every unit of a promise is used, and the next
        // line throws if that unit has no benefits. In both cases apply fails instead of skipping
        // the promise.
        val walletInfos = promises.map { promise ->
            val unit = promise.units.first { unit -> !unit.used }
            val defaultBenefit = unit.benefits.first()
            val boxRules = customerWalletHelper.getBoxRules(promise.units)
            val discountValues = customerWalletHelper.getDiscountValues(boxRules)
            val benefitType = benefitTypeMapper.apply(
                applicableTo = defaultBenefit.applicableTo,
                isPermanent = promise.unlimited,
                campaignType = promise.campaign.type
            )
            // This matches only main promise ids, not alternatives. For a promise reached through
            // an alternative the result is null, so isApplied is false and pageNumber falls back
            // to 1.
            val deliveryUnit = deliveryBenefits.delivery.units.find { it.promiseId == promise.id }
            val isFirstApplicable = customerWalletHelperV2.getIsFirstApplicable(
                deliveryUnits = deliveryBenefits.delivery.units,
                promiseId = promise.id
            )
            // A missing budget or budget type makes discountType FIXED. A missing budget also
            // leaves the box rule with no discount values.
            WalletBenefitInfo(
                discountType = defaultBenefit.budget?.type?.let { DiscountType.from(it) } ?: DiscountType.FIXED,
                boxRule = BoxRule(
                    unit.box,
                    customerWalletHelper.getDiscountTarget(unit.benefits),
                    defaultBenefit.budget?.let { listOf(DiscountValue.Default(it.value)) } ?: emptyList()
                ),
                expirationDate = promise.expirationDateTime,
                isApplied = deliveryUnit?.status == UnitStatus.APPLIED,
                country = country,
                benefitType = benefitType,
                shouldShowOfferDetails = customerWalletHelperV2.getShouldShowOfferDetails(boxRules.size, benefitType, promise.source),
                boxRules = boxRules,
                discountValues = discountValues,
                promiseId = promise.id,
                isPermanentVoucher = promise.unlimited,
                benefitSource = promise.source,
                benefitStatus = customerWalletHelper.getBenefitStatus(isActiveWeek),
                isFirstApplicable = isFirstApplicable,
                voucherCode = promise.voucherCode,
                promiseType = promise.type,
                pageNumber = deliveryUnit?.box ?: 1,
                storeSlug = promise.storeSlug,
                isLoyaltyRenamingExpEnabled = isLoyaltyProgramRenamingEnabled,
                benefitsConfig = benefitsConfig
            )
        }

        return WalletInfo(
            benefits = walletInfos,
            numBoxesShipped = customerWalletHelper.getShippedBoxesCount(walletInfos),
            isActiveWeek = isActiveWeek
        )
    }
}
