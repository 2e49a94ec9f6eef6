package com.zendemex.loyaltyprogram.savingsreassurance.ui.mapper

import com.zendemex.core.loyaltyprogram.renaming.LoyaltyProgramRenamingStringProvider
import com.zendemex.domain.customerwallet.model.BenefitType
import com.zendemex.domain.customerwallet.model.WalletBenefitInfo
import com.zendemex.subscription.api.model.DiscountType
import java.text.NumberFormat

/**
 * The pill's text: what the loyalty benefits take off the week's order (a percentage, an amount or
 * the shipping), joined in the program's sentence.
 */
class BenefitAmountUiMapper(
    private val stringProvider: LoyaltyProgramRenamingStringProvider,
) {
    fun map(benefits: List<WalletBenefitInfo>): String {
        val amounts = benefits.joinToString(", ") { "<b>${amountOf(it)}</b>" }
        return stringProvider.getString("zendemexPlus.mealCompletion.savingsPill.text").replace("[AMOUNT]", amounts)
    }

    private fun amountOf(benefit: WalletBenefitInfo): String {
        // The wallet sends discounts in hundredths: 2000 is 20%, 1000 is 10.00.
        val value = (benefit.discountValues.firstOrNull() ?: 0f) / 100f
        return when {
            benefit.benefitType == BenefitType.FREE_SHIPPING ->
                stringProvider.getString("zendemexPlus.mealCompletion.savingsPill.freeShipping")
            benefit.discountType != DiscountType.FIXED -> "${value.toInt()}%"
            else -> NumberFormat.getCurrencyInstance().format(value)
        }
    }
}
