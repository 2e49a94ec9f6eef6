package com.zendemex.design.component.card

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestElevation

/**
 * A card described as data, for [ZestCard]: its corners ([shapeConfiguration]), background
 * colour ([cardStyle]) and [elevation].
 */
data class ZestCardUiModel(
    val shapeConfiguration: ShapeConfiguration = ShapeConfiguration.default,
    val cardStyle: Color = ZestColor.Functional.neutral100,
    val elevation: Dp = ZestElevation.none,
)
