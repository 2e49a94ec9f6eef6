/*
 * Builds the non-clickable card. It resolves its aliases and passes them to the shared card
 * surface without an onClick, so the card gets no click handling and no button role.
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
 * A card that shows [content] and does not react to clicks. cardStyle is another name for
 * [style]; containerColor for [backgroundColor].
 */
@Composable
fun ZestStaticCard(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(ZestCornerRadius.medium),
    style: CardStyle = CardStyle.Elevated(ZestElevation.none),
    backgroundColor: Color = ZestColor.Functional.neutral100,
    testTag: String? = null,
    cardStyle: CardStyle? = null,
    containerColor: Color? = null,
    content: @Composable () -> Unit,
) {
    // The cardStyle alias overrides style. The default, Elevated(none), gives neither a shadow nor
    // a border, so the card is flat.
    val actualStyle = cardStyle ?: style
    // When containerColor is non-null it replaces backgroundColor.
    ZestCardSurface(
        modifier = modifier,
        shape = shape,
        backgroundColor = containerColor ?: backgroundColor,
        elevation = actualStyle.elevation,
        border = actualStyle.border,
        testTag = testTag,
        content = content,
    )
}
