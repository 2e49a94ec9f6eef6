/*
 * Builds the drawer shown after a loyalty opt-in. The drawer has a poster image, an introduction
 * title, a logo, a welcome message and a tinted benefits list, with a full-width primary button
 * below them and a looping Lottie confetti layer drawn over everything.
 * LoyaltyProgramPostOptInDrawer lays out the frame and passes the text block to DrawerContentBody,
 * which passes the benefits list to BenefitsSection. All three read the same
 * PostOptInDrawerUiModel. The outer box and the poster take part in shared transitions under the
 * keys "content" and "box_trophy_opt_in", so another state only links up with them if it uses
 * identical keys.
 */
package com.zendemex.core.loyaltyprogramoptindrawer.ui.view

import androidx.compose.animation.ExperimentalSharedTransitionApi

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.material.Text
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.postoptin.PostOptInDrawerUiModel
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.global.ZestGlobalColor

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
internal fun LoyaltyProgramPostOptInDrawer(
    model: PostOptInDrawerUiModel,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    onPostOptInDrawerCtaClick: () -> Unit
) {
    // rememberLottieComposition parses the raw resource asynchronously, so composition.value stays
    // null at first and the confetti layer draws nothing until loading completes.
    val composition =
        rememberLottieComposition(LottieCompositionSpec.RawRes(model.confetti))
    // Confetti keeps looping while the drawer is shown
    var iterations by remember { mutableIntStateOf(Int.MAX_VALUE) }

    // sharedBounds, sharedElement and rememberSharedContentState are extensions on
    // SharedTransitionScope, so they only resolve inside this with block.
    with(sharedTransitionScope) {
        Box(
            modifier = Modifier
                .background(ZestAliasColor.elevationBase)
                .fillMaxWidth()
                .padding(horizontal = ZestSpacing.small_2)
                .sharedBounds(
                    sharedContentState = rememberSharedContentState(key = "content"),
                    animatedVisibilityScope = animatedVisibilityScope,
                    enter = fadeIn(
                        animationSpec = tween(durationMillis = 500, easing = EaseInOut),
                        initialAlpha = 0f
                    ),
                    resizeMode = SharedTransitionScope.ResizeMode.RemeasureToBounds
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1f, fill = false) lets this scrolling part take only the height it needs,
                // but it shrinks when the drawer is height-limited, so the button below keeps its
                // space. The clipped content then scrolls through verticalScroll.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, fill = false)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The poster animates from a shared element with the key "box_trophy_opt_in"
                    // in the previous state. Its top padding adds two spacing tokens, small_2 plus
                    // small_1.
                    Image(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = ZestSpacing.small_2 + ZestSpacing.small_1)
                            .padding(horizontal = ZestSpacing.small_2)
                            .sharedElement(
                                state = rememberSharedContentState(key = "box_trophy_opt_in"),
                                animatedVisibilityScope = animatedVisibilityScope
                            ),
                        painter = painterResource(model.poster),
                        contentDescription = null
                    )

                    DrawerContentBody(model)
                }

                // The button sits outside the scrolling column, so it stays visible below the
                // content instead of scrolling away with it.
                ZestPrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = ZestSpacing.medium_1)
                        .padding(bottom = ZestSpacing.small_2),
                    text = model.ctaText,
                    onClick = onPostOptInDrawerCtaClick
                )
            }
            // The animation is declared after the Column, so it is drawn on top of it.
            // matchParentSize covers the Box without influencing the Box's measured size.
            LottieAnimation(
                modifier = Modifier.matchParentSize(),
                composition = composition.value,
                iterations = iterations
            )
        }
    }
}

@Composable
@Suppress("detekt.MagicNumber")
private fun DrawerContentBody(model: PostOptInDrawerUiModel) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A Spacer with only padding has no content size, so the padding alone creates the
        // medium_1 gap above the title.
        Spacer(modifier = Modifier.padding(top = ZestSpacing.medium_1))
        Text(text = model.introductionTitle, style = ZestTextStyle.bodyLargeBold)
        Image(
            modifier = Modifier.padding(top = ZestSpacing.small_1),
            painter = painterResource(model.logo),
            contentDescription = null
        )
        Spacer(modifier = Modifier.padding(top = ZestSpacing.small_2))
        Text(text = model.welcomeMessage, style = ZestTextStyle.bodyMediumRegular)
        Spacer(modifier = Modifier.padding(top = ZestSpacing.small_2))
        BenefitsSection(model)
    }
}

@Composable
@Suppress("detekt.MagicNumber")
private fun BenefitsSection(model: PostOptInDrawerUiModel) {
    // The background is applied before the paddings, so the purple tint also fills the padded area
    // around the text. spacedBy puts small_2 between the header and each item, with no gap before
    // the first or after the last.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ZestGlobalColor.purple100)
            .padding(horizontal = ZestSpacing.small_2)
            .padding(top = ZestSpacing.small_2)
            .padding(bottom = ZestSpacing.medium_1),
        verticalArrangement = Arrangement.spacedBy(ZestSpacing.small_2),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = model.achievedBenefit.benefitsText,
            color = ZestGlobalColor.purple800,
            style = ZestTextStyle.bodyMediumBold
        )
        // Each entry in achievedBenefit.benefits adds one row, so an empty list leaves only the
        // header text inside the tinted block.
        model.achievedBenefit.benefits.forEach {
            BenefitItem(it.title, it.icon, true)
        }
    }
}
