/*
 * Brings in the steps of the second onboarding page one by one on a fixed schedule.
 * animationDelayMap gives each part's start in milliseconds, and animationTotalDuration returns
 * the largest value, which is 1600 ms for that map or 0 for an empty map. Each step row keeps its
 * own visibility flag and starts a coroutine that waits for its delay and then sets the flag,
 * which lets AnimatedVisibility animate the row in. Each row pairs a circular number badge, built
 * by StepNumber from a content lambda, with the step text.
 */
package com.zendemex.features.loyaltyprogram.onboarding.ui.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendemex.core.loyaltyprogream.color.LoyaltyProgramColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingSecondPageUiModel
import kotlinx.coroutines.delay

/** When each part of the second page comes in, in milliseconds after the page shows. */
internal val animationDelayMap: Map<AnimationStep, Long> = mapOf(
    AnimationStep.LOGO to 0L,
    AnimationStep.STEP1 to 400L,
    AnimationStep.STEP2 to 800L,
    AnimationStep.STEP3 to 1_200L,
    AnimationStep.STEP4 to 1_600L,
)

/** The time until the last part has come in. */
internal fun animationTotalDuration(delays: Map<AnimationStep, Long>): Long = delays.values.maxOrNull() ?: 0L

/**
 * Row delays follow the row's position: index 0 waits 400 ms, index 1 waits 800 ms and index 2
 * waits 1200 ms. LOGO and STEP4 are never used for rows.
 */
private val stepAnimations = listOf(AnimationStep.STEP1, AnimationStep.STEP2, AnimationStep.STEP3)

/**
 * The program's steps, numbered, each coming in at its step's time.
 */
@Composable
internal fun OnboardingSecondPageSteps(model: OnboardingSecondPageUiModel) {
    Column(verticalArrangement = Arrangement.spacedBy(ZestSpacing.small_2)) {
        // remember has no key here, so each flag belongs to the row's position in the list, not to
        // the step text.
        model.steps.forEachIndexed { index, step ->
            var isVisible by remember { mutableStateOf(false) }
            // Because the key is Unit, the wait runs once when the row enters composition, and
            // recomposition does not restart it.
            LaunchedEffect(Unit) {
                // Rows after the third fall back to STEP3, so a fourth row (index 3) also waits
                // 1200 ms and appears together with the third.
                delay(animationDelayMap[stepAnimations.getOrElse(index) { AnimationStep.STEP3 }] ?: 0)
                isVisible = true
            }
            AnimatedVisibility(visible = isVisible) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Only index 1 takes its badge content from OnboardingSecondPageStepNumbers.
                    // Every other row shows its one-based position, so index 2 shows "3".
                    StepNumber(
                        if (index == 1) OnboardingSecondPageStepNumbers.secondStepNumber else stepNumber(index + 1)
                    )
                    Spacer(modifier = Modifier.width(ZestSpacing.small_2))
                    Text(text = step, style = ZestTextStyle.bodyMediumRegular, color = LoyaltyProgramColor.neutralForegroundDark)
                }
            }
        }
    }
}

/**
 * Returns the badge content instead of drawing it, so StepNumber accepts either this or another
 * BoxScope lambda. The digit is centred, then moved 2 dp down.
 */
private fun stepNumber(number: Int): @Composable BoxScope.() -> Unit = {
    Text(
        text = number.toString(),
        modifier = Modifier.align(Alignment.Center).offset(y = 2.dp),
        color = LoyaltyProgramColor.neutral400,
        style = ZestTextStyle.headlineMedium,
    )
}

@Composable
private fun StepNumber(content: @Composable BoxScope.() -> Unit) {
    // The badge is a 40 dp white circle. The content runs in this box's scope, which is what lets
    // it call align.
    Box(
        modifier = Modifier.size(40.dp).background(LoyaltyProgramColor.white, CircleShape),
        content = content,
    )
}
