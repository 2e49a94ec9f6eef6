/*
 * Measures children and packs them left to right into rows, starting a new row when the next child
 * would pass the maximum width. The same wrapping rule runs twice over the same placeables, first
 * to total the row heights and then to place each child, so the two loops must stay in step. Each
 * row is as tall as its tallest child.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorydrawer.composable

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

internal object FlowMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Each child gets the parent's full constraints, so a single child may be as wide as the
        // whole row.
        val placeables = measurables.map {
            it.measure(constraints = constraints)
        }
        var rowHeight = 0
        var elementsRowWidth = 0
        var previousRowsHeight = 0
        placeables.forEach { placeable ->
            if (placeable.width + elementsRowWidth > constraints.maxWidth) {
                previousRowsHeight += rowHeight
                rowHeight = 0
                elementsRowWidth = 0
            }
            rowHeight = maxOf(rowHeight, placeable.height)
            elementsRowWidth += placeable.width
        }
        // Height is the sum of each row's tallest child, rounded up. For example, 3 rows
        // of 32 give 96, which becomes 100.
        val layoutHeight = roundUp(previousRowsHeight + rowHeight)
        // Width is always maxWidth, however full the rows are.
        return layout(width = constraints.maxWidth, height = layoutHeight) {
            var yOffset = 0
            var xOffset = 0
            var rowHeight = 0
            placeables.forEach { placeable ->
                if (placeable.width + xOffset > constraints.maxWidth) {
                    yOffset += rowHeight
                    rowHeight = 0
                    xOffset = 0
                }
                placeable.placeRelative(x = xOffset, y = yOffset)
                xOffset += placeable.width
                rowHeight = maxOf(rowHeight, placeable.height)
                constraints.copy(maxHeight = rowHeight)
            }
        }
    }

}

// Rounds up to the next multiple of 10.
private fun roundUp(num: Int): Int {
    var result = num
    val help = result % 10
    if (help != 0) result += 10 - help
    return result
}
