/*
 * Builds the styled text and the spoken text for an extra-meal price message.
 * toExtraMealPriceBannerTexts works out the current per-meal price and formats both prices and the
 * meal ordinal. It passes them to extractBannerMessage, which fills a localized template and adds
 * colour, strike-through and bold decorations. It also passes them to createAccessibilityText,
 * which fills a separate template that has no markup. The base price is shown only when it is
 * higher than the next price; otherwise an empty string fills its placeholder.
 */
package com.zendemex.food.extrameal.ui.mapper

import androidx.annotation.ColorRes
import com.zendemex.country.api.extension.formatMoney
import com.zendemex.country.api.extension.toLocale
import com.zendemex.country.api.model.Country
import com.zendemex.food.extrameal.R
import com.zendemex.food.extrameal.ui.model.ExtraMealPriceTexts
import com.zendemex.localisation.api.extensions.OrdinalFormatter
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.presentation.annotatedstring.Decoration
import com.zendemex.presentation.annotatedstring.TextDecoration
import com.zendemex.presentation.annotatedstring.Weight
import com.zendemex.subscription.api.model.ProductType

internal class ExtraMealPriceTextsMapper(
    private val stringProvider: SimpleStringProvider,
    private val productPriceCalculator: ProductPricePerMealCalculator,
    private val ordinalFormatter: OrdinalFormatter,
) {

    fun toExtraMealPriceBannerTexts(
        nextMealSize: Int,
        currentProductType: ProductType,
        nextPricePerMeal: Float,
        subscriptionProductHandle: String,
        country: Country,
        priceStyle: PriceStyle,
        copy: Copy,
    ): ExtraMealPriceTexts {
        // No withShippingPrice argument is passed, so the calculator's default applies and the
        // current price includes shipping.
        val pricePerMeal = productPriceCalculator.getPricePerMeal(currentProductType, subscriptionProductHandle)
        val formattedPricePerMeal = country.formatMoney(pricePerMeal, false)
        val formattedNextPricePerMeal = country.formatMoney(nextPricePerMeal, false)
        // An empty string makes the [basePrice] placeholder disappear. For example, a current
        // price of 5.50 and a next price of 5.50 show no struck-through price, because 5.50 > 5.50
        // is false.
        val basePriceText = if (pricePerMeal > nextPricePerMeal) formattedPricePerMeal else ""
        val nextMealSizeOrdinal = ordinalFormatter.format(nextMealSize, country.toLocale())
        val bannerMessage = extractBannerMessage(
            copy,
            priceStyle,
            nextMealSizeOrdinal,
            formattedNextPricePerMeal,
            basePriceText,
        )
        return ExtraMealPriceTexts(
            text = bannerMessage,
            accessibilityText = createAccessibilityText(
                nextMealSizeOrdinal = nextMealSizeOrdinal,
                formattedNextPricePerMeal = formattedNextPricePerMeal,
                basePrice = basePriceText,
            ),
        )
    }

    private fun extractBannerMessage(
        copy: Copy,
        priceStyle: PriceStyle,
        nextMealSizeOrdinal: String,
        formattedNextPricePerMeal: String,
        basePrice: String,
    ): AnnotatedStringWrapper {
        // The format call takes only the ordinal, so the template needs exactly one format slot.
        // The prices go in afterwards as the literal tokens [basePrice] and [nextPrice].
        val message = String.format(stringProvider.getString(copy.key), nextMealSizeOrdinal)
        val finalMessage = message.replace("[basePrice]", basePrice).replace("[nextPrice]", formattedNextPricePerMeal)
        // Price decorations come first, followed by one bold decoration for each <b>…</b> span.
        // The tags are stripped from each match so that its text matches the displayed string.
        val decorations = toTextDecoration(
            priceStyle = priceStyle,
            basePrice = basePrice,
            nextPrice = formattedNextPricePerMeal,
            copy = copy,
        ) + boldRegex.findAll(finalMessage).map { matchResult ->
            TextDecoration(
                text = clearBold(matchResult.value),
                color = R.color.neutral_800,
                weight = Weight.BOLD,
            )
        }.toList()
        // Tags are removed only after matching, because the regex needs them to find the bold
        // spans.
        return AnnotatedStringWrapper(
            text = clearBold(finalMessage),
            textDecorations = decorations,
        )
    }

    private fun createAccessibilityText(
        nextMealSizeOrdinal: String,
        formattedNextPricePerMeal: String,
        basePrice: String,
    ): String {
        val message = String.format(
            stringProvider.getString(ACCESSIBILITY_BANNER_MESSAGE_KEY),
            nextMealSizeOrdinal,
            formattedNextPricePerMeal,
        )
        // Unlike the visual template, this one takes the next price as a format argument, and only
        // [basePrice] is replaced.
        return message.replace("[basePrice]", basePrice)
    }

    private fun toTextDecoration(
        priceStyle: PriceStyle,
        basePrice: String,
        nextPrice: String,
        copy: Copy,
    ): List<TextDecoration> {
        // NEXT_PRICE_RED strikes through the base price in a copy-dependent neutral colour and
        // shows the next price in red. BASE_PRICE_RED strikes through the base price and shows it
        // in red, and adds no decoration for the next price.
        return when (priceStyle) {
            PriceStyle.NEXT_PRICE_RED -> listOf(
                TextDecoration(
                    text = basePrice,
                    color = basePriceColor(copy),
                    decoration = Decoration.LINE_THROUGH,
                ),
                TextDecoration(
                    text = nextPrice,
                    color = R.color.error_600,
                    weight = Weight.NORMAL,
                ),
            )
            PriceStyle.BASE_PRICE_RED -> listOf(
                TextDecoration(
                    text = basePrice,
                    color = R.color.error_600,
                    decoration = Decoration.LINE_THROUGH,
                ),
            )
        }
    }

    // The revamped editable order summary shows the base price in a different color
    @ColorRes
    private fun basePriceColor(copy: Copy) = when (copy) {
        Copy.EDITABLE_ORDER_SUMMARY_REVAMP -> R.color.neutral_foreground_dark
        else -> R.color.neutral_800
    }

    /**
     * Removes only the exact lowercase tags; other tag spellings or attributes stay in the text.
     */
    private fun clearBold(text: String) = text.replace("<b>", "").replace("</b>", "")

    /**
     * Each key selects a localized template, which is read through stringProvider and formatted
     * with the ordinal.
     */
    enum class Copy(val key: String) {
        EDITABLE_ORDER_SUMMARY(key = "mealChoice.seamlessOneOff.seamlessExtraMealBanner"),
        EDITABLE_ORDER_SUMMARY_REVAMP(key = "mealChoice.seamlessOneOff.seamlessExtraMealBanner.revamp"),
        MENU_STICKY_PILL(key = "mealChoice.seamlessOneOff.seamlessExtraMealStickyPill"),
    }

    enum class PriceStyle {
        BASE_PRICE_RED,
        NEXT_PRICE_RED,
    }

    companion object {
        private const val ACCESSIBILITY_BANNER_MESSAGE_KEY =
            "mealChoice.seamlessOneOff.currentAndNextExtraPrice.banner.accessibility"
        /**
         * The reluctant quantifier keeps spans separate: "<b>a</b> x <b>b</b>" gives two matches,
         * not one that covers both. '.' does not match line breaks, so a bold span cannot cross a
         * newline.
         */
        private val boldRegex = "<b>(.*?)</b>".toRegex()
    }
}
