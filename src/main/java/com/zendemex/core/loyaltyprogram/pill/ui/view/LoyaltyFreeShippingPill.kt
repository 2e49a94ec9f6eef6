/*
 * Draws a full-width pill with a shaped purple background and a minimum height of 56dp. Inside, a
 * row holds a leading icon, a description parsed from HTML and an optional trailing chevron. The
 * model's chevronIcon decides two things at once: whether the chevron is drawn and whether the
 * pill responds to clicks. A model without a chevron therefore gives a static pill with no click.
 */
package com.zendemex.core.loyaltyprogram.pill.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import com.zendemex.core.loyaltyprogram.pill.ui.model.LoyaltyFreeShippingPillUiModel
import com.zendemex.core.loyaltyprogream.color.LoyaltyProgramColor
import com.zendemex.design.extensions.toAnnotatedString
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

@Suppress("ktlint:standard:max-line-length")
@Composable
fun LoyaltyFreeShippingPill(
    shape: Shape,
    model: LoyaltyFreeShippingPillUiModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Clip comes before background and clickable, so both the fill and the click ripple stay
    // inside the given shape.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(56.dp)
            .clip(shape)
            .background(LoyaltyProgramColor.purple100)
            // Only clickable when a chevron is shown
            .clickable(
                enabled = model.chevronIcon != null,
                onClick = onClick
            )
    ) {
        // The row is centered in the box, so when the box is taller than the content, the content
        // sits in the vertical middle.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .padding(
                    horizontal = ZestSpacing.small_2,
                    vertical = ZestSpacing.extraExtraSmall
                ),
            horizontalArrangement = Arrangement.spacedBy(ZestSpacing.small_1),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null content description marks the icon as decorative for accessibility. The top
            // padding nudges it below the row's centre line.
            Image(
                painter = painterResource(model.hfIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = ZestSpacing.extraExtraSmall)
            )

            // The description is parsed as legacy-mode HTML with no image getter or tag handler,
            // then converted to an AnnotatedString. Weight 1f lets the text fill the width between
            // the icons, which pushes the chevron to the end edge.
            Text(
                text = HtmlCompat.fromHtml(model.description, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null).toAnnotatedString(),
                modifier = Modifier
                    .weight(1f),
                style = ZestTextStyle.bodyMediumRegular
            )

            // When chevronIcon is null nothing is drawn here, which matches the disabled click
            // above.
            model.chevronIcon?.let {
                Image(
                    painter = painterResource(it),
                    contentDescription = null,
                    alignment = Alignment.Center
                )
            }
        }
    }
}
