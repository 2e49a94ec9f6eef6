/*
 * Converts the price endpoint's raw answer into the domain model field by field, descending into
 * each product, its charges and its benefits. Every string code, whether a surcharge reason or a
 * benefit source, target or strategy, goes through one generic case-insensitive enum lookup with a
 * per-enum fallback.
 */
package com.zendemex.core.pricesummary.data.mapper

import com.zendemex.core.pricesummary.data.model.CalculationInfoRaw
import com.zendemex.core.pricesummary.domain.model.BenefitInfo
import com.zendemex.core.pricesummary.domain.model.CalculatedProduct
import com.zendemex.core.pricesummary.domain.model.CalculationInfo
import com.zendemex.core.pricesummary.domain.model.SurchargeReason
import com.zendemex.usecase.Mapper
import javax.inject.Inject

/**
 * Maps the price endpoint's answer; unknown reasons, sources and strategies map to their UNKNOWN
 * value.
 */
internal class CalculationInfoMapper @Inject constructor() : Mapper<CalculationInfoRaw, CalculationInfo> {

    /**
     * Amounts are copied unchanged, still floats in currency units, not cents. A missing
     * shippingBenefit stays null instead of becoming a benefit with UNKNOWN fields.
     */
    override fun apply(input: CalculationInfoRaw): CalculationInfo =
        CalculationInfo(
            currency = input.currency,
            calculatedProducts = input.calculatedProducts.map { it.toDomain() },
            subTotal = input.subTotal,
            shippingAmount = input.shippingAmount,
            shippingDiscountAmount = input.shippingDiscountAmount,
            premiumShippingAmount = input.premiumShippingAmount,
            discountAmount = input.discountAmount,
            grandTotal = input.grandTotal,
            cashCredits = input.cashCredits,
            shippingBenefitInfo = input.shippingBenefit?.toDomain(),
            requestId = input.requestId,
        )

    /**
     * Charges and benefits are mapped one to one in list order, so positions in the domain lists
     * match the raw answer.
     */
    private fun CalculationInfoRaw.CalculatedProductRaw.toDomain() =
        CalculatedProduct(
            handle = handle,
            quantity = quantity,
            unitPrice = unitPrice,
            paidPrice = paidPrice,
            couponCode = couponCode,
            couponMoneyValue = couponMoneyValue,
            charges = charges.map {
                // Course, quantity and amount pass through as they are; only the reason string is
                // looked up.
                CalculatedProduct.Charge(
                    reason = enumOr(it.reason, SurchargeReason.UNKNOWN),
                    course = it.course,
                    quantity = it.quantity,
                    amount = it.amount,
                )
            },
            benefitsInfo = benefits.map { it.toDomain() },
            priceId = priceId,
        )

    /**
     * The integer discount passes through unchanged; each of the three strings is looked up
     * separately, so one unmatched value does not affect the others.
     */
    private fun CalculationInfoRaw.BenefitRaw.toDomain() =
        BenefitInfo(
            source = enumOr(source, BenefitInfo.Source.UNKNOWN),
            applicableTo = enumOr(applicableTo, BenefitInfo.ApplicableTo.UNKNOWN),
            discountStrategy = enumOr(discountStrategy, BenefitInfo.DiscountStrategy.UNKNOWN),
            discount = discount,
        )

    /**
     * Scans the enum's constants in declaration order and returns the first whose name equals the
     * string ignoring case, so "premium" and "PREMIUM" both give PREMIUM. Reified T is what lets
     * enumValues list the caller's enum type.
     */
    private inline fun <reified T : Enum<T>> enumOr(name: String, fallback: T): T =
        enumValues<T>().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: fallback
}
