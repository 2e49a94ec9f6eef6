package com.zendemex.design.component.badge

import androidx.compose.ui.graphics.Color
import com.zendemex.design.foundation.component.badge.BadgeColor

/**
 * The meaning of a badge, which sets its background colour.
 */
enum class BadgeVariant(val containerColor: Color) {
    Error(BadgeColor.negativeBackground),
    Neutral(BadgeColor.neutralBackground),
    Info(BadgeColor.infoBackground),
    Positive(BadgeColor.positiveBackground),
    Reward(BadgeColor.rewardBackground),
    Warning(BadgeColor.warningBackground),
}
