/*
 * Renders a header row with a title, followed by a rounded count badge unless the quantity is "0".
 * SelectedItemsHeader picks a badge variant from the quantity string's length. Both variants wrap
 * BadgeSurface and pass their text through an animation lambda, AnimatedContent by default, into
 * BadgeBaseText, which sets horizontal padding from the text length. For accessibility, the row
 * collapses into one polite live region.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.view

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isContainer
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.zendemex.design.component.badge.BadgeTestTags
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.global.ZestGlobalColor

/**
 * Displays selected items header.
 */
@Composable
internal fun SelectedItemsHeader(title: String, quantity: String, modifier: Modifier = Modifier) {
    // clearAndSetSemantics drops the children's semantics, so a screen reader hears the single
    // description "$title $quantity", for example "Items 3". The polite live region announces
    // changes to that text without interrupting current speech.
    Row(
        modifier = modifier.clearAndSetSemantics {
            liveRegion = LiveRegionMode.Polite
            contentDescription = "$title $quantity"
        }.semantics(mergeDescendants = false) {
            this.isContainer = true
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            modifier = Modifier.testTag("SELECTED_ITEMS_HEADER_MESSAGE"),
            fontWeight = FontWeight.W500,
            maxLines = 1,
            style = ZestTextStyle.headlineMedium.copy(
                color = ZestGlobalColor.black,
            ),
        )
        // Only the exact string "0" hides the badge. "00" has length 2, so it still shows a
        // multi-character badge.
        if (quantity == "0") return@Row
        // The choice depends on character count, not numeric value: "12" takes MultiCharacterBadge
        // and "7" takes SingleDigitBadge.
        if (quantity.length > 1) {
            MultiCharacterBadge(
                text = quantity,
                modifier = Modifier.padding(start = ZestSpacing.extraSmall),
            )
        } else {
            SingleDigitBadge(
                digit = quantity,
                modifier = Modifier.padding(start = ZestSpacing.extraSmall),
            )
        }
    }
}

@Composable
private fun BadgeSurface(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // defaultMinSize applies only when the incoming minimum is zero. The caller's 24dp minimum
    // comes earlier in the chain, so it wins, and the 8dp floor here takes effect only when the
    // caller sets none. propagateMinConstraints gives that minimum to the content, so the text
    // fills the badge and stays centred.
    Box(
        modifier = modifier
            .defaultMinSize(minWidth = 8.dp, minHeight = 8.dp)
            .surface(
                shape = RoundedCornerShape(ZestCornerRadius.full),
                backgroundColor = ZestAliasColor.elevationLevel2,
                elevation = ZestElevation.none,
            ),
        contentAlignment = Alignment.Center,
        propagateMinConstraints = true,
    ) {
        content()
    }
}

@Composable
private fun SingleDigitBadge(
    digit: String,
    modifier: Modifier = Modifier,
    animation: @Composable (String, (@Composable (String) -> Unit)) -> Unit = { animationText, animationContent ->
        AnimatedContent(targetState = animationText) { targetText -> animationContent(targetText) }
    },
    tags: BadgeTestTags = BadgeTestTags(),
) {
    BadgeSurface(
        modifier = modifier.defaultMinSize(
            minWidth = 24.dp,
            minHeight = 24.dp,
        ),
    ) {
        // take(1) keeps a single character, which holds the badge to a 24dp circle even if a
        // longer string arrives.
        animation(digit.take(1)) { targetText ->
            BadgeBaseText(text = targetText, textTestTag = tags.badgeTag)
        }
    }
}

@Composable
private fun MultiCharacterBadge(
    text: String,
    modifier: Modifier = Modifier,
    animation: @Composable (String, (@Composable (String) -> Unit)) -> Unit = { animationText, animationContent ->
        AnimatedContent(targetState = animationText) { targetText -> animationContent(targetText) }
    },
    tags: BadgeTestTags = BadgeTestTags(),
) {
    // A 24dp minimum height matches the single-digit badge. wrapContentWidth lets the pill widen
    // with the text, so "123" stretches horizontally.
    BadgeSurface(
        modifier = modifier
            .heightIn(min = 24.dp)
            .wrapContentWidth(),
    ) {
        animation(text) { targetText ->
            BadgeBaseText(text = targetText, textTestTag = tags.badgeTag)
        }
    }
}

/**
 * The same length test as the header: more than one character gets the multi-character padding.
 */
private fun horizontalPaddingByTextLength(text: String): Dp {
    return if (text.length > 1) {
        BadgeSpacing.MultiCharacterPaddingX
    } else {
        BadgeSpacing.SingleCharacterPaddingX
    }
}

@Composable
private fun BadgeBaseText(
    text: String,
    textTestTag: String,
) {
    // The padding goes inside the surface, so it widens the multi-character pill around the text.
    val horizontalPadding = horizontalPaddingByTextLength(text)
    val modifier = Modifier
        .padding(horizontal = horizontalPadding)
        .wrapContentSize()
        .testTag(textTestTag)

    Text(
        text = text,
        modifier = modifier,
        color = ZestGlobalColor.black,
        fontWeight = FontWeight.W400,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = ZestTextStyle.bodySmallRegular,
    )
}

/**
 * The order matters. The shadow is drawn first with clip = false, so the shape does not cut it
 * off. The background is then painted in the shape, and the final clip trims the content to the
 * rounded outline.
 */
private fun Modifier.surface(
    shape: Shape,
    backgroundColor: Color,
    elevation: Dp,
): Modifier = this
    .shadow(
        elevation = elevation,
        shape = shape,
        clip = false,
    )
    .background(backgroundColor, shape)
    .clip(shape)
