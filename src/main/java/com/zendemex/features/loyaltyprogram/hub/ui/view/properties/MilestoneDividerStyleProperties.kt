/*
 * Turns one Boolean collapse transition into a matching set of animated sizes, paddings, font
 * metrics and a spacer weight for an empty-milestone card. Each private extension reads the
 * transition's target state and animates one value with the same 400 ms FastOutSlowInEasing tween,
 * so all values move in step. calculateStyleModifiers calls every extension and packs the current
 * frame's values into StyleModifiers. Because these are composable animation calls, they must run
 * during composition, and the same calls must happen in the same order on each recomposition so
 * Compose can match each child animation to its state.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.view.properties

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.loyaltyprogram.hub.ui.model.StepUiModel
import com.zendemex.features.loyaltyprogram.hub.ui.view.cardsVerticalSpacing

/**
 * The transition's true state means collapsed and false means expanded. Title line heights always
 * come from the headline small and medium styles, whatever font sizes the caller passes.
 */
@Composable
fun calculateStyleModifiers(
    transition: Transition<Boolean>,
    styleProperties: StepUiModel.EmptyMilestone.StyleProperties,
    collapsedTitleFontSize: TextUnit = ZestTextStyle.headlineSmall.fontSize,
    expandedTitleFontSize: TextUnit = ZestTextStyle.headlineMedium.fontSize
): StyleModifiers {
    // The two style flags only change the expanded targets; when collapsed, the outer horizontal
    // padding and the corner radius are none either way.
    return StyleModifiers(
        outerHorizontalPadding = transition.calculateOuterHorizontalPadding(styleProperties.hasPadding),
        outerVerticalPadding = transition.calculateOuterVerticalPadding(),
        horizontalPadding = transition.calculateHorizontalPadding(),
        verticalPadding = transition.calculateCardInnerVerticalPadding(),
        cornerRadius = transition.calculateCornerRadius(styleProperties.hasCornerRadius),
        iconTitleSpacing = transition.calculateIconTitleSpacing(),
        imageSize = transition.calculateImageSize(),
        titleFontSize = transition.calculateTitleFontSize(collapsedTitleFontSize, expandedTitleFontSize),
        titleLineHeight = transition.calculateTitleLineHeight(
            collapsedTitleFontSize = ZestTextStyle.headlineSmall.lineHeight,
            expandedTitleFontSize = ZestTextStyle.headlineMedium.lineHeight
        ),
        spacerWeight = transition.calculateSpacerWeight()
    )
}

@Composable
private fun Transition<Boolean>.calculateOuterHorizontalPadding(
    hasEmptyMilestonePadding: Boolean
) = animateDp(
    transitionSpec = { tween(400, easing = FastOutSlowInEasing) },
    label = "outerHorizontalPadding"
) { collapsed ->
    if (!collapsed && hasEmptyMilestonePadding) {
        // Used only when the card is expanded and the milestone asks for padding; a false flag
        // keeps both targets at none, so the animation never moves.
        ZestSpacing.small_2
    } else {
        ZestSpacing.none
    }
}.value

@Composable
private fun Transition<Boolean>.calculateImageSize() = animateDp(
    transitionSpec = { tween(400, easing = FastOutSlowInEasing) },
    label = "imageSize"
) { collapsed ->
    if (collapsed) {
        // The image shrinks from 64.dp to 20.dp over the 400 ms tween as the card collapses, and
        // grows back on expand.
        20.dp
    } else {
        64.dp
    }
}.value

@Composable
private fun Transition<Boolean>.calculateHorizontalPadding() = animateDp(
    transitionSpec = { tween(400, easing = FastOutSlowInEasing) },
    label = "horizontalPadding"
) { collapsed ->
    if (collapsed) {
        // Unlike most values here, this padding targets medium_1 when collapsed and small_2 when
        // expanded.
        ZestSpacing.medium_1
    } else {
        ZestSpacing.small_2
    }
}.value

@Composable
private fun Transition<Boolean>.calculateCardInnerVerticalPadding() = animateDp(
    transitionSpec = { tween(400, easing = FastOutSlowInEasing) },
    label = "CardInnerVerticalPadding"
) { collapsed ->
    if (collapsed) {
        ZestSpacing.extraSmall
    } else {
        ZestSpacing.small_2
    }
}.value

@Composable
private fun Transition<Boolean>.calculateCornerRadius(hasEmptyMilestoneCornerRadius: Boolean) = animateDp(
    transitionSpec = { tween(400, easing = FastOutSlowInEasing) },
    label = "cornerRadius"
) { collapsed ->
    if (!collapsed && hasEmptyMilestoneCornerRadius) {
        // Rounded corners only in the expanded state, and only when the milestone asks for them.
        ZestSpacing.small_2
    } else {
        ZestSpacing.none
    }
}.value

@Composable
private fun Transition<Boolean>.calculateIconTitleSpacing() = animateDp(
    transitionSpec = { tween(400, easing = FastOutSlowInEasing) },
    label = "iconTitleSpacing"
) { collapsed ->
    if (collapsed) {
        ZestSpacing.extraSmall
    } else {
        ZestSpacing.small_2
    }
}.value

@Composable
private fun Transition<Boolean>.calculateOuterVerticalPadding() = animateDp(
    transitionSpec = { tween(400, easing = FastOutSlowInEasing) },
    label = "outerVerticalPadding"
) { collapsed ->
    if (collapsed) {
        ZestSpacing.none
    } else {
        // The expanded card takes the same vertical spacing that the view module uses between
        // cards.
        cardsVerticalSpacing
    }
}.value

/**
 * The font size is animated as a plain float and rebuilt with .sp. The passed unit is dropped, so
 * callers should pass sp sizes.
 */
@Composable
private fun Transition<Boolean>.calculateTitleFontSize(
    collapsedTitleFontSize: TextUnit,
    expandedTitleFontSize: TextUnit
) = animateFloat(
    transitionSpec = { tween(400, easing = FastOutSlowInEasing) },
    label = "titleFontSize"
) { collapsed ->
    if (collapsed) {
        collapsedTitleFontSize.value
    } else {
        expandedTitleFontSize.value
    }
}.value.sp

/**
 * The parameters carry line heights despite their names; they are handled as raw floats and
 * returned as sp.
 */
@Composable
private fun Transition<Boolean>.calculateTitleLineHeight(
    collapsedTitleFontSize: TextUnit,
    expandedTitleFontSize: TextUnit
) = animateFloat(
    transitionSpec = { tween(400, easing = FastOutSlowInEasing) },
    label = "titleLineHeight"
) { collapsed ->
    if (collapsed) {
        collapsedTitleFontSize.value
    } else {
        expandedTitleFontSize.value
    }
}.value.sp

@Composable
private fun Transition<Boolean>.calculateSpacerWeight() = animateFloat(
    transitionSpec = { tween(400, easing = FastOutSlowInEasing) },
    label = "freshStartBannerSpacerWeight"
) { collapsed ->
    if (collapsed) {
        0.5f
    } else {
        // A tiny positive weight stands in for zero, because Compose's weight modifier needs a
        // value above zero.
        0.0001f
    }
}.value
