/*
 * Turns one wallet benefit into the card model for the requested size. The label, title,
 * description, expiry and primary button are computed once by private helpers, and each size then
 * keeps a different subset of them. Medium is the only size that carries an image and a details
 * button. Banner drops the descriptions and the expiry and adds an action that opens the
 * standalone wallet. Every text is looked up through the string provider, with placeholders filled
 * in by plain text replacement.
 */
package com.zendemex.benefitcard.ui.mapper

import androidx.compose.foundation.shape.RoundedCornerShape
import com.zendemex.benefitcard.api.BenefitCardMapper
import com.zendemex.benefitcard.api.domain.model.BenefitCardSize
import com.zendemex.benefitcard.api.ui.model.BenefitCardUiModel
import com.zendemex.benefitcard.api.ui.model.BenefitCta
import com.zendemex.benefitcard.api.ui.model.BenefitDescription
import com.zendemex.benefitcard.api.ui.model.BenefitLabel
import com.zendemex.benefitcard.api.ui.model.CtaAction
import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.extension.formatMoney
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.domain.customerwallet.model.BenefitType
import com.zendemex.domain.customerwallet.model.WalletBenefitInfo
import com.zendemex.domain.customerwallet.model.isAddon
import com.zendemex.domain.customerwallet.model.isPremiumMeal
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.subscription.api.model.DiscountType
import com.zendemex.benefitcard.R
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * Texts come from the string keys "wallet.benefit.*"; amounts are in the country's currency. The
 * title is the next box's discount ("20% off", "$15.00 off", "Free shipping"); the description the
 * boxes it covers; the expiry its date. A benefit that can be swapped in for the applied one gets
 * "Use this discount" (ReplaceDiscount); any other the button that opens where it is used, and a
 * details link.
 */
