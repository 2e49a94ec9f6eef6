/*
 * Builds the localised one-line message for a single wallet benefit. apply branches on the benefit
 * type: most types return a fixed translated string. Discount types instead take the discount of
 * the benefit's selected box rule, divide it by 100, format it as a percentage or as money, and
 * put it into the {{discount}} placeholder of a translated template. Box discounts can also
 * produce free-shipping text, whose wording depends on the benefit source. The country function is
 * called only when a FIXED discount is formatted.
 */
package com.zendemex.core.customerwallet.mapper

import com.zendemex.country.api.extension.formatMoney
import com.zendemex.country.api.model.Country
import com.zendemex.domain.customerwallet.model.BenefitSource
import com.zendemex.domain.customerwallet.model.BenefitType
import com.zendemex.domain.customerwallet.model.WalletBenefitInfo
import com.zendemex.domain.voucher.repository.model.DiscountTarget
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.subscription.api.model.DiscountType

@SuppressWarnings("TooManyFunctions", "ComplexMethod", "LongMethod") // there are a lot of items to map
internal class DefaultBenefitMessageMapper(
    private val stringProvider: SimpleStringProvider,
    private val country: () -> Country
) : BenefitMessageMapper {

    /**
     * The when is used as a value with no else branch, so every BenefitType value must have a
     * branch here, or this fails to compile.
     */
    override fun apply(benefitInfo: WalletBenefitInfo): String {
        return when (benefitInfo.benefitType) {
            BenefitType.BOX_DISCOUNT -> getMealDescription(benefitInfo)
            BenefitType.EXTRAS_DISCOUNT -> getDiscountText(benefitInfo, MARKET_OFFERS_DISCOUNT_TEXT_TRANSLATION_KEY)
            BenefitType.FREE_SHIPPING -> getFreeShipping(benefitInfo.benefitSource)
            BenefitType.PERMANENT_FREE_ADDON -> stringProvider.getString("wallet.pill.free-addon")
            BenefitType.PREMIUM_MEAL -> getDiscountText(benefitInfo, PREMIUM_OFFERS_DISCOUNT_TEXT_TRANSLATION_KEY)
            BenefitType.FREE_ADDON, BenefitType.FREE_HIGH_VALUE_ADDON -> stringProvider.getString("wallet.pill.free-addon-mwd")
            BenefitType.FREE_SMOOTHIE -> stringProvider.getString("wallet.pill.discounts.freeSmoothie")
            BenefitType.CARAWAY -> stringProvider.getString("wallet.pill.discounts.partner-benefit.carawaypan")
            BenefitType.TEFAL -> stringProvider.getString("wallet.pill.discounts.partner-benefit.tefalpan")
            BenefitType.AVIOS -> stringProvider.getString("wallet.pill.discounts.partner-benefit.avios")
            BenefitType.ADDON_DESSERT -> stringProvider.getString("wallet.pill.discounts.addon-dessert")
            BenefitType.ADDON_BREAKFAST -> stringProvider.getString("wallet.pill.discounts.addon-breakfast")
            BenefitType.ADDON_CPJ -> stringProvider.getString("wallet.pill.discounts.addon-cpj")
            BenefitType.ADDON_SHAKES -> stringProvider.getString("wallet.pill.discounts.addon-shakes")
            BenefitType.TLC_GIFTS -> stringProvider.getString("wallet.pill.discounts.partner-benefit.tlc")
            BenefitType.PAN_GIFTS -> stringProvider.getString("wallet.pill.discounts.partner-benefit.freepan")
            BenefitType.CUTTING_BOARD_GIFTS -> stringProvider.getString("wallet.pill.discounts.partner-benefit.cuttingboard")
            BenefitType.MISEN_KNIFE -> getDiscountText(benefitInfo, "wallet.pill.discounts.partner_benefit.misen")
            BenefitType.PARAMOUNT -> getDiscountText(benefitInfo, "wallet.pill.discounts.partner_benefit.paramount")
        }
    }

    private fun getMealDescription(benefitInfo: WalletBenefitInfo): String {
        // The box rule's target picks the text. BOTH joins the two parts as "<meals discount text>
        // | <shipping text>", PRODUCT gives only the discount, and SHIPPING gives only the
        // shipping text.
        return when (getBoxRule(benefitInfo).discountTarget) {
            DiscountTarget.BOTH -> getDiscountText(benefitInfo, MEALS_DISCOUNT_TEXT_TRANSLATION_KEY) + " | " + getFreeShipping(benefitInfo.benefitSource)
            DiscountTarget.PRODUCT -> getDiscountText(benefitInfo, MEALS_DISCOUNT_TEXT_TRANSLATION_KEY)
            DiscountTarget.SHIPPING -> getFreeShipping(benefitInfo.benefitSource)
        }
    }

    /**
     * DEFAULT and LOYALTY share the generic free-shipping string, and AMAZON_PRIME gets its own
     * wording.
     */
    private fun getFreeShipping(benefitSource: BenefitSource): String {
        return when (benefitSource) {
            BenefitSource.DEFAULT,
            BenefitSource.LOYALTY -> stringProvider.getString(FREESHIPPING_TEXT_TRANSLATION_KEY)
            BenefitSource.AMAZON_PRIME -> stringProvider.getString("wallet.pill.discounts.amazonPrimeShipping")
        }
    }

    private fun getDiscountText(benefitInfo: WalletBenefitInfo, translationKey: String): String {
        // Only the first discount value of the selected box rule is shown. An empty discountValues
        // list makes first() throw NoSuchElementException.
        val formattedDiscountAmount = getFormattedDiscountAmount(getBoxRule(benefitInfo).discountValues.first().value, benefitInfo.voucherDiscountType)
        return stringProvider.getString(translationKey).replace(DISCOUNT_TEXT_PLACEHOLDER, formattedDiscountAmount)
    }

    /**
     * Example: a stored value of 2500F with PERCENT becomes 25F and is formatted as "25%". A value
     * of 1250F becomes 12.5 and "%.0f" rounds it to "13%". FIXED passes the divided amount, such
     * as 1299F to 12.99, to the country's money formatter.
     */
    private fun getFormattedDiscountAmount(discountAmount: Float, discountType: DiscountType): String {
        return when (discountType) {
            DiscountType.PERCENTAGE,
            DiscountType.PERCENT -> "%.0f%%".format(getDiscountValue(discountAmount))
            DiscountType.FIXED -> country().formatMoney(getDiscountValue(discountAmount), true)
        }
    }

    /**
     * boxIndex is treated as 1-based, so boxIndex 1 reads boxRules[0]. A boxIndex of 0, or one
     * above the number of rules, throws an index-out-of-bounds exception.
     */
    private fun getBoxRule(benefitInfo: WalletBenefitInfo) = benefitInfo.boxRules[benefitInfo.boxIndex - 1]

    private fun getDiscountValue(discountAmount: Float): Float {
        return discountAmount / DIVIDER_NORMALIZE_DISCOUNTS_BACKEND_VALUES
    }

    private companion object {
        private const val PREMIUM_OFFERS_DISCOUNT_TEXT_TRANSLATION_KEY =
            "wallet.pill.discounts.premiumOffers"
        private const val MARKET_OFFERS_DISCOUNT_TEXT_TRANSLATION_KEY =
            "wallet.pill.discounts.marketOffers"
        private const val FREESHIPPING_TEXT_TRANSLATION_KEY =
            "wallet.pill.freeshipping"
        private const val MEALS_DISCOUNT_TEXT_TRANSLATION_KEY =
            "wallet.pill.discounts.meals"
        /**
         * Every discount amount is divided by this value before formatting, so 1500 becomes 15.
         */
        private const val DIVIDER_NORMALIZE_DISCOUNTS_BACKEND_VALUES = 100F
        /**
         * String.replace swaps every occurrence of this token, so a template that holds it twice
         * shows the amount twice.
         */
        private const val DISCOUNT_TEXT_PLACEHOLDER =
            "{{discount}}"
    }
}
