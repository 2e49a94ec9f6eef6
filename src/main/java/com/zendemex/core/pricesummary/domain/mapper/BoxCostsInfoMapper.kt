package com.zendemex.core.pricesummary.domain.mapper

import com.zendemex.core.pricesummary.domain.model.BoxCostsInfo
import com.zendemex.core.pricesummary.domain.model.CalculatedProduct
import com.zendemex.core.pricesummary.domain.model.CalculationInfo
import com.zendemex.core.pricesummary.domain.model.SurchargeReason
import com.zendemex.domain.menu.selection.model.SelectedRecipes
import java.math.BigDecimal

/**
 * Turns a week's price calculation into the costs the price summary lists, in cents. The first
 * calculated product is the box: its price is the plan, its premium charges the surcharged meals
 * and its coupon the plan's coupon; every later product is an add-on, with its own coupon.
 */
internal class BoxCostsInfoMapper(
    private val boxCostsBenefitMapper: BoxCostsBenefitMapper,
) {

    fun apply(
        calculationInfo: CalculationInfo,
        selection: SelectedRecipes,
        numberOfMeals: Int,
        numberOfPeople: Int,
    ): BoxCostsInfo {
        val box = calculationInfo.calculatedProducts.firstOrNull()
        val addons = calculationInfo.calculatedProducts.drop(1)
        return BoxCostsInfo(
            plan = BoxCostsInfo.PlanCost(
                numberOfMeals = numberOfMeals,
                numberOfPeople = numberOfPeople,
                amount = box?.unitPrice.cents(),
                coupon = box?.coupon(),
            ),
            extras = surcharges(box, selection) + addons.map { addon ->
                BoxCostsInfo.ExtraCost.Addon(
                    handle = addon.handle,
                    quantity = addon.quantity,
                    amount = addon.paidPrice.cents(),
                )
            },
            coupons = addons.mapNotNull { it.coupon() },
            benefits = boxCostsBenefitMapper.apply(calculationInfo),
            shippingAmount = calculationInfo.shippingAmount.cents(),
            shippingDiscountAmount = calculationInfo.shippingDiscountAmount.cents(),
            premiumShippingAmount = calculationInfo.premiumShippingAmount.cents(),
            isAmazonPrimeShipping = false,
            topUpCashBalance = calculationInfo.cashCredits.cents(),
            total = calculationInfo.grandTotal.cents(),
            totalBeforeDiscount = calculationInfo.subTotal.cents(),
        )
    }

    /** One surcharged entry per premium meal charged, with the menu course it was chosen from. */
    private fun surcharges(box: CalculatedProduct?, selection: SelectedRecipes): List<BoxCostsInfo.ExtraCost> =
        box?.charges.orEmpty()
            .filter { it.reason == SurchargeReason.PREMIUM }
            .map { charge ->
                BoxCostsInfo.ExtraCost.Surcharged(
                    course = selection.selectedCourses.firstOrNull { it.course.index == charge.course }?.course,
                    quantity = charge.quantity,
                    amount = charge.amount.cents(),
                )
            }

    private fun CalculatedProduct.coupon(): BoxCostsInfo.Coupon? =
        couponCode.takeIf { it.isNotEmpty() }?.let { code ->
            BoxCostsInfo.Coupon(
                couponCode = code,
                couponMoneyValue = couponMoneyValue.cents(),
                couponType = BoxCostsInfo.CouponType.MARKET,
                benefitsInfo = benefitsInfo,
            )
        }

    /** 4.99 becomes 499, through the decimal string so that 0.29 stays 29. */
    private fun Float?.cents(): Int =
        this?.let { BigDecimal(it.toString()).movePointRight(2).toInt() } ?: 0
}
