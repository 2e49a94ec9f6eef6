/*
 * Builds the clickable card. It resolves the alias parameters and hands everything to the shared
 * card surface, which turns the chosen CardStyle into a shadow or a border.
 */
package com.zendemex.design.component.card

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestElevation

/**
 * A card that leads somewhere: the whole card is clickable while [enabled]. style is another
 * name for [cardStyle]; containerColor and dynamicColor for [backgroundColor].
 */
@Composable
fun ZestNavigationalCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    cardStyle: CardStyle = CardStyle.Elevated(ZestElevation.small),
    shape: Shape = RoundedCornerShape(ZestCornerRadius.medium),
    backgroundColor: Color = ZestColor.Functional.neutral100,
    style: CardStyle? = null,
    containerColor: Color? = null,
    dynamicColor: Color? = null,
    testTag: String? = null,
    content: @Composable () -> Unit,
) {
    // The style alias overrides cardStyle when it is given. For example, style = Outlined(...)
    // gives a border and no shadow, even though cardStyle defaults to Elevated(small).
    val actualStyle = style ?: cardStyle
    // The colour falls back in order: containerColor, then dynamicColor, then backgroundColor.
    // Passing containerColor = red and dynamicColor = blue gives a red card.
    ZestCardSurface(
        modifier = modifier,
        shape = shape,
        backgroundColor = containerColor ?: dynamicColor ?: backgroundColor,
        elevation = actualStyle.elevation,
        border = actualStyle.border,
        onClick = onClick,
        enabled = enabled,
        testTag = testTag,
        content = content,
    )
}
