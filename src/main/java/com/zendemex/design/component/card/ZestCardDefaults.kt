/*
 * Holds the card shapes and the outlined card style that cards reuse, all built from the
 * foundation corner-radius, outline and colour values.
 */
package com.zendemex.design.component.card

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestOutline

/**
 * Card defaults: the shapes and styles cards share.
 */
object ZestCardDefaults {
    val smallRoundCornerShape = RoundedCornerShape(ZestCornerRadius.small)
    val mediumRoundCornerShape = RoundedCornerShape(ZestCornerRadius.medium)
    /**
     * Because this style is Outlined, the card surface draws this border and no shadow.
     */
    val navigationalOutlinedCardStyle: CardStyle =
        CardStyle.Outlined(BorderStroke(ZestOutline.small, ZestColor.Functional.neutral300))
}
