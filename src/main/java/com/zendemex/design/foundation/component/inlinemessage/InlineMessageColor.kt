/*
 * Holds fixed Compose colors for an inline message, one background and foreground pair per tone.
 * Every foreground is the same 0xFF242424, so the tones differ only by background.
 */
package com.zendemex.design.foundation.component.inlinemessage

import androidx.compose.ui.graphics.Color

/**
 * Color tokens for Inline Message component.
 *
 */
internal object InlineMessageColor {
    // Positive
    val positiveBackground = Color(0xFFCBF5E7)
    val positiveForeground = Color(0xFF242424)

    // Negative
    val negativeBackground = Color(0xFFFFEAE9)
    val negativeForeground = Color(0xFF242424)

    // Warning
    val warningBackground = Color(0xFFFFECD3)
    val warningForeground = Color(0xFF242424)

    // Info
    val infoBackground = Color(0xFFF1F1EA)
    val infoForeground = Color(0xFF242424)

    // Neutral (same values as info)
    val neutralBackground = Color(0xFFF1F1EA)
    /**
     * Neutral repeats the info values as separate vals, so changing one pair leaves the other as
     * it is.
     */
    val neutralForeground = Color(0xFF242424)

    // Benefits
    private val benefitsBackground = Color(0xFFEDDFB0)
    /**
     * The benefits and reward pairs are private, so only code inside this object can read them.
     */
    private val benefitsForeground = Color(0xFF242424)

    // Reward
    private val rewardBackground = Color(0xFFFFFCD3)
    private val rewardForeground = Color(0xFF242424)
}
