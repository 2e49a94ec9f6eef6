package com.zendemex.core.pricesummary.ui.widget.model

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * Model representing different price display scenarios in the cart.
 *
 * This sealed interface covers the primary cases where a price might be shown to the user.
 */
sealed interface PriceUiModel {
    /**
     * Text already formatted for display; nothing in this model parses or rounds it, so every
     * variant can show it as-is.
     */
    val finalValue: String

    /**
     * Represents a price that is displayed with a single value style.
     *
     * Useful for rendering standard, discounted, total, custom or unavailable prices.
     */
    sealed interface SimplePrice : PriceUiModel {
        val textStyle: TextStyle

        /**
         * The style is a body property, not a constructor parameter, so it is left out of equals,
         * hashCode and copy; only finalValue decides equality.
         */
        data class Original(override val finalValue: String) : SimplePrice {
            override val textStyle: TextStyle = defaultStyle
        }

        data class Discounted(override val finalValue: String) : SimplePrice {
            override val textStyle: TextStyle = discountedStyle
        }

        data class NotAvailable(override val finalValue: String) : SimplePrice {
            override val textStyle: TextStyle = notAvailable
        }

        data class Total(override val finalValue: String) : SimplePrice {
            override val textStyle: TextStyle = totalStyle
        }

        /**
         * Unlike the other cases, textStyle is a constructor parameter here, so two Custom prices
         * with the same text but different styles are not equal.
         */
        data class Custom(override val finalValue: String, override val textStyle: TextStyle) : SimplePrice
    }

    /**
     * Represents a price where the original value is overridden by a final discounted one.
     */
    sealed interface DoublePrice : PriceUiModel {
        val originalValue: String

        val originalTextStyle: TextStyle

        val finalTextStyle: TextStyle

        /**
         * Gap between the original and final values.
         */
        val spacing: Dp

        /**
         * Represents standard product line item discounts.
         */
        data class Discounted(override val originalValue: String, override val finalValue: String) : DoublePrice {
            /**
             * Smaller struck-through original value next to the final value in the error colour.
             */
            override val originalTextStyle: TextStyle = smallLineThroughStyle
            override val finalTextStyle: TextStyle = discountedStyle
            override val spacing: Dp = ZestSpacing.extraExtraSmall
        }

        /**
         * Represents a total row discount, which has bold text.
         */
        data class TotalDiscounted(override val originalValue: String, override val finalValue: String) : DoublePrice {
            /**
             * Bold versions of the Discounted styles, for the total row.
             */
            override val originalTextStyle: TextStyle = smallBoldLineThroughStyle
            override val finalTextStyle: TextStyle = discountedTotalStyle
            override val spacing: Dp = ZestSpacing.extraExtraSmall
        }
    }

    /**
     * Every style sets TextAlign.Right so that prices in different rows line up on their right
     * edge.
     */
    companion object {
        val defaultStyle = ZestTextStyle.bodyMediumRegular.copy(
            color = Functional.neutral800,
            textAlign = TextAlign.Right,
        )

        val discountedStyle = ZestTextStyle.bodyMediumRegular.copy(
            color = Functional.error600,
            textAlign = TextAlign.Right,
        )

        val discountedTotalStyle = ZestTextStyle.bodyMediumBold.copy(
            color = Functional.error600,
            textAlign = TextAlign.Right,
        )

        val totalStyle = ZestTextStyle.bodyMediumBold.copy(
            color = Functional.neutral800,
            textAlign = TextAlign.Right,
        )

        val smallLineThroughStyle = ZestTextStyle.bodySmallRegular.copy(
            color = Functional.neutral600,
            textDecoration = TextDecoration.LineThrough,
            textAlign = TextAlign.Right,
        )

        val smallBoldLineThroughStyle = ZestTextStyle.bodySmallBold.copy(
            color = Functional.neutral600,
            textDecoration = TextDecoration.LineThrough,
            textAlign = TextAlign.Right,
        )

        val notAvailable = ZestTextStyle.bodySmallRegular.copy(
            color = Functional.neutral700,
            fontStyle = FontStyle.Italic,
            textAlign = TextAlign.Right,
        )
    }
}
