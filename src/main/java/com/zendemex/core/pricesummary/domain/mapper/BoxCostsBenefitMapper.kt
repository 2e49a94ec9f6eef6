/*
 * Turns a CalculationInfo into BoxCostsInfo.Benefits. The shipping benefit passes through
 * unchanged. The first calculated product alone supplies the subscription benefits. The other
 * products are split by charge reason into addon groups (ADDON or ADD_ON_MODULARITY) and course
 * groups (PREMIUM), then merged per benefit with summed amounts. The loyalty total sums the
 * coupons of products pairing a loyalty-sourced benefit with such a charge. Every amount goes
 * through cleanPrice, and the class keeps no state.
 */
package com.zendemex.core.pricesummary.domain.mapper

import com.zendemex.core.pricesummary.domain.model.BenefitInfo
import com.zendemex.core.pricesummary.domain.model.BoxCostsInfo
import com.zendemex.core.pricesummary.domain.model.CalculatedProduct
import com.zendemex.core.pricesummary.domain.model.CalculationInfo
import com.zendemex.core.pricesummary.domain.model.SurchargeReason

internal class BoxCostsBenefitMapper {

    fun apply(calculationInfo: CalculationInfo): BoxCostsInfo.Benefits {
        return BoxCostsInfo.Benefits(
            shippingBenefit = calculationInfo.shippingBenefitInfo,
            addonsBenefits = getAddonsBenefits(calculationInfo),
            coursesBenefits = getCoursesBenefit(calculationInfo),
            subscriptionBenefits = getSubscriptionBenefits(calculationInfo),
            loyaltyBenefitsAmount = getLoyaltyBenefitsAmount(calculationInfo)
        )
    }

    /**
     * Uses only the first benefit of the first product. Returns an empty list when there are no
     * products or that product has no benefits.
     */
    private fun getSubscriptionBenefits(calculationInfo: CalculationInfo): List<BoxCostsInfo.BenefitInfoWithAmount> {
        return calculationInfo.calculatedProducts
            .firstOrNull()
            ?.let { listOfNotNull(it.toBenefitInfoWithAmount()) }
            ?: emptyList()
    }

    private fun getLoyaltyBenefitsAmount(calculationInfo: CalculationInfo): Int {
        return calculationInfo.calculatedProducts
            .removeSubscriptionProduct()
            .filter { it.charges.isNotEmpty() }
            .filter { it.hasLoyaltyBenefit() }
            .sumOf { it.couponMoneyValue.cleanPrice() }
    }

    private fun CalculatedProduct.hasLoyaltyBenefit(): Boolean {
        // A loyalty benefit counts only alongside an addon or premium charge, so a loyalty product
        // whose charges all have other reasons adds nothing.
        val hasLoyaltyBenefit = benefitsInfo.any { it.source == BenefitInfo.Source.LOYALTY }
        return charges.any { charge ->
            when (charge.reason) {
                SurchargeReason.ADDON,
                SurchargeReason.ADD_ON_MODULARITY,
                SurchargeReason.PREMIUM -> hasLoyaltyBenefit
                else -> false
            }
        }
    }

    private fun getAddonsBenefits(calculationInfo: CalculationInfo) =
        calculationInfo.benefits {
            it.charges.any { charge -> charge.reason == SurchargeReason.ADDON || charge.reason == SurchargeReason.ADD_ON_MODULARITY } &&
                it.benefitsInfo.isNotEmpty()
        }

    private fun getCoursesBenefit(calculationInfo: CalculationInfo) =
        calculationInfo.benefits { it.charges.any { charge -> charge.reason == SurchargeReason.PREMIUM } }

    /**
     * Products with an equal benefitInfo are merged into one entry: coupons of 1.5 and 2.25 become
     * 150 and 225, giving a single amount of 375.
     */
    private fun CalculationInfo.benefits(func: (CalculatedProduct) -> Boolean): List<BoxCostsInfo.BenefitInfoWithAmount> {
        return calculatedProducts
            .removeSubscriptionProduct()
            .filter(func)
            .mapNotNull { it.toBenefitInfoWithAmount() }
            .groupBy { it.benefitInfo }
            .map { (key, group) -> BoxCostsInfo.BenefitInfoWithAmount(key, group.sumOf { it.amount }) }
    }

    /**
     * Returns null when the product has no benefits, which drops it from the lists. Otherwise the
     * first benefit alone receives the whole coupon value.
     */
    private fun CalculatedProduct.toBenefitInfoWithAmount() =
        benefitsInfo
            .firstOrNull()
            ?.let { BoxCostsInfo.BenefitInfoWithAmount(it, couponMoneyValue.cleanPrice()) }

    // The first calculated product is the subscription itself
    private fun List<CalculatedProduct>.removeSubscriptionProduct() =
        mapIndexedNotNull { index, calculatedProduct -> if (index > 0) calculatedProduct else null }

    // Converts the price to minor units, truncating any remainder
    private fun Float.cleanPrice() = with(100) { this@cleanPrice.toBigDecimal() * toBigDecimal() }.toInt()

    private companion object
}
