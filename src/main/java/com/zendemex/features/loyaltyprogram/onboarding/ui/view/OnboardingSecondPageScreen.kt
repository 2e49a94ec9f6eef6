/*
 * Renders the second onboarding page of the loyalty program as a scrollable column. The column
 * holds an animated logo, a close icon, a title, the step list and a benefit card that appears
 * later. Each animated piece starts its own LaunchedEffect when first composed and waits for its
 * own entry in animationDelayMap, so all timings count from the moment the screen appears rather
 * than one piece after another. A separate timer marks the whole sequence finished, and that flag
 * is passed to the close callback so the caller can tell an early close from a late one.
 */
package com.zendemex.features.loyaltyprogram.onboarding.ui.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateSize
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendemex.benefitcard.api.ui.model.BenefitCardUiModel
import com.zendemex.benefitcard.api.ui.model.CtaAction
import com.zendemex.benefitcard.ui.view.BenefitCard
import com.zendemex.core.loyaltyprogream.color.LoyaltyProgramColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.loyaltyprogram.R
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingSecondPageUiModel
import kotlinx.coroutines.delay

/**
 * Shows the logo and animates its size once, after the LOGO delay.
 */
@Composable
private fun Logo(logo: OnboardingSecondPageUiModel.Logo) {
    // Starts false so the first frame uses the smaller size and the transition has a target to
    // animate toward.
    var isLogoVisible by remember { mutableStateOf(false) }
    val transition = updateTransition(targetState = isLogoVisible, "logoTransition")
    // The logo grows from two thirds of its size to full size
    val logoSize by transition.animateSize(label = "logoSize") { isOpen ->
        if (isOpen) {
            // Width and height are plain floats later read as dp, so a 90 by 30 logo starts at 60
            // by 20 and settles at 90 by 30.
            Size(logo.width, logo.height)
        } else Size(logo.width / 1.5f, logo.height / 1.5f)
    }
    // Keyed on Unit, this runs once each time the logo enters composition; a missing map entry
    // means no delay, so the logo grows at once.
    LaunchedEffect(Unit) {
        delay(animationDelayMap[AnimationStep.LOGO] ?: 0)
        isLogoVisible = true
    }
    Image(
        painter = painterResource(logo.icon),
        contentDescription = null,
        modifier = Modifier.size(
            width = logoSize.width.dp,
            height = logoSize.height.dp,
        )
    )
}

/**
 * The close callback receives whether the intro timer has elapsed, and onStepFourAnimationStarted
 * is forwarded to the benefit card.
 */
@Composable
fun OnboardingSecondPageScreen(
    model: OnboardingSecondPageUiModel,
    onCloseIconClick: (isAnimationFinished: Boolean) -> Unit,
    onStepFourAnimationStarted: () -> Unit
) {
    // The flag only switches the page background between the cream and purple colors.
    val background = if (model.isLoyaltyProgramUi2Enabled) {
        LoyaltyProgramColor.cream500
    } else {
        LoyaltyProgramColor.purple100

    }
    // verticalScroll lets the content run past the screen height when the steps and card do not
    // fit.
    Column(
        modifier = Modifier
            .background(background)
            .fillMaxHeight()
            .padding(
                horizontal = ZestSpacing.small_2,
            )
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Remembered inside the column, so it survives recomposition but resets to false if the
        // screen leaves composition and returns.
        var isAnimationFinished by remember { mutableStateOf(false) }
        LaunchedEffect(Unit) {
            // Waits for a total derived from the same delay map the individual pieces use, then
            // marks the sequence done.
            delay(animationTotalDuration(animationDelayMap))
            isAnimationFinished = true
        }
        Spacer(modifier = Modifier.height(ZestSpacing.medium_1))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Logo(logo = model.logo)
            Image(
                painter = painterResource(id = R.drawable.ic_close_outline_24),
                contentDescription = null,
                modifier = Modifier
                    .padding(ZestSpacing.extraSmall)
                    .offset(x = ZestSpacing.extraExtraSmall)
                    .clickable {
                        // Reads the flag at click time, so a tap during the intro reports false.
                        onCloseIconClick(isAnimationFinished)
                    }
            )
        }
        Spacer(modifier = Modifier.height(ZestSpacing.extraExtraSmall / 2))
        Text(
            text = model.title,
            style = ZestTextStyle.headlineMedium
        )
        Spacer(modifier = Modifier.height(ZestSpacing.medium_1))
        OnboardingSecondPageSteps(model)
        Spacer(modifier = Modifier.height(ZestSpacing.small_2))
        BenefitCard(model.benefitCard, onStepFourAnimationStarted)
    }
}

@Composable
private fun ColumnScope.BenefitCard(
    benefitCard: BenefitCardUiModel,
    onStepFourAnimationStarted: () -> Unit
) {
    var isCardVisible by remember { mutableStateOf(false) }
    // The callback fires just before the card is shown, so the caller learns of step four as the
    // card starts to enter.
    LaunchedEffect(Unit) {
        delay(animationDelayMap[AnimationStep.STEP4] ?: 0)
        onStepFourAnimationStarted()
        isCardVisible = true
    }
    // Called in ColumnScope, this resolves to the column variant of AnimatedVisibility, whose
    // default enter transition fades in and expands vertically.
    AnimatedVisibility(
        visible = isCardVisible,
    ) {
        // An EMPTY medium model renders nothing here, although the callback above has still fired;
        // the CTA lambda ignores every action.
        if (benefitCard != BenefitCardUiModel.Medium.EMPTY) {
            BenefitCard(benefitCard) { _: CtaAction -> }
            Spacer(modifier = Modifier.height(ZestSpacing.extraExtraSmall))
        }
    }
}
