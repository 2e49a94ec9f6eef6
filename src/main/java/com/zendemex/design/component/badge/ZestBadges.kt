/*
 * Draws small round markers for other content: a text pill, an icon disc and a plain dot.
 * ZestMultiCharacterBadge only resolves its text alias and maps variant and size to colours and
 * dimensions. It then hands off to ZestTextBadge, which does the drawing. ZestIconBadge and
 * ZestDotBadge draw directly. All of them paint a CircleShape background with an optional border.
 */
package com.zendemex.design.component.badge

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.zendemex.design.foundation.ZestOutline
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.component.badge.BadgeColor

/**
 * A pill badge with a short [text] (a count, "New"), coloured by [variant]. [animation] wraps the
 * text so that callers can animate changes. label and title are other names for [text].
 */
@Composable
fun ZestMultiCharacterBadge(
    variant: BadgeVariant,
    text: String? = null,
    modifier: Modifier = Modifier,
    size: BadgeSize = BadgeSize.Small,
    showBorder: Boolean = false,
    animation: @Composable (String, @Composable (String) -> Unit) -> Unit = { state, content -> content(state) },
    testTags: BadgeTestTags = BadgeTestTags(),
    label: String? = null,
    title: String? = null,
) {
    // Text falls back from text to label to title to empty. BadgeSize sets the minimum size and
    // font size; for example, Small gives a 20dp minimum and 12sp. showBorder adds a
    // ZestOutline.medium ring in the badge border colour.
    ZestTextBadge(
        text = text ?: label ?: title.orEmpty(),
        modifier = modifier,
        textColor = BadgeColor.foreground,
        containerColor = variant.containerColor,
        stroke = if (showBorder) BorderStroke(ZestOutline.medium, BadgeColor.border) else null,
        animation = animation,
        testTags = testTags,
        minSize = size.minSize,
        fontSize = size.fontSize,
    )
}

/**
 * A pill badge with [text] in [textColor] on [containerColor].
 */
@Composable
fun ZestTextBadge(
    text: String,
    modifier: Modifier = Modifier,
    textColor: Color = BadgeDefaults.contentColor,
    containerColor: Color = BadgeDefaults.containerColor,
    stroke: BorderStroke? = null,
    animation: @Composable (String, @Composable (String) -> Unit) -> Unit = { state, content -> content(state) },
    testTags: BadgeTestTags = BadgeTestTags(),
    minSize: Dp = BadgeSize.Small.minSize,
    fontSize: TextUnit = BadgeSize.Small.fontSize,
) {
    // defaultMinSize keeps the box at least minSize on each side, so one digit at Small is a 20dp
    // circle, while longer text widens it into a pill. Padding comes after background, so the 4dp
    // side space is filled with the container colour.
    Box(
        modifier = modifier
            .testTag(testTags.badgeContainerTag)
            .defaultMinSize(minWidth = minSize, minHeight = minSize)
            .then(if (stroke != null) Modifier.border(stroke, CircleShape) else Modifier)
            .background(containerColor, CircleShape)
            .padding(horizontal = 4.dp),
        contentAlignment = Alignment.Center,
    ) {
        // animation gets the text and a content lambda: the default just shows the text, and a
        // custom one decides when Text draws it. The bold weight and fontSize override
        // bodyExtraSmallBold's own values.
        animation(text) { shown ->
            Text(
                text = shown,
                color = textColor,
                style = ZestTextStyle.bodyExtraSmallBold.copy(fontWeight = FontWeight.Bold, fontSize = fontSize),
                modifier = Modifier.testTag(testTags.badgeTag),
            )
        }
    }
}

/**
 * A round badge showing the drawable [icon] tinted [iconColor].
 */
@Composable
fun ZestIconBadge(
    icon: Int,
    modifier: Modifier = Modifier,
    iconColor: Color = BadgeDefaults.contentColor,
    containerColor: Color = BadgeDefaults.containerColor,
    stroke: BorderStroke? = null,
    iconSize: Dp = BadgeDefaults.badgeSize,
    contentDescription: String? = null,
    tags: BadgeTestTags = BadgeTestTags(),
) {
    // There is no minimum size here: the disc is iconSize plus 2dp padding on each side, so the
    // default 16dp icon gives a 20dp disc.
    Box(
        modifier = modifier
            .testTag(tags.badgeContainerTag)
            .then(if (stroke != null) Modifier.border(stroke, CircleShape) else Modifier)
            .background(containerColor, CircleShape)
            .padding(2.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The tint recolours the whole drawable to iconColor; a null contentDescription leaves the
        // icon unread.
        Image(
            painter = painterResource(icon),
            contentDescription = contentDescription,
            colorFilter = ColorFilter.tint(iconColor),
            modifier = Modifier.size(iconSize).testTag(tags.badgeTag),
        )
    }
}

/**
 * A small dot that marks something new, coloured by [variant]; with [border] it gets a light ring.
 */
@Composable
fun ZestDotBadge(
    variant: BadgeVariant,
    modifier: Modifier = Modifier,
    border: Boolean = false,
) {
    // The dot has a fixed 8dp size, and the optional border is drawn within that same 8dp rather
    // than growing it.
    Box(
        modifier = modifier
            .size(DOT_SIZE)
            .then(if (border) Modifier.border(ZestOutline.medium, BadgeColor.border, CircleShape) else Modifier)
            .background(variant.containerColor, CircleShape),
    )
}

private val DOT_SIZE = 8.dp
