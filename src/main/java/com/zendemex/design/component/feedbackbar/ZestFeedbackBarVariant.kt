/*
 * Pairs each feedback bar tone with a background colour and a content colour from the
 * FeedbackBarColor tokens. Each entry takes the Background and Foreground tokens of one tone, so a
 * single variant carries both colours together.
 */
package com.zendemex.design.component.feedbackbar

import androidx.compose.ui.graphics.Color
import com.zendemex.design.foundation.component.feedbackbar.FeedbackBarColor

/**
 * The tone of a feedback bar, which sets its colours.
 */
enum class ZestFeedbackBarVariant(val backgroundColor: Color, val contentColor: Color) {
    Success(FeedbackBarColor.PositiveBackground, FeedbackBarColor.PositiveForeground),
    Error(FeedbackBarColor.NegativeBackground, FeedbackBarColor.NegativeForeground),
    Warning(FeedbackBarColor.WarningBackground, FeedbackBarColor.WarningForeground),
    Neutral(FeedbackBarColor.NeutralBackground, FeedbackBarColor.NeutralForeground),
    Information(FeedbackBarColor.InfoBackground, FeedbackBarColor.InfoForeground),
}
