package com.zendemex.design.component.feedbackbar

import androidx.compose.ui.graphics.Color
import com.zendemex.design.foundation.component.feedbackbar.FeedbackBarColor

/**
 * The tone of a feedback bar, which sets its colours.
 */
enum class ZestFeedbackBarVariant(val backgroundColor: Color, val contentColor: Color) {
    Success(FeedbackBarColor.positiveBackground, FeedbackBarColor.positiveForeground),
    Error(FeedbackBarColor.negativeBackground, FeedbackBarColor.negativeForeground),
    Warning(FeedbackBarColor.warningBackground, FeedbackBarColor.warningForeground),
    Neutral(FeedbackBarColor.neutralBackground, FeedbackBarColor.neutralForeground),
    Information(FeedbackBarColor.infoBackground, FeedbackBarColor.infoForeground),
}
