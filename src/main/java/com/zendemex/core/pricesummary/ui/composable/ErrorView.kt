/*
 * Renders the error state of a price summary: a top gap, the error model's title, then a rounded,
 * error-tinted banner row holding an icon, the model's message parsed from HTML, and a tappable
 * call-to-action text. It keeps no state of its own. All content comes from
 * PriceSummaryUiModel.Error, and the only output is the caller's retry lambda, run when the
 * call-to-action area is tapped.
 */
package com.zendemex.core.pricesummary.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import com.zendemex.core.pricesummary.R
import com.zendemex.core.pricesummary.ui.widget.composable.OrderSummaryTitle
import com.zendemex.core.pricesummary.ui.widget.model.PriceSummaryUiModel
import com.zendemex.design.extensions.toAnnotatedString
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.presentation.extensions.debounceClickable

/**
 * The caller's modifier is applied only to the outer Column, while inner elements start fresh
 * Modifier chains, so outside size or padding does not leak into the banner.
 */
@Composable
fun ErrorView(
    uiModel: PriceSummaryUiModel.Error,
    modifier: Modifier = Modifier,
    retry: () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.size(ZestSpacing.medium_2))

        OrderSummaryTitle(uiModel.title, Modifier)

        Spacer(modifier = Modifier.size(ZestSpacing.medium_1))
        // heightIn keeps the banner at least 56dp tall for a one-line message while still letting
        // it grow for two lines. The row aligns children to the top, but each child overrides this
        // to center vertically.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 56.dp)
                .graphicsLayer {
                    // graphicsLayer with clip comes before background in the chain, so the fill is
                    // drawn inside the clipped layer and its corners come out rounded.
                    shape = RoundedCornerShape(ZestCornerRadius.small)
                    clip = true
                }
                .background(ZestColor.Functional.error200)
                .testTag("CONFIRMATION_TOAST_COMPONENT"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // padding comes after sizeIn, so the start padding lies inside the 24dp-minimum box
            // rather than adding to it.
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_error_circle_outline),
                contentDescription = "",
                modifier =
                Modifier
                    .sizeIn(minWidth = 24.dp)
                    .align(Alignment.CenterVertically)
                    .padding(start = ZestSpacing.small_2),
                tint = ZestColor.Functional.error600,
            )
            Spacer(modifier = Modifier.size(ZestSpacing.medium_1))
            // The message is parsed as HTML in legacy mode, with no image getter or tag handler,
            // then converted to an AnnotatedString. weight(1f) gives the text only the width left
            // after the icon and call-to-action, so a long message is cut to two lines with an
            // ellipsis instead of pushing the call-to-action out.
            Text(
                text = HtmlCompat.fromHtml(uiModel.message, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
                    .toAnnotatedString(),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f)
                    .padding(vertical = ZestSpacing.extraSmall)
                    .testTag("PRICE_DETAILS_ERROR_VIEW_MESSAGE"),
                color = ZestColor.Functional.neutral800,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = ZestTextStyle.bodyMediumRegular.copy(fontWeight = FontWeight.W400),
            )
            // The clickable Box wraps the padded Text, so the tap target includes the small_2
            // padding around the call-to-action label.
            Box(
                modifier =
                Modifier
                    .debounceClickable(
                        onClick = retry,
                    )
                    .align(Alignment.CenterVertically),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    text = uiModel.cta,
                    modifier = Modifier
                        .padding(ZestSpacing.small_2)
                        .testTag("PRICE_DETAILS_ERROR_VIEW_CTA"),
                    color = ZestColor.Functional.neutral800,
                    style = ZestTextStyle.bodyMediumBold.copy(fontWeight = FontWeight.W700),
                )
            }
        }
        // The trailing extraLarge_1 gap separates the banner from whatever follows this column.
        Spacer(modifier = Modifier.size(ZestSpacing.extraLarge_1))
    }
}
