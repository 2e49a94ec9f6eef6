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
    val positiveBackground = Color(0xFFCBF5E7)

    val positiveForeground = Color(0xFF242424)

    val negativeBackground = Color(0xFFFFEAE9)

    val negativeForeground = Color(0xFF242424)

    private val rewardBackground = Color(0xFFFFFCD3)

    private val rewardForeground = Color(0xFF242424)

    private val benefitsBackground = Color(0xFFEDDFB0)

    private val benefitsForeground = Color(0xFF242424)

    val neutralBackground = Color(0xFFF1F1EA)

    val neutralForeground = Color(0xFF242424)

    val warningBackground = Color(0xFFFFECD3)

    val warningForeground = Color(0xFF242424)

    val infoBackground = Color(0xFFF1F1EA)

    val infoForeground = Color(0xFF242424)
}
