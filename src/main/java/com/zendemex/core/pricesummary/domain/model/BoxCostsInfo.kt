package com.zendemex.core.pricesummary.domain.model

import com.zendemex.domain.menu.model.Course

/**
 * The costs of a week's box as the price summary lists them, amounts in cents: the plan, the
 * extras (add-ons, surcharged meals), the coupons, the benefits, shipping, the cash credits and the
 * totals before and after the discounts.
 */
data class BoxCostsInfo(
    val plan: PlanCost,
    val extras: List<ExtraCost>,
    val coupons: List<Coupon>?,
    val benefits: Benefits,
    val shippingAmount: Int,
    val shippingDiscountAmount: Int,
    val premiumShippingAmount: Int,
    val isAmazonPrimeShipping: Boolean,
    val topUpCashBalance: Int,
    val total: Int,
    val totalBeforeDiscount: Int,
) {

    /** The box of the plan: its price and the coupon applied to it. */
    data class PlanCost(
        val numberOfMeals: Int,
        val numberOfPeople: Int,
        val amount: Int,
        val coupon: Coupon?,
    )

    /** What the box costs beyond the plan. */
    sealed interface ExtraCost {
        val amount: Int
        val quantity: Int

        data class Addon(
            val handle: String,
            override val quantity: Int,
            override val amount: Int,
        ) : ExtraCost

        /** A premium meal of the menu ([course]) chosen [quantity] times. */
        data class Surcharged(
            val course: Course?,
            override val quantity: Int,
            override val amount: Int,
        ) : ExtraCost
    }

    data class Coupon(
        val couponCode: String,
        val couponMoneyValue: Int,
        val couponType: CouponType,
        val benefitsInfo: List<BenefitInfo>,
    )

    enum class CouponType { MARKET, PREMIUM }

    /** The benefits applied, grouped by what they apply to; [loyaltyBenefitsAmount] in cents. */
    data class Benefits(
        val shippingBenefit: BenefitInfo?,
        val addonsBenefits: List<BenefitInfoWithAmount>,
        val coursesBenefits: List<BenefitInfoWithAmount>,
        val subscriptionBenefits: List<BenefitInfoWithAmount>,
        val loyaltyBenefitsAmount: Int,
    )

    data class BenefitInfoWithAmount(
        val benefitInfo: BenefitInfo,
        val amount: Int,
    )
}
