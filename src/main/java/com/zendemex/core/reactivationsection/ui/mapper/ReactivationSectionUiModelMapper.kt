/*
 * Turns a cancelled subscription, the customer's voucher and a price response into the plan
 * section's model. A single currency formatter, built from the customer's locale and the
 * subscription's currency, formats every amount. The price response's hasDiscount flag decides
 * together whether a discounted price and banner appear and whether the applied voucher counts as
 * valid.
 */
package com.zendemex.core.reactivationsection.ui.mapper

import com.zendemex.core.reactivationsection.ui.model.DiscountBannerUiModel
import com.zendemex.core.reactivationsection.ui.model.ReactivationSectionUiModel
import com.zendemex.domain.reactivation.models.SubscriptionBFF
import com.zendemex.domain.reactivationvoucher.ReactivationVoucher
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.reactivationprice.domain.model.ReactivationPriceResponse
import com.zendemex.route.ReactivationWebViewRoute
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * The plan section of a cancelled subscription: the plan's name and specs, its price in the
 * customer's locale and currency, and, when the kept [ReactivationVoucher] gives a discount, the
 * discounted price and the voucher's banner.
 */
class ReactivationSectionUiModelMapper(private val stringProvider: StringProvider) {

    fun apply(
        subscription: SubscriptionBFF,
        voucher: ReactivationVoucher,
        price: ReactivationPriceResponse,
        screenEntryPoint: ReactivationWebViewRoute.ScreenEntryPoint,
    ): ReactivationSectionUiModel {
        // A blank customer locale falls back to the device default. Otherwise the locale is parsed
        // as a language tag such as de-DE.
        val locale = subscription.customer.locale.takeIf { it.isNotEmpty() }?.let(Locale::forLanguageTag) ?: Locale.getDefault()
        // One formatter serves the plan price, the discounted price and the discount amount, so
        // all three share the same locale and currency.
        val format = NumberFormat.getCurrencyInstance(locale).apply {
            // An empty currency keeps the locale's own currency, and a code that
            // Currency.getInstance does not know makes it throw.
            if (subscription.currency.isNotEmpty()) currency = Currency.getInstance(subscription.currency)
        }
        val specs = subscription.productType.specs
        // hasDiscount alone decides the discounted price, the banner, and the validity of an
        // applied voucher.
        val hasDiscount = price.hasDiscount
        // finalPrice and discount are divided by MINOR_UNITS before formatting, so 2499 becomes
        // 24.99. subscription.price is formatted as it arrives.
        return ReactivationSectionUiModel(
            subscriptionId = subscription.id,
            screenEntryPoint = screenEntryPoint,
            title = stringProvider.getString(KEY_PLAN_TITLE, subscription.productType.name),
            description = stringProvider.getString(KEY_PLAN_DESCRIPTION, specs.meals, specs.size),
            price = format.format(subscription.price),
            discountPrice = if (hasDiscount) format.format(price.finalPrice / MINOR_UNITS) else "",
            perServingText = stringProvider.getString(KEY_PER_WEEK),
            buttonText = stringProvider.getString(KEY_REACTIVATE),
            voucherLinkText = stringProvider.getString(KEY_VOUCHER_LINK),
            discountBannerUiModel = if (hasDiscount) {
                // The headline carries the formatted discount amount, and the description carries
                // the voucher code from the price response.
                DiscountBannerUiModel(
                    headline = stringProvider.getString(KEY_DISCOUNT_HEADLINE, format.format(price.discount / MINOR_UNITS)),
                    description = stringProvider.getString(KEY_DISCOUNT_DESCRIPTION, price.voucher),
                    urgencyMessage = stringProvider.getString(KEY_DISCOUNT_URGENCY),
                    voucher = price.voucher,
                )
            } else {
                // EMPTY makes hasPromo false, so the section shows no banner.
                DiscountBannerUiModel.EMPTY
            },
            appliedVoucher = if (voucher.code.isEmpty()) {
                // A voucher without a code yields AppliedVoucher.EMPTY.
                ReactivationSectionUiModel.AppliedVoucher.EMPTY
            } else {
                // isApplicationSource becomes isFromDeepLink, and validity mirrors whether the
                // price response had a discount.
                ReactivationSectionUiModel.AppliedVoucher(voucher.code, voucher.isApplicationSource, isValid = hasDiscount)
            },
        )
    }

    /**
     * MINOR_UNITS converts minor-unit amounts to major units, and the other constants are keys
     * looked up through StringProvider.
     */
    private companion object {
        const val MINOR_UNITS = 100.0
        const val KEY_PLAN_TITLE = "reactivation.home.plan.title"
        const val KEY_PLAN_DESCRIPTION = "reactivation.home.plan.description"
        const val KEY_PER_WEEK = "reactivation.home.plan.perWeek"
        const val KEY_REACTIVATE = "reactivation.home.plan.reactivate"
        const val KEY_VOUCHER_LINK = "reactivation.home.plan.voucher"
        const val KEY_DISCOUNT_HEADLINE = "reactivation.home.discount.headline"
        const val KEY_DISCOUNT_DESCRIPTION = "reactivation.home.discount.description"
        const val KEY_DISCOUNT_URGENCY = "reactivation.home.discount.urgency"
    }
}
