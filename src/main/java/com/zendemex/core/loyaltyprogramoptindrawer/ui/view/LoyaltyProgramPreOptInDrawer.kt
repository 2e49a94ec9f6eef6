/*
 * Renders a loyalty programme pre-opt-in drawer from a PreOptInDrawerUiModel. The upper area
 * scrolls and holds a header and two benefit groups; below it, a pinned call-to-action area has an
 * inline error that can lie over it. The public entry passes everything to OptInDrawerContent,
 * which wraps the body in shared bounds keyed "content" so it can morph with a matching composable
 * during an AnimatedVisibility transition, while the header poster is its own shared element keyed
 * "box_trophy_opt_in". Click callbacks pass down unchanged, and the only local state is a scroll
 * state and a remembered transition state for the error.
 */
package com.zendemex.core.loyaltyprogramoptindrawer.ui.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.zIndex

import com.zendemex.core.loyaltyprogramoptindrawer.R
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.preoptin.PreOptInDrawerBenefitItemUiModel
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.preoptin.PreOptInDrawerUiModel
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.inlinemessage.InlineMessageContentAlignment
import com.zendemex.design.component.inlinemessage.InlineMessageVariant
import com.zendemex.design.component.inlinemessage.ZestInlineMessage
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.global.ZestGlobalColor

import kotlinx.coroutines.delay

/**
 * Public entry point that only forwards its arguments, so any change to the drawer's look belongs
 * in the private composables below.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
@Suppress("LongMethod")
fun LoyaltyProgramPreOptInDrawer(
    model: PreOptInDrawerUiModel,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    onTermsAndConditionsClick: () -> Unit,
    onPreOptInDrawerCtaClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onErrorDismiss: () -> Unit
) {
    OptInDrawerContent(
        animatedVisibilityScope = animatedVisibilityScope,
        sharedTransitionScope = sharedTransitionScope,
        model = model,
        onPreOptInDrawerCtaClick = onPreOptInDrawerCtaClick,
        onTermsAndConditionsClick = onTermsAndConditionsClick,
        onPrivacyPolicyClick = onPrivacyPolicyClick,
        onErrorDismiss = onErrorDismiss
    )
}

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
@Suppress("LongParameterList")
private fun OptInDrawerContent(
    animatedVisibilityScope: AnimatedVisibilityScope,
    sharedTransitionScope: SharedTransitionScope,
    model: PreOptInDrawerUiModel,
    onPreOptInDrawerCtaClick: () -> Unit,
    onTermsAndConditionsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onErrorDismiss: () -> Unit
) {
    // Used only for the fadeOut exit of the shared bounds below, so the drawer fades over 500 ms
    // with ease-in-out when it leaves; the enter side keeps the library default.
    val transitionSpec = tween<Float>(
        durationMillis = 500,
        easing = EaseInOut
    )
    Box(
        Modifier
            .then(
                with(sharedTransitionScope) {
                    // sharedBounds and rememberSharedContentState are members of
                    // SharedTransitionScope, hence the with block; the "content" key must equal
                    // the key on the composable this drawer morphs to or from, or no shared
                    // transition runs. RemeasureToBounds remeasures the children to the animating
                    // bounds on each frame, so the contents re-lay out instead of being scaled.
                    Modifier
                        .background(ZestAliasColor.elevationBase)
                        .fillMaxWidth()
                        .sharedBounds(
                            rememberSharedContentState(key = "content"),
                            animatedVisibilityScope = animatedVisibilityScope,
                            exit = fadeOut(transitionSpec),
                            resizeMode = SharedTransitionScope.ResizeMode.RemeasureToBounds
                        )
                }
            ),
        contentAlignment = Alignment.TopStart
    ) {
        DrawerContentBody(
            sharedTransitionScope = sharedTransitionScope,
            animatedVisibilityScope = animatedVisibilityScope,
            model = model,
            onPreOptInDrawerCtaClick = onPreOptInDrawerCtaClick,
            onTermsAndConditionsClick = onTermsAndConditionsClick,
            onPrivacyPolicyClick = onPrivacyPolicyClick,
            onErrorDismiss = onErrorDismiss
        )
    }
}

@Composable
@OptIn(ExperimentalSharedTransitionApi::class)
@Suppress("LongParameterList")
private fun DrawerContentBody(
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    model: PreOptInDrawerUiModel,
    onPreOptInDrawerCtaClick: () -> Unit,
    onTermsAndConditionsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onErrorDismiss: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f, fill = false) lets this column take at most the height left after the CTA box
        // but shrink to its content when that is shorter. The CTA therefore stays visible under
        // it, and verticalScroll, placed after the weight, scrolls only when the header and
        // benefits overflow that bounded height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            DrawerHeader(sharedTransitionScope, model, animatedVisibilityScope)
            Spacer(Modifier.size(ZestSpacing.medium_1))
            BenefitsSection(model)
        }
        // A Box so ErrorSection, drawn second, stacks on top of the CTA section rather than
        // pushing it down.
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            CtaSection(
                model = model,
                onPreOptInDrawerCtaClick = onPreOptInDrawerCtaClick,
                onTermsAndConditionsClick = onTermsAndConditionsClick,
                onPrivacyPolicyClick = onPrivacyPolicyClick
            )
            ErrorSection(model, onErrorDismiss)
        }
    }
}

/**
 * Draws nothing while errorUiModel is null, so the CTA layout never reserves space for the error.
 */
