/*
 * Shows a bottom celebration drawer over a transparent backdrop that closes it when tapped
 * outside, with a trophy or icon, a title, an HTML description and a list of benefit cards. When
 * the model asks for animation, the drawer first stays short and plays a confetti header for 2.4
 * seconds. Then it grows taller, moves the header into the list, fires the confetti callback and
 * fades the benefits in 800 ms later. A single isAnimationFinished state held by the screen drives
 * all of this, and the height helpers scale with the current screen height. Without animation
 * everything is laid out at once in a plain list.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.view.celebration.drawer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.core.text.HtmlCompat

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zendemex.benefitcard.api.ui.model.CtaAction
import com.zendemex.benefitcard.ui.view.BenefitCard
import com.zendemex.core.loyaltyprogream.color.LoyaltyProgramColor
import com.zendemex.design.extensions.toAnnotatedString
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.loyaltyprogram.R
import com.zendemex.features.loyaltyprogram.hub.ui.model.CelebrationDrawerUiModel
import com.zendemex.features.loyaltyprogram.hub.ui.model.Icon

import kotlinx.coroutines.delay

/**
 * Draws a static icon in two phases: while the intro runs it shows a fixed purple confetti Lottie
 * instead of the icon's image, and once finished it shows the 104 dp image.
 */
@Composable
private fun StaticIcon(
    icon: Icon.Static,
    isAnimationFinished: Boolean,
) {
    if (isAnimationFinished) {
        // An imageRes of 0 draws nothing, including the trailing spacer, so the title moves up.
        if (icon.imageRes != 0) {
            Image(
                painter = painterResource(id = icon.imageRes),
                contentDescription = null,
                modifier = Modifier.size(104.dp),
            )
            Spacer(modifier = Modifier.height(ZestSpacing.small_2))
        }
    } else {
        // Confetti is scaled up beyond the icon box and shifted upwards so it is drawn around the icon.
        val density = LocalDensity.current
        // The Box is 84 dp, so extraSize is 84 × 4.8 = 403.2 dp. The animation is lifted by half
        // of that, 201.6 dp, which is about -604.8 px at density 3, so the burst centres above the
        // icon slot.
        val height = 84.dp
        val extraSize = height * 4.8f
        val offsetPx = -with(density) { (extraSize / 2f).toPx() }
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(ZestSpacing.large_1))
            Box(
                modifier = Modifier.size(height),
                contentAlignment = Alignment.TopStart,
            ) {
                val composition by rememberLottieComposition(
                    LottieCompositionSpec.RawRes(R.raw.animated_reward_confetti_purple),
                )

                LottieAnimation(
                    composition = composition,
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            // A scale of 5.8 grows the 84 dp box to roughly 487 dp around its
                            // centre. clipToCompositionBounds = false and zIndex 1 keep the
                            // enlarged confetti visible over neighbouring content.
                            scaleX = 5.8f
                            scaleY = 5.8f
                            translationY = offsetPx
                        }
                        .zIndex(1f),
                    contentScale = ContentScale.Fit,
                    clipToCompositionBounds = false,
                )
            }

            Spacer(modifier = Modifier.height(ZestSpacing.small_2))
        }
    }
}

/**
 * Target height once the intro is over: 56 % of the screen height, for example 448 dp on an 800 dp
 * screen.
 */
@Composable
private fun getAnimatedDrawerHeight(): Dp {
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    return screenHeight * 0.56f
}

/**
 * Upper clamp for the drawer, 62 % of the screen height (496 dp on an 800 dp screen).
 */
@Composable
private fun getMaxDrawerHeight(): Dp {
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    return screenHeight * 0.62f
}

/**
 * Lower clamp and the starting height during the intro, 34 % of the screen height (272 dp on an
 * 800 dp screen).
 */
@Composable
private fun getMinDrawerHeight(): Dp {
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    return screenHeight * 0.34f
}

/**
 * Entry point for the drawer. onCloseClick fires on backdrop taps, showConfettiAnimation fires
 * when the animated intro ends, and onBenefitCardClick receives the card's action and its position
 * in model.benefits.
 */
@Composable
fun Ui2CelebrationDrawerScreen(
    model: CelebrationDrawerUiModel,
    onCloseClick: () -> Unit,
    showConfettiAnimation: () -> Unit,
    onBenefitCardClick: (CtaAction, Int) -> Unit,
) {
    // Starts as true when no animation is wanted, so the static path renders its finished state
    // straight away. It is remembered without a key, so a new model with a different
    // shouldShowAnimation does not reset it.
    var isAnimationFinished by remember { mutableStateOf(!model.shouldShowAnimation) }

    // Animates smoothly from the minimum to the 56 % height when the intro ends. It is only
    // applied when shouldShowAnimation is true.
    val animatedDrawerHeight by animateDpAsState(
        targetValue = if (isAnimationFinished) {
            getAnimatedDrawerHeight()
        } else {
            getMinDrawerHeight()
        },
        label = "DrawerHeightAnimation",
    )
    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }

    Box(modifier = Modifier.fillMaxSize()) {
        // close on click outside
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(LoyaltyProgramColor.transparent)
                .clickable(
                    interactionSource = interactionSource,
                    // prevents rendering "white" light pulse animation
                    indication = null,
                    onClick = onCloseClick,
                ),
        )

        // An animated drawer gets the explicit animated height, while a static one is sized by its
        // content. In both cases heightIn clamps the result to between 34 % and 62 % of the screen
        // height.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .height(
                    height = if (model.shouldShowAnimation) {
                        animatedDrawerHeight
                    } else {
                        Dp.Unspecified
                    },
                )
                .heightIn(
                    min = getMinDrawerHeight(),
                    max = getMaxDrawerHeight(),
                )
                .background(ZestAliasColor.elevationBase)
                .padding(horizontal = ZestSpacing.small_2),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The intro header sits outside the list, so it disappears as soon as the flag flips.
            // The finished header is then drawn inside AnimatedBenefits.
            if (!isAnimationFinished && model.shouldShowAnimation) {
                Spacer(modifier = Modifier.height(ZestSpacing.large_1))
                TrophyAndText(model, false)
            }

            if (model.shouldShowAnimation) {
                AnimatedBenefits(
                    model = model,
                    isAnimationFinished = isAnimationFinished,
                    showConfettiAnimation = showConfettiAnimation,
                    onBenefitCardClick = onBenefitCardClick,
                    onAnimationFinished = { isAnimationFinished = true },
                )
            } else {
                StaticBenefits(model, isAnimationFinished, onBenefitCardClick)
            }
        }
    }
}

