/*
 * Renders a tappable loyalty card row whose layout depends on model.isAnimated. In static mode the
 * inner row shows a drawable logo, a spacer, text of up to two lines and a trailing image picked
 * by getStaticIconByType from model.iconType. In animated mode the logo becomes a looping Lottie
 * animation, the trailing image and end padding are dropped, and a looping gift animation sits
 * after the inner row, aligned to the bottom. Each animation keeps its own remembered composition
 * and progress, and the helpers share no other state.
 */
package com.zendemex.core.loyaltyprogram.pill.ui.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zendemex.core.loyaltyprogram.pill.R
import com.zendemex.core.loyaltyprogram.pill.ui.model.LoyaltyPillUiModel
import com.zendemex.core.loyaltyprogream.color.LoyaltyProgramColor
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.ZestNavigationalCard
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * IconSize applies only to the trailing static image, while AnimatedIconSize sizes the gift
 * animation, which fits inside the card's 56 to 64 dp height range.
 */
private val IconSize = 40.dp
private val AnimatedIconSize = 56.dp

@Composable
fun LoyaltyPill(
    model: LoyaltyPillUiModel,
    shape: Shape,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The card spans the full width, and its height is clamped to between 56 and 64 dp, so two
    // lines of text cannot push it taller.
    ZestNavigationalCard(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp, max = 64.dp),
        shape = shape,
        cardStyle = CardStyle.Elevated(
            elevation = ZestElevation.none
        ),
        dynamicColor = LoyaltyProgramColor.purple100
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives this row the width left over after the gift animation, so the gift
            // keeps its fixed size. The two padding calls stack: first vertical extraExtraSmall,
            // then start small_2 plus the end padding from getEndPadding.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(
                        horizontal = 0.dp,
                        vertical = ZestSpacing.extraExtraSmall,
                    )
                    .padding(
                        start = ZestSpacing.small_2,
                        top = 0.dp,
                        end = getEndPadding(model.isAnimated),
                        bottom = 0.dp,
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Logo(
                    isAnimated = model.isAnimated,
                    iconRes = model.icon,
                    modifier = model.iconModifier
                )
                // Only the static logo gets a gap here; the animated logo is instead drawn at 60
                // dp and shifted 6 dp left by its offset.
                if (!model.isAnimated) {
                    Spacer(modifier = Modifier.size(ZestSpacing.extraSmall))
                }
                // weight(1f) lets the text take the space between the logo and the trailing
                // content, wrapping to two lines and then ending in an ellipsis.
                Text(
                    modifier = Modifier.weight(1f),
                    text = model.text,
                    style = ZestTextStyle.bodySmallRegular,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                Spacer(modifier = Modifier.size(ZestSpacing.extraSmall))
                if (!model.isAnimated) {
                    Icon(model.iconType)
                }
            }

            // The gift sits in the outer row, outside the inner row's padding, and the Spacer
            // after it supplies the end gap that getEndPadding removes in this mode.
            if (model.isAnimated) {
                AnimatedIcon()
                Spacer(modifier = Modifier.size(ZestSpacing.extraSmall))
            }
        }
    }
}

/**
 * For example, isAnimated true gives none here, so the trailing gap comes from the Spacer after
 * AnimatedIcon; false gives small_2.
 */
private fun getEndPadding(isAnimated: Boolean) =
    if (isAnimated) ZestSpacing.none else ZestSpacing.small_2

@Composable
private fun Logo(isAnimated: Boolean, @DrawableRes iconRes: Int, modifier: Modifier = Modifier) {
    // In animated mode iconRes and the passed modifier (model.iconModifier) are ignored.
    if (isAnimated) {
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.animated_loyalty_program_logo))

        // IterateForever keeps replaying progress from start to end for as long as this branch
        // stays in composition.
        val progress by animateLottieCompositionAsState(
            composition,
            iterations = LottieConstants.IterateForever,
        )

        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = Modifier
                .size(60.dp)
                .offset(-6.dp)
        )
    } else {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = modifier
        )
    }
}

@Composable
private fun RowScope.AnimatedIcon() {
    // The RowScope receiver is needed for align(Alignment.Bottom), which pins the gift to the
    // bottom of the outer row while its other children stay vertically centred.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.animated_gift))

    val progress by animateLottieCompositionAsState(
        composition,
        iterations = LottieConstants.IterateForever,
    )

    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = Modifier
            .size(AnimatedIconSize)
            .align(Alignment.Bottom)
    )
}

@Composable
private fun Icon(type: LoyaltyPillUiModel.IconType) {
    Image(
        painter = painterResource(getStaticIconByType(type)),
        contentDescription = null,
        modifier = Modifier.size(IconSize)
    )
}

/**
 * The when is exhaustive over IconType, so adding an enum entry will not compile until it is
 * mapped to a drawable here.
 */
private fun getStaticIconByType(type: LoyaltyPillUiModel.IconType): Int =
    when (type) {
        LoyaltyPillUiModel.IconType.GIFT -> R.drawable.img_gift_closed_purple
        LoyaltyPillUiModel.IconType.TROPHY -> R.drawable.ic_trophy_star_loyalty_accent
    }
