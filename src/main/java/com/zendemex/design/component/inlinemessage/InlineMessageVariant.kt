/*
 * Gives each inline message tone a background colour and a content colour from the
 * InlineMessageColor tokens. ZestInlineMessage paints its rounded row with the background and
 * tints the text and the close icon with the content colour.
 */
package com.zendemex.design.component.inlinemessage

import androidx.compose.ui.graphics.Color
import com.zendemex.design.foundation.component.inlinemessage.InlineMessageColor

/**
 * The tone of an inline message, which sets its colours.
 */
enum class InlineMessageVariant(val backgroundColor: Color, val contentColor: Color) {
    Success(InlineMessageColor.positiveBackground, InlineMessageColor.positiveForeground),
    Error(InlineMessageColor.negativeBackground, InlineMessageColor.negativeForeground),
    Warning(InlineMessageColor.warningBackground, InlineMessageColor.warningForeground),
    Information(InlineMessageColor.infoBackground, InlineMessageColor.infoForeground),
    Neutral(InlineMessageColor.neutralBackground, InlineMessageColor.neutralForeground),
}
