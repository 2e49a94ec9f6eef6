/*
 * Renders a celebration drawer: an icon sits above a curved-top panel holding a title, an HTML
 * description and a list of benefit cards. When model.shouldShowAnimation is true, the
 * isAnimationFinished state starts false. The drawer then stays at its minimum height while a
 * confetti Lottie plays in place of the static icon. After 2400 ms AnimatedBenefits flips that
 * state, the drawer height animates open, the confetti callback fires and the cards fade in 800 ms
 * later. Otherwise the drawer starts in its finished state and sizes to its content within
 * screen-relative bounds.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.view.celebration.drawer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zendemex.benefitcard.api.ui.model.BenefitCardUiModel
import com.zendemex.benefitcard.api.ui.model.CtaAction
import com.zendemex.benefitcard.ui.view.BenefitCard
import com.zendemex.core.loyaltyprogream.color.LoyaltyProgramColor
import com.zendemex.design.component.closebutton.ZestCloseButton
import com.zendemex.design.extensions.toAnnotatedString
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.loyaltyprogram.R
import com.zendemex.features.loyaltyprogram.hub.ui.model.CelebrationDrawerUiModel
import com.zendemex.features.loyaltyprogram.hub.ui.model.Icon

import kotlinx.coroutines.delay

/**
 * Height the animated drawer grows to, as 45% of screen height; an 800 dp screen gives 360 dp.
 */
@Composable
private fun expandedDrawerHeight() = LocalConfiguration.current.screenHeightDp.dp * 0.45f

/**
 * Upper clamp applied through heightIn in both modes; an 800 dp screen gives 464 dp.
 */
@Composable
private fun maxDrawerHeight() = LocalConfiguration.current.screenHeightDp.dp * 0.58f

/**
 * Serves both as the collapsed height during the animation and as the lower clamp; an 800 dp
 * screen gives 160 dp.
 */
@Composable
private fun minDrawerHeight() = LocalConfiguration.current.screenHeightDp.dp * 0.2f

/**
 * Converts ZestSpacing.medium_3 to pixels at the current density, and that pixel value is handed
 * to CurveShape.
 */
@Composable
private fun topCurveShapeHeight() = with(LocalDensity.current) { ZestSpacing.medium_3.toPx() }

@Composable
fun CelebrationDrawerScreen(
    model: CelebrationDrawerUiModel,
    onCloseClick: () -> Unit,
    showConfettiAnimation: () -> Unit,
    onBenefitCardClick: (CtaAction, Int) -> Unit,
) {
    // Starts true when no animation is requested, so the static path renders its finished layout
    // at once. The remember call has no key, so a later model with a different shouldShowAnimation
    // does not reset this state.
    var isAnimationFinished by remember { mutableStateOf(!model.shouldShowAnimation) }
    val targetHeight = if (isAnimationFinished) {
        expandedDrawerHeight()
    } else {
        minDrawerHeight()
    }
    // Drives the height change from the collapsed to the expanded size once isAnimationFinished
    // becomes true; its value is read only in animated mode.
    val drawerHeight = animateDpAsState(targetValue = targetHeight, label = "DrawerHeightAnimation")
    Column(
        modifier = Modifier.background(LoyaltyProgramColor.transparent),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The animated icon loops for as long as it is shown, while the static icon depends on
        // isAnimationFinished to choose between confetti and image.
        when (val icon = model.icon) {
            is Icon.Animated -> AnimatedIcon(icon = icon)

            is Icon.Static -> StaticIcon(
                isAnimationFinished = isAnimationFinished,
                icon = icon,
            )
        }
        // In animated mode the height follows the animation; otherwise Dp.Unspecified lets the
        // content decide. heightIn then clamps either case to between 20% and 58% of screen
        // height.
        Box(
            modifier = Modifier
                .height(if (model.shouldShowAnimation) drawerHeight.value else Dp.Unspecified)
                .heightIn(minDrawerHeight(), maxDrawerHeight())
                .background(ZestAliasColor.elevationBase, CurveShape(topCurveShapeHeight())),
            contentAlignment = Alignment.TopStart,
        ) {
            CloseButton(onCloseClick)
            Column(
                modifier = Modifier.padding(
                    start = ZestSpacing.small_2,
                    top = ZestSpacing.large_2,
                    end = ZestSpacing.small_2,
                    bottom = 0.dp,
                ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = model.title,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = ZestTextStyle.headlineSmall,
                )
                Spacer(Modifier.height(ZestSpacing.extraSmall))
                // The description is parsed as legacy HTML and converted to an AnnotatedString so
                // that its inline formatting is kept in the Text.
                Text(
                    text = HtmlCompat.fromHtml(
                        model.description,
                        HtmlCompat.FROM_HTML_MODE_LEGACY,
                    ).toAnnotatedString(),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = ZestTextStyle.bodyMediumRegular,
                )
                if (model.shouldShowAnimation) {
                    AnimatedBenefits(
                        isAnimationFinished = isAnimationFinished,
                        showConfettiAnimation = showConfettiAnimation,
                        benefits = model.benefits,
                        onBenefitCardClick = onBenefitCardClick,
                        onAnimationFinished = { isAnimationFinished = true },
                    )
                } else {
                    // Matches the spacer that AnimatedBenefits places before the cards, so both
                    // paths keep the same gap.
                    Spacer(Modifier.height(ZestSpacing.small_2))
                    Benefits(
                        model = model.benefits,
                        onBenefitCardClick = onBenefitCardClick,
                    )
                }
            }
        }
    }
}

