package com.zendemex.design.component.card

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestElevation

/**
 * A card configured by [ShapeConfiguration] and [StrokeConfiguration]; clickable when [onClick]
 * is given. shapeConfiguration is another name for [shape], strokeConfiguration for [stroke],
 * color for [backgroundColor]. A [uiModel] sets shape, background and elevation at once.
 */
@Composable
fun ZestCard(
    modifier: Modifier = Modifier,
    shape: ShapeConfiguration = ShapeConfiguration.default,
    elevation: Dp = ZestElevation.none,
    backgroundColor: Color = ZestColor.Functional.neutral100,
    stroke: StrokeConfiguration? = null,
    onClick: (() -> Unit)? = null,
    shapeConfiguration: ShapeConfiguration? = null,
    strokeConfiguration: StrokeConfiguration? = null,
    color: Color? = null,
    uiModel: ZestCardUiModel? = null,
    content: @Composable () -> Unit,
) {
    val actualStroke = strokeConfiguration ?: stroke
    ZestCardSurface(
        modifier = modifier,
        shape = (uiModel?.shapeConfiguration ?: shapeConfiguration ?: shape).toShape(),
        backgroundColor = uiModel?.cardStyle ?: color ?: backgroundColor,
        elevation = uiModel?.elevation ?: elevation,
        border = actualStroke?.let { BorderStroke(it.width, colorResource(it.color)) },
        onClick = onClick,
        content = content,
    )
}
