/*
 * Renders a rounded, elevated card that stacks an optional image or looping animation, a title, a
 * subtitle and an optional outlined button, all centred in a padded column. The boolean flags
 * choose which pieces appear and also shift the padding between them, so the vertical rhythm stays
 * the same whichever pieces are shown. The two private helpers are called only from the card.
 * onClick is wired only into the button, so with showButton false this card attaches no click
 * handling of its own.
 */
package com.zendemex.features.impossibletomiss.shared.ui.composable

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zendemex.design.component.button.ButtonIcon
import com.zendemex.design.component.button.IconAlignment
import com.zendemex.design.component.button.ZestButton
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.card.CorneredPosition
import com.zendemex.design.component.card.ShapeConfiguration
import com.zendemex.design.component.card.ZestCard
import com.zendemex.design.foundation.ZestBorderStroke
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.deliverycheckin.R

/**
 * showImage and showAnimation default to false. Setting both draws the image and then the
 * animation from the same iconRes, while leaving both false starts the card at the title.
 */
@Composable
fun ImpossibleToMissDeliveryCheckInCard(
    modifier: Modifier,
    title: String,
    subtitle: String,
    buttonTitle: String,
    @DrawableRes iconRes: Int,
    showImage: Boolean = false,
    showButton: Boolean,
    boldSubtitle: Boolean,
    showAnimation: Boolean = false,
    onClick: () -> Unit,
) {
    // The caller's modifier starts the chain, and the padding and the 284.dp minimum width are
    // appended after it. The card therefore never lays out narrower than 284.dp unless the
    // caller's own modifiers constrain it.
    ZestCard(
        shape = ShapeConfiguration(
            cornerRadius = ZestCornerRadius.medium,
            corneredPosition = CorneredPosition.ALL_CORNERS,
        ),
        elevation = ZestElevation.small,
        modifier = modifier
            .padding(ZestSpacing.extraExtraSmall)
            .defaultMinSize(minWidth = 284.dp),
        backgroundColor = Functional.neutral200,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.padding(
                start = ZestSpacing.small_2,
                end = ZestSpacing.small_2,
            ),
        ) {
            // iconRes is read here as a drawable through painterResource.
            if (showImage) {
                Image(
                    modifier = Modifier.padding(
                        top = ZestSpacing.medium_3,
                        bottom = ZestSpacing.extraSmall,
                    ),
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                )
            }
            // iconRes is loaded here as a raw Lottie resource instead of a drawable.
            if (showAnimation) {
                // Built from a fresh Modifier rather than the caller's modifier, so only the
                // fixed 100.dp size applies to the animation.
                LottieAnimation(
                    modifier = Modifier
                        .padding(all = ZestSpacing.none)
                        .size(100.dp),
                    rawRes = iconRes,
                )
            }
            Text(
                text = title,
                style = ZestTextStyle.headlineMedium,
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(
                        top = if (showImage) {
                            ZestSpacing.none
                        } else {
                            ZestSpacing.medium_2
                        },
                        bottom = ZestSpacing.extraSmall,
                    ),
            )
            Text(
                text = subtitle,
                style = if (boldSubtitle) {
                    ZestTextStyle.bodyMediumBold
                } else {
                    ZestTextStyle.bodyMediumRegular
                },
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(
                        bottom = if (showButton) {
                            0.dp
                        } else {
                            ZestSpacing.medium_2
                        },
                    ),
            )
            if (showButton) {
                DeliverySupportButton(buttonTitle, onClick)
            }
        }
    }
}

/**
 * A full-width button with the truck icon placed before the text. It is filled with the card's
 * neutral200 background and outlined and tinted in primary600, so it reads as an outlined button.
 */
@Composable
private fun DeliverySupportButton(buttonTitle: String, onClick: () -> Unit) {
    ZestButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = ZestSpacing.small_2,
                bottom = ZestSpacing.medium_2,
            ),
        buttonTitle = buttonTitle,
        icon = ButtonIcon(
            icon = R.drawable.ic_delivery_truck,
            alignment = IconAlignment.TextStart,
        ),
        buttonColors = ZestButtonColors(
            backgroundColor = Functional.neutral200,
            contentColor = Functional.primary600,
        ),
        outlineStroke = ZestBorderStroke.Small_8(Functional.primary600),
        onClick = onClick,
    )
}

@Composable
private fun LottieAnimation(
    @RawRes rawRes: Int,
    modifier: Modifier,
) {
    // The composition loads asynchronously and is null until it is ready. Until then, the
    // animation below has nothing to draw.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(
            rawRes,
        ),
    )
    // isPlaying is set once and never changed here, so playback starts as soon as the composition
    // loads and does not stop.
    val isPlaying by remember { mutableStateOf(true) }
    // IterateForever restarts the progress from the start after each pass, so the animation loops
    // for as long as it stays on screen.
    val animationState = animateLottieCompositionAsState(
        composition = composition,
        isPlaying = isPlaying,
        iterations = LottieConstants.IterateForever,
    )
    // Progress is passed as a lambda, so the current frame is read when the animation draws rather
    // than when this function runs.
    LottieAnimation(
        composition = composition,
        progress = { animationState.value },
        modifier = modifier,
    )
}
