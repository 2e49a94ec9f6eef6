/*
 * Turns the domain promo-card info into the UI model the card shows. An `Info` value becomes a
 * `PromoCardUiModel` with a localised title, a styled subtitle and a discount label. Any other
 * value becomes `NoPromoCard`. The only state is the injected `StringProvider`, which resolves the
 * three string keys kept in the companion object.
 */
package com.zendemex.food.extramealpromocard.ui.mapper

import com.zendemex.country.api.extension.formatMoney
import com.zendemex.food.extramealpromocard.R
import com.zendemex.food.extramealpromocard.domain.model.ExtraMealsPromoCardInfo
import com.zendemex.food.extramealpromocard.ui.model.ExtraMealsPromoCardUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.presentation.annotatedstring.Decoration
import com.zendemex.presentation.annotatedstring.Style
import com.zendemex.presentation.annotatedstring.TextDecoration
import com.zendemex.presentation.annotatedstring.Weight

internal class DefaultExtraMealsPromoCardMapper(
    private val stringProvider: StringProvider
) : ExtraMealsPromoCardMapper {
    @Suppress("ImportOrdering")
    override fun apply(extraMealsPromoCardInfo: ExtraMealsPromoCardInfo): ExtraMealsPromoCardUiModel =
        when (extraMealsPromoCardInfo) {
            is ExtraMealsPromoCardInfo.Info -> {
                // The current price is formatted once and kept in `price`, because the same string
                // is used both in the subtitle and as the search text for the strike-through
                // decoration; if the two formats differed, the decoration would not match.
                val price = extraMealsPromoCardInfo.country.formatMoney(extraMealsPromoCardInfo.currentPrice, false)
                // The subtitle template gets two arguments: the formatted current price first,
                // then the formatted next price per meal.
                val formattedSubtitle = stringProvider.getString(
                    SUBTITLE_KEY,
                    price,
                    extraMealsPromoCardInfo.country.formatMoney(
                        extraMealsPromoCardInfo.nextPricePerMeal,
                        false
                    )
                )
                // The two decorations split the subtitle by text. The current price is struck
                // through in a neutral colour, and the rest is drawn semi-bold in the error
                // colour. For example, if the subtitle is "£5.99 now £4.49", the second decoration
                // gets " now £4.49". `replace` removes every occurrence of `price`, so the second
                // text is never just the first half of the string.
                val textAnnotations = AnnotatedStringWrapper(
                    formattedSubtitle,
                    listOf(
                        TextDecoration(
                            text = price,
                            style = Style.NORMAL,
                            color = R.color.neutral_700,
                            weight = Weight.NORMAL,
                            decoration = Decoration.LINE_THROUGH
                        ),
                        TextDecoration(
                            text = formattedSubtitle.replace(price, ""),
                            style = Style.NORMAL,
                            color = R.color.error_500,
                            weight = Weight.SEMI_BOLD
                        )
                    )
                )
                // The discount uses literal placeholder replacement rather than format arguments.
                // If `discountAmount` is 20, "[PERCENTAGE]" becomes "20". If the placeholder is
                // absent, the string is returned unchanged.
                val formattedDiscount = stringProvider.getString(DISCOUNT_KEY).replace(
                    "[PERCENTAGE]",
                    extraMealsPromoCardInfo.discountAmount.toString()
                )
                ExtraMealsPromoCardUiModel.PromoCardUiModel(
                    title = stringProvider.getString(TITLE_KEY),
                    subtitle = textAnnotations,
                    discount = formattedDiscount,
                    extraMealsPromoCardColor = R.color.neutral_800
                )
            }

            else -> ExtraMealsPromoCardUiModel.NoPromoCard
        }

    companion object {
        private const val TITLE_KEY = "extraMealsPromoCard.title"
        private const val SUBTITLE_KEY = "extraMealsPromoCard.subtitle"
        private const val DISCOUNT_KEY = "extraMealsPromoCard.discount"
    }
}
