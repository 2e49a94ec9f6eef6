/*
 * Overlays a badge on top of the caller's content inside a Box, aligning it to a corner and
 * shifting it by a fraction of its own measured size. Each public composable builds its own badge
 * and hands it to the private ZestBadgedBox, which gives that badge its modifier chain. The badge
 * size is written into remembered state when the badge is placed and read inside the offset
 * lambda, so the first placement uses a zero size and the shift applies once that state change
 * triggers placement again.
 */
package com.zendemex.design.component.badge

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import com.zendemex.design.foundation.ZestSpacing

// Shifts the badge by a share of its own size, in the direction given by the alignment's bias.
private fun getBadgeOffset(
    alignment: Alignment,
    badgeSize: IntSize,
    badgePlacement: BadgePlacement,
): IntOffset {
    // Inside gives no shift, Center gives half the badge size and Outside the full size, before
    // the bias is applied.
    val offset =
        when (badgePlacement) {
            BadgePlacement.Inside -> IntOffset(0, 0)
            BadgePlacement.Center ->
                IntOffset(x = badgeSize.width / 2, y = badgeSize.height / 2)

            BadgePlacement.Outside ->
                IntOffset(x = badgeSize.width, y = badgeSize.height)
        }
    // Requires a BiasAlignment; any other Alignment implementation throws at this cast.
    val biasAlignment = alignment as BiasAlignment
    // Example: TopEnd has horizontal bias 1 and vertical bias -1, so a 20x16 badge with Center
    // becomes (10, -8), pushing it right and up until half of it sits outside the corner. A bias
    // of 0 on an axis cancels the shift on that axis, and fractional results are truncated by
    // toInt.
    return IntOffset(
        x = (offset.x * biasAlignment.horizontalBias).toInt(),
        y = (offset.y * biasAlignment.verticalBias).toInt(),
    )
}

@Composable
private fun ZestBadgedBox(
    badgePlacement: BadgePlacement,
    badgePadding: PaddingValues,
    badgeAlignment: Alignment,
    badge: @Composable BoxScope.(Modifier) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // Starts at Zero and is kept across recompositions, so the offset keeps the last measured
    // size.
    var badgeSize by remember { mutableStateOf(IntSize.Zero) }
    Box(modifier = modifier) {
        // Content is emitted first so the badge is drawn above it in the Box.
        content()
        // Order matters: align places the badge, offset then shifts it from that aligned spot, and
        // because onPlaced sits before padding the reported size includes the padding. Merging
        // descendants lets the badge's inner nodes be read as one semantics node.
        badge(
            Modifier
                .semantics(mergeDescendants = true) {}
                .align(badgeAlignment)
                .onPlaced { badgeSize = it.size }
                .offset { getBadgeOffset(badgeAlignment, badgeSize, badgePlacement) }
                .padding(badgePadding),
        )
    }
}

/**
 * Passes its arguments and the prepared modifier to ZestMultiCharacterBadge; the default animation
 * just renders the text unchanged.
 */
@Composable
fun ZestMultiCharacterBadgedBox(
    badgeVariant: BadgeVariant,
    text: String,
    size: BadgeSize,
    modifier: Modifier = Modifier,
    showBorder: Boolean = false,
    badgePlacement: BadgePlacement = BadgePlacement.Center,
    badgePadding: PaddingValues = PaddingValues(ZestSpacing.none),
    badgeAlignment: Alignment = Alignment.TopEnd,
    animation: @Composable (String, @Composable (String) -> Unit) -> Unit = { state, content -> content(state) },
    testTags: BadgeTestTags = BadgeTestTags(),
    content: @Composable BoxScope.() -> Unit,
) {
    ZestBadgedBox(
        modifier = modifier,
        badgePlacement = badgePlacement,
        badgePadding = badgePadding,
        badgeAlignment = badgeAlignment,
        badge = { badgeModifier ->
            ZestMultiCharacterBadge(
                badgeVariant,
                text,
                badgeModifier,
                size,
                showBorder,
                animation,
                testTags,
            )
        },
        content = content,
    )
}

/**
 * Same layout as the multi-character version, forwarding colors and an optional border to
 * ZestTextBadge.
 */
@Deprecated("Use ZestMultiCharacterBadgedBox instead")
@Composable
fun ZestTextBadgedBox(
    text: String,
    modifier: Modifier = Modifier,
    textColor: Color = BadgeDefaults.contentColor,
    containerColor: Color = BadgeDefaults.containerColor,
    badgePlacement: BadgePlacement = BadgePlacement.Center,
    badgePadding: PaddingValues = PaddingValues(ZestSpacing.none),
    badgeAlignment: Alignment = Alignment.TopEnd,
    stroke: BorderStroke? = null,
    animation: @Composable (String, @Composable (String) -> Unit) -> Unit = { state, content -> content(state) },
    testTags: BadgeTestTags = BadgeTestTags(),
    content: @Composable BoxScope.() -> Unit,
) {
    ZestBadgedBox(
        modifier = modifier,
        badgePlacement = badgePlacement,
        badgePadding = badgePadding,
        badgeAlignment = badgeAlignment,
        badge = { badgeModifier ->
            ZestTextBadge(
                text,
                badgeModifier,
                textColor,
                containerColor,
                stroke,
                animation,
                testTags,
            )

        },
        content = content,
    )
}

/**
 * Same layout, forwarding the Int icon, its size, description, colors, border and test tags to
 * ZestIconBadge.
 */
@Deprecated("Use ZestMultiCharacterBadgedBox instead")
@Composable
fun ZestIconBadgedBox(
    icon: Int,
    modifier: Modifier = Modifier,
    iconSize: Dp = BadgeDefaults.badgeSize,
    contentDescription: String? = null,
    iconColor: Color = BadgeDefaults.contentColor,
    containerColor: Color = BadgeDefaults.containerColor,
    stroke: BorderStroke? = null,
    tags: BadgeTestTags = BadgeTestTags(),
    badgePlacement: BadgePlacement = BadgePlacement.Center,
    badgePadding: PaddingValues = PaddingValues(ZestSpacing.none),
    badgeAlignment: Alignment = Alignment.TopEnd,
    content: @Composable BoxScope.() -> Unit,
) {
    ZestBadgedBox(
        modifier = modifier,
        badgePlacement = badgePlacement,
        badgePadding = badgePadding,
        badgeAlignment = badgeAlignment,
        badge = { badgeModifier ->
            ZestIconBadge(
                icon,
                badgeModifier,
                iconColor,
                containerColor,
                stroke,
                iconSize,
                contentDescription,
                tags,
            )
        },
        content = content,
    )
}