class DefaultBenefitCardMapper(
    private val stringProvider: StringProvider,
    private val countryProvider: CountryProvider,
) : BenefitCardMapper {

    /**
     * Builds all shared parts before choosing the size, so the helpers run for every size, even
     * where Banner discards their result.
     */
    override fun apply(
        benefit: WalletBenefitInfo,
        size: BenefitCardSize,
        isFullWidth: Boolean,
        showWeeklyDiscount: Boolean,
        isCompact: Boolean,
    ): BenefitCardUiModel {
        val label = label(benefit)
        val title = title(benefit)
        val descriptions = listOf(BenefitDescription(AnnotatedStringWrapper(plainString = boxes(benefit))))
        // A missing or unreadable expiry date gives null here, and the card then has no expiry
        // line.
        val expiry = expiry(benefit)?.let { BenefitDescription(AnnotatedStringWrapper(plainString = it)) }
        val primaryCta = primaryCta(benefit)
        // Only the applied benefit gets the success background; every other benefit gets the
        // neutral one.
        val state = BenefitCardUiModel.State(
            backgroundColor = if (benefit.isApplied) ZestColor.Functional.success100 else ZestColor.Functional.neutral100,
        )
        val shape = RoundedCornerShape(ZestCornerRadius.large)
        // The `when` covers every card size, so a new size must be handled here before the code
        // compiles.
        return when (size) {
            BenefitCardSize.M -> BenefitCardUiModel.Medium(
                label = label,
                title = title,
                descriptions = descriptions,
                image = BenefitCardUiModel.Image(imageResId = image(benefit.benefitType), opacity = if (isCompact) 0f else 1f),
                state = state,
                shape = shape,
                multiWeekBenefitUiModel = null,
                expiryDateDescription = expiry,
                primaryCta = primaryCta,
                secondaryCta = BenefitCta(stringProvider.getString("wallet.benefit.cta.details"), CtaAction.OpenDetails),
            )
            BenefitCardSize.S -> BenefitCardUiModel.Small(
                label = label,
                title = title,
                descriptions = descriptions,
                state = state,
                shape = shape,
                expiryDateDescription = expiry,
                primaryCta = primaryCta,
            )
            // A banner shows no description, expiry or image; tapping it opens the standalone
            // wallet.
            BenefitCardSize.BANNER -> BenefitCardUiModel.Banner(
                label = label,
                title = title,
                primaryCta = primaryCta,
                openDrawerAction = CtaAction.OpenStandaloneWallet,
            )
        }
    }

    /**
     * The branch order matters: an applied benefit shows the applied pill even if
     * `isFirstApplicable` is false. Only an explicit false gives the available pill; any other
     * benefit has no label.
     */
    private fun label(benefit: WalletBenefitInfo): BenefitLabel = when {
        benefit.isApplied -> BenefitLabel.Pill(
            backgroundColor = ZestColor.Functional.success300,
            resId = R.drawable.ic_benefits_discount,
            text = stringProvider.getString("wallet.benefit.label.applied"),
        )
        benefit.isFirstApplicable == false -> BenefitLabel.Pill(
            backgroundColor = ZestColor.Functional.neutral100,
            resId = R.drawable.ic_benefits_gift,
            text = stringProvider.getString("wallet.benefit.label.available"),
        )
        else -> BenefitLabel.None
    }

    /**
     * Only the first discount value is used, and an empty list counts as 0, giving "0%" or a zero
     * amount.
     */
    private fun title(benefit: WalletBenefitInfo): String {
        if (benefit.benefitType == BenefitType.FREE_SHIPPING) {
            return stringProvider.getString("wallet.benefit.title.freeShipping")
        }
        // The wallet sends discounts in hundredths: 2000 is 20%, 1000 is 10.00.
        val value = (benefit.discountValues.firstOrNull() ?: 0f) / 100f
        val amount = when (benefit.discountType) {
            // Both percentage types format the same way. For 1250, value is 12.5 and the amount is
            // "12.5%"; for 2000 it is "20%".
            DiscountType.PERCENTAGE, DiscountType.PERCENT -> "${formatNumber(value)}%"
            DiscountType.FIXED -> countryProvider.getCountry().formatMoney(value)
        }
        // The translated "off" text must contain the [AMOUNT] placeholder; otherwise the amount is
        // not shown.
        return stringProvider.getString("wallet.benefit.title.off").replace("[AMOUNT]", amount)
    }

    /**
     * A permanent voucher reads "every box" whatever its box rules. Otherwise one rule gives the
     * singular text and any other count, including 0, fills [COUNT]: three rules give "3".
     */
    private fun boxes(benefit: WalletBenefitInfo): String = when {
        benefit.isPermanentVoucher -> stringProvider.getString("wallet.benefit.boxes.every")
        benefit.boxRules.size == 1 -> stringProvider.getString("wallet.benefit.boxes.one")
        else -> stringProvider.getString("wallet.benefit.boxes.many").replace("[COUNT]", benefit.boxRules.size.toString())
    }

    private fun expiry(benefit: WalletBenefitInfo): String? {
        // OffsetDateTime.parse needs an ISO date-time with an offset. A text without one fails to
        // parse and is treated like a missing date.
        val date = benefit.expirationDate?.let { runCatching { OffsetDateTime.parse(it) }.getOrNull() } ?: return null
        // The date is written in the device's default locale, medium style, not in the app's
        // language setting.
        val formatted = date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(Locale.getDefault()))
        return stringProvider.getString("wallet.benefit.expires").replace("[DATE]", formatted)
    }

    /**
     * The replace branch comes first, so a benefit that is not the first applicable one offers
     * replacement even when it is a premium meal or an add-on. Its voucher code travels in the
     * action.
     */
    private fun primaryCta(benefit: WalletBenefitInfo): BenefitCta = when {
        benefit.isFirstApplicable == false -> BenefitCta(
            stringProvider.getString("wallet.benefit.cta.replace"),
            CtaAction.ReplaceDiscount(benefit.voucherCode),
        )
        benefit.benefitType.isPremiumMeal() -> BenefitCta(
            stringProvider.getString("wallet.benefit.cta.premium"),
            CtaAction.SelectPremiumMeals(null, null),
        )
        benefit.benefitType.isAddon() -> BenefitCta(
            stringProvider.getString("wallet.benefit.cta.addons"),
            CtaAction.SelectFreeAddonItem(null, null),
        )
        else -> BenefitCta(stringProvider.getString("wallet.benefit.cta.meals"), CtaAction.SelectMeals())
    }

    /**
     * Free shipping is checked before the add-on and premium meal types; add-ons and premium meals
     * share the gift icon.
     */
    private fun image(type: BenefitType): Int = when {
        type == BenefitType.FREE_SHIPPING -> R.drawable.ic_benefits_truck
        type.isAddon() || type.isPremiumMeal() -> R.drawable.ic_benefits_gift
        else -> R.drawable.ic_benefits_discount
    }

    /**
     * Whole values drop the decimal: 20.0 gives "20" and 12.5 gives "12.5".
     */
    private fun formatNumber(value: Float): String =
        if (value % 1f == 0f) value.toInt().toString() else value.toString()
}