@Composable
private fun ErrorSection(
    model: PreOptInDrawerUiModel,
    onErrorDismiss: () -> Unit
) {
    // The visible state starts false and targets true, so the slide-in plays when a non-null error first enters
    // composition. When error becomes null the block is removed at once, with no exit animation.
    model.errorUiModel?.let { error ->
        val visibleState = remember { MutableTransitionState(false).apply { targetState = true } }
        // The negative offset lifts the message by medium_1, the height of the spacer at the top
        // of CtaSection, and zIndex 1 keeps it drawn above its siblings. initialOffsetY returns
        // the full content height, so the message slides up from one whole height below its
        // resting place over 700 ms. The remembered state has no key, so a second non-null error
        // that follows another without a null in between does not replay the slide.
        AnimatedVisibility(
            modifier = Modifier
                .offset(y = -ZestSpacing.medium_1)
                .zIndex(1f),
            visibleState = visibleState,
            enter = slideInVertically(
                initialOffsetY = { it },
                animationSpec = tween(
                    durationMillis = 700,
                    easing = FastOutSlowInEasing
                )
            )
        ) {
            OptInFailureMessage(
                inlineErrorMessage = error.text,
                onErrorDismiss = onErrorDismiss
            )
        }
    }
}

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
private fun DrawerHeader(
    sharedTransitionScope: SharedTransitionScope,
    model: PreOptInDrawerUiModel,
    animatedVisibilityScope: AnimatedVisibilityScope
) {
    // The text column has weight 1f, so the poster image is measured first at its own size and the
    // title and logo take whatever width is left.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = ZestSpacing.small_2),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.padding(top = ZestSpacing.large_3),
                text = model.introductionTitle,
                style = ZestTextStyle.bodyMediumRegular
            )
            Image(
                modifier = Modifier
                    .padding(top = ZestSpacing.small_1),
                painter = painterResource(model.logo),
                contentDescription = null
            )
        }
        // The poster is a separate shared element keyed "box_trophy_opt_in", so it can fly on its
        // own to a matching element while the surrounding bounds use the "content" transition.
        with(sharedTransitionScope) {
            Image(
                modifier = Modifier.then(
                    Modifier.sharedElement(
                        rememberSharedContentState(key = "box_trophy_opt_in"),
                        animatedVisibilityScope = animatedVisibilityScope
                    )
                ),
                painter = painterResource(model.poster),
                contentDescription = null
            )
        }
    }
    // The title and description sit outside the Row, straight in the scrolling Column, so they
    // span the full width under both the text column and the poster.
    Text(
        modifier = Modifier
            .padding(top = ZestSpacing.medium_1 + ZestSpacing.extraExtraSmall)
            .padding(horizontal = ZestSpacing.small_2),
        text = model.title,
        style = ZestTextStyle.headlineLarge
    )
    Text(
        modifier = Modifier
            .padding(top = ZestSpacing.extraExtraSmall)
            .padding(horizontal = ZestSpacing.small_2),
        text = model.description,
        style = ZestTextStyle.bodyMediumRegular
    )
}