/**
 * Lays out the icon, the centred title and the description. isAnimationFinished only matters for
 * static icons, which switch between confetti and image.
 */
@Composable
private fun TrophyAndText(
    model: CelebrationDrawerUiModel,
    isAnimationFinished: Boolean,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Animated icons ignore the finished flag and always play their own Lottie.
        when (val icon = model.icon) {
            is Icon.Animated -> AnimatedIcon(icon)

            is Icon.Static -> {
                StaticIcon(icon, isAnimationFinished)
            }
        }

        Spacer(modifier = Modifier.height(ZestSpacing.small_2))
        Text(
            text = model.title,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = ZestTextStyle.headlineMedium,
        )
        Spacer(modifier = Modifier.height(ZestSpacing.extraSmall))

        // The description is parsed as HTML in legacy mode and converted to an AnnotatedString, so
        // markup such as bold text is preserved.
        Text(
            text = HtmlCompat.fromHtml(
                model.description,
                HtmlCompat.FROM_HTML_MODE_LEGACY,
            ).toAnnotatedString(),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center, // Align text centered
            style = ZestTextStyle.bodyMediumRegular,
        )
    }
}

/**
 * Loops the icon's Lottie at 104 dp. Int.MAX_VALUE iterations makes it repeat indefinitely, and an
 * imageRes of 0 renders nothing.
 */
@Composable
private fun AnimatedIcon(icon: Icon.Animated) {
    if (icon.imageRes != 0) {
        val composition = rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(icon.imageRes),
        )
        val progress by animateLottieCompositionAsState(
            composition = composition.value,
            iterations = Int.MAX_VALUE,
        )

        LottieAnimation(
            composition = composition.value,
            progress = { progress },
            modifier = Modifier
                .size(104.dp),
        )
    }
}

/**
 * Runs the timed intro for the animated drawer. Before completion the list holds only an invisible
 * timer item, and afterwards it holds the header and the delayed benefits.
 */
@Composable
private fun AnimatedBenefits(
    model: CelebrationDrawerUiModel,
    isAnimationFinished: Boolean,
    showConfettiAnimation: () -> Unit,
    onBenefitCardClick: (CtaAction, Int) -> Unit,
    onAnimationFinished: () -> Unit,
) {
    // Keyed on the flag, so the callback is invoked when it becomes true and skipped on the
    // initial false run.
    LaunchedEffect(isAnimationFinished) {
        if (isAnimationFinished) {
            showConfettiAnimation()
        }
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth(),
        contentPadding = PaddingValues(
            top = ZestSpacing.large_1,
            bottom = ZestSpacing.medium_1,
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Once finished, the header moves into the list so it scrolls together with the benefits.
        if (isAnimationFinished) {
            item {
                TrophyAndText(model, isAnimationFinished)
            }
        }

        if (isAnimationFinished) {
            item {
                // The confetti callback runs once per drawer from the effect above the list.

                var showBenefits by remember { mutableStateOf(false) }
                // The 800 ms delay lets the height change and the confetti start before the cards
                // slide in. Because the key is Unit, the delay runs once while this item stays
                // composed.
                LaunchedEffect(Unit) {
                    delay(800L)
                    showBenefits = true
                }

                AnimatedVisibility(
                    visible = showBenefits,
                    enter = fadeIn() + slideInVertically(),
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // All cards share one list item inside a Column, so they are composed
                        // together rather than one by one as the list scrolls.
                        model.benefits.forEachIndexed { i, it ->
                            BenefitCard(
                                benefitCardUiModel = it,
                                onClick = { onBenefitCardClick(it, i) },
                            )
                        }
                    }
                }
            }
        } else {
            // An empty item that acts as the intro timer. After 2.4 s it flips the shared flag,
            // which swaps this branch out for the content above.
            item {
                LaunchedEffect(Unit) {
                    delay(2_400L)
                    onAnimationFinished()
                }
            }
        }
    }
}

/**
 * Non-animated layout: the header and each benefit card are separate list items, all shown
 * immediately.
 */
@Composable
private fun StaticBenefits(
    model: CelebrationDrawerUiModel,
    isAnimationFinished: Boolean,
    onBenefitCardClick: (CtaAction, Int) -> Unit,
) {
    LazyColumn(
        contentPadding = PaddingValues(
            top = ZestSpacing.large_1,
            bottom = ZestSpacing.medium_1,
        ),
    ) {
        item {
            TrophyAndText(model, isAnimationFinished)
        }

        // The index passed to the click callback is the card's position in model.benefits, which
        // matches the animated path.
        itemsIndexed(model.benefits) { index, data ->
            BenefitCard(
                benefitCardUiModel = data,
                onClick = { onBenefitCardClick(it, index) },
            )
        }
    }
}
