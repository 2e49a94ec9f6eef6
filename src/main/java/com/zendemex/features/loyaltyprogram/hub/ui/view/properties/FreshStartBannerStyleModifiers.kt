/*
 * Turns one Boolean transition into a set of animated style values for the fresh start banner. The
 * public composable calls one private helper per value and packs the results into a
 * FreshStartBannerStyleModifiers. Every helper adds a child animation to the shared transition
 * with the same 400 ms FastOutSlowInEasing tween, so all values move together and finish at the
 * same moment. A true target state picks the compact sticky-CTA value, and false picks the
 * expanded one. The returned values are the current animation frame read during composition, so
 * they change on each frame while the transition runs.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.view.properties

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.loyaltyprogram.hub.ui.model.StepUiModel

/**
 * Must be called from composition with the transition that drives the banner. Every helper is
 * called unconditionally, so each child animation keeps a stable place across recompositions.
 */
@Suppress("LongMethod")
@Composable
fun calculateFreshStartBannerStyleModifiers(
    transition: Transition<Boolean>,
    styleProperties: StepUiModel.FreshStartBanner.StyleProperties
): FreshStartBannerStyleModifiers {
    // Only the corner radius takes its expanded value from the style properties. Every other
    // expanded and compact value is fixed inside its helper.
    val cornerRadius = calculateCornerRadius(transition, styleProperties.cornerRadius)
    val cardInnerVerticalPadding = calculateCardInnerVerticalPadding(transition)
    val cardHorizontalPadding = calculateCardHorizontalPadding(transition)
    val imageSize = calculateImageSize(transition)
    val iconTextSpacing = calculateIconTextSpacing(transition)
    // Both title metrics animate between the headlineMedium value when expanded and the
    // headlineSmall value when compact, taken from the design system text styles.
    val titleLineHeight = calculateTitleLineHeight(
        transition,
        ZestTextStyle.headlineSmall.lineHeight,
        ZestTextStyle.headlineMedium.lineHeight
    )
    val titleFontSize = calculateTitleFontSize(
        transition,
        ZestTextStyle.headlineSmall.fontSize,
        ZestTextStyle.headlineMedium.fontSize
    )
    val subtitlePadding = calculateSubtitlePadding(transition)
    val spacerWeight = calculateSpacerWeight(transition)
    // The animated horizontal padding is returned under the field name outerHorizontalPadding.
    return FreshStartBannerStyleModifiers(
        cornerRadius = cornerRadius,
        cardInnerVerticalPadding = cardInnerVerticalPadding,
        outerHorizontalPadding = cardHorizontalPadding,
        imageSize = imageSize,
        iconTextSpacing = iconTextSpacing,
        titleFontSize = titleFontSize,
        titleLineHeight = titleLineHeight,
        subtitlePadding = subtitlePadding,
        spacerWeight = spacerWeight
    )
}

@Composable
private fun calculateCardInnerVerticalPadding(transition: Transition<Boolean>): Dp {
    // Card vertical padding and icon-text spacing use the same pair of spacing tokens and the same
    // tween, so they stay equal for the whole animation.
    val cardInnerVerticalPadding by transition.animateDp(
        transitionSpec = { tween(durationMillis = 400, easing = FastOutSlowInEasing) },
        label = "CardInnerVerticalPadding"
    ) { stickyCTA -> if (stickyCTA) ZestSpacing.extraSmall else ZestSpacing.small_2 }
    return cardInnerVerticalPadding
}

@Composable
private fun calculateIconTextSpacing(transition: Transition<Boolean>): Dp {
    val iconTextSpacing by transition.animateDp(
        transitionSpec = { tween(durationMillis = 400, easing = FastOutSlowInEasing) },
        label = "iconTextSpacing"
    ) { stickyCTA -> if (stickyCTA) ZestSpacing.extraSmall else ZestSpacing.small_2 }
    return iconTextSpacing
}

@Composable
private fun calculateImageSize(transition: Transition<Boolean>): Dp {
    // Moving to true shrinks the image from 64.dp to 20.dp, a 44.dp change spread over 400 ms
    // along the easing curve rather than linearly.
    val imageSize by transition.animateDp(
        transitionSpec = { tween(durationMillis = 400, easing = FastOutSlowInEasing) },
        label = "imageSize"
    ) { stickyCTA -> if (stickyCTA) 20.dp else 64.dp }
    return imageSize
}

@Composable
private fun calculateCornerRadius(
    transition: Transition<Boolean>,
    cornerRadius: Dp
): Dp {
    // In the compact state the corners become square, whatever radius the style properties
    // configure.
    val cardCornerRadius by transition.animateDp(
        transitionSpec = { tween(durationMillis = 400, easing = FastOutSlowInEasing) },
        label = "cardCornerRadius"
    ) { stickyCTA -> if (stickyCTA) ZestSpacing.none else cornerRadius }
    return cardCornerRadius
}

@Composable
private fun calculateCardHorizontalPadding(transition: Transition<Boolean>): Dp {
    val cardHorizontalPadding by transition.animateDp(
        transitionSpec = { tween(durationMillis = 400, easing = FastOutSlowInEasing) },
        label = "cardHorizontalPadding"
    ) { stickyCTA -> if (stickyCTA) ZestSpacing.none else ZestSpacing.small_2 }
    return cardHorizontalPadding
}

@Composable
private fun calculateSubtitlePadding(transition: Transition<Boolean>): Dp {
    val subtitlePadding by transition.animateDp(
        transitionSpec = { tween(durationMillis = 400, easing = FastOutSlowInEasing) },
        label = "subtitlesPadding"
    ) { stickyCTA -> if (stickyCTA) ZestSpacing.none else ZestSpacing.extraExtraSmall }
    return subtitlePadding
}

@Composable
private fun calculateTitleFontSize(
    transition: Transition<Boolean>,
    headlineSmallFontSize: TextUnit,
    headlineMediumFontSize: TextUnit
): TextUnit {
    // Only the numbers inside the TextUnits are animated, as plain Floats, and they are turned
    // back into sp on return. The result is therefore always expressed in sp.
    val titleFontSize by transition.animateFloat(
        transitionSpec = { tween(durationMillis = 400, easing = FastOutSlowInEasing) },
        label = "freshStartBannerTitleFontSize"
    ) { stickyCTA -> if (stickyCTA) headlineSmallFontSize.value else headlineMediumFontSize.value }
    return titleFontSize.sp
}

@Composable
private fun calculateTitleLineHeight(
    transition: Transition<Boolean>,
    headlineSmallLineHeight: TextUnit,
    headlineMediumLineHeight: TextUnit
): TextUnit {
    val titleLineHeight by transition.animateFloat(
        transitionSpec = { tween(durationMillis = 400, easing = FastOutSlowInEasing) },
        label = "freshStartBannerTitleLineHeight"
    ) { stickyCTA -> if (stickyCTA) headlineSmallLineHeight.value else headlineMediumLineHeight.value }
    return titleLineHeight.sp
}

@Composable
private fun calculateSpacerWeight(transition: Transition<Boolean>): Float {
    // The expanded state uses 0.0001f instead of zero, so the value stays strictly positive, which
    // a Compose layout weight requires. The compact state gives the spacer 0.5f.
    val spacerWeight by transition.animateFloat(
        transitionSpec = { tween(durationMillis = 400, easing = FastOutSlowInEasing) },
        label = "freshStartBannerSpacerWeight"
    ) { stickyCTA -> if (stickyCTA) 0.5f else 0.0001f }
    return spacerWeight
}