@Composable
private fun BenefitsSection(model: PreOptInDrawerUiModel) {
    // Modifier order matters here: the first horizontal padding is an outer margin, clip and
    // background then paint the rounded purple card inside it, and the later paddings inset the
    // text within the card. Moving the background before the first padding would make the card
    // fill the whole width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = ZestSpacing.small_2)
            .clip(RoundedCornerShape(ZestCornerRadius.small))
            .background(ZestGlobalColor.purple100)
            .padding(horizontal = ZestSpacing.small_2)
            .padding(top = ZestSpacing.small_2)
            .padding(bottom = ZestSpacing.medium_1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Immediate benefits come first, then upcoming ones, each with its own heading; an empty
        // benefit list still shows its heading.
        BenefitsGroup(
            title = model.immediateBenefits.benefitsText,
            benefits = model.immediateBenefits.benefits
        )
        Spacer(Modifier.size(ZestSpacing.medium_1))
        BenefitsGroup(
            title = model.upcomingBenefits.benefitsText,
            benefits = model.upcomingBenefits.benefits
        )
    }
}

@Composable
private fun BenefitsGroup(
    title: String,
    benefits: List<PreOptInDrawerBenefitItemUiModel>
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(ZestSpacing.extraSmall),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            color = ZestGlobalColor.purple800,
            style = ZestTextStyle.bodyMediumBold
        )
        // Items render in list order, and each one passes isLottie = false, so every benefit icon
        // goes through the non-Lottie path of BenefitItem.
        benefits.forEach { model ->
            BenefitItem(
                text = model.title,
                icon = model.icon,
                isLottie = false
            )
        }
    }
}

@Composable
private fun CtaSection(
    model: PreOptInDrawerUiModel,
    onPreOptInDrawerCtaClick: () -> Unit,
    onTermsAndConditionsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit
) {
    // Arrangement.Bottom has no effect unless the column is given more height than its content;
    // the spacers give fixed gaps above the button, between the button and the disclaimer, and
    // below the disclaimer.
    Column(
        modifier = Modifier
            .padding(horizontal = ZestSpacing.small_2),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.size(ZestSpacing.medium_1))
        // Whatever buttonState the model carries is passed straight to the button, so the drawer
        // does not change the CTA state itself on click.
        ZestPrimaryButton(
            text = model.cta.text,
            onClick = onPreOptInDrawerCtaClick,
            modifier = Modifier.fillMaxWidth(),
            state = model.cta.buttonState
        )
        Spacer(Modifier.size(ZestSpacing.small_2))
        LoyaltyProgramPreOptInDrawerDisclaimer(
            text = model.disclaimer.text,
            termsLink = model.disclaimer.termsLink,
            privacyLink = model.disclaimer.privacyLink,
            onTermsAndConditionsClick = onTermsAndConditionsClick,
            onPrivacyPolicyClick = onPrivacyPolicyClick
        )
        Spacer(Modifier.size(ZestSpacing.small_2))
    }
}

/**
 * Shows the error as a non-dismissible inline message and asks the caller to clear it after a
 * fixed time. The message only disappears once the caller's model has errorUiModel set to null.
 */
@Composable
private fun OptInFailureMessage(
    inlineErrorMessage: String,
    onErrorDismiss: () -> Unit
) {
    // Dismiss the error automatically after a short delay
    LaunchedEffect(inlineErrorMessage) {
        // The LaunchedEffect is keyed on the message text, so a recomposition with the same text
        // keeps the running 2000 ms timer, while a new text cancels it and starts a full two
        // seconds again. If the error leaves composition before the delay ends, the coroutine is
        // cancelled and onErrorDismiss is not called.
        delay(2000)
        onErrorDismiss()
    }
    // isDismissible is false, so the timer above is the only way this message is dismissed from
    // inside the drawer.
    ZestInlineMessage(
        text = inlineErrorMessage,
        variant = InlineMessageVariant.Error,
        iconRes = R.drawable.ic_circle_info_outline_24_red,
        contentAlignment = InlineMessageContentAlignment.Start,
        isDismissible = false
    )
}
