/*
 * Pairs a background with a foreground color for each FeedbackBar tone: positive, negative,
 * reward, benefits, neutral, warning and info. Every foreground is the same 0xFF242424, so only
 * the backgrounds tell tones apart, and neutral and info share one background value.
 */
package com.zendemex.design.foundation.component.feedbackbar

import androidx.compose.ui.graphics.Color

/**
 * Color tokens for FeedbackBar component.
 */

internal object FeedbackBarColor {
    // FeedbackBar backgrounds and text
    val PositiveBackground = Color(0xFFCBF5E7)

    val PositiveForeground = Color(0xFF242424)

    val NegativeBackground = Color(0xFFFFEAE9)

    val NegativeForeground = Color(0xFF242424)

    private val RewardBackground = Color(0xFFFFFCD3)

    private val RewardForeground = Color(0xFF242424)

    private val BenefitsBackground = Color(0xFFEDDFB0)

    private val BenefitsForeground = Color(0xFF242424)

    val NeutralBackground = Color(0xFFF1F1EA)

    val NeutralForeground = Color(0xFF242424)

    val WarningBackground = Color(0xFFFFECD3)

    val WarningForeground = Color(0xFF242424)

    val InfoBackground = Color(0xFFF1F1EA)

    val InfoForeground = Color(0xFF242424)
}
