/*
 * Renders a product's surcharge pricing as a column: one row of prices, then an optional line of
 * extra text beneath it. The caller picks which of two orders the row uses: paid price first, or
 * the price before discount first. Each piece is drawn only when its value is not
 * `AnnotatedStringWrapper.EMPTY` or an empty string, so a model with only some fields filled still
 * lays out without blank text. The test tags from `SurchargeTestTags` reach each piece so UI tests
 * can find it.
 */
package com.zendemex.core.food.recipesurcharge.api.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

import com.zendemex.core.food.recipesurcharge.api.ui.model.SurchargeUiModel
import com.zendemex.design.component.tag.StaticTagEmphasis
import com.zendemex.design.component.tag.StaticTagSize
import com.zendemex.design.component.tag.ZestStaticTag
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.presentation.annotatedstring.toAnnotatedString
import com.zendemex.sharedui.fonts.RobotoFont

@Composable
fun SurchargeText(
    model: SurchargeUiModel,
    modifier: Modifier = Modifier,
    tags: SurchargeTestTags = SurchargeTestTags(),
    showPriceBeforeDiscountFirst: Boolean = false,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start
) {
    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = horizontalAlignment) {
        // With the default false, the paid price leads and the price before discount follows it;
        // true reverses the two. In both orders the discount tag comes last.
        if (showPriceBeforeDiscountFirst) {
            PromotionPrice(model, tags)
        } else {
            PricePromotion(model, tags)
        }
        AdditionalText(model.additionalText, tags.additionalText)
    }
}

@Composable
private fun PromotionPrice(model: SurchargeUiModel, tags: SurchargeTestTags) = Row(
    modifier = Modifier,
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.CenterVertically
) {
    PriceBeforeDiscount(model.priceBeforeDiscount, tags.priceBeforeDiscount)
    // The gap goes in only when a paid price will follow, so a lone price before discount has no
    // trailing space.
    if (model.paidPrice != AnnotatedStringWrapper.EMPTY) {
        Spacer(modifier = Modifier.size(ZestSpacing.extraExtraSmall))
    }
    PaidPrice(model.paidPrice, tags.paidPrice)
    DiscountPercentage(model.discountPercentage, tags.discountPercentage)
}

@Composable
private fun PricePromotion(model: SurchargeUiModel, tags: SurchargeTestTags) = Row(
    modifier = Modifier,
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.CenterVertically
) {
    PaidPrice(model.paidPrice, tags.paidPrice)
    Spacer(modifier = Modifier.size(ZestSpacing.extraExtraSmall))
    PriceBeforeDiscount(model.priceBeforeDiscount, tags.priceBeforeDiscount)
    DiscountPercentage(model.discountPercentage, tags.discountPercentage)
}

/**
 * Draws the paid price in the small bold style on a single line. If the value equals `EMPTY`, it
 * adds nothing to the row.
 */
@Composable
private fun PaidPrice(price: AnnotatedStringWrapper, testTag: String) {
    // The `!=` check uses the wrapper's equality with the shared `EMPTY` instance, not a length
    // check on the text.
    if (price != AnnotatedStringWrapper.EMPTY) {
        Text(
            text = price.toAnnotatedString(),
            modifier = Modifier.testTag(testTag),
            maxLines = 1,
            style = ZestTextStyle.bodySmallBold.copy(
                fontFamily = RobotoFont.roboto,
                letterSpacing = 0.02.sp
            )
        )
    }
}

/**
 * Draws the price before discount in the smaller regular style, on one line like the paid price.
 * It is skipped when equal to `EMPTY`.
 */
@Composable
private fun PriceBeforeDiscount(price: AnnotatedStringWrapper, testTag: String) {
    if (price != AnnotatedStringWrapper.EMPTY) {
        Text(
            text = price.toAnnotatedString(),
            modifier = Modifier.testTag(testTag),
            maxLines = 1,
            style = ZestTextStyle.bodyExtraSmallRegular.copy(
                fontFamily = RobotoFont.roboto,
                letterSpacing = 0.04.sp
            )
        )
    }
}

/**
 * Draws the discount as an extra-small static tag with functional error and neutral colours. Only
 * this piece applies the optional `modifier`, and only to the tag.
 */
@Composable
private fun DiscountPercentage(discountPercentage: String, testTag: String, modifier: Modifier = Modifier) {
    if (discountPercentage.isNotEmpty()) {
        // The spacer sits inside the check, so the gap before the tag appears only when there is a
        // tag to separate.
        Spacer(modifier = Modifier.size(ZestSpacing.extraSmall))
        ZestStaticTag(
            text = discountPercentage,
            size = StaticTagSize.ExtraSmall,
            modifier = modifier.testTag(testTag),
            textStyle = ZestTextStyle.bodyExtraSmallBold.copy(
                fontFamily = RobotoFont.roboto,
                letterSpacing = 0.04.sp
            ),
            backgroundEmphasis = StaticTagEmphasis.Primary(
                ZestColor.Functional.error500,
                ZestColor.Functional.neutral100
            )
        )
    }
}

/**
 * Draws the text from `model.additionalText` under the price row when it is non-empty. Unlike the
 * prices, it sets no `maxLines`, so long text can wrap.
 */
@Composable
private fun AdditionalText(perServingText: String, testTag: String) {
    if (perServingText.isNotEmpty()) {
        Text(
            text = perServingText,
            modifier = Modifier.testTag(testTag),
            style = ZestTextStyle.bodyExtraSmallRegular.copy(
                fontFamily = RobotoFont.roboto,
                letterSpacing = 0.04.sp
            )
        )
    }
}
