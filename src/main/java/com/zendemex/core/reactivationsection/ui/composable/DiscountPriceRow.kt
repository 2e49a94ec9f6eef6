/*
 * Lays out three price texts in one vertically centred row: the discounted price, the previous
 * subscription price struck through, and a per-serving text. All three share the bodyMediumRegular
 * style, so only colour and decoration set them apart.
 */
package com.zendemex.core.reactivationsection.ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextDecoration
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * The three strings are shown exactly as passed in. Any currency or number formatting must be done
 * by the caller.
 */
@Composable
fun DiscountPriceRow(
    modifier: Modifier,
    discountPrice: String,
    subscriptionPrice: String,
    perServingText: String
) {
    // Children get no weights, so each text takes only its own width. A fixed extra-extra-small
    // gap separates neighbours.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(ZestSpacing.extraExtraSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only this text gets an explicit colour, error600, which marks it as the new price.
        Text(
            text = discountPrice,
            modifier = Modifier.testTag("TAG_DISCOUNT_PRICE"),
            style = ZestTextStyle.bodyMediumRegular,
            color = ZestColor.Functional.error600
        )
        // The line-through shows this price as the one being replaced by the discounted price
        // before it.
        Text(
            text = subscriptionPrice,
            modifier = Modifier.testTag("TAG_PREVIOUS_SUBSCRIPTION_PLAN_SUBSCRIPTION_PRICE"),
            textDecoration = TextDecoration.LineThrough,
            style = ZestTextStyle.bodyMediumRegular
        )
        Text(
            text = perServingText,
            modifier = Modifier.testTag("TAG_PREVIOUS_SUBSCRIPTION_PLAN_SUBSCRIPTION_PRICE"),
            style = ZestTextStyle.bodyMediumRegular
        )
    }
}