@Composable
private fun AnimatedIcon(
    icon: Icon.Animated,
) {
    // A resource id of 0 is treated as having no icon, and nothing is drawn.
    if (icon.imageRes != 0) {
        val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(icon.imageRes))
        // composition.value stays null until the raw resource has loaded; the progress loops with
        // no end.
        val progress by animateLottieCompositionAsState(
            composition = composition.value,
            iterations = LottieConstants.IterateForever,
        )
        // The offset pushes the animation down so it overlaps the drawer's top edge, and zIndex
        // keeps it drawn above the drawer.
        LottieAnimation(
            composition = composition.value,
            progress = { progress },
            modifier = Modifier
                .size(100.dp)
                .offset(y = ZestSpacing.medium_1)
                .zIndex(1f),
        )
    }
}

@Composable
@Suppress("LongParameterList")
private fun ColumnScope.AnimatedBenefits(
    isAnimationFinished: Boolean,
    showConfettiAnimation: () -> Unit,
    benefits: List<BenefitCardUiModel>,
    onBenefitCardClick: (CtaAction, Int) -> Unit,
    onAnimationFinished: () -> Unit,
) {
    // Runs in two phases: first a waiting spacer plus a timer, then, once the parent has set
    // isAnimationFinished to true, the confetti callback and the delayed card reveal.
    if (isAnimationFinished) {
        // Because the parent never sets isAnimationFinished back to false, this effect starts only
        // once, on the first composition of this branch.
        LaunchedEffect(Unit) {
            showConfettiAnimation()
        }
        // With an empty list no cards are shown, but the confetti callback still fires.
        if (benefits.isNotEmpty()) {
            var showBenefitCards by remember { mutableStateOf(value = false) }
            Spacer(Modifier.height(ZestSpacing.small_2))
            // Reveal the benefit cards shortly after the drawer has expanded
            LaunchedEffect(Unit) {
                delay(800L)
                showBenefitCards = true
            }
            AnimatedVisibility(
                visible = showBenefitCards,
                enter = fadeIn() + slideInVertically(),
            ) {
                Benefits(
                    model = benefits,
                    onBenefitCardClick = onBenefitCardClick,
                )
            }
        }
    } else {
        Spacer(Modifier.height(ZestSpacing.medium_2))
        // Let the confetti animation play before expanding the drawer
        LaunchedEffect(Unit) {
            // When this completes, onAnimationFinished sets the parent's state to true. That
            // recomposes the screen into the branch above and starts the drawer's height animation
            // toward the expanded size.
            delay(2400L)
            onAnimationFinished()
        }
    }
}

@Composable
private fun Benefits(
    model: List<BenefitCardUiModel>,
    onBenefitCardClick: (CtaAction, Int) -> Unit,
) {
    // The LazyColumn sits inside a Box whose height is clamped, so cards that exceed that height
    // scroll instead of growing the drawer.
    LazyColumn {
        itemsIndexed(model) { index, card ->
            BenefitCard(benefitCardUiModel = card) {
                // The card's index is passed along with its CTA action so the caller can tell
                // which card was tapped.
                onBenefitCardClick(it, index)
            }
            // Each card, including the last one, is followed by a spacer.
            Spacer(Modifier.height(ZestSpacing.small_2))
        }
    }
}

@Composable
private fun ColumnScope.StaticIcon(
    isAnimationFinished: Boolean,
    icon: Icon.Static,
) {
    // The static image is drawn only after the animation has finished; until then a confetti
    // Lottie takes its place.
    if (isAnimationFinished) {
        if (icon.imageRes != 0) {
            Image(
                painter = painterResource(id = icon.imageRes),
                contentDescription = null,
                modifier = Modifier
                    .offset(y = ZestSpacing.medium_1)
                    .zIndex(1f),
            )
        }
    } else {
        // Always loads the same purple confetti raw resource, whatever icon the model carries.
        val composition =
            rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.animated_reward_confetti_purple))
        // weight(1f) gives the animation the vertical space left in the outer column, and
        // ContentScale.FillHeight scales it to that height.
        LottieAnimation(
            composition = composition.value,
            modifier = Modifier
                .weight(1f)
                .offset(y = ZestSpacing.medium_3)
                .zIndex(1f),
            contentScale = ContentScale.FillHeight,
        )
    }
}

@Composable
private fun BoxScope.CloseButton(onClick: () -> Unit) {
    // Aligned to the Box's top-end corner and pushed down by medium_3, the same spacing used for
    // the curve height.
    ZestCloseButton(
        contentDescription = "",
        onClick = onClick,
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(top = ZestSpacing.medium_3),
    )
}
