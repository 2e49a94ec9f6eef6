/*
 * Turns one Boolean transition into the animated paddings, corner radius, image size and text
 * metrics of a regular milestone card, packed into a RegularMilestoneStyleModifiers. The public
 * function calls one private helper per field. Each helper adds a child animation to the shared
 * transition and returns its current value, so all fields move together over the same 400 ms
 * FastOutSlowInEasing tween. A true target state picks the compact values and false picks the
 * larger ones.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.view.properties

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.loyaltyprogram.hub.ui.model.StepUiModel
import com.zendemex.features.loyaltyprogram.hub.ui.view.cardsVerticalSpacing

/**
 * Every helper is called unconditionally and in a fixed order on each composition, which keeps
 * each child animation at the same place in the composition. The selected (expanded) text metrics
 * come from the smaller headline and body styles, and the unselected ones from the larger styles.
 */
@Composable
internal fun calculateRegularMilestoneStyleModifiers(
    transition: Transition<Boolean>,
    styleProperties: StepUiModel.RegularMilestone.StyleProperties
) = RegularMilestoneStyleModifiers(
    cardVerticalPadding = calculateCardVerticalPadding(transition),
    cardHorizontalPadding = calculateCardHorizontalPadding(transition),
    cardInnerVerticalPadding = calculateCardInnerVerticalPadding(transition),
    cornerRadius = calculateCornerRadius(transition, styleProperties.cornerRadius),
    titleFontSize = calculateTitleFontSize(
        transition = transition,
        selectedValue = ZestTextStyle.headlineSmall.fontSize,
        unselectedValue = ZestTextStyle.headlineLarge.fontSize
    ),
    titleLineHeight = calculateTitleLineHeight(
        transition = transition,
        selectedValue = ZestTextStyle.headlineSmall.lineHeight,
        unselectedValue = ZestTextStyle.headlineLarge.lineHeight
    ),
    benefitsTopPadding = calculateBenefitsTopPadding(transition),
    benefitFontSize = calculateBenefitFontSize(
        transition = transition,
        selectedValue = ZestTextStyle.bodyExtraSmallRegular.fontSize,
        unselectedValue = ZestTextStyle.bodySmallRegular.fontSize
    ),
    benefitLineHeight = calculateBenefitLineHeight(
        transition = transition,
        selectedValue = ZestTextStyle.bodyExtraSmallRegular.lineHeight,
        unselectedValue = ZestTextStyle.bodySmallRegular.lineHeight
    ),
    imageSize = calculateImageSize(transition)
)

/**
 * A collapsed card has cardsVerticalSpacing as vertical padding, and this animates to
 * ZestSpacing.none when the transition targets true.
 */
@Composable
private fun calculateCardVerticalPadding(
    transition: Transition<Boolean>
) = transition.animateDp(
    transitionSpec = { tween(400, easing = FastOutSlowInEasing) },
    label = "CardVerticalPadding"
) { expanded ->
    if (expanded) ZestSpacing.none else cardsVerticalSpacing
}.value

/**
 * The label only names the animation in Compose tooling and has no effect on the value.
 */
@Composable
private fun calculateCardHorizontalPadding(
    transition: Transition<Boolean>
) = transition.animateDp(
    transitionSpec = { tween(400, easing = FastOutSlowInEasing) },
    label = "cardHorizontalPadding"
) { expanded ->
    if (expanded) ZestSpacing.none else ZestSpacing.small_2
}.value

/**
 * Unlike the outer paddings, the inner vertical padding never drops to ZestSpacing.none. It only
 * narrows from small_2 to extraSmall.
 */
@Composable
private fun calculateCardInnerVerticalPadding(
    transition: Transition<Boolean>
) = transition.animateDp(
    transitionSpec = { tween(400, easing = FastOutSlowInEasing) },
    label = "CardInnerVerticalPadding"
) { expanded ->
    if (expanded) ZestSpacing.extraSmall else ZestSpacing.small_2
}.value

/**
 * Example: when the target turns true, the image shrinks from 64.dp to 20.dp over 400 ms, and it
 * grows back when the target turns false.
 */
@Composable
private fun calculateImageSize(
    transition: Transition<Boolean>
) = transition.animateDp(
    transitionSpec = { tween(400, easing = FastOutSlowInEasing) },
    label = "imageSize"
) { expanded ->
    if (expanded) 20.dp else 64.dp
}.value

/**
 * The collapsed radius comes from the model's style properties, while an expanded card animates to
 * ZestSpacing.none.
 */
@Composable
private fun calculateCornerRadius(
    transition: Transition<Boolean>,
    cornerRadius: Dp
) = transition.animateDp(
    transitionSpec = { tween(400, easing = FastOutSlowInEasing) },
    label = "cardCornerRadius"
) { expanded ->
    if (expanded) ZestSpacing.none else cornerRadius
}.value

/**
 * The font size is animated as a plain Float taken from TextUnit.value and then wrapped again as
 * sp, so both inputs are treated as sp amounts whatever their unit.
 */
@Composable
private fun calculateTitleFontSize(
    transition: Transition<Boolean>,
    selectedValue: TextUnit,
    unselectedValue: TextUnit
) = transition.animateFloat(
    transitionSpec = { tween(400, easing = FastOutSlowInEasing) },
    label = "titleFontSize"
) { expanded ->
    if (expanded) selectedValue.value else unselectedValue.value
}.value.sp

/**
 * The line height follows the same Float-to-sp route as the font size and runs on the same
 * transition, so the two stay in step.
 */
@Composable
private fun calculateTitleLineHeight(
    transition: Transition<Boolean>,
    selectedValue: TextUnit,
    unselectedValue: TextUnit
) = transition.animateFloat(
    transitionSpec = { tween(400, easing = FastOutSlowInEasing) },
    label = "titleLineHeight"
) { expanded ->
    if (expanded) selectedValue.value else unselectedValue.value
}.value.sp

/**
 * The gap above the benefits shrinks from extraSmall to extraExtraSmall as the card expands.
 */
@Composable
private fun calculateBenefitsTopPadding(
    transition: Transition<Boolean>
) = transition.animateDp(
    transitionSpec = { tween(400, easing = FastOutSlowInEasing) },
    label = "BenefitsTopPadding"
) { expanded ->
    if (expanded) ZestSpacing.extraExtraSmall else ZestSpacing.extraSmall
}.value

/**
 * The benefit font size animates between the extra-small and small body sizes through the same
 * Float-to-sp path.
 */
@Composable
private fun calculateBenefitFontSize(
    transition: Transition<Boolean>,
    selectedValue: TextUnit,
    unselectedValue: TextUnit
) = transition.animateFloat(
    transitionSpec = { tween(400, easing = FastOutSlowInEasing) },
    label = "benefitFontSize"
) { expanded ->
    if (expanded) selectedValue.value else unselectedValue.value
}.value.sp

/**
 * The benefit line height pairs with the benefit font size on the same transition and tween.
 */
@Composable
private fun calculateBenefitLineHeight(
    transition: Transition<Boolean>,
    selectedValue: TextUnit,
    unselectedValue: TextUnit
) = transition.animateFloat(
    transitionSpec = { tween(400, easing = FastOutSlowInEasing) },
    label = "benefitLineHeight"
) { expanded ->
    if (expanded) selectedValue.value else unselectedValue.value
}.value.sp
